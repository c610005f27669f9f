/*
 * Shows one service entry of a goods item as a name and a content text, with both views looked up
 * once in the constructor and overwritten on every bind.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsServiceInfoModel;

public class GoodsServiceInfoHolder extends BaseViewHolder<GoodsServiceInfoModel> {

    TextView nameView;
    TextView introduceView;

    public GoodsServiceInfoHolder(View itemView) {
        super(itemView);
        this.nameView = (TextView) itemView.findViewById(R.id.text_service_name);
        this.introduceView = (TextView) itemView.findViewById(R.id.text_service_introduce);

    }

    @Override
    public void bind(Context context, GoodsServiceInfoModel model, int position) {
        // model.service is dereferenced directly, so the model must carry a service.
        this.nameView.setText(model.service.getName());
        this.introduceView.setText(model.service.getContent());
    }

}
