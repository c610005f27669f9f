/*
 * Turns the two toolbar-more events into calls on the attached view through its onEventMainThread
 * handlers. The view reference exists only between attachView and detachView, and events arriving
 * outside that window are ignored.
 */
package com.zaltenex.edu.module.toolbarmore.view;

import com.zaltenex.edu.module.toolbarmore.message.ShowSigninBtnEvent;
import com.zaltenex.edu.module.toolbarmore.message.ShowToolbarMoreEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

/**
 * Toolbar更多界面Presenter
 */
public class ToolbarMorePresenter extends EventPresenter implements ToolbarMoreContract.Presenter {

    private ToolbarMoreContract.View view;

    @Override
    public void attachView(ToolbarMoreContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 命令Presenter显示ToolbarMoreView
     */
    public void onEventMainThread(ShowToolbarMoreEvent event) {
        // A null view means nothing is attached yet or the view was detached, so the event is
        // dropped.
        if (view != null) {
            view.showToolbarMore();
        }
    }

    /**
     * 显示签到按钮
     */
    public void onEventMainThread(ShowSigninBtnEvent event) {
        if (view != null) {
            view.showSigninButton();
        }
    }


}
