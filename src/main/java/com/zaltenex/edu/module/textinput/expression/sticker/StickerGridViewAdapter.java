/*
 * Binds Sticker items into image cells and posts a StickerClickEvent on the default EventBus when
 * a cell is tapped. The bound position is kept as the cell's tag, so the single shared click
 * listener can look the sticker up again.
 */
package com.zaltenex.edu.module.textinput.expression.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.module.textinput.expression.message.StickerClickEvent;
import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class StickerGridViewAdapter extends BaseAdapter<Sticker> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.lc_p_input_item_sticker, parent, false);
        return new StickerItemVh(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Sticker item) {
        if (holder instanceof StickerItemVh) {
            StickerItemVh itemVh = (StickerItemVh) holder;
            Sticker sticker = getItem(position);
            // A thumbnail id of 0 means no drawable matched the thumbnail name, so the full
            // sticker image is shown instead.
            if (sticker.getThumbnailResId() == 0) {
                itemVh.imageView.setImageResource(sticker.getResId());
            } else {
                itemVh.imageView.setImageResource(sticker.getThumbnailResId());
            }
            itemVh.itemView.setOnClickListener(itemClickListener);
            // Set on itemView, the same view that gets the listener, so onClick reads back this
            // position.
            itemVh.itemView.setTag(position);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // The tag holds the position from the last bind, unboxed here by the int cast.
            int position = (int) v.getTag();
            Sticker sticker = getItem(position);
            StickerClickEvent stickerClickEvent = new StickerClickEvent();
            stickerClickEvent.setSticker(sticker);
            EventBus.getDefault().post(stickerClickEvent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private static class StickerItemVh extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public StickerItemVh(View itemView) {
            super(itemView);
            // The item layout must hold an ImageView with this id.
            imageView = (ImageView) itemView.findViewById(R.id.lc_p_input_sticker);
        }
    }
}
