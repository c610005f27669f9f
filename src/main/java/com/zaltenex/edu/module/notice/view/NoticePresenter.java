/*
 * Keeps the portrait notice page in step with two pieces of shared state: the current portrait
 * page from ViewStateComponent and the notice list from NoticeComponent. attachView pulls both
 * once, and onEventMainThread handlers then push page switches and notice-list changes to the
 * view. The view reference is null between detachView and the next attachView, so every update
 * checks it first.
 */
package com.zaltenex.edu.module.notice.view;

import com.zaltenex.edu.component.notice.NoticeComponent;
import com.zaltenex.edu.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.viewstate.message.OnPortraitPageChangedEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.edu.module.notice.message.OnAllNoticesChangedEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

/**
 * 竖版页面 - 课堂公告 Presenter
 */
public class NoticePresenter extends EventPresenter implements NoticeContract.Presenter {

    private static final String TAG = "NoticePresenter";

    /**
     * M
     */
    private NoticeComponent noticeComponent;

    private ViewStateComponent viewStateComponent;

    /**
     * V
     */
    private NoticeContract.View view;

    public NoticePresenter(NoticeComponent noticeComponent,
                           ViewStateComponent viewStateComponent) {
        this.noticeComponent = noticeComponent;
        this.viewStateComponent = viewStateComponent;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void attachView(NoticeContract.View view) {
        // Bind View
        this.view = view;
        // Update UI
        updatePortraitPage(viewStateComponent.getPortraitPage());
        this.view.updateNotices(noticeComponent.getNotices());
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void updatePortraitPage(PortraitPage portraitPage) {
        // Events can arrive after detachView, so the update is skipped while no view is attached.
        if (view == null) return;

        // The view is shown only when the current page is the notices page and hidden for any
        // other page.
        if (portraitPage == PortraitPage.Notices) {
            view.showView();
        } else {
            view.hideView();
        }
    }

    /* ----------------------------------------- Event handle ------------------------------------- */
    public void onEventMainThread(OnPortraitPageChangedEvent event) {
        updatePortraitPage(event.getPortraitPage());
    }

    public void onEventMainThread(OnAllNoticesChangedEvent event) {
        if (view != null) {
            view.updateNotices(event.getNotices());
        }
    }
}
