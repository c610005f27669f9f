/*
 * Turns seckill updates from the interactive service into view calls. The constructor registers
 * the listener and builds the URL parameters once from the launcher. A non-empty id list shows the
 * view: the first list after creation, or after an empty list, loads the whole page with all ids,
 * and later lists only update to the first id. An empty or null list hides the view and re-arms
 * the full load. destroy unregisters the listener.
 */
package com.zaltenex.edu.module.seckill.view;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.liveclass.component.viewstate.Orientation;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerImpl;
import com.zaltenex.interactive.InteractiveService;

/**
 * 秒杀逻辑：首次收到商品时加载秒杀页面，之后收到商品只更新当前商品
 */
public class SeckillPresenter extends EventPresenter implements SeckillContract.Presenter {
    private SeckillContract.View view;

    /**
     * 互动消息服务
     */
    private InteractiveService interactiveService;
    private InteractiveListener listener;

    /**
     * True until a non-empty list has been loaded into an attached view; reset to true by any
     * empty or null list.
     */
    private boolean firstLoad = true;

    private EduLauncher launcher;

    private UrlParamsModel urlParams;

    public SeckillPresenter(InteractiveService interactiveService, EduLauncher launcher) {
        this.interactiveService = interactiveService;
        this.listener = new InteractiveListenerImpl() {
            @Override
            public void onSeckillUpdate(long[] goodIds, boolean b, boolean b1, boolean isOldMsg) {
                // Messages flagged as old are ignored, so only live updates reach the view.
                if (!isOldMsg) {
                    dispatchSeckill(goodIds);
                }
            }
        };
        this.interactiveService.addListener(listener);

        this.launcher = launcher;
        urlParams = new UrlParamsModel();
        urlParams.appId = this.launcher.getAppId();
        urlParams.appToken = this.launcher.getAppToken();
        urlParams.appVer = this.launcher.getAppVersion();
        urlParams.orgId = this.launcher.getOrgId();
        urlParams.room_id = this.launcher.getRoomId();
        urlParams.lesson_id = this.launcher.getLessonId();
        urlParams.room_name = this.launcher.getCourseName();
        urlParams.wechat_appid = this.launcher.getWechatAppId();
        urlParams.hq_uid = this.launcher.getAppUid();
        urlParams.lesson_name = this.launcher.getCourseName();
        // Orientation is read only here, so full_screen keeps the value from construction even if
        // the screen later rotates.
        urlParams.full_screen = Orientation.isLandscape() ? 1 : 0;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
        interactiveService.removeListener(listener);
        listener = null;
    }

    private void dispatchSeckill(long[] ids) {
        // With no view attached the update is dropped entirely and firstLoad is left unchanged, so
        // the next list seen by an attached view still does a full load if none happened yet.
        if (null != view) {
            if (null == ids || ids.length <= 0) {
                view.hide();
                // 收到空列表时隐藏，下次收到商品时重新加载页面
                firstLoad = true;
            } else {
                view.show();
                if (firstLoad) {
                    view.showSeckill(ids, urlParams);
                    firstLoad = false;
                } else {
                    // Later lists such as {7, 9} only pass 7 to the page; the remaining ids are
                    // not used.
                    view.updateGoods(ids[0]);
                }
            }
        }
    }

    @Override
    public void attachView(SeckillContract.View v) {
        this.view = v;
    }
}
