/*
 * A list adapter over paper entries. Each row's info line depends on the real flag, fixed at
 * construction, and on the permission flag. getView builds the line from string resources, then
 * wraps it in the locked form when a paper is locked and the user lacks permission.
 */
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
    /**
     * Starts true, so no row shows as locked until setHasPermission(false) is called.
     */
    private boolean hasPermission = true;

    public HistoryRealAdapter(Context context, boolean real) {
        this.context = context;
        this.real = real;
    }

    /** The rows of the list of question box boxId, whose papers bring all that a row shows. */
    public HistoryRealAdapter(Context context, boolean real, Long boxId) {
        this(context, real);
    }

    /** Without the box's permission, a locked paper's row says so. */
    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setData(List<PaperInfo> papers) {
        // Null becomes an empty list, so getCount and getItem never see null; the view refreshes
        // only after notifyDataSetChanged.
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
        // The real flag picks the year line for every row; otherwise the count string takes the
        // paper's total and answer time.
        String info = real
                ? context.getString(R.string.browse_paper_item_year, paper.paper_year)
                : context.getString(R.string.browse_paper_item_count, paper.total, paper.answer_time);
        // Both conditions are needed: for example, is_lock 1 with permission, or is_lock 0 without
        // it, keeps the plain line.
        if (paper.is_lock == 1 && !hasPermission) {
            // The locked string takes the plain line as its argument, so the year or count still
            // shows.
            info = context.getString(R.string.tikuapp_paper_item_locked, info);
        }
        ((TextView) convertView.findViewById(R.id.tv_paper_item_info)).setText(info);
        return convertView;
    }
}
