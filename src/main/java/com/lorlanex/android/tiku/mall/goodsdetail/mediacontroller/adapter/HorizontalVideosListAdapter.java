/*
 * Binds a list of course lessons into rows for a horizontal video list. Each row shows the lesson
 * title, plus a downloaded icon when the item is finished. The title turns blue when the lesson's
 * id equals selectedIndex. Tapping a row hands its position to the registered listener.
 * selectedIndex is read only while binding, so after setting it the owner must refresh the adapter
 * for the highlight to move.
 */
package com.lorlanex.android.tiku.mall.goodsdetail.mediacontroller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.mall.goodsdetail.bean.CourseRecordDetailBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HorizontalVideosListAdapter extends AbstractBaseRecycleViewAdapter<CourseRecordDetailBean> {

    public OnHorizontalItemVideoClickListener itemClickListener;
    /**
     * Compared against each item's lessonId, not against its position, so it must hold a lesson
     * id.
     */
    public int selectedIndex;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setItemVideoClickListener(OnHorizontalItemVideoClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public HorizontalVideosListAdapter(Context context) {
        super(context);
    }

    private View createItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HorizontalVideosItemViewHolder(createItemView(parent, R.layout.item_horizontal_videos_list));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Only one holder type is ever created, so this check passes for every holder that comes
        // from onCreateViewHolder.
        if (holder instanceof HorizontalVideosItemViewHolder) {
            HorizontalVideosItemViewHolder itemViewHolder = (HorizontalVideosItemViewHolder) holder;
            CourseRecordDetailBean itemData = getItem(position);
            // Both branches set visibility because rows are recycled. Without that, a row would
            // keep the previous item's icon state.
            if (itemData.finished) {
                itemViewHolder.downloadedIcon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.downloadedIcon.setVisibility(View.GONE);
            }
            itemViewHolder.nameView.setText(itemData.title);
            // Both colours are set for the same reason: a recycled row may still carry the blue
            // highlight.
            if (selectedIndex == itemData.lessonId) {
                itemViewHolder.nameView.setTextColor(Color.parseColor("#3c7cfc"));
            } else {
                itemViewHolder.nameView.setTextColor(Color.parseColor("#ffffff"));
            }

            // A new listener is set on every bind. It reports the position this row was bound at.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemVideoClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    private class HorizontalVideosItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView downloadedIcon;
        private TextView nameView;

        public HorizontalVideosItemViewHolder(View itemView) {
            super(itemView);
            downloadedIcon = (ImageView) itemView.findViewById(R.id.item_horizontal_videos_list_already_down_icon);
            nameView = (TextView) itemView.findViewById(R.id.item_horizontal_videos_list_name);
        }
    }

    /**
     * Receives the adapter position, not the lesson id.
     */
    public interface OnHorizontalItemVideoClickListener {
        void onItemVideoClick(int position);
    }
}
