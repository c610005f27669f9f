/*
 * Binds gift entries for a goods detail pop-up window. Each row shows an icon chosen from the gift
 * type and the gift's name, and binding goes through the holder's bindItem.
 */
package com.zaltenex.newclass.mall.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

public class GoodsDetailDuplicateWindowGiftInfoAdapter extends AbstractBaseRecycleViewAdapter<GoodsGiftInfo> {

    public GoodsDetailDuplicateWindowGiftInfoAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodsGiftInfoHolder infoHolder = (GoodsGiftInfoHolder) holder;
        // Uses the row view's own context rather than the adapter's stored one.
        infoHolder.bindItem(holder.itemView.getContext(), getItem(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // Inflated with a null root, so the item's root layout params are not applied against the
        // list.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_goods_detail_duplicate_special_window_gift_info_item, null);
        return new GoodsGiftInfoHolder(rootView);
    }

    /**
     * Looks up the type icon and name text once per inflated row; bindItem then fills them.
     */
    public class GoodsGiftInfoHolder extends BaseViewHolder<GoodsGiftInfo> {

        ImageView typeView;
        TextView  nameView;

        public GoodsGiftInfoHolder(@NonNull View itemView) {
            super(itemView);

            typeView = itemView.findViewById(R.id.gift_type);
            nameView = itemView.findViewById(R.id.text_gift_name);
        }

        @Override
        public void bindItem(Context ctx, GoodsGiftInfo t) {
            int giftType = t.getGiftType();
            // Types 0, 1 and 2 each pick an icon. Any other value sets no image, so a recycled row
            // keeps whichever icon it showed before.
            switch (giftType) {
                case 0: // course
                    typeView.setImageResource(R.mipmap.mall_icon_goods_gift_type_course);
                    break;
                case 1: // material
                    typeView.setImageResource(R.mipmap.mall_icon_goods_gift_type_material);
                    break;
                case 2: // book
                    typeView.setImageResource(R.mipmap.mall_icon_goods_gift_type_book);
                    break;
            }
            // The name is always set, whatever the gift type.
            nameView.setText(t.getName());
        }
    }

}
