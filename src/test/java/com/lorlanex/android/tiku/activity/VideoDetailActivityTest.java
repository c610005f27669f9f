/*
 * Opens the video detail screen through ActUtils.toVideoDetailAct and checks that it passes the
 * course to the mall's GoodsDetailActivity, with the id as an int, and finishes itself.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorlanex.android.tiku.utils.ActUtils;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ActUtils.toVideoDetailAct's course opens as the mall's course detail of that id. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @Test
    public void handsTheCourseOnToTheCourseDetail() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The course id goes in as the string 1203.
        ActUtils.toVideoDetailAct(from, false, "1203", true);
        Intent started = shadowOf(from).getNextStartedActivity();

        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class, started).setup().get();
        // The detail intent is the one the video detail screen started right after setup.
        Intent detail = shadowOf(activity).getNextStartedActivity();

        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The string 1203 arrives as the int extra 1203; the default 0 would show it missing.
        assertEquals(1203, detail.getIntExtra("extra_group_id", 0));
        // It finishes itself once the course detail has been started.
        assertTrue(activity.isFinishing());
    }
}
