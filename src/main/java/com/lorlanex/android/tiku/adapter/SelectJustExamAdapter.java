/*
 * Shows each Categories item as a tappable name in a RecyclerView, reading rows from the items
 * list held by AbstractBaseRecycleViewAdapter. A tap starts TIntentService with the category id as
 * text, opens EditSubjectActivity for that category with the last argument true, and then records
 * the click for analytics.
 */
package com.lorlanex.android.tiku.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.editsubject.EditSubjectActivity;
import com.lorlanex.android.tiku.common.base.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.service.TIntentService;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelectJustExamAdapter extends AbstractBaseRecycleViewAdapter<Categories> {



    public SelectJustExamAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params, and the RecyclerView still adds the row itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_just_exam_list, parent, false);
        return new SelectJustExamViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectJustExamViewHolder viewHolder = (SelectJustExamViewHolder) holder;
        final Categories category = items.get(position);
        viewHolder.nameView.setText(category.getName());

        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TIntentService.start(v.getContext(), String.valueOf(category.getId()));
                // Uses the context the adapter was built with, not the view's, so the adapter must
                // be created with an Activity or this cast throws ClassCastException on tap.
                EditSubjectActivity.start((Activity) context, category.getId(), category.getName(), true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private class SelectJustExamViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public SelectJustExamViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_select_just_exam);
        }
    }
}
