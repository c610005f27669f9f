/*
 * Plays the teacher's rank list through a GrowthService subclass. Switching the list on opens a
 * dialog whose WebView loads a page carrying the launcher's token. Each data update is handed to
 * the page's pushData together with the lesson mode, and switching the list off closes the dialog.
 */
package com.zaltenex.liveclass.module.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.module.rank.view.RankPresenter;
import com.zaltenex.liveclass.module.rank.view.RankView;
import com.zaltenex.liveclass.service.course.CourseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RankTest {

    /** The class's growth channel, as the test feeds it. */
    private static class FedGrowth extends GrowthService {
        /**
         * Keeps only the last listener added; the test calls it in place of the growth channel.
         */
        GrowthListener listener;

        @Override
        public void addListener(GrowthListener listener) {
            this.listener = listener;
        }
    }

    @Test
    public void theTeachersRankListOpensWithTheUsersTokenAndTakesItsData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FedGrowth growth = new FedGrowth();
        CourseService course = new CourseService();
        // This lesson mode, 12, reappears as pushData's second argument below.
        course.setLessonMode(12);
        RankComponent component = new RankComponent();
        // The Growth type gets the fake channel; any other type resolves to the course service.
        component.attachServices(type -> type == ServiceType.Growth ? growth : course);
        LiveClassLauncher launcher = new LiveClassLauncher().setAppToken("tok");
        RankPresenter presenter = new RankPresenter(component, launcher, course);
        RankView view = new RankView(activity, new GroupManager());
        view.setPresenter(presenter);

        growth.listener.onRankListSwitched(true);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.lc_rank_webview);
        // Checks only that the URL contains the token parameter, not where it sits or the rest of
        // the address.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("zaltenex_token=tok"));

        growth.listener.onRankListUpdated("it's");
        shadowOf(Looper.getMainLooper()).idle();
        // The Java literal it\\'s is the text it\'s: the apostrophe is escaped with a backslash
        // inside the single-quoted JavaScript string, so the string does not end early.
        assertEquals("pushData('it\\'s', 12)", shadowOf(web).getLastEvaluatedJavascript());

        growth.listener.onRankListSwitched(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        presenter.destroy();
        component.destroy();
    }
}
