/*
 * Base screen for a report page with a title bar that turns from transparent to opaque on scroll,
 * a loading, empty and error status view, and image sharing. onCreate sets the base layout and
 * inflates the subclass layout into its container. It then binds views, adds a share button, wires
 * the retry and scroll listeners, attaches the presenter and reads the category id before loading.
 * isOpaqueBar records the current bar style, so a style is applied only when it changes. Sharing
 * takes a bitmap from a subclass-built content view and shows a popup that sends it to the WEIXIN
 * or WEIXIN_CIRCLE target.
 */
package com.lorlanex.android.tiku.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.statusbar.StatusBarUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.widgets.CustomScrollView;
import com.lorlanex.android.tiku.widgets.ShareImageContentView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseReportActivity<P extends BaseMvpPresenter> extends BaseActivity {

    @BindView(R.id.loading_status_view)
    LoadingDataStatusView mLoadingStatusView;
    @BindView(com.fenqile.fql_pay.R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.title_bar_layout)
    FrameLayout mTopBar;

    /**
     * Starts false, matching the transparent look that onCreate sets up with the light share icon
     * and updateTitleColor.
     */
    private boolean isOpaqueBar; //是否不透明的

    protected P presenter;
    // 获取报告时的渠道id，有的页面可能会用到
    protected int categoryId;
    // 分享内容
    protected ShareImageContentView shareContentView;
    FrameLayout contentContainer;
    public ImageView shareButton;
    // 分享内容加载监听器
    protected ShareImageContentView.OnLoadImageLisetener imageLoadListener;
    private List<View> transparentBarView = new ArrayList<>();

    private Bitmap shareBitmap;
    /**
     * When true, the transparent style uses white title text; the opaque style always sets black.
     */
    protected boolean transparentTitle;
    private SharePopWindow sharePopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base layout must be in place before fl_container can be found and the subclass
        // layout inflated into it.
        super.onCreate(savedInstanceState); setContentView(R.layout.activity_base_report);
        contentContainer = (FrameLayout) findViewById(R.id.fl_container);

        setupStatusBar();
        LayoutInflater.from(this).inflate(getLayoutResId(), contentContainer, true);
        // Binding runs after the subclass layout is attached, so ids from both layouts can be
        // resolved.
        ButterKnife.bind(this);

        //添加分享按钮
        shareButton = new ImageView(this);
        // The light icon matches the transparent bar the page starts with.
        shareButton.setImageResource(getLightShareIconRes());
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                shareImage(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mTitleBar.setRightCustomView(shareButton);
        updateTitleColor();


        mLoadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Retry hides the status view and calls loadData again.
                mLoadingStatusView.setVisibility(View.GONE);
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        getScrollView().setScrollViewListener(new CustomScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Scrolling past 33dp switches to the opaque style, and returning to 33dp or less
                // switches back; repeated calls do nothing because both style methods check
                // isOpaqueBar.
                if (y > DisplayUtils.dip2px(33f)) {
                    updateTitleStyle(true);
                } else {
                    updateTitleStyle(false);
                }
            }
        });

        // The presenter is created and attached before readCategoryId and loadData, so loading can
        // use both the presenter and categoryId.
        presenter = applyPendingTheme();
        presenter.onAttach(this);

        readCategoryId();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that ended before the presenter was assigned.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
    }

    private void setTransparentStyle() {
        if (isOpaqueBar) {
            isOpaqueBar = false;
            mTitleBar.setLeftTextBackground(R.mipmap.common_back_white);
            shareButton.setImageResource(getLightShareIconRes());
            updateTitleColor();
            mTopBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            StatusBarUtils.setStatusBarLightMode(this, false);
        }
    }

    private void setOpaqueStyle() {
        if (!isOpaqueBar) {
            isOpaqueBar = true;
            mTitleBar.setLeftTextBackground(R.mipmap.platform_ic_title_bar_back);
            // logoutUser supplies the dark share icon for the white bar, mock_ic_share_black by
            // default.
            shareButton.setImageResource(logoutUser());
            mTitleBar.setTitleTextColor(getResources().getColor(android.R.color.black));
            mTopBar.setBackgroundColor(getResources().getColor(android.R.color.white));
            StatusBarUtils.setStatusBarLightMode(this, true);
        }
    }

    // 修改透明度
    private void updateTitleStyle(boolean isOpaque) {
        if (isOpaque) {
            setOpaqueStyle();
        } else {
            setTransparentStyle();
        }
    }

    protected void readCategoryId() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays 0 when the intent has no extra_category_id.
            categoryId = intent.getIntExtra("extra_category_id", 0);
        }
    }

    public void setupStatusBar() {
        // Colour 0 is fully transparent in ARGB, so the status bar shows the page behind it.
        StatusBarUtils.setStatusBarColor(this, 0);
        StatusBarUtils.setStatusBarLightMode(this, false);
    }

    protected abstract P applyPendingTheme();

    protected int logoutUser() {
        return R.mipmap.mock_ic_share_black;
    }

    protected abstract int getLayoutResId();

    /**
     * 加载界面数据
     */
    protected abstract void loadData();

    protected abstract CustomScrollView getScrollView();

    protected int getLightShareIconRes() {
        return R.mipmap.mock_ic_share_white;
    }

    public void showContent() {
        // Content pages return to the transparent bar, whatever the scroll position last set.
        setTransparentStyle();
        shareButton.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.VISIBLE);
        mLoadingStatusView.setVisibility(View.GONE);
    }

    public void showEmpty() {
        // Without content, the bar is forced opaque and the share button is hidden.
        setOpaqueStyle();
        shareButton.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        mLoadingStatusView.showEmpty("暂无内容~");
    }

    public void showErrorState() {
        setOpaqueStyle();
        shareButton.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        mLoadingStatusView.showErrorView();
    }

    /**
     * 如果是透明状态下，应该是白色的标题及其他导航状态
     */
    protected void updateTitleColor() {
        if (transparentTitle) {
            mTitleBar.setTitleTextColor(getResources().getColor(android.R.color.white));
        }
    }

    protected abstract ShareImageContentView createShareContentView(boolean isRemoteShareData);

    /**
     * 进行分享
     *
     * @param isLoadData 是否需要从服务器请求数据
     */
    protected void shareImage(boolean isLoadData) {
        // The remote path runs only while no share view exists; a second call with a view already
        // built falls through to reuse its bitmap directly.
        if (isLoadData && shareContentView == null) {
            showLoading();
            if (imageLoadListener == null) {
                // The listener is created once and kept in the field; in this branch the popup
                // appears only from its onLoadSuccess.
                imageLoadListener = new ShareImageContentView.OnLoadImageLisetener() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        hideLoading();
                        shareBitmap = bitmap;
                        showSharePopup(shareBitmap);
                    }

                    @Override
                    public void onLoadFailed() {
                        hideLoading();
                        ToastUtil.showToast(BaseReportActivity.this, getResources().getString(R.string.share_failed_tips));
                    }
                };
            }
            shareContentView = createShareContentView(isLoadData);
        } else {
            // The subclass can return null, in which case nothing is shown.
            if (shareContentView == null) { // 直接生成界面内容的分享内容
                shareContentView = createShareContentView(isLoadData);
            }

            if (shareContentView == null) {
                return;
            }
            shareBitmap = shareContentView.getShareBitmap();
            showSharePopup(shareBitmap);
        }
    }

    private void showSharePopup(final Bitmap bitmap) {
        // The popup is built once and then reused, so its header and listener keep the bitmap from
        // the first call.
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(this);
            sharePopWindow.setHeaderBitmap(bitmap);
            sharePopWindow.setListener(new SharePopWindow.CommonSharePopListener() {
                @Override
                public void onContentHeaderViewClick() {

                }

                @Override
                public void onFriendShareClick() {
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
                }

                @Override
                public void onWechatShareClick() {
                    shareToPlatform(SHARE_MEDIA.WEIXIN, bitmap);
                }

                @Override
                public void onCancelClick() {

                }
            });
            sharePopWindow.allowLayoutInScreen();
        }
        // Shown over the decor view with gravity 0 at offset 0,0.
        sharePopWindow.showAtLocation(getWindow().getDecorView(), 0, 0, 0);
    }

    private void shareToPlatform(SHARE_MEDIA share_media, Bitmap shareImg) {
        // Share failures are caught and logged so they do not end the activity.
        try {
            sharePopWindow.shareBitmap(BaseReportActivity.this, shareImg, share_media);
        } catch (Exception e) {
            YLog.error(BaseReportActivity.this, "CSProTodayStudyReportActivity shareStudyReportByType 出现异常", e);
        }
    }

}
