/*
 * Shows one gift attached to a goods item: an icon picked from the gift type, the gift name and an
 * optional picture. Views are looked up once in the constructor and refilled on each bind.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mall.goodsdetail.entity.viewmodel.GoodsGiftInfoModel;

public class GoodsGiftInfoHolder extends BaseViewHolder<GoodsGiftInfoModel> {

    ImageView typeView;
    TextView nameView;
    ImageView pictureView;

    public GoodsGiftInfoHolder(View itemView) {
        super(itemView);
        this.typeView = (ImageView) itemView.findViewById(R.id.gift_type);
        this.nameView = (TextView) itemView.findViewById(R.id.text_gift_name);
        this.pictureView = (ImageView) itemView.findViewById(R.id.gift_picture);
    }

    @Override
    public void bind(Context context, GoodsGiftInfoModel model, int position) {
        GoodsGiftInfo gift = model.gift;
        // Any value other than 0, 1 or 2 sets no icon, so a recycled row keeps the icon from its
        // previous bind.
        switch (gift.getGiftType()) {
            case 0:
                // 赠课
                this.typeView.setImageResource(R.mipmap.icon_goods_gift_type_course);
                break;
            case 1:
                // 赠资料
                this.typeView.setImageResource(R.mipmap.icon_goods_gift_type_material);
                break;
            case 2:
                // 赠书
                this.typeView.setImageResource(R.mipmap.icon_goods_gift_type_book);
                break;
            default:
                break;
        }

        this.nameView.setText(gift.getName());
        // A null or empty picture URL hides the image view; otherwise it is made visible again
        // before loading, since a recycled row may have hidden it.
        if (TextUtils.isEmpty(gift.getShowPicUrl())) {
            this.pictureView.setVisibility(View.GONE);
        } else {
            this.pictureView.setVisibility(View.VISIBLE);
            Glide.b(context).a(gift.getShowPicUrl()).a(R.mipmap.discover_article_default_img).d().a(pictureView);
        }
    }

}
