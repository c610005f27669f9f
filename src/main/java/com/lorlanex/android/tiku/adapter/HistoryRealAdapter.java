package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.model.PaperInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a paper list: a paper's title, and its year (past real papers) or its question
 * count and time (the others).
 */
public class HistoryRealAdapter extends BaseAdapter {

    private final Context context;
    private final boolean real;
    private List<PaperInfo> papers = new ArrayList<>();

    public HistoryRealAdapter(Context context, boolean real) {
        this.context = context;
        this.real = real;
    }

    public void setData(List<PaperInfo> papers) {
        this.papers = papers == null ? new ArrayList<PaperInfo>() : papers;
    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public PaperInfo getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_real, parent, false);
        }
        PaperInfo paper = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_paper_item_title)).setText(paper.title);
        ((TextView) convertView.findViewById(R.id.tv_paper_item_info)).setText(real
                ? context.getString(R.string.browse_paper_item_year, paper.paper_year)
                : context.getString(R.string.browse_paper_item_count, paper.total, paper.answer_time));
        return convertView;
    }
}
