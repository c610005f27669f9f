/*
 * Checks that a shared web page is shown again when the same URL is shared after a class item
 * ends. FedSuite always reports the web-share app and one fixed URL, and it keeps the presenter's
 * listener. The test sends that URL as a message, ends item 1, and then sends the same URL again.
 */
package com.zaltenex.liveclass.app.webshare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.liveclass.AppId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebShareTest {

    /** The class's suite as the test plays it: the teacher shares one page throughout. */
    private static class FedSuite extends SuiteService {
        SuiteListener listener;

        @Override
        public void addListener(SuiteListener listener) {
            this.listener = listener;
        }

        /**
         * The fake always reports the web-share app, so the presenter sees a web share whichever
         * item is active.
         */
        @Override
        public int getAppId() {
            return AppId.WEB_SHARE;
        }

        @Override
        public String getShareWebUrl() {
            return "example.org/page";
        }
    }

    @Test
    public void thePageSharedAgainAfterTheClassRestartsShowsAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FedSuite suite = new FedSuite();
        WebSharePresenter presenter = new WebSharePresenter(suite);
        WebShareView view = new WebShareView(activity);
        view.setPresenter(presenter);

        suite.listener.onMessage("example.org/page");
        assertTrue(view.isShowing());
        suite.listener.onItemDone(1);
        assertFalse(view.isShowing());
        // A second message with an unchanged URL must still show the view, so ending item 1 has to
        // reset what was last shown.
        suite.listener.onMessage("example.org/page");
        assertTrue(view.isShowing());
        presenter.destroy();
    }
}
