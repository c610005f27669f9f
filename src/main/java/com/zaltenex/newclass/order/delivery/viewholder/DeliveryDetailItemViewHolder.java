/*
 * Binds one entry of a delivery timeline. It styles the row's edges from isFirst and isLast and
 * splits the entry time into a date label and a time label. The first phone number found in the
 * entry text becomes a tappable span reported to the listener given at construction. The row then
 * switches between a compact dot layout and a full layout whose icon follows the delivery state.
 */
package com.zaltenex.newclass.order.delivery.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.server.entity.BuyOrderDeliveryNo100;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.delivery.model.DeliveryDetailModel;
import com.zaltenex.newclass.order.delivery.text.TelephoneClickableSpan;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.TextViewFixTouchConsume;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DeliveryDetailItemViewHolder extends BaseViewHolder<DeliveryDetailModel> {

    /**
     * Formatters are per holder and use the device locale: MM-dd gives a two-digit month and day
     * with no year, and HH:mm a 24-hour clock, so 9:05 pm shows as 21:05.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private TextView dateView;
    private TextView timeView;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView contextText;
    private View dottedLine;

    /**
     * The first row takes the dark active color for its status, context and date text, and every
     * other row takes the grey inactive one.
     */
    private int activeTextColor = Color.parseColor("#2A2C34");
    private int inactiveTextColor = Color.parseColor("#9698A2");

    /**
     * Handed to each TelephoneClickableSpan built in bindItem.
     */
    private TelephoneClickableSpan.OnPhoneNumberClickListener phoneClickListener;

    public DeliveryDetailItemViewHolder(View itemView, TelephoneClickableSpan.OnPhoneNumberClickListener listener) {
        super(itemView);
        dateView = itemView.findViewById(R.id.text_date);
        timeView = itemView.findViewById(R.id.text_time);
        statusIcon = itemView.findViewById(R.id.delivery_status);
        statusText = itemView.findViewById(R.id.text_delivery_status);
        contextText = itemView.findViewById(R.id.text_delivery_context);
        dottedLine = itemView.findViewById(R.id.dotted_line);
        this.phoneClickListener = listener;
    }

    @Override
    public void bindItem(Context context, DeliveryDetailModel model) {
        // This params object is edited in place here and again through statusIconLayoutParams
        // below, which reads the same object a second time.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) statusIcon.getLayoutParams();
        // The last row drops the dotted connector and gains 15dp of bottom padding. Other rows
        // show the connector and reset the padding to 0, so a recycled last row does not keep it.
        if (model.isLast()) {
            dottedLine.setVisibility(View.GONE);
            itemView.setBackgroundResource(R.drawable.order_shape_white_bottom_round);
            itemView.setPadding(0, 0,0, DisplayUtils.dpToPx(15.0F));
        } else {
            dottedLine.setVisibility(View.VISIBLE);
            itemView.setPadding(0, 0,0, DisplayUtils.dpToPx(0.0F));
        }
        // The first row gets a selected icon, the active text color and a 20dp top margin on the
        // icon. The rest are unselected, grey and use 5dp.
        if (model.isFirst()) {
            layoutParams.topMargin = DisplayUtils.dpToPx(20.0F);
            itemView.setBackgroundResource(R.drawable.order_shape_white_top_round);
            statusIcon.setSelected(true);
            statusText.setTextColor(activeTextColor);
            contextText.setTextColor(activeTextColor);
            dateView.setTextColor(activeTextColor);
        } else {
            itemView.setBackgroundColor(Color.WHITE);
            statusIcon.setSelected(false);
            statusText.setTextColor(inactiveTextColor);
            contextText.setTextColor(inactiveTextColor);
            dateView.setTextColor(inactiveTextColor);
            layoutParams.topMargin = DisplayUtils.dpToPx(5.0F);
        }

        BuyOrderDeliveryNo100 delivery = model.getDelivery();

        dateView.setText(dateFormat.format(delivery.getTime()));
        timeView.setText(timeFormat.format(delivery.getTime()));

        String contextString = delivery.getContext();
        // The returned pair is used as substring and span bounds, start inclusive and end
        // exclusive: were it [5, 10] for "call 12345 now", the span would cover "12345". A null
        // result means no number was found, and the text is shown plain.
        int[] range = StringUtils.findPhoneNumberRange(contextString);
        if (range != null) {
            // A ClickableSpan only receives taps when the TextView has a link movement method, so
            // one is installed before the span is applied.
            contextText.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            String phoneNumber = contextString.substring(range[0], range[1]);
            SpannableString span = new SpannableString(contextString);
            TelephoneClickableSpan telClickSpan = new TelephoneClickableSpan(context, phoneNumber);
            telClickSpan.setOnPhoneNumberClickListener(phoneClickListener);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps characters inserted at either edge outside the span.
            span.setSpan(telClickSpan, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contextText.setText(span);
        } else {
            contextText.setText(contextString);
        }

        ConstraintLayout.LayoutParams statusIconLayoutParams = (ConstraintLayout.LayoutParams) statusIcon.getLayoutParams();
        ConstraintLayout.LayoutParams deliveryContextViewLayoutParams = (ConstraintLayout.LayoutParams) contextText.getLayoutParams();
        ConstraintLayout.LayoutParams dottedLineLayoutParams = (ConstraintLayout.LayoutParams) dottedLine.getLayoutParams();
        // Simple rows show a 6dp grey dot with a 36dp connector and anchor the context text to a
        // guide. Full rows show a 20dp state icon with a 58dp connector and place the context 10dp
        // below the status text. Each side sets one vertical constraint and unsets the other, so
        // the two anchors never both apply after recycling.
        if (model.isSimpleItem()) {
            statusIcon.setImageResource(R.drawable.order_delivery_detail_item_sate_gray);
            // INVISIBLE rather than GONE hides the status text but keeps its space in the layout.
            statusText.setVisibility(View.INVISIBLE);
            deliveryContextViewLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            deliveryContextViewLayoutParams.topMargin = 0;
            deliveryContextViewLayoutParams.topToTop = R.id.text_delivery_context_guide;
            statusIconLayoutParams.height = statusIconLayoutParams.width = DisplayUtils.dpToPx(6.0F);
            dottedLineLayoutParams.height = DisplayUtils.dpToPx(36.0F);
        } else {
            statusText.setVisibility(View.VISIBLE);
            contextText.setVisibility(View.VISIBLE);
            deliveryContextViewLayoutParams.topToBottom = statusText.getId();
            deliveryContextViewLayoutParams.topMargin = DisplayUtils.dpToPx(10.0F);
            deliveryContextViewLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            statusIconLayoutParams.height = statusIconLayoutParams.width = DisplayUtils.dpToPx(20.0F);
            dottedLineLayoutParams.height = DisplayUtils.dpToPx(58.0F);
            // States 2, 4, 6 and 7 share the error icon; any state not listed leaves the icon the
            // view already shows.
            switch (delivery.getState()) {
                case 0:
                    statusIcon.setImageResource(R.drawable.order_delivery_state_on_load);
                    break;
                case 1:
                    statusIcon.setImageResource(R.drawable.order_delivery_state_got);
                    break;
                case 3:
                    statusIcon.setImageResource(R.mipmap.order_delivery_state_sign);
                    break;
                case 5:
                    statusIcon.setImageResource(R.drawable.order_delivery_state_sending);
                    break;
                case 8:
                    statusIcon.setImageResource(R.drawable.order_delivery_state_order);
                    break;
                case 2:
                case 4:
                case 6:
                case 7:
                    statusIcon.setImageResource(R.mipmap.order_delivery_error);
                    break;
            }
        }

        // The text is set in both layouts; in simple rows it is assigned but stays hidden.
        statusText.setText(delivery.getStateMsg());
    }

}
