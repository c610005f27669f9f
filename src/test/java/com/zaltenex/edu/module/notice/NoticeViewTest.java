package com.zaltenex.edu.module.notice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zaltenex.edu.component.notice.NoticeComponent;
import com.zaltenex.edu.component.viewstate.ViewStateComponent;
import com.zaltenex.edu.module.notice.view.NoticePresenter;
import com.zaltenex.edu.module.notice.view.NoticeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeViewTest {

    @Test
    public void theNoticePageStaysHiddenWhileTheDiscussionShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeView view = new NoticeView();
        view.setPresenter(new NoticePresenter(new NoticeComponent(), new ViewStateComponent()));
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.isHidden());
    }
}
