/*
 * Checks that the signal view shows its network-status dialog while the signal level is Bad and
 * dismisses that same dialog once a Good level arrives. Level changes are posted on the default
 * EventBus. The main looper is drained after each post, so the view's reaction has run before the
 * dialog is checked.
 */
package com.zaltenex.edu.module.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.module.signal.view.SignalPresenter;
import com.zaltenex.edu.module.signal.view.SignalView;
import com.zaltenex.liveclass.module.signal.message.OnSignalLevelChangedEvent;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignalTest {

    @Test
    public void aBadSignalWarnsUntilTheSignalIsGoodAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SignalPresenter presenter = new SignalPresenter();
        SignalView view = new SignalView(activity);
        view.setPresenter(presenter);

        EventBus.getDefault().post(new OnSignalLevelChangedEvent(SignalLevel.Bad));
        shadowOf(Looper.getMainLooper()).idle();
        // The reference is kept so that the final assertion checks the very same dialog is
        // dismissed, rather than some newer one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络状况", ((TextView) dialog.findViewById(R.id.lc_dlg_title)).getText().toString());

        // A Good level following Bad is expected to close the warning; the title check above shows
        // it was the network-status dialog that opened.
        EventBus.getDefault().post(new OnSignalLevelChangedEvent(SignalLevel.Good));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        presenter.destroy();
    }
}
