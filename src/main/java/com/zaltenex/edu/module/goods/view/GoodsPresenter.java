/*
 * Drives the course goods dialog from interactive-service pushes. The constructor registers a
 * listener that stores team and product id lists and buy-count values, then forwards them to the
 * view. A push flagged to show, or a ShowGoodsDetailEvent, shows the view and loads its page once.
 * The view is hidden only when a push is not flagged to show and both id lists are empty. destroy
 * unregisters the listener and lets the page load again.
 */
package com.zaltenex.edu.module.goods.view;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.liveclass.module.goods.message.ShowGoodsDetailEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.interactive.InteractiveListener;
import com.zaltenex.interactive.InteractiveListenerImpl;
import com.zaltenex.interactive.InteractiveService;

/**
 * 当前课程有关商品的业务
 *
 */

public class GoodsPresenter extends EventPresenter implements GoodsContract.Presenter {

    private GoodsContract.View view;

    // Model
    private InteractiveListener listener;
    private InteractiveService interactiveService;

    /**
     * Set after the first initData, so the page loads once per presenter; destroy resets it.
     */
    private boolean initialized = false;
    /**
     * Latest buy-count text; updateNumber does nothing until it is non-empty.
     */
    private String countText;
    /**
     * Taken from the hasMice flag of base-count pushes and passed to the view together with
     * baseCount.
     */
    private boolean hasBaseCount = false;
    private int baseCount = 0;
    /**
     * Start empty so the hide check in either push handler can read both lengths before any push
     * of the other kind arrives.
     */
    private long[] teamIds = new long[]{};
    private long[] productIds = new long[]{};

    private EduLauncher launcher;

    public GoodsPresenter(InteractiveService interactiveService, EduLauncher launcher) {
        this.interactiveService = interactiveService;
        this.listener = new InteractiveListenerImpl() {
            @Override
            public void onTeamPushListChange(long[] ids, boolean hasTeam, boolean hasMice) {
                onTeamPushChanged(hasTeam, ids);
            }

            @Override
            public void onProductPushListChange(long[] ids, boolean hasProduct, boolean hasMice) {
                onProductPushChanged(hasProduct, ids);
            }

            @Override
            public void onProductCountChanged(String buyCount) {
                GoodsPresenter.this.countText = buyCount;
                updateNumber();
            }

            @Override
            public void onProductBaseCountChanged(boolean hasMice, int baseCount) {
                GoodsPresenter.this.hasBaseCount = hasMice;
                GoodsPresenter.this.baseCount = baseCount;
                updateNumber();
            }
        };
        // Registered at construction; destroy removes this same instance.
        this.interactiveService.addListener(listener);

        this.launcher = launcher;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.interactiveService.removeListener(listener);
        listener = null;
        // Cleared so a later showAndInit would load the page again.
        initialized = false;
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Follows the greenrobot EventBus naming convention, under which it runs on the main thread
     * when this object is registered on the bus.
     */
    public void onEventMainThread(ShowGoodsDetailEvent event) {
        showAndInit();
    }

    @Override
    public void updateNumber() {
        if (view != null && !StringUtils.isEmpty(countText)) {
            view.setNumber(hasBaseCount, countText, baseCount);
        }
    }

    private void onTeamPushChanged(boolean show, long[] ids) {
        // Stored even when no view is attached, but then not forwarded to any view.
        this.teamIds = ids;

        if (view != null) {
            if (show) {
                // Showing and loading first means the page exists before setTeams hands it the
                // ids.
                showAndInit();
            }

            // Both lists must be empty: a product list that is still present keeps the view open
            // when teams are cleared.
            if (!show && teamIds.length <= 0 && productIds.length <= 0) {
                view.hideView();
            }

            view.setTeams(ids);
        }
    }

    private void onProductPushChanged(boolean show, long[] ids) {
        this.productIds = ids;

        if (view != null) {
            if (show) {
                showAndInit();
            }

            if (!show && teamIds.length <= 0 && productIds.length <= 0) {
                view.hideView();
            }

            view.setProducts(ids);
        }
    }

    private void showAndInit() {
        if (view != null) {
            view.showView();

            if (!initialized) {
                // The lesson id is turned into a String by concatenation; the other values pass
                // straight through from the launcher.
                view.initData(launcher.getMediaLogPath(), launcher.getAppVersion(), launcher.getAppToken(), launcher.getLessonId() + "", launcher.getRoomId());
                initialized = true;
            }
        }
    }

    @Override
    public void attachView(GoodsContract.View view) {
        this.view = view;
    }
}
