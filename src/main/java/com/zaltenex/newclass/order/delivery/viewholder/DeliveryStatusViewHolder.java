/*
 * Extends the summary row with the text of the latest delivery entry. The parent binds status,
 * tags and listeners first. This class then shows that entry's text, with its first phone number
 * made tappable, inside a group that is visible only when the text is non-empty.
 */
package com.zaltenex.newclass.order.delivery.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.delivery.model.DeliveryModel;
import com.zaltenex.newclass.order.delivery.text.TelephoneClickableSpan;
import com.lorlanex.android.platform.utils.StringUtils;

public class DeliveryStatusViewHolder extends DeliverySimpleStatusViewHolder {

    /**
     * 最新物流详细信息文案
     */
    private TextView detailInfoText;

    /**
     * 配送详细状态布局
     */
    private Group groupView;

    private TelephoneClickableSpan.OnPhoneNumberClickListener phoneClickListener;

    public DeliveryStatusViewHolder(View itemView, TelephoneClickableSpan.OnPhoneNumberClickListener listener) {
        super(itemView);
        detailInfoText = itemView.findViewById(R.id.text_detail_info);
        // LinkMovementMethod lets the TelephoneClickableSpan set in bindItem receive taps.
        detailInfoText.setMovementMethod(LinkMovementMethod.getInstance()); // make link clickable
        groupView = itemView.findViewById(R.id.group);
        this.phoneClickListener = listener;
    }

    @Override
    public void bindItem(Context context, DeliveryModel model) {
        super.bindItem(context, model);
        this.context = context;
        // The group is hidden by default; only the branch with non-empty text shows it again.
        groupView.setVisibility(View.GONE);
        // 描述文案设置
        if (model.getDelivery().getLastBuyOrderDeliveryNo100() == null
            || TextUtils.isEmpty(model.getDelivery().getLastBuyOrderDeliveryNo100().getContext())) {
            // A missing latest entry or empty text clears the label, so no earlier text stays on a
            // recycled row.
            detailInfoText.setText("");
            groupView.setVisibility(View.GONE);
        } else {
            String deliveryContext = model.getDelivery().getLastBuyOrderDeliveryNo100().getContext();
            // Uses the same start-inclusive, end-exclusive detection as the timeline rows; without
            // a number the text is set plain.
            int[] range = StringUtils.findPhoneNumberRange(deliveryContext);
            if (range != null) {
                String phoneNumber = deliveryContext.substring(range[0], range[1]);
                SpannableString span = new SpannableString(deliveryContext);
                TelephoneClickableSpan telClickSpan = new TelephoneClickableSpan(context, phoneNumber);
                // Taps on the number are reported to the listener passed to the constructor.
                telClickSpan.setOnPhoneNumberClickListener(phoneClickListener);
                span.setSpan(telClickSpan, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                detailInfoText.setText(span);
            } else {
                detailInfoText.setText(deliveryContext);
            }
            groupView.setVisibility(View.VISIBLE);
        }
    }

}
