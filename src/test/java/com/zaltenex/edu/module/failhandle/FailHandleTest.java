/*
 * Checks that a media failure posted on the default EventBus makes the failure-handling view show
 * its dialog with the room-entry failure message. The presenter is built on fresh service objects
 * and wired to a view on a bare Robolectric activity. The event is then posted, and the main
 * looper is drained before the dialog is inspected.
 */
package com.zaltenex.edu.module.failhandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.R;
import com.zaltenex.edu.module.failhandle.view.FailHandlePresenter;
import com.zaltenex.edu.module.failhandle.view.FailHandleView;
import com.zaltenex.edu.service.growth.event.OnMediaFailEvent;
import com.zaltenex.interactive.InteractiveService;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.whiteboard.WhiteboardService;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FailHandleTest {

    @Test
    public void aFailedRoomEntryShowsTheFailureDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FailHandlePresenter presenter = new FailHandlePresenter(new InteractiveService(),
                new SuiteService(), new WhiteboardService(), new ClassRoomService());
        FailHandleView view = new FailHandleView(activity);
        view.setPresenter(presenter);

        // The test expects OnMediaFailEvent(1, 0) to be the room-entry failure case. The view must
        // already hold its presenter when the event is posted, so setPresenter has to come before
        // this post.
        EventBus.getDefault().post(new OnMediaFailEvent(1, 0));
        // Idling the main looper runs any work the view posted to the main thread, so the dialog
        // exists before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();

        // getLatestDialog returns the dialog most recently shown in this test, which has to be the
        // failure dialog for the message assertion to hold.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("进入直播间失败",
                ((TextView) dialog.findViewById(R.id.lc_dlg_message)).getText().toString());
        presenter.destroy();
    }
}
