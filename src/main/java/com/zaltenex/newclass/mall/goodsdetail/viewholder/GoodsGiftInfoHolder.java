/*
 * Shows one gift bundled with the product: a type icon chosen from the gift type, the gift name,
 * and an optional picture loaded with Glide. The constructor finds the three views, and bindItem
 * fills them from the model's GoodsGiftInfo.
 */
package com.zaltenex.newclass.mall.goodsdetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsGiftInfoModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;

/**
 * 赠品
 */
public class GoodsGiftInfoHolder extends BaseViewHolder<GoodsGiftInfoModel> {

    ImageView typeView;
    TextView nameView;
    ImageView pictureView;

    public GoodsGiftInfoHolder(View itemView) {
        super(itemView);
        typeView = itemView.findViewById(R.id.gift_type);
        nameView = itemView.findViewById(R.id.text_gift_name);
        pictureView = itemView.findViewById(R.id.gift_picture);
    }

    @Override
    public void bindItem(Context context, GoodsGiftInfoModel model) {
        GoodsGiftInfo giftInfo = model.giftInfo;

        // Types 0, 1 and 2 each pick one icon. Any other value matches no case, so typeView keeps
        // whatever image it already had, from the layout or an earlier bind.
        switch (giftInfo.getGiftType()) {
            case 0:
                typeView.setImageResource(R.mipmap.mall_icon_goods_gift_type_course);
                break;
            case 1:
                typeView.setImageResource(R.mipmap.mall_icon_goods_gift_type_material);
                break;
            case 2:
                typeView.setImageResource(R.mipmap.mall_icon_goods_gift_type_book);
                break;
        }

        nameView.setText(giftInfo.getName());

        // With no picture URL, the image is removed from the layout. Otherwise dontAnimate makes
        // the loaded image replace the placeholder without a transition.
        if (TextUtils.isEmpty(giftInfo.getShowPicUrl())) {
            pictureView.setVisibility(View.GONE);
        } else {
            pictureView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(giftInfo.getShowPicUrl())
                    .placeholder(R.mipmap.mall_discover_article_default_img)
                    .dontAnimate()
                    .into(pictureView);
        }
    }
}
