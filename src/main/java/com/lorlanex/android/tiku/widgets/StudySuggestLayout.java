/*
 * Shows study advice text followed by course cards and an optional WeChat sales block. Cards come
 * either from a ready list of goods groups (setData) or, when that list is empty, from course
 * links each loaded asynchronously through Glide with a custom model loader (setSuggestData). Both
 * paths add cards only while the card container is empty, so later calls update the text but keep
 * the first set of cards. Card taps go to handleItemClick, which opens the course detail with the
 * page and seat from setBelongPageAndSeat, and stopRefresh clears pending card refresh work.
 */
package com.lorlanex.android.tiku.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlanex.android.examchannel.loader.goods.GoodsCardViewTarget;
import com.lorlanex.android.examchannel.loader.goods.GoodsGroupModelLoader;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsCardViewHolderDelegate;
import com.lorlanex.android.examchannel.widget.HomeMallTrailGoodsCardView;
import com.lorlanex.android.goodscardview.GcvRefreshRunnable;
import com.lorlanex.android.goodscardview.GoodsCardView;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.data.homework.AdviceCourseLinkListBean;
import com.lorlanex.android.tiku.data.homework.PaperAdviceInfo;
import com.lorlanex.android.tiku.databinding.WidgetStudySuggestLayoutBinding;
import com.lorlanex.android.wechatsale.presenter.IGetWechatSaleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class StudySuggestLayout extends LinearLayout implements IGetWechatSaleView {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view
     * itself; protected so subclasses can reach them.
     */
    protected WidgetStudySuggestLayoutBinding mBinding;

    private String mBelongPage;
    private String mBelongSeat;

    /**
     * Created lazily in setSuggestData and shared by every card's refresh runnable, so stopRefresh
     * can cancel their work in one call.
     */
    private Handler mRefreshHandler;

    public StudySuggestLayout(Context context) {
        this(context, null);
    }

    public StudySuggestLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudySuggestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = WidgetStudySuggestLayoutBinding.inflate(inflater, this, true);
    }

    public void addWechatLayoutToSuggestLayout(View wechatSaleLayout) {
        if (wechatSaleLayout == null) {
            return;
        }
        // A view may have only one parent; addView throws IllegalStateException if it is still
        // attached elsewhere.
        if (wechatSaleLayout.getParent() != null && wechatSaleLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) wechatSaleLayout.getParent()).removeView(wechatSaleLayout);
        }

        // Sizing follows this view's own orientation: horizontal wraps width and fills height,
        // vertical fills width with 16dp margins on every side.
        LinearLayout.LayoutParams lp = null;
        if (this.getOrientation() == HORIZONTAL) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        } else if (this.getOrientation() == VERTICAL) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int margin = DisplayUtils.dp2px(getContext(), 16.0F);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.setMargins(margin, margin, margin, margin);
        }
        if (lp != null) {
            wechatSaleLayout.setLayoutParams(lp);
            // Inserts at position 2 at most: with 5 children it becomes the third child, with only
            // 1 child it is appended at index 1.
            mBinding.llContainer.addView(wechatSaleLayout, Math.min(2, mBinding.llContainer.getChildCount()));
        }
    }

    /**
     * Sales results are forwarded to the sales view embedded in the layout.
     */
    @Override
    public void onGetWechatSaleSuccess(boolean isRefresh, ISaleBean iSaleBean) {
        mBinding.suggestWechatSaleLayout.onGetWechatSaleSuccess(isRefresh, iSaleBean);
    }

    @Override
    public void onGetWechatSaleFailed(boolean isRefresh, Throwable throwable) {
        mBinding.suggestWechatSaleLayout.onGetWechatSaleFailed(isRefresh, throwable);
    }

    /**
     * Protected so subclasses can change tap behaviour; page and seat are null until
     * setBelongPageAndSeat has been called.
     */
    protected void handleItemClick(View v, GoodsGroupListBean bean) {

        AppRouter.openGoodsCourseDetail(v.getContext(), bean.getId(), mBelongPage, mBelongSeat);
    }

    public void setBelongPageAndSeat(String belongPage, String belongSeat) {
        mBelongPage = belongPage;
        mBelongSeat = belongSeat;
    }

    @Deprecated
    public void setData(String adviceInfo, List<GoodsGroupListBean> trialCourseList) {
        // The advice text is updated on every call, even when the card guard below returns early.
        mBinding.tvSuggest.setText(adviceInfo);

        if (trialCourseList != null && trialCourseList.size() > 0) {
            if (mBinding.llCardViewContainer.getChildCount() > 0) { // 已添加过卡片时不再重复添加
                return;
            }
            // Trial courses get a tagged trial card with its own click listener; other groups get
            // a standard GoodsCardView whose delegate reports the tapped group.
            for (int i = 0; i < trialCourseList.size(); i++) {
                final GoodsGroupListBean goodsGroup = trialCourseList.get(i);
                if (goodsGroup.isTrialCourse()) {
                    final HomeMallTrailGoodsCardView goodsCardView = new HomeMallTrailGoodsCardView(getContext());
                    goodsCardView.setTag(goodsGroup);
                    mBinding.llCardViewContainer.addView(goodsCardView);
                    goodsCardView.setGoodsGroup(goodsGroup);
                    // 最后一项之外都显示分隔
                    goodsCardView.setShowDivider(i != trialCourseList.size() - 1);
                    goodsCardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Reads the group from the view's tag and skips navigation if the tag
                            // is not a GoodsGroupListBean; the tap is reported to analytics either
                            // way.
                            Object tag = v.getTag();
                            if (tag instanceof GoodsGroupListBean) {
                                handleItemClick(goodsCardView, (GoodsGroupListBean) tag);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // Clears the container's side margins each time a trial card is added.
                    if (mBinding.llCardViewContainer.getLayoutParams() != null
                            && mBinding.llCardViewContainer.getLayoutParams() instanceof MarginLayoutParams) {
                        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) mBinding.llCardViewContainer.getLayoutParams();
                        marginLayoutParams.leftMargin = 0;
                        marginLayoutParams.rightMargin = 0;
                    }
                } else {
                    GoodsCardView view = new GoodsCardView(getContext());
                    mBinding.llCardViewContainer.addView(view);
                    view.setGoodsGroup(goodsGroup);
                    view.setOnGoodsCardViewListener(new GoodsCardViewHolderDelegate.OnGoodsCardViewListener() {
                        @Override
                        public void onGoodsCardViewClicked(View v, GoodsGroupListBean curGoodsGroup) {
                            handleItemClick(v, curGoodsGroup);
                        }
                    });
                }
            }
        }
    }

    /**
     * paperAdviceInfo must be non-null; a non-empty trial list takes the setData path, otherwise
     * cards are built from the advice course links.
     */
    public void setSuggestData(PaperAdviceInfo paperAdviceInfo) {
        if(paperAdviceInfo.getTrialCourseList() != null && paperAdviceInfo.getTrialCourseList().size() > 0){
            setData(paperAdviceInfo.getAdvice(), paperAdviceInfo.getTrialCourseList());
        }else{
            mBinding.tvSuggest.setText(paperAdviceInfo.getAdvice());

            if (mBinding.llCardViewContainer.getChildCount() > 0) { // 已添加过卡片时不再重复添加
                return;
            }
            if(mRefreshHandler == null) {
                // new Handler() binds to the current thread's looper, so this must run on a thread
                // that has one, such as the main thread.
                mRefreshHandler = new Handler();
            }
            List<AdviceCourseLinkListBean> trialCourseList = paperAdviceInfo.getAdviceCourseLinkList();
            if (trialCourseList != null && trialCourseList.size() > 0) {
                for (int i = 0; i < trialCourseList.size(); i++) {
                    GoodsCardView cardView = new GoodsCardView(getContext());
                    mBinding.llCardViewContainer.addView(cardView);
                    cardView.setOnGoodsCardViewListener(new GoodsCardViewHolderDelegate.OnGoodsCardViewListener() {
                        @Override
                        public void onGoodsCardViewClicked(View v, GoodsGroupListBean curGoodsGroup) {
                            handleItemClick(v, curGoodsGroup);
                        }
                    });

                    // The model key is "goods:" followed by the group ID, e.g. "goods:42"; the
                    // loader and decoder produce a GoodsGroupListBean from it for the card.
                    String loadData = "goods:" + trialCourseList.get(i).getGoodsGroupId();
                    // DiskCacheStrategy.NONE keeps results out of the disk cache; the target gets
                    // a refresh runnable built on mRefreshHandler.
                    Glide.with(getContext()).using(new GoodsGroupModelLoader(), GoodsGroupListBean.class).load(loadData)
                            .as(GoodsGroupListBean.class).decoder(new GoodsGroupModelLoader.GoodsGroupDecoder()).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new GoodsCardViewTarget(cardView, new GcvRefreshRunnable(mRefreshHandler, cardView)));
                }
            }
        }
    }

    public void stopRefresh() {
        // A null token removes every callback and message pending on the handler, including any
        // queued by the card refresh runnables.
        if (mRefreshHandler != null) {
            mRefreshHandler.removeCallbacksAndMessages(null);
        }
    }
}
