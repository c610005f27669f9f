/*
 * Shows one service entry of the product with its name and description, plus an arrow when the
 * entry links to an agreement. The click listener is set once in the constructor and reads the
 * GoodsServiceInfo that bindItem stores as the row's tag. It opens the protocol detail page only
 * for entries with a positive agreement id, and every tap is tracked.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.GoodsProtocolDetailActivity;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsServiceInfoModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 服务信息
 */
public class GoodsServiceInfoHolder extends BaseViewHolder<GoodsServiceInfoModel> {

    View rootView;
    TextView nameView;
    TextView introduceView;
    ImageView arrowView;

    /**
     * The listener captures context and uses it to start the detail page, so it stays referenced
     * as long as the item view keeps the listener.
     */
    public GoodsServiceInfoHolder(View itemView, final Context context) {
        super(itemView);
        this.rootView = itemView;

        nameView = itemView.findViewById(R.id.text_service_name);
        introduceView = itemView.findViewById(R.id.text_service_introduce);
        arrowView = itemView.findViewById(R.id.icon_arrow);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tag is the model's serviceInfo, which bindItem sets. The detail page opens
                // only when agreementId is positive, and it is passed getAid(), not the agreement
                // id.
                GoodsServiceInfo info = (GoodsServiceInfo) v.getTag();
                if (info.getAgreementId() > 0) {
                    GoodsProtocolDetailActivity.start(context, info.getAid());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindItem(Context context, GoodsServiceInfoModel model) {
        nameView.setText(model.serviceInfo.getName());
        introduceView.setText(model.serviceInfo.getContent());
        // The arrow uses the same agreementId > 0 test as the click handler, so it appears exactly
        // on rows that open a page. For example, an id of 0 hides the arrow, and a tap is only
        // tracked.
        if (model.serviceInfo.getAgreementId() > 0) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }

        // rootView is itemView, the view the listener is set on, so this tag reaches onClick as v.
        rootView.setTag(model.serviceInfo);
    }
}
