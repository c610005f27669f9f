/*
 * Shows ad notices in one full-screen dialog that holds a web view. setPresenter links view and
 * presenter both ways and at once triggers showAds with the current notices; later changes come in
 * through showAds again. The dialog is built on the first notice and then reused. It keeps the
 * notice already on screen unless the new list no longer has that id. Both close buttons and the
 * page's own close link post IgnoreAdEvent for the shown notice, and destroy detaches from the
 * presenter and releases the dialog.
 */
package com.zaltenex.edu.module.ad.view;

import android.content.Context;
import android.view.View;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.ViewLayout;
import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;
import com.zaltenex.edu.module.ad.message.IgnoreAdEvent;
import com.zaltenex.edu.module.ad.widget.AdWebView;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.LayoutHelper;
import com.zaltenex.liveclass.Notice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AdView implements AdContract.View {
    private Context context;
    private GroupManager groupManager;
    private AdContract.Presenter presenter;
    private AdDialog dialog;

    public AdView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    @Override
    public void setPresenter(AdContract.Presenter presenter) {
        // presenter must be assigned before attachView, because attachView calls showAds straight
        // away and showNoticeDialog reads the token from presenter.
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // setPresenter must run first, since presenter is used here without a check. The dialog is
        // also destroyed and cleared, so a later showAds would build a new one.
        this.presenter.detachView();
        if(this.dialog != null) {
            dialog.dismiss();
            dialog.destroy();
            dialog = null;
        }
    }

    @Override
    public void showAds(List<Notice> notices) {
        // Null and empty lists both go to the else branch, which hides the dialog but keeps it.
        if(notices != null && notices.size() > 0) {
            Notice shownNotice = null;
            // A dialog that exists but is hidden counts as showing nothing, so the first notice is
            // loaded into it again.
            if(dialog != null && dialog.isShowing()) {
                // 已显示公告内容
                shownNotice = dialog.getNotice();
            }

            if(shownNotice == null) {
                // 未显示具体公告，首次显示取列表第一条公告
                showNoticeDialog(notices.get(0));
            } else {
                // 检查是否还有相同公告，如果没有显示第一条
                boolean contains = false;
                // Example: with id 7 on screen, a list of ids 3 and 7 leaves the page alone, while
                // a list of 3 and 5 replaces it with id 3.
                for (Notice notice : notices) {
                    if(notice.id == shownNotice.id) {
                        contains = true;
                        break;
                    }
                }
                if(!contains) {
                    showNoticeDialog(notices.get(0));
                }
            }
        } else {
            dismissDialog();
        }
    }

    private void showNoticeDialog(Notice notice) {
        // The token is set only when the dialog is built, before the first setNotice, because
        // loadCouponUrl appends it to the page URL.
        if(dialog == null) {
            dialog = new AdDialog(context, groupManager);
            dialog.setEduToken(presenter.getEduToken());
        }
        dialog.show();
        // The page reloads on every call, even if the same notice is passed again.
        dialog.setNotice(notice);
    }

    private void dismissDialog() {
        if(dialog != null) {
            // dismiss only hides the dialog; it and its web view stay for reuse until destroy.
            dialog.dismiss();
        }
    }

    /**
     * Back-cancelable dialog with the ad web view and one close button per orientation. notice
     * holds the notice loaded now, and the close handlers read it.
     */
    private class AdDialog extends FineDialog {
        private AdWebView webView;
        private View closePortraitView;
        private View closeLandscapeView;
        private Notice notice;

        public AdDialog(Context context, GroupManager groupManager) {
            super(context);

            setFullScreen(true);
            setBackCancelable(true);
            setNoTitle();
            setTransparentBackground();
            setGravityCenter();
            setCanceledOnTouchOutside(false);

            setGroupManager(groupManager);
            setGroupPriority(400);

            // Resizes the dialog for each orientation and shows only the matching close button.
            // initViews runs first in each branch, so the view fields are looked up before use
            // whenever this callback fires.
            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationUpdate(FineDialog dialog, ScreenOrientation o) {
                    if (o == ScreenOrientation.Portrait) {
                        AdDialog.this.setSize(ViewLayout.screenShortSide, ViewLayout.screenLongSide);
                        initViews();
                        closePortraitView.setVisibility(View.VISIBLE);
                        closeLandscapeView.setVisibility(View.GONE);
                        // Portrait: the width is 80% of the short side and the height keeps
                        // 630:480. For a short side of 1080 that gives 864 wide and 1134 high.
                        int width = (int) (ViewLayout.screenShortSide * 0.80f);
                        int height = (int) (width * 630f / 480f);
                        LayoutHelper.setSize(webView, width, height);
                    } else {
                        AdDialog.this.setSize(ViewLayout.landscapeWidth, ViewLayout.landscapeHeight);
                        initViews();
                        closePortraitView.setVisibility(View.GONE);
                        closeLandscapeView.setVisibility(View.VISIBLE);
                        // Landscape: the height is 90% of the landscape height and the width keeps
                        // 480:630. For a height of 1080 that gives 972 high and 740 wide after
                        // truncation.
                        int height = (int) (ViewLayout.landscapeHeight * 0.9f);
                        int width = (int) (height * 480f / 630f);
                        LayoutHelper.setSize(webView, width, height);
                    }
                }
            });
            setContentView(R.layout.lc_dlg_ad);

            // Both close buttons share one handler. notice is read at click time, so the event
            // carries whatever notice is shown then.
            for (int id : new int[] {R.id.lc_ad_close_p, R.id.lc_ad_close_l}) {
                View closeView = findViewById(id);
                closeView.setClickable(true);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        EventBus.getDefault().post(new IgnoreAdEvent(notice));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            initViews();
            webView.setTouchable(true);
            // A close link inside the page ends the same way as the close buttons.
            webView.setCallback(new AdWebView.Callback() {
                @Override
                public void onClose() {
                    EventBus.getDefault().post(new IgnoreAdEvent(notice));
                }
            });
        }

        /**
         * Looks up each view only while its field is null, so repeated calls from the orientation
         * listener keep the same instances.
         */
        private void initViews() {
            if(closePortraitView == null) {
                closePortraitView = findViewById(R.id.lc_ad_close_p);
            }
            if(closeLandscapeView == null) {
                closeLandscapeView = findViewById(R.id.lc_ad_close_l);
            }
            if(webView == null) {
                webView = (AdWebView) findViewById(R.id.lc_ad_webview);
            }
        }

        public void setEduToken(String token) {
            // Relies on webView being set, which the constructor's initViews call has already
            // done.
            webView.setEduToken(token);
        }

        public Notice getNotice() {
            return notice;
        }

        public void setNotice(Notice notice) {
            // The notice is stored before the load, so the close handlers report it. openMode
            // becomes the web view's coupon type and steers its link handling.
            this.notice = notice;
            webView.loadCouponUrl(notice.link, notice.openMode);
        }
    }
}
