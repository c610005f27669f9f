/*
 * Renders one goods card in a course list: setGoodsData and refreshGoodsData both go through
 * bindGoods, which fills the name, the sell-point line, up to three teacher avatars and, for
 * distribution goods only, the price, discount and promotion-fee texts. bindGoods saves the bean
 * in two places that the click handlers read back: on the card under its own id, for the card-wide
 * click that opens course detail, and on the buy button, for the promote click. The promote click
 * records a stat event, builds a poster bean from the goods and opens the poster dialog activity.
 */
package com.lorlanex.android.distribution.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.distribution.DistributionRouterUtils;
import com.lorlanex.android.distribution.data.bean.DistributionGoodsGroupListBean;
import com.lorlanex.android.distribution.data.bean.DistributionInvitePosterBean;
import com.lorlanex.android.distribution.databinding.DistributionLayoutGoodsCardViewBinding;
import com.lorlanex.android.distribution.stat.DistributionStat;
import com.lorlanex.android.distribution.ui.activity.DistributionPosterDialogActivity;
import com.lorlanex.android.goodscardview.IGoodsCardViewDelegate;
import com.lorlanex.android.goodscardview.R;
import com.lorlanex.android.platform.utils.DisplayUtils;

import java.util.List;

public class DistributionGoodsCardView extends FrameLayout implements IGoodsCardViewDelegate {

    private final int cornerRadius;
    private final DistributionLayoutGoodsCardViewBinding binding;

    public DistributionGoodsCardView(@NonNull Context context) {
        this(context, null);
    }

    public DistributionGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistributionGoodsCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot true, so the layout becomes this FrameLayout's child; the
        // binding keeps its views for the card's whole life.
        binding = DistributionLayoutGoodsCardViewBinding.inflate(LayoutInflater.from(context), this, true);
        // Set once here because the TextView keeps its paint across every later bind.
        binding.salePrice.getPaint().setFakeBoldText(true);
        cornerRadius = DisplayUtils.dip2px(getContext(), 6.0F);
        binding.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean that bindGoods stored under this view's id; before the first bind
                // it is null and the tap is ignored.
                GoodsGroupListBean goodsGroupListBean = (GoodsGroupListBean) getTag(getId());
                if (goodsGroupListBean == null) {
                    return;
                }
                DistributionRouterUtils.INSTANCE.openGoodsCourseDetail(v.getContext(),
                        goodsGroupListBean.id,
                        "", "");
            }
        });
        binding.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bindGoods tags the button with any GoodsGroupListBean, but promotion runs only
                // for distribution beans; tapping a plain bean's button does nothing.
                if(v.getTag() instanceof DistributionGoodsGroupListBean){
                    DistributionGoodsGroupListBean goodsGroupListBean = (DistributionGoodsGroupListBean) v.getTag();
                    // The click is tracked before the poster dialog opens, using the same id, name
                    // and second category that go into the poster.
                    DistributionStat.trackCoursePromoteClick(v.getContext(), "", goodsGroupListBean.id, goodsGroupListBean.name, goodsGroupListBean.getSecondCategory(), goodsGroupListBean.getSecondCategoryName());
                    DistributionInvitePosterBean posterBean = new DistributionInvitePosterBean(
                            "",
                            goodsGroupListBean.id,
                            goodsGroupListBean.name,
                            goodsGroupListBean.getSecondCategory(),
                            goodsGroupListBean.getSecondCategoryName(),
                            goodsGroupListBean.getSharePromoteFeeString(),
                            goodsGroupListBean.getSalesPhrase()
                    );
                    // Lesson count is not a constructor argument, so it is set afterwards.
                    posterBean.setLessonCount(goodsGroupListBean.getLessonCount());
                    // 有customPic时优先用它作封面
                    if (goodsGroupListBean.getCustomPic() != null && !TextUtils.isEmpty(goodsGroupListBean.getCustomPic().getUrl())) {
                        // The cover is replaced only when the custom picture has a non-empty URL;
                        // otherwise the poster bean keeps the cover it holds from construction.
                        posterBean.setCourseCover(goodsGroupListBean.getCustomPic().getUrl());
                    }
                    DistributionPosterDialogActivity.start(v.getContext(), posterBean);
                }
            }
        });
    }


    @Override
    public void reset() {

    }

    private void bindGoods(@NonNull GoodsGroupListBean goodsGroupListBean) {
        // Keyed by the view id so the root click listener can fetch the bean.
        setTag(getId(), goodsGroupListBean);
        binding.buy.setTag(goodsGroupListBean);
        binding.courseName.setText(goodsGroupListBean.name);
        setSellPoints(goodsGroupListBean);
        // bindGoods runs again on every refresh, so old avatars are removed first; without this
        // each rebind would append another set.
        binding.teacherImage.removeAllViews();
        if (goodsGroupListBean.isTeachersNotEmpty()) {
            // Caps avatars at three: with five teachers only indices 0 to 2 are added.
            for (int i = 0; i < Math.min(goodsGroupListBean.getTeachers().size(), 3); i++) {
                addTeacherView(binding.teacherImage, goodsGroupListBean.getTeachers().get(i));
            }
        }

        // Price views are updated only for distribution beans; for any other bean just the
        // discount is hidden and the other price views keep whatever they showed before.
        if (goodsGroupListBean instanceof DistributionGoodsGroupListBean) {
            // Sold-out is checked before free, so an item that is both follows the sold-out
            // branch; both branches hide the original price and overwrite the sale price.
            if (goodsGroupListBean.isSaledFinish()) {
                // 售罄
                binding.originalPrice.setVisibility(GONE);
                binding.salePrice.setText("");
            } else {
                if (goodsGroupListBean.isFree()) {
                    // 赠品
                    binding.originalPrice.setVisibility(GONE);
                    binding.salePrice.setText("");
                } else {
                    // 正常价格
                    binding.originalPrice.setVisibility(VISIBLE);
                    binding.salePrice.setText(((DistributionGoodsGroupListBean) goodsGroupListBean).getPriceString());
                }
            }

            // OR-ing keeps the paint's other flags, and repeating it on every bind leaves the
            // strike-through unchanged.
            binding.originalPrice.getPaint().setFlags(binding.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The original price text is set in all three branches, even when the view is hidden.
            binding.originalPrice.setText(((DistributionGoodsGroupListBean) goodsGroupListBean).getOriginalPriceString());
            binding.discount.setVisibility(View.VISIBLE);
            CharSequence discountString = ((DistributionGoodsGroupListBean) goodsGroupListBean).getDiscountString();
            // The else branch still overwrites the text, so a rebind never leaves the previous
            // bean's discount showing.
            if(!TextUtils.isEmpty(discountString)) {
                binding.discount.setText(discountString);
            } else {
                binding.discount.setText("");
            }
            binding.buyTips.setText(((DistributionGoodsGroupListBean) goodsGroupListBean).getPromoteFeeString());
        } else {
            binding.discount.setVisibility(View.GONE);
        }
    }


    private void setSellPoints(GoodsGroupListBean goodsGroupListBean) {
        // The line shows if either sell points exist or the lesson count is positive; with 0
        // lessons and two sell points it still shows and still begins with the count 0.
        if (goodsGroupListBean.isSellPointNotEmpty() ||
                goodsGroupListBean.getLessonCount() > 0) {
            StringBuilder sellPointBuilder = new StringBuilder("" + goodsGroupListBean.getLessonCount() + "");
            if (goodsGroupListBean.isSellPointNotEmpty()) {
                // At most three sell points are appended after the lesson count: with five, only
                // the first three appear.
                int count = Math.min(goodsGroupListBean.getSellPoint().size(), 3);
                for (int i = 0; i < count; i ++) {
                    sellPointBuilder.append("");
                    sellPointBuilder.append(goodsGroupListBean.getSellPoint().get(i));
                }
            }
            binding.countSellPoint.setText(sellPointBuilder);
            binding.countSellPoint.setVisibility(View.VISIBLE);
        } else {
            binding.countSellPoint.setVisibility(View.GONE);
        }
    }

    /**
     * 增加老师头像
     */
    private void addTeacherView(ViewGroup parentView, GoodsGroupListBean.TeachersBean teacher) {
        // Inflated with no parent and then added, so the item's root takes the container's default
        // layout params instead of its XML layout attributes.
        View root = LayoutInflater.from(parentView.getContext()).inflate(R.layout.gcv_layout_item_teacher, null);
        TextView nameTv = root.findViewById(R.id.text_teacher_name);
        ImageView avaterIv = root.findViewById(R.id.image_teacher);

        // The default header image shows until the avatar loads or if it fails; dontAnimate swaps
        // it in without a transition.
        Glide.with(parentView.getContext()).load(teacher.getPic())
                .placeholder(R.mipmap.gcv_icon_default_header).dontAnimate()
                .into(avaterIv);
        nameTv.setText(teacher.getName());

        parentView.addView(root);
    }

    @Override
    public void updateGoodsData(GoodsGroupListBean goodsGroupListBean, List<Object> obj) {

    }

    @Override
    public void setGoodsExtra(GoodsGroupListBean goodsGroupListBean) {

    }

    @Override
    public void setGoodsStyle(GoodsGroupListBean goodsGroupListBean) {

    }

    @Override
    public void setGoodsData(GoodsGroupListBean goodsGroupListBean) {
        bindGoods(goodsGroupListBean);
    }

    @Override
    public void refreshGoodsData(GoodsGroupListBean goodsGroupListBean) {
        bindGoods(goodsGroupListBean);
    }

    @Override
    public void setItemBackground(int drawableRes) {
        setBackgroundResource(drawableRes);
    }
}
