/*
 * Binds goods groups into a trial course card for a sectioned list. The constructor makes one
 * countdown runnable on the given handler and routes card taps to the course detail. bindData,
 * called for each position, updates the card, divider, title and runnable. Because the holder is
 * reused across rows, every bind sets all four, including stopping the runnable for a group
 * without the limited discount.
 */
package com.lorlanex.android.examchannel.viewholder;

import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.examchannel.databinding.HomeMallItemTrialCourseV2Binding;
import com.lorlanex.android.goodscardview.GcvRefreshRunnable;
import com.lorlanex.android.platform.widgets.SectionViewHolder;
import com.lorlanex.android.service.AppRouter;

/**
 * A trial course row: the course's goods card (its limited-time countdown kept running on the
 * given handler), a divider under every card but the section's last, and, when asked, the
 * section's title over its first card. A tap opens the course's detail.
 */
public class HomeMallTrialCourseViewHolderV2 extends SectionViewHolder {

    private final HomeMallItemTrialCourseV2Binding binding;
    private final GcvRefreshRunnable refreshRunnable;
    private final int secondCategoryId;
    private final boolean showSectionTitle;

    public HomeMallTrialCourseViewHolderV2(@NonNull HomeMallItemTrialCourseV2Binding binding, Handler handler,
                                           int secondCategoryId, boolean showSectionTitle) {
        super(binding.getRoot());
        this.binding = binding;
        this.secondCategoryId = secondCategoryId;
        this.showSectionTitle = showSectionTitle;
        // One runnable per holder, reused across binds and tied to this card.
        refreshRunnable = new GcvRefreshRunnable(handler, binding.goodsCardView);
        // The tap uses the group the card passes in, so it follows the most recent bind.
        binding.goodsCardView.setOnGoodsCardViewListener((v, goodsGroup) ->
                AppRouter.openGoodsCourseDetail(v.getContext(), goodsGroup.getId(), "首页", "试听课"));
    }

    @Override
    public void bindData(Object item, int position, int positionInSection, boolean isSectionFirst,
                         boolean isSectionLast, int sectionItemCount) {
        // An item of another type leaves the holder showing what it was last bound to.
        if (!(item instanceof GoodsGroupListBean)) {
            return;
        }
        GoodsGroupListBean goodsGroup = (GoodsGroupListBean) item;
        // Shown only if the holder was built with showSectionTitle and the row is its section's
        // first; positionInSection 0 with showSectionTitle true shows it.
        binding.tvSectionTitle.setVisibility(showSectionTitle && isSectionFirst ? View.VISIBLE : View.GONE);
        binding.goodsCardView.setGoodsGroup(goodsGroup);
        // The divider is hidden on each section's last row; a section of three rows shows dividers
        // under rows one and two.
        binding.goodsCardView.setShowDivider(!isSectionLast);
        if (goodsGroup.isDiscountedLimit()) {
            refreshRunnable.start();
        } else {
            // Stopping here keeps a countdown started for an earlier group from running on this
            // reused card.
            refreshRunnable.stop();
        }
    }
}
