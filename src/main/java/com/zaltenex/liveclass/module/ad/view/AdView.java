/*
 * Shows at most one ad at a time, in a fullscreen dialog that is built lazily and kept across list
 * updates when possible. The presenter pushes notice lists into showNotices, which either hides
 * the dialog, leaves the current notice on screen, or loads the first notice. The dialog lays out
 * its web page for the current orientation and reports closes as IgnoreAdEvent on the bus instead
 * of dismissing itself. attachPresenter must run before any ad is shown or destroy is called,
 * since both use the presenter.
 */
package com.zaltenex.liveclass.module.ad.view;

import android.content.Context;
import android.view.View;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.module.ad.message.IgnoreAdEvent;
import com.zaltenex.liveclass.module.ad.widget.AdWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 广告view
 *
 */

public class AdView implements AdContract.View  {

    private AdContract.Presenter presenter;

    private Context context;
    private GroupManager groupManager;

    /**
     * Created with the first ad and reused for later ones; only destroy clears it.
     */
    private AdDialog dialog;

    public AdView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    public void attachPresenter(AdContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Stops presenter pushes before the dialog goes away. This requires attachPresenter to
        // have run first.
        presenter.detachView();

        if (dialog != null) {
            dialog.dismiss();
            // Dismissing only hides the dialog; removeFromGroup also detaches it from the
            // GroupManager it joined in its constructor.
            dialog.removeFromGroup();
            dialog = null;
        }
    }

    @Override
    public void showNotices(List<Notice> notices) {
        if (notices == null || notices.size() <= 0) {
            // 无广告
            hideDialog();
        } else {
            // 有广告
            Notice prevNotice = null;
            // A notice counts as current only while its dialog is visible. After a dismiss, the
            // old notice is ignored and the list's first notice is shown again.
            if (dialog != null && dialog.isShowing()) {
                prevNotice = dialog.getNotice();
            }
            if (prevNotice == null) {
                showAd(notices.get(0));
            } else {
                boolean pointAdCurrent = false;
                // Matches by id. If id 7 is showing, the list [3, 7] leaves 7 on screen untouched,
                // while [3, 5] replaces it with 3, the first entry.
                for (Notice notice : notices) {
                    if (notice.id == prevNotice.id) {
                        // 与当前显示的广告为同一广告
                        pointAdCurrent = true;
                        break;
                    }
                }
                if (!pointAdCurrent) {
                    // 与当前显示的广告不是同一广告
                    showAd(notices.get(0));
                }
            }

        }
    }

    private void showAd(Notice notice) {
        // The token is read from the presenter only once, when the dialog is first built.
        if (dialog == null) {
            dialog = new AdDialog(context, groupManager);
            dialog.setToken(presenter.getEduToken());
        }
        dialog.show();
        dialog.showNotice(notice);
    }

    private void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Fullscreen transparent dialog holding one AdWebView and two close buttons, one per
     * orientation. notice holds the ad currently loaded and is what close events report.
     */
    private class AdDialog extends FineDialog {

        private Notice notice;

        private AdWebView webView;

        private View closePortraitButton;
        private View closeLandscapeButton;

        public AdDialog(Context context, GroupManager manager) {
            super(context);
            setFullscreenEnabled(true);
            setTransparentEnabled(true);
            applyWindowFlags();
            applyWindowLayout();
            applyWindowBackground();
            // Outside touches do not close it. The close buttons and the page's close request only
            // post an event; they do not dismiss the dialog themselves.
            setCanceledOnTouchOutside(false);
            setGroupManager(manager);
            setGroupPriority(400);

            // 初始化布局并适配屏幕
            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
                    if (orientation == ScreenOrientation.Portrait) {
                        // 竖屏
                        setDialogSize(ViewLayout.shortSide, ViewLayout.longSide);
                        findViews();
                        closePortraitButton.setVisibility(View.VISIBLE);
                        closeLandscapeButton.setVisibility(View.GONE);
                        // Portrait: the web view is 70% of the short side wide, with its height
                        // scaled by 630/480. For example, shortSide 1080 gives 756 wide by 992
                        // high.
                        int width = (int)(ViewLayout.shortSide * 0.7f);
                        LayoutHelper.setSize(webView, width, (int)((float) width * 630.0f / 480.0f));
                    } else {
                        // 横屏
                        setDialogSize(ViewLayout.landscapeWidth, ViewLayout.landscapeHeight);
                        findViews();
                        closePortraitButton.setVisibility(View.GONE);
                        closeLandscapeButton.setVisibility(View.VISIBLE);
                        // Landscape: the height is 90% of landscapeHeight and the width is scaled
                        // by 480/630, keeping the portrait proportions. For example, 1000 gives
                        // 900 high by 685 wide.
                        int height = (int)(ViewLayout.landscapeHeight * 0.9f);
                        LayoutHelper.setSize(webView, (int)((float) height * 480.0f / 630.0f), height);
                    }
                }
            });
            setContentView(R.layout.lc_dlg_ad);

            // 关闭按钮
            int[] closeButtonIds = {R.id.lc_ad_close_p, R.id.lc_ad_close_l};
            // Both buttons get the same handler. notice is read at click time, so the event names
            // whichever ad is shown at that moment.
            for (int closeButtonId : closeButtonIds) {
                View closeButton = findViewById(closeButtonId);
                closeButton.setClickable(true);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        RxBus.getDefault().post(new IgnoreAdEvent(notice));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // Must run before the web view setup below, which dereferences webView.
            findViews();

            // 初始化WebView
            webView.setTouchable(true);
            webView.setCallback(new AdWebView.Callback() {
                @Override
                public void onClose() {
                    RxBus.getDefault().post(new IgnoreAdEvent(notice));
                }
            });
        }

        /**
         * Each view is looked up once; later calls only fill fields that are still null.
         */
        private void findViews() {
            if (closePortraitButton == null) {
                closePortraitButton = findViewById(R.id.lc_ad_close_p);
            }
            if (closeLandscapeButton == null) {
                closeLandscapeButton = findViewById(R.id.lc_ad_close_l);
            }
            if (webView == null) {
                webView = (AdWebView) findViewById(R.id.lc_ad_webview);
            }
        }

        /**
         * Valid only after the constructor's findViews has set webView.
         */
        public void setToken(String token) {
            webView.setEduToken(token);
        }

        /**
         * notice must be non-null, since its link and openMode are read immediately.
         */
        public void showNotice(Notice notice) {
            this.notice = notice;
            // 加载WebView地址
            webView.loadCouponUrl(this.notice.link , this.notice.openMode);
        }

        public Notice getNotice() {
            return notice;
        }
    }
}
