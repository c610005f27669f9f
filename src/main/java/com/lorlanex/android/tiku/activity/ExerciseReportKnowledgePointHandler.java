/*
 * Takes the knowledge points of the report's questions, joins their ids into one comma-separated
 * string, and asks for the chapters that hold them. It passes the point list and itself on to the
 * map handler.
 */
package com.lorlanex.android.tiku.activity;

import android.util.Log;
import android.view.View;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.model.KnowledgePoint;

import java.util.List;

/**
 * Handles the knowledge point list: hides the section above the list when it is empty, then loads
 * the chapters of those points.
 */
class ExerciseReportKnowledgePointHandler extends ExerciseReportActivity.ReportHandler {

    final ExerciseReportActivity activity;

    ExerciseReportKnowledgePointHandler(ExerciseReportActivity activity) {
        // The qualified activity.super() call ties this subclass of the inner ReportHandler to its
        // enclosing activity, which the language requires for an inner superclass.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onDataBack(Object data) {
        // A null result stops the chain with an empty-content error.
        if (data != null) {
            List<KnowledgePoint> knowledgePoints = (List<KnowledgePoint>) data;
            Log.i("1111", "knowledge size=" + knowledgePoints.size());
            // An empty list only hides the section; the count request still runs, with an empty id
            // string.
            if (knowledgePoints.size() == 0) {
                activity.listHeaderView.findViewById(R.id.llyt_above_list).setVisibility(View.GONE);
            }
            StringBuilder builder = new StringBuilder();
            for (KnowledgePoint point : knowledgePoints) {
                builder.append(point.knowledge_id);
                builder.append(",");
            }
            // With ids 5, 7 the builder holds "5,7,", and the trailing comma is cut to give "5,7".
            String knowledgeIds = "";
            if (builder.length() > 0) {
                knowledgeIds = builder.substring(0, builder.length() - 1);
            }
            // The point list and this handler go along with the request to the map handler.
            CommonDataLoader.getInstance().loadKnowledgeByChapterIds(knowledgeIds, activity, activity, new ExerciseReportKnowledgeMapHandler(this, knowledgePoints));
        } else {
            activity.showLoadFail(DataFailType.DATA_EMPTY);
        }
    }
}
