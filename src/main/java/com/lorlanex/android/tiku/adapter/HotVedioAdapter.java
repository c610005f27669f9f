/*
 * Feeds a list view with lesson rows, each showing the lesson title and one of five fixed icons
 * chosen by row position. Rows are recycled through a view holder stored as the row view's tag.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.TempLesson;

import java.util.List;

public class HotVedioAdapter extends BaseAdapter {
    private List<TempLesson> lessons;
    private LayoutInflater inflater;

    /**
     * There are exactly five entries, matching the modulus used in getView.
     */
    private int[] iconRes = {R.mipmap.vedio_item_icon_1, R.mipmap.vedio_item_icon_2, R.mipmap.vedio_item_icon_3,
            R.mipmap.vedio_item_icon_4, R.mipmap.vedio_item_icon_5};

    class ViewHolder {
        @BindView(R.id.iv_video_item_pic)
        ImageView iv_video_item_pic;

        @BindView(R.id.tv_video_item_title)
        TextView tv_video_item_title;

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }

    public HotVedioAdapter(Context context, List<TempLesson> data) {
        this.inflater = LayoutInflater.from(context);
        this.lessons = data;
    }

    /**
     * Only swaps the reference and does not notify, so the list redraws only after the caller
     * notifies the adapter.
     */
    public void setLessons(List<TempLesson> lessons) {
        this.lessons = lessons;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    public TempLesson getLesson(int index) {
        return lessons.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getLesson(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id does not stay with a lesson when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TempLesson lessonItem = lessons.get(position);

        ViewHolder holder;
        // A new row is inflated and bound once; recycled rows reuse the holder saved in their tag
        // instead of looking up the views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hot_videos, parent,
                    false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_video_item_title.setText(lessonItem.title);

        // Position 7 gives 7 % 5 = 2, the third icon, so the icons repeat every five rows.
        holder.iv_video_item_pic.setImageResource(iconRes[position % 5]);
        return convertView;
    }


}
