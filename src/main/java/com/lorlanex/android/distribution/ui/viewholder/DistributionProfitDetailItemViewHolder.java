/*
 * Binds one earnings record to a row of the distribution center earnings detail list: order name,
 * purchase time, paid amount, buyer avatar and nickname, status badge and signed profit amount.
 * The bean's state and state flags pick the badge drawable, the amount color, the sign and the
 * failure reason text.
 */
package com.lorlanex.android.distribution.ui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lorlanex.android.distribution.R;
import com.lorlanex.android.distribution.data.bean.DistributionProfitDetailBean;
import com.lorlanex.android.distribution.databinding.DistributionItemProfitDetailBinding;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.utils.TimeUtils;

/**
 * 分销中心 收益明细 itme viewholder
 */
public class DistributionProfitDetailItemViewHolder extends BaseViewHolder<DistributionProfitDetailBean> {

    private DistributionItemProfitDetailBinding binding;

    public DistributionProfitDetailItemViewHolder(DistributionItemProfitDetailBinding view) {
        super(view.getRoot());
        this.binding = view;
    }

    @Override
    public void bindItemWithPosition(Context context, DistributionProfitDetailBean bean, int position) {
        super.bindItemWithPosition(context, bean, position);
        if (bean != null) {
            // The avatar is reset to visible first because a recycled row may have had it hidden
            // by an earlier record without a buyer.
            binding.avatarImage.setVisibility(View.VISIBLE);
            binding.courseNameText.setText(bean.getOrderName());
            binding.buyTimeText.setText("购买时间：" + TimeUtils.formatTime(bean.getCreateDate()));
            binding.payedText.setText("已付款： ¥" + StringUtils.formatTwoDecimals(bean.getPayed()));
            if (bean.getBuyUser() != null) {
                // Glide shows the default avatar mipmap until the buyer's face image loads.
                Glide.with(context).load(bean.getBuyUser().getFaceUrl()).placeholder(R.mipmap.default_ic_avatar).into(binding.avatarImage);
                binding.buyUserNameText.setText(bean.getBuyUser().getNickName());
            } else {
                binding.avatarImage.setVisibility(View.GONE);
            }

            //收益状态背景
            if (bean.getState() == 2) {
                // State 2 gets the red badge background; every other state value gets the gray
                // one.
                binding.profitStatusText.setBackgroundResource(R.drawable.distribution_shape_profit_detail_status_red_bg);
            } else {
                binding.profitStatusText.setBackgroundResource(R.drawable.distribution_shape_profit_detail_status_gray_bg);
            }

            //收益状态文字
            binding.profitStatusText.setText(bean.getStateString());

            //收益数字颜色
            if (bean.isStateRuzhangFailed()) {
                // Only when isStateRuzhangFailed is true is the amount drawn in the lighter color;
                // all other records use the highlight color.
                binding.profitText.setTextColor(Color.parseColor("#B9BECD"));
            } else {
                binding.profitText.setTextColor(Color.parseColor("#F35063"));
            }

            //原因
            if (bean.isStateFailed()) {
                // For failed records the sign depends on the kind of failure. isStateTuiKuan
                // prefixes a minus and shows the refund reason; otherwise the bare amount appears
                // with the posting-failure reason.
                binding.failedReasonText.setVisibility(View.VISIBLE);

                if (bean.isStateTuiKuan()) {
                    binding.profitText.setText("-" + StringUtils.formatTwoDecimals(bean.getLogAmount()));
                    binding.failedReasonText.setText("*退款原因：该订单已被退款，因此收益扣除");
                } else {
                    binding.profitText.setText(StringUtils.formatTwoDecimals(bean.getLogAmount()));
                    binding.failedReasonText.setText("*入账失败原因：该订单在入账期退款，因此收益作废");
                }
            } else {
                // Non-failed records hide the reason line, which a recycled row may have shown,
                // and prefix the amount with a plus sign.
                binding.failedReasonText.setVisibility(View.GONE);
                binding.profitText.setText("+" + StringUtils.formatTwoDecimals(bean.getLogAmount()));
            }
        }
    }
}
