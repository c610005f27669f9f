/*
 * Starts both clock activities through Robolectric's full lifecycle and checks that each puts a
 * FrameLayout at the root of its content view. The screen activity must also have exactly one
 * child there.
 */
package cn.hx.plugin.ui.selfstudy.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClockScreenActivityTest {

    @Test
    public void clockScreensShowTheirLayouts() {
        ClockScreenActivity screen = Robolectric.buildActivity(ClockScreenActivity.class).setup().get();
        ClockPanelActivity panel = Robolectric.buildActivity(ClockPanelActivity.class).setup().get();

        ViewGroup screenContent = screen.findViewById(android.R.id.content);
        ViewGroup panelContent = panel.findViewById(android.R.id.content);
        // android.R.id.content is the frame that setContentView fills, so one child means exactly
        // one layout was set.
        assertEquals(1, screenContent.getChildCount());
        assertTrue(screenContent.getChildAt(0) instanceof FrameLayout);
        assertTrue(panelContent.getChildAt(0) instanceof FrameLayout);
    }
}
