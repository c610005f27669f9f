/*
 * Binds the delivery summary row: a status label and a second line, both chosen from the
 * delivery's status code, plus an optional copy icon. The delivery number is the tag of both the
 * number text and the copy icon. A long press on the text or a tap on the icon runs one listener,
 * which copies that tag using the context saved by the latest bind.
 */
package com.zaltenex.newclass.order.delivery.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.delivery.model.DeliveryModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.utils.ClipboardUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DeliverySimpleStatusViewHolder extends BaseViewHolder<DeliveryModel> {
    /**
     * 物流状态文案
     */
    private TextView logisticsStateView;

    /**
     * 物流订单号文案
     */
    private TextView orderNumberView;

    /**
     * Reassigned on every bind, including by the subclass, and read by the copy listener for the
     * clipboard and the toast.
     */
    protected Context context;

    /**
     * 拷贝图标
     */
    private ImageView copyImage;

    /**
     * 查看物流详细线条
     */
    private View guideLine;

    public DeliverySimpleStatusViewHolder(View itemView) {
        super(itemView);
        logisticsStateView = itemView.findViewById(R.id.text_logistics_state);
        orderNumberView = itemView.findViewById(R.id.text_order_number);
        copyImage = itemView.findViewById(R.id.image_copy);
        // A tap on the icon is forwarded to the long-click listener with the icon as the view, so
        // it copies the icon's tag, which is set to the same number as the text's tag.
        copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(longClickListener != null) {
                    longClickListener.onLongClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }); // click copy
        guideLine = itemView.findViewById(R.id.guide_line);
    }

    @Override
    public void bindItem(Context context, DeliveryModel model) {
        this.context = context;
        // Defaults are reset on each bind before the switch: guide line shown, copy icon hidden. A
        // status outside 0, 100, 200 and 300 leaves both texts and the number line's visibility as
        // last bound.
        guideLine.setVisibility(View.VISIBLE);
        copyImage.setVisibility(View.GONE);
        switch (model.getDelivery().getStatus()) {
            case 0:
                logisticsStateView.setText("未发货");
                orderNumberView.setText("教材未出版");
                orderNumberView.setVisibility(View.VISIBLE);
                break;
            case 100:
                logisticsStateView.setText("待发货");
                orderNumberView.setText("等待配货");
                orderNumberView.setVisibility(View.VISIBLE);
                break;
            case 200:
                logisticsStateView.setText("已发货");
                orderNumberView.setVisibility(View.VISIBLE);
                // With a number, the line reads the type name, a full-width colon, then the
                // number: type A and number 123 give "A：123". Without a number, the line is blank
                // and the icon stays hidden.
                if (!TextUtils.isEmpty(model.getDelivery().getDeliveryNo())) {
                    copyImage.setVisibility(model.isShowCopy() ? View.VISIBLE : View.GONE);
                    orderNumberView.setText(model.getDelivery().getDeliveryTypeName() + "：" + model.getDelivery().getDeliveryNo());
                } else {
                    orderNumberView.setText("");
                }
                break;
            case 300:
                // Status 300 hides both the number line and the guide line.
                logisticsStateView.setText("已取消");
                orderNumberView.setVisibility(View.GONE);
                guideLine.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Tags are set even when the number is empty; the listener then skips copying but still
        // consumes the long press.
        orderNumberView.setOnLongClickListener(longClickListener);
        orderNumberView.setTag(model.getDelivery().getDeliveryNo());
        copyImage.setTag(model.getDelivery().getDeliveryNo());

        itemView.setOnClickListener(model.getOnClickListener());
        itemView.setTag(model.getDelivery());
    }

    /**
     * Casts the view's tag to String, copies it and shows a toast only when it is non-empty, and
     * returns true in every case.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            String text = (String) v.getTag();
            if (!TextUtils.isEmpty(text)) {
                ClipboardUtils.copyToClipboard(context, text);
                ToastUtil.showToast(context, "复制成功");
            }
            return true;
        }
    };
}
