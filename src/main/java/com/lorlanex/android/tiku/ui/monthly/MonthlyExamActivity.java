/*
 * Reuses BaseHisRealActivity's past-papers screen for the monthly exam. It supplies the title
 * through the intent, a HistoryRealAdapter and the monthly exam paper type. setPapers pushes each
 * list of papers into the same adapter that createAdapter made.
 */
package com.lorlanex.android.tiku.ui.monthly;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.velrono.data.server.studycenter.response.ExamDetailsRes;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.BaseHisRealActivity;
import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.lorlanex.android.tiku.model.PaperInfo;

import java.util.List;

/**
 * The monthly exam (the app://monthexam link): the current question box's monthly exam papers,
 * listed and opened as the past papers are.
 */
public class MonthlyExamActivity extends BaseHisRealActivity {

    private HistoryRealAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MonthlyExamActivity.class);
        intent.putExtra("arrow_title", context.getString(R.string.monthly_exam_title));
        // NEW_TASK lets start be called with a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    protected BaseAdapter createAdapter(boolean real) {
        // Created once; later calls return the same adapter and ignore a different real flag.
        if (adapter == null) {
            adapter = new HistoryRealAdapter(this, real);
        }
        return adapter;
    }

    @Override
    protected void setPapers(List<PaperInfo> papers) {
        // Relies on createAdapter having run first, since that is the only place adapter is
        // assigned.
        adapter.setData(papers);
        adapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected String getPaperType() {
        return String.valueOf(ExamDetailsRes.PaperInfoDTO.HQPaperType_MonthExam);
    }
}
