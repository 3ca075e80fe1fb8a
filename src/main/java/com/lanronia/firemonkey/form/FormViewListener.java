/*
 * Callbacks a form view raises when its insets, size or touch state change.
 */
package com.lanronia.firemonkey.form;

import android.view.MotionEvent;

public interface FormViewListener
{
    void onWindowInsetsChanged(int left, int top, int right, int bottom);

    void onSizeChanged(int w, int h, int oldw, int oldh);

    boolean onTouchEvent(MotionEvent event);
}
