/*
 * Lists lessons as plain TextViews built in code, each showing the video name: the playing lesson
 * in orange, the others in white. setData and setSelectedId only store values, so the caller must
 * notify the adapter for the list to redraw. Taps report the holder's current adapter position,
 * not a lesson id.
 */
package com.lorlanex.android.playercontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.models.CourseRecordDetailBean;

import java.util.List;

/**
 * The lessons in the full-screen player's list panel: one line a lesson, the playing one marked.
 */
public class HorizontalVideosListAdapter extends RecyclerView.Adapter<HorizontalVideosListAdapter.ViewHolder> {

    public interface OnHorizontalItemVideoClickListener {
        void onHorizontalItemClick(int position);
    }

    private final Context context;
    private List<CourseRecordDetailBean> data;
    /**
     * Compared with each lesson's mLessonId; it is 0 until set.
     */
    private int selectedId;
    private OnHorizontalItemVideoClickListener itemClickListener;

    public HorizontalVideosListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CourseRecordDetailBean> data) {
        this.data = data;
    }

    public void setSelectedId(int lessonId) {
        this.selectedId = lessonId;
    }

    public void setItemClickListener(OnHorizontalItemVideoClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 12dp of padding on every side, converted to pixels for each new holder.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseRecordDetailBean lesson = data.get(position);
        holder.textView.setText(lesson.videoName);
        holder.textView.setTextColor(lesson.mLessonId == selectedId ? 0xFFFF8A00 : Color.WHITE);
        // The listener is reset on every bind. Reading getAdapterPosition at tap time gives the
        // right row even after the holder has been reused or items have moved.
        holder.textView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onHorizontalItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty, so no row is bound before setData.
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
