/*
 * Binds one recommendation slot of a mall section to one of three card views (goods, discover
 * content or live), showing exactly one and hiding the others based on the bound object's runtime
 * type and, for recommendation models, its type code. Ready data is applied directly; when only an
 * id or an unresolved model arrives, Glide loads the details into a card-specific target. A shared
 * refresh runnable drives goods that have a time-limited activity, and it is stopped at the start
 * of every bind so a recycled holder does not keep refreshing for a previous item. Click listeners
 * read tags set during binding to open the matching detail page with the section's strategy, and
 * report the click to StrategyManager and analytics.
 */
package com.lorlanex.android.examchannel.viewholder;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.mall.bean.StrategyBean;
import com.velrono.data.server.mall.response.RecommendDetailRes;
import com.velrono.data.server.mall.response.RecommendListRes;
import com.lorlanex.android.examchannel.R;
import com.lorlanex.android.examchannel.databinding.HomeMallItemRecommendCourseBinding;
import com.lorlanex.android.examchannel.delegate.LiveCardViewClickHandler;
import com.lorlanex.android.examchannel.delegate.OnLiveBookListener;
import com.lorlanex.android.examchannel.loader.discover.HomeMallRecommendDiscoverCardViewTarget;
import com.lorlanex.android.examchannel.loader.goods.HomeMallRecommendGoodsCardViewTarget;
import com.lorlanex.android.examchannel.loader.live.ECRecommendDiscoverLiveCardViewTarget;
import com.lorlanex.android.examchannel.model.RecommendCardDataModel;
import com.lorlanex.android.examchannel.model.StrategyManager;
import com.lorlanex.android.examchannel.utils.ECRouterUtils;
import com.lorlanex.android.examchannel.widget.HomeRecommendGoodsCardView;
import com.lorlanex.android.goodscardview.GcvRefreshRunnable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HomeMallRecommendCourseViewHolder extends BaseGoodsCardViewHolder {

    private final HomeMallItemRecommendCourseBinding binding;
    /**
     * Single refresh driver tied to the goods card and the handler passed in; it is reused across
     * binds, so every path that may start it relies on the stop() at the top of bind.
     */
    private final GcvRefreshRunnable refreshRunnable;
    /**
     * Used as the key, together with the fixed slot code 3, for every StrategyManager lookup and
     * click report in this holder.
     */
    private final int sectionId;
    private final OnLiveBookListener liveBookListener;

    public HomeMallRecommendCourseViewHolder(@NonNull HomeMallItemRecommendCourseBinding binding, Handler mHandler, int sectionId, OnLiveBookListener listener) {
        super(binding.getRoot());
        this.binding = binding;
        refreshRunnable = new GcvRefreshRunnable(mHandler, binding.goodsCardView);
        this.sectionId = sectionId;
        this.liveBookListener = listener;

        // With no bean tagged on the goods card, the click is still reported to analytics but no
        // page is opened.
        this.binding.goodsCardView.setOnClickListener(view -> {
            GoodsGroupListBean bean = (GoodsGroupListBean) view.getTag(view.getId());
            if (bean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The position tag is set by the five-argument bind; adding 1 sends a 1-based
            // position, so section index 2 is routed as "3".
            int positionInSection = (int) view.getTag(R.id_2.tag_positionInSection);
            StrategyBean strategyBean = StrategyManager.getInstance().getStrategy(sectionId, 3);
            ECRouterUtils.INSTANCE.openArticleDetail(itemView.getContext(), bean.getId(), "", "", String.valueOf(positionInSection + 1), strategyBean);
            StrategyManager.getInstance().onStrategyClick(itemView.getContext(), this.sectionId, 3);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        this.binding.discoverCardView.setOnClickListener(view -> {
            RecommendListRes.DataBean dataBean = (RecommendListRes.DataBean) view.getTag(R.id_2.tag_recommend_model);
            if (dataBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            int positionInSection = (int) view.getTag(R.id_2.tag_positionInSection);
            StrategyManager.getInstance().onStrategyClick(itemView.getContext(), this.sectionId, 3);
            StrategyBean strategyBean = StrategyManager.getInstance().getStrategy(sectionId, 3);
            // The destination depends on the content type: 3 opens topic detail, 2 opens discover
            // detail, and any other type falls back to article detail.
            if (dataBean.getType() == 3) {
                ECRouterUtils.INSTANCE.openTopicDetail(itemView.getContext(), dataBean.getId(), "", "", String.valueOf(positionInSection + 1), strategyBean);
            } else if (dataBean.getType() == 2) {
                ECRouterUtils.openDiscoverDetail(itemView.getContext(), dataBean.getId(), false, 0,
                        0L, 1, -1, "", "", String.valueOf(positionInSection + 1), strategyBean);
            } else {
                ECRouterUtils.INSTANCE.openArticleDetail(itemView.getContext(), dataBean.getId(), "", "", String.valueOf(positionInSection + 1), strategyBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The strategy click and analytics event are reported on every tap, but the tap is handed
        // to LiveCardViewClickHandler only when a live model is tagged on the view.
        this.binding.liveCardView.setOnClickListener(view -> {
            StrategyManager.getInstance().onStrategyClick(itemView.getContext(), this.sectionId, 3);
            StrategyBean strategyBean = StrategyManager.getInstance().getStrategy(sectionId, 3);

            GoodsLiveDetailBean model = (GoodsLiveDetailBean) view.getTag(R.id_2.tag_live);
            if (model != null) {
                LiveCardViewClickHandler.handleClick(view, model, strategyBean, "");
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Booking actions on the live card go straight to the listener supplied when this holder
        // was created.
        this.binding.liveCardView.setOnLiveBookListener(liveBookListener);
    }

    @Override
    public void bind(@NonNull Object t) {
        super.bind(t);

        // 清除上一次的refreshRunnable
        refreshRunnable.stop();
        // A goods bean is already complete, so it is shown immediately without a load.
        if (t instanceof GoodsGroupListBean) {
            // 商品卡片视图
            binding.discoverCardView.setVisibility(View.GONE);
            binding.liveCardView.setVisibility(View.GONE);
            binding.goodsCardView.setVisibility(View.VISIBLE);
            final HomeRecommendGoodsCardView goodsCardView = binding.goodsCardView;
            GoodsGroupListBean goodsCardInfo = (GoodsGroupListBean) t;
            goodsCardView.setGoodsInfo(goodsCardInfo);
            itemView.setTag(t);
            // 设置refreshRunnable
            if (goodsCardInfo.hasTimeLimitActivity()) {
                refreshRunnable.setGoodsGroup(goodsCardInfo);
                refreshRunnable.start();
            }
        } else if (t instanceof Long) {
            // A bare Long is a goods group id: the card is reset first so a recycled item does not
            // show stale content, then Glide loads the bean by the id's string form into a target
            // that also receives the refresh runnable.
            binding.goodsCardView.reset();
            binding.discoverCardView.setVisibility(View.GONE);
            binding.liveCardView.setVisibility(View.GONE);
            binding.goodsCardView.setVisibility(View.VISIBLE);
            Long goodsGroupId = (Long) t;
            Glide.with(itemView.getContext())
                    .as(GoodsGroupListBean.class)
                    .load(String.valueOf(goodsGroupId))
                    .into(new HomeMallRecommendGoodsCardViewTarget(binding.goodsCardView, refreshRunnable));
        } else if (t instanceof RecommendCardDataModel) {
            RecommendCardDataModel dataBean = (RecommendCardDataModel) t;
            // Type 5 is shown as goods: embedded goods data is used when present, otherwise the
            // card is reset and loaded by the model's id, the same way as the Long path.
            if (dataBean.getType() == 5) {
                //推荐的商品类型 优先取推荐的数据
                binding.discoverCardView.setVisibility(View.GONE);
                binding.liveCardView.setVisibility(View.GONE);
                binding.goodsCardView.setVisibility(View.VISIBLE);
                binding.goodsCardView.setTag(R.id_2.tag_recommend_model, dataBean);
                if (dataBean.getData() instanceof GoodsGroupListBean) {
                    GoodsGroupListBean goodsGroupListBean = (GoodsGroupListBean) dataBean.getData();
                    binding.goodsCardView.setGoodsInfo(goodsGroupListBean);
                    if (goodsGroupListBean.hasTimeLimitActivity()) {
                        refreshRunnable.setGoodsGroup(goodsGroupListBean);
                        refreshRunnable.start();
                    }
                } else {
                    binding.goodsCardView.reset();
                    Glide.with(itemView.getContext())
                            .as(GoodsGroupListBean.class)
                            .load(String.valueOf(dataBean.getId()))
                            .into(new HomeMallRecommendGoodsCardViewTarget(binding.goodsCardView, refreshRunnable));
                }
            } else if (dataBean.getType() == 6) {
                // Type 6 is shown as a live card: embedded live detail is applied at once;
                // otherwise a loading state is shown while Glide resolves the detail from the
                // model into the live target.
                binding.discoverCardView.setVisibility(View.GONE);
                binding.goodsCardView.setVisibility(View.GONE);
                binding.liveCardView.setVisibility(View.VISIBLE);
                binding.liveCardView.setTag(R.id_2.tag_recommend_model, dataBean);

                if (dataBean.getData() instanceof GoodsLiveDetailBean) {
                    binding.liveCardView.setLiveInfo((GoodsLiveDetailBean) dataBean.getData());
                } else {
                    binding.liveCardView.showLoading();
                    Glide.with(itemView.getContext())
                            .as(RecommendDetailRes.DataBean.class)
                            .a(t)
                            .diskCacheStrategy(DiskCacheStrategy.b)
                            .into(new ECRecommendDiscoverLiveCardViewTarget(binding.liveCardView));
                }
            } else {
                //当中间变换到其他类型时走推荐卡片
                binding.discoverCardView.setVisibility(View.VISIBLE);
                binding.liveCardView.setVisibility(View.GONE);
                binding.goodsCardView.setVisibility(View.GONE);
                binding.discoverCardView.setTag(R.id_2.tag_recommend_model, dataBean);
                // Embedded detail is rendered at once; without it a placeholder for the type is
                // shown first, and the Glide target, given the same type, fills the card when the
                // detail arrives.
                if (dataBean.getData() instanceof RecommendDetailRes.DataBean) {
                    binding.discoverCardView.setData(dataBean.getType(), (RecommendDetailRes.DataBean) dataBean.getData());
                } else {
                    //默认加载占位图
                    binding.discoverCardView.showPlaceholder(dataBean.getType());
                    Glide.with(itemView.getContext())
                            .as(RecommendDetailRes.DataBean.class)
                            .a((RecommendListRes.DataBean) t)
                            .into(new HomeMallRecommendDiscoverCardViewTarget(binding.discoverCardView, dataBean.getType()));
                }
            }
        }
    }

    @Override
    public void bindGoodsGroup(GoodsGroupListBean goodsGroupItem) {
        // Updates the goods card in place from a newer goods group; this method changes neither
        // card visibility nor the refresh runnable.
        binding.goodsCardView.refreshGoodsInfo(goodsGroupItem);
    }

    @Override
    public void bind(@NonNull Object t, int viewType, int sectionIndex, boolean isHorizontalMode, boolean buyButtonEnable) {
        super.bind(t, viewType, sectionIndex, isHorizontalMode, buyButtonEnable);
        // Stores the position in section on the goods and discover cards, where their click
        // listeners read it back.
        binding.goodsCardView.setTag(R.id_2.tag_positionInSection, sectionIndex);
        binding.discoverCardView.setTag(R.id_2.tag_positionInSection, sectionIndex);
    }
}
