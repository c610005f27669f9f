/*
 * Checks that a team notice pushed through the interactive channel opens the team dialog with the
 * notice's title, description and button. FedInteractive keeps the one listener registered with
 * it, so the test can call onPushNotices on it directly. The JSON carries a single notice with a
 * single button, and the main looper is drained before the dialog is read.
 */
package com.zaltenex.edu.module.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.module.team.view.TeamPresenter;
import com.zaltenex.edu.module.team.view.TeamView;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    /** The class's interactive channel, as the test feeds it. */
    private static class FedInteractive extends InteractiveService {
        /**
         * Set by addListener. It stays null until the presenter or view registers, so pushing a
         * notice before that would throw NullPointerException.
         */
        InteractiveListener listener;

        @Override
        public void addListener(InteractiveListener listener) {
            this.listener = listener;
        }

        /**
         * Removal is ignored, so a destroy that unregisters leaves listener in place and has no
         * effect on this fake.
         */
        @Override
        public void removeListener(InteractiveListener listener) {
        }
    }

    @Test
    public void aPushedTeamNoticeShowsItsTitleAndButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FedInteractive interactive = new FedInteractive();
        TeamPresenter presenter = new TeamPresenter(interactive);
        TeamView view = new TeamView(activity);
        view.setPresenter(presenter);

        // The notice's title is expected on titleTv and its desc on nameTv, while subtitle is
        // never asserted. The one button's title must appear on teamBtn, which must be visible.
        interactive.listener.onPushNotices("{\"notices\":[{\"id\":7,\"style\":1,\"title\":\"3人成团\","
                + "\"subtitle\":\"还差1人\",\"desc\":\"小明开团了\",\"buttons\":[{\"title\":\"去参团\"}]}]}");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("3人成团", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("小明开团了", ((TextView) dialog.findViewById(R.id.nameTv)).getText().toString());
        TextView button = dialog.findViewById(R.id.teamBtn);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("去参团", button.getText().toString());
        // The view is destroyed before the presenter, the reverse of the order in which they were
        // wired.
        view.destroy();
        presenter.destroy();
    }
}
