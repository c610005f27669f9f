/*
 * Base screen for reports that holds the shared frame and leaves the report itself to subclasses:
 * onCreate reads the intent ids, asks the subclass for its content view and presenter, then starts
 * loading through loadReportData. A tap on the loading view, refreshData and loadData all lead
 * back to loadReportData, and showContent, showReportError and onReportShown are the methods
 * through which results reach the frame. A second presenter, ExerciseAdvicePresenter, is attached
 * with this screen as its AdviceView, and both are detached in onDestroy. Sharing builds a fresh
 * popup on each tap and sends either a screenshot or a drawn card.
 */
package com.lorlanex.android.tiku.ui.assessment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.lorlanex.android.platform.model.ShareTypeModel;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.platform.widgets.SharePopWindowV2;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.databinding.ActivityBaseReportBinding;
import com.lorlanex.android.tiku.widgets.CustomScrollView;
import com.lorlanex.android.tiku.widgets.ShareImageContentView;
import com.lorlanex.android.tiku.widgets.TikuSharePopWindow;
import com.lorlanex.android.wechatsale.observer.WechatSalePageTypeObserver;
import com.lorlanex.android.wechatsale.presenter.IGetWechatSaleView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * The frame of the report screens (exercise and paper reports): a title bar with a share button
 * over the report's own content, the loading and error states, the study advice and the wechat
 * sale entry the report shows, and sharing the report as a picture or a mini program card.
 */
public abstract class BaseReportActivity<P extends MvpPresenter<? extends MvpView>> extends BaseActivity
        implements IGetWechatSaleView, ExerciseAdvicePresenter.AdviceView {

    protected ActivityBaseReportBinding baseReportBinding;
    protected P presenter;
    protected ExerciseAdvicePresenter advicePresenter;
    /** The category the report belongs to ("extra_category_id"). */
    protected int categoryId;
    /** The exercise and paper the report is of, where the starter names them. */
    protected long exerciseId;
    protected long paperId;
    protected ISaleBean wechatSaleBean;
    /**
     * Set by onShareReportClick; shareWeChat is called from that popup's listener, so the popup
     * exists by then.
     */
    protected TikuSharePopWindow mSharePopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseReportBinding = ActivityBaseReportBinding.inflate(getLayoutInflater());
        setContentView(baseReportBinding.getRoot());
        loadingStatusView = baseReportBinding.loadingStatusView;
        // A tap on the loading or error view reloads through refreshData.
        loadingStatusView.setOnClickListener(v -> refreshData());
        // Extras are read before the content view, presenter and sale observer are made; the
        // observer takes categoryId when it is built, so it would see 0 otherwise.
        parseIntentExtras();
        baseReportBinding.flContainer.addView(createContentView());
        // Not clipping to padding lets the report scroll up under the title bar while its first
        // lines start below it.
        getScrollView().setClipToPadding(false);
        // Posted because the title bar has height 0 until laid out; the post runs after layout, so
        // the top padding equals its measured height.
        baseReportBinding.titleBarLayout.post(() -> getScrollView().setPadding(0, baseReportBinding.titleBarLayout.getHeight(), 0, 0));

        ImageView shareButton = new ImageView(this);
        shareButton.setImageResource(R.drawable.ic_share_browse);
        shareButton.setOnClickListener(v -> onShareReportClick());
        baseReportBinding.titleBar.setRightCustomView(shareButton);
        // Hidden until onReportShown, so no share starts before the report is on screen.
        baseReportBinding.titleBar.setRightVisibility(View.GONE);

        // The presenters come after the content view exists, and loadData is last so every view
        // and both presenters are ready when loadReportData runs.
        presenter = createPresenter();
        advicePresenter = new ExerciseAdvicePresenter(ApiFactory.getInstance().getJApi());
        advicePresenter.onAttach(this);
        getLifecycle().addObserver(new WechatSalePageTypeObserver(categoryId, 2, getBelongPage(), this));
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The null checks skip a presenter that was never created.
        if (presenter != null) {
            presenter.onDetach();
        }
        if (advicePresenter != null) {
            advicePresenter.onDetach();
        }
        super.onDestroy();
    }

    protected void parseIntentExtras() {
        Intent intent = getIntent();
        // Each id falls back to 0 when the starter didn't put it.
        categoryId = intent.getIntExtra("extra_category_id", 0);
        exerciseId = intent.getLongExtra("extra_exercise_id", 0);
        paperId = intent.getLongExtra("extra_paper_id", 0);
    }

    /** The report's own views, put under the title bar. */
    protected abstract View createContentView();

    /** The presenter, attached to this screen, that loads the report. */
    protected abstract P createPresenter();

    /** Asks the presenter for the report. */
    protected abstract void loadReportData();

    protected abstract CustomScrollView getScrollView();

    /**
     * Opens the answers' analysis at position: solutionType 1 from a card cell, 2 the wrong
     * questions (wrongQuestionIds), 3 all questions.
     */
    public abstract void openSolution(int position, int solutionType, List<Long> wrongQuestionIds);

    protected abstract ShareImageContentView createShareContentView(boolean withWatermark);

    public void loadData() {
        showLoadingView();
        loadReportData();
    }

    protected void refreshData() {
        loadData();
    }

    public void setTitleText(String title) {
        baseReportBinding.titleBar.setTitle(title);
    }

    public void showContent() {
        hideLoadingView();
    }

    public void showReportError(Throwable error) {
        loadingStatusView.showError(error);
    }

    /** Once the report shows, it can be shared. */
    protected void onReportShown() {
        baseReportBinding.titleBar.setRightVisibility(View.VISIBLE);
    }

    /**
     * getPageTitle and getBelongPage both default to this name, so overriding it alone renames all
     * three.
     */
    public String getPageName() {
        return "报告页";
    }

    protected String getPageTitle() {
        return getPageName();
    }

    public String getBelongPage() {
        return getPageName();
    }

    /** The card a mini program share draws the report's title on. */
    protected Bitmap getShareCardBackground() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.share_report_miniogram_card_bg);
    }

    /** The line under the card's title that tells where the mini program leads. */
    protected String getSharePathTips() {
        return getString(R.string.share_mini_program_path_tips);
    }

    /** The whole screen as it shows now; null before it has been laid out. */
    protected Bitmap captureRootBitmap() {
        View root = getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        // RGB_565 uses 2 bytes per pixel and drops alpha: a 1080 by 1920 screen takes about 4 MB
        // instead of 8 with ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.RGB_565);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Shares the report: a picture of it to the chosen channel, or the mini program card to WeChat. */
    protected void onShareReportClick() {
        // A new content view and popup on every tap; the screenshot is taken before the popup is
        // shown, so the popup is not in the picture.
        final ShareImageContentView shareView = createShareContentView(true);
        shareView.setShareBitmap(captureRootBitmap());
        mSharePopWindow = new TikuSharePopWindow(this);
        mSharePopWindow.addShareContentView(shareView, false);
        mSharePopWindow.setCommonSharePopListener(new SharePopWindowV2.CommonSharePopListener() {
            @Override
            public void onShareTypeSelected(ShareTypeModel model) {
                // WeChat gets the drawn card from shareWeChat; every other channel gets the
                // screenshot held by the content view, sent to that channel's own media.
                if (model == ShareTypeModel.SHARE_WECHAT) {
                    shareWeChat();
                } else {
                    mSharePopWindow.shareWeChatImg(BaseReportActivity.this, shareView.getShareBitmap(), model.getShareMedia());
                }
            }

            @Override
            public void onShareMediaResult(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onImageSaved(String imagePath) {
            }
        });
        mSharePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /** The mini program card: the card background with the page's title and path tips on it. */
    protected void shareWeChat() {
        // decodeResource can give an immutable bitmap and a Canvas needs a mutable one, so the
        // card is first copied as a mutable ARGB_8888 bitmap.
        Bitmap card = getShareCardBackground().copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(card);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(card.getHeight() / 10f);
        canvas.drawText(String.valueOf(getPageTitle()), card.getWidth() / 12f, card.getHeight() / 4f, paint);
        paint.setTextSize(card.getHeight() / 16f);
        canvas.drawText(getSharePathTips(), card.getWidth() / 12f, card.getHeight() * 0.85f, paint);
        mSharePopWindow.shareWeChatImg(this, card, SHARE_MEDIA.WEIXIN);
    }

    @Override
    public void onGetWechatSaleSuccess(boolean isEntrance, ISaleBean wechatSale) {
        // Kept for the report to use; a failure leaves the previous value, null if none came.
        wechatSaleBean = wechatSale;
    }

    @Override
    public void onGetWechatSaleFailed(boolean isEntrance, Throwable e) {
    }

    /** The goods groups recommended with the report, where a report loads them. */
    public void onGoodsGroupListLoaded(List<GoodsGroupListBean> goodsGroupListBean) {
    }

    /** Where a report hands on the screen it is shown in. */
    public void onActivityAttached(Activity activity) {
    }
}
