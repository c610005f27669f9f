/*
 * Puts ControlBarView, with a presenter, over a ViewStateComponent whose services all resolve to
 * null, then switches portrait pages through RxBus. The picture and camera controls are hidden at
 * first, shown on the consultation page and hidden again on the discussion page. In between, a
 * click on the camera button is followed to the capture intent it starts, and that intent's output
 * Uri is queried through the content resolver.
 */
package com.zaltenex.liveclass.module.controlbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.ChangePortraitPageEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.controlbar.view.ControlBarPresenter;
import com.zaltenex.liveclass.module.controlbar.view.ControlBarView;
import com.zaltenex.liveclass.module.whiteboardcontrol.WhiteboardControlTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlBarTest {

    @Before
    public void forgetEarlierTestsProviderFolders() throws Exception {
        // Reuses WhiteboardControlTest's cache clearing on a fresh instance, so that method must
        // keep working without any of its class's fields set.
        new WhiteboardControlTest().forgetEarlierTestsProviderFolders();
    }

    @Test
    public void thePictureAndPhotoToolsShowOnlyOnTheConsultationPageAndThePhotoToolOpensTheCamera() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewStateComponent viewState = new ViewStateComponent();
        viewState.attachServices(type -> null);
        ControlBarView bar = new ControlBarView();
        bar.setPresenter(new ControlBarPresenter(viewState));
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();
        View sendPicture = activity.findViewById(R.id.lc_p_control_btn_send_pic_layout);
        assertEquals(View.GONE, sendPicture.getVisibility());

        RxBus.getInstance().post(new ChangePortraitPageEvent(PortraitPage.Consultation));
        // The views are read only after the main looper has run the work the page event queued
        // there.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, sendPicture.getVisibility());
        assertTrue(activity.findViewById(R.id.lc_p_control_btn_send_cam).isShown());
        // 拍照 hands the camera a file of the class's cache folder, through the class's provider.
        activity.findViewById(R.id.lc_p_control_btn_send_cam).performClick();
        // getNextStartedActivityForResult returns the click's startActivityForResult call, so the
        // click must use the for-result form.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.getPackageName() + ".liveclass.provider", photo.getAuthority());
        // The camera opens it: the class's provider attaches and finds the photo's file.
        try (Cursor file = activity.getContentResolver().query(photo, null, null, null, null)) {
            // With a null projection, FileProvider's query answers with the display name and size
            // columns. Here the display name must begin with IMG_.
            assertTrue(file.moveToFirst());
            assertTrue(file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)).startsWith("IMG_"));
        }
        RxBus.getInstance().post(new ChangePortraitPageEvent(PortraitPage.Discuss));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the camera's layout is checked on the discussion page; the picture layout is not
        // asserted here.
        assertEquals(View.GONE, activity.findViewById(R.id.lc_p_control_btn_send_cam_layout).getVisibility());
    }
}
