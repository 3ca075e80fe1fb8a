/*
 * A SurfaceView that tracks the system bar and display cutout insets and forwards inset changes,
 * size changes and touches to one optional FormViewListener. The insets live in a single reused
 * Rect that is updated each time the framework applies window insets, and the listener hears of
 * them only when a side differs from the stored value.
 */
package com.lanronia.firemonkey.form;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowInsets;

public class FormView extends SurfaceView
{
    /**
     * Updated in place and returned directly by getWindowInsets, so callers see later updates. It
     * starts all zero, so a first all-zero inset reports no change.
     */
    private final Rect windowInsets = new Rect();

    private boolean isWindowInsetsDefined = false;

    private FormViewListener listener;

    public FormView(Context context)
    {
        super(context);

        setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener()
        {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets)
            {
                // Set before the comparison, so it turns true even when no change is reported.
                isWindowInsetsDefined = true;
                Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());

                boolean changed = windowInsets.top != bars.top || windowInsets.bottom != bars.bottom
                    || windowInsets.left != bars.left || windowInsets.right != bars.right;

                windowInsets.top = bars.top;
                windowInsets.bottom = bars.bottom;
                windowInsets.left = bars.left;
                windowInsets.right = bars.right;
                if(listener != null && changed) listener.onWindowInsetsChanged(windowInsets.left, windowInsets.top,
                    windowInsets.right, windowInsets.bottom);

                // Passing the insets on lets the view's default inset handling still run.
                return v.onApplyWindowInsets(insets);
            }
        });
    }

    public boolean isWindowInsetsDefined()
    { return isWindowInsetsDefined; }

    public Rect getWindowInsets()
    { return windowInsets; }

    public void setListener(FormViewListener listener)
    { this.listener = listener; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener call is posted to run on a later pass of the message loop, not inside the
        // size change itself.
        getHandler().post(() -> {
            if(hasListener()) listener.onSizeChanged(w, h, oldw, oldh);
        });
    }

    /**
     * With no listener, touches are not consumed and false is returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    { return hasListener() && listener.onTouchEvent(event); }

    private boolean hasListener()
    { return (listener != null); }
}
