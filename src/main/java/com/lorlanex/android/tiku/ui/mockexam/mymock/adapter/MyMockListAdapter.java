/*
 * Lists the user's mock exams in a RecyclerView, one row per MyMockModel, and fills each row's
 * container with a text line per subject. Each bind rebuilds the subject lines from scratch. Each
 * line's click handler uses the subject's exam status, captured at bind time, to choose between
 * MockReportActivity and MockExamActivity.
 */
package com.lorlanex.android.tiku.ui.mockexam.mymock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamActivity;
import com.lorlanex.android.tiku.ui.mockexam.mymock.model.MyMockModel;
import com.lorlanex.android.tiku.ui.mockexam.report.MockReportActivity;

/**
 * The user's mock exams: each row names the mock exam and its subjects; a subject taken opens its
 * report, one not taken yet the mock exam's page.
 */
public class MyMockListAdapter extends AbstractBaseRecycleViewAdapter<Visitable> {

    public MyMockListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mock_item_my_mock, parent, false);
        // The holder keeps no view references, so onBindViewHolder looks the views up on itemView
        // every time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every item must be a MyMockModel; any other Visitable in the list fails this cast.
        MockSubjectListDataBean mock = ((MyMockModel) getItem(position)).mock;
        ((TextView) holder.itemView.findViewById(R.id.tv_mock_name)).setText(mock.getMockName());
        LinearLayout subjects = holder.itemView.findViewById(R.id.subject_container);
        // A recycled holder still has the previous mock's subject lines, so they are cleared
        // before refilling; with a null subject list the row keeps only the name.
        subjects.removeAllViews();
        if (mock.getMockSubjectList() == null) {
            return;
        }
        for (MockSubjectListDataBean.MockSubjectListBean subject : mock.getMockSubjectList()) {
            // Inflated against the container without attaching, so the line takes the container's
            // layout params before addView below.
            TextView row = (TextView) LayoutInflater.from(mContext).inflate(R.layout.mock_item_my_mock_subject, subjects, false);
            // An empty or null alias falls back to the category name; for example, alias "" with
            // category name "Law" shows "Law".
            String name = subject.getAlias() == null || subject.getAlias().isEmpty() ? subject.getCategoryName() : subject.getAlias();
            // Only status 1 counts as taken; any other value makes the line open the mock exam
            // instead of the report.
            boolean taken = subject.getExamStatus() == 1;
            row.setText(mContext.getString(taken ? R.string.mock_my_subject_report : R.string.mock_my_subject_open, name));
            row.setOnClickListener(v -> {
                if (taken) {
                    MockReportActivity.start(v.getContext(), subject.getCategoryId(), subject.getMockExamId(), subject.getMockApplyId());
                } else {
                    // The mock's id is passed as a string, whichever of its subjects was clicked.
                    MockExamActivity.start(v.getContext(), String.valueOf(mock.getId()));
                }
            });
            subjects.addView(row);
        }
    }
}
