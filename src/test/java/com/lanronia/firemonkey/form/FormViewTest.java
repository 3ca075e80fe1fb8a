/*
 * Drives a FormView inside a Robolectric activity, acting as its own listener and logging each
 * callback into one string that the tests compare with the expected output. The initializer
 * attaches the view, runs the main looper so that setup callbacks fire, then empties the log.
 */
package com.lanronia.firemonkey.form;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.graphics.*;
import android.view.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FormViewTest implements FormViewListener
{
    String calls = "";
    boolean handled;
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FormView view = new FormView(activity);

    public void onWindowInsetsChanged(int left, int top, int right, int bottom)
    { calls += List.of(left, top, right, bottom); }

    public void onSizeChanged(int w, int h, int oldw, int oldh)
    { calls += List.of(w, h, oldw, oldh); }

    public boolean onTouchEvent(MotionEvent event)
    { calls += event; return handled; }

    {
        view.setListener(this);
        activity.setContentView(view);
        idleMainLooper();
        calls = "";
    }

    @Test
    public void windowInsets()
    {
        assertTrue(view.isWindowInsetsDefined());
        WindowInsets insets = new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 40, 0, 20))
            .setInsets(WindowInsets.Type.displayCutout(), Insets.of(30, 10, 0, 0)).build();
        view.dispatchApplyWindowInsets(insets);
        // Sending the same insets twice must still produce only one callback.
        view.dispatchApplyWindowInsets(insets);
        // The expected left of 30 comes from the cutout, the top of 40 is the larger of 40 and 10,
        // and the bottom of 20 comes from the bars.
        assertEquals(new Rect(30, 40, 0, 20), view.getWindowInsets());
        assertEquals("[30, 40, 0, 20]", calls);
    }

    @Test
    public void sizeChangeAfterLayout()
    {
        int w = view.getWidth(), h = view.getHeight();
        view.layout(0, 0, 70, 80);
        // Layout alone sends nothing, and the size callback waits for the main looper.
        assertEquals("", calls);
        idleMainLooper();
        view.layout(0, 0, 10, 10);
        // Clearing the listener first drops the pending 10 by 10 change, so only the first size is
        // logged.
        view.setListener(null);
        idleMainLooper();
        assertEquals("" + List.of(70, 80, w, h), calls);
    }

    @Test
    public void touchEvent()
    {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertFalse(view.onTouchEvent(down));
        handled = true;
        assertTrue(view.onTouchEvent(down));
        view.setListener(null);
        // With no listener, the view reports the touch as unhandled.
        assertFalse(view.onTouchEvent(down));
        assertEquals("" + down + down, calls);
    }
}
