/*
 * Lists past papers of a fixed type through the base class's hooks, using one cached
 * HistoryRealAdapter that is filled as papers arrive.
 */
package com.lorlanex.android.tiku.activity;

import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.lorlanex.android.tiku.model.PaperInfo;

import java.util.List;

public class IntensivelyTeachActivity extends BaseHisRealActivity {
    private HistoryRealAdapter adapter;

    @Override
    @NonNull
    protected BaseAdapter createAdapter(boolean ifReal) {
        // Only the first call builds the adapter, so the ifReal value passed on any later call is
        // ignored.
        if (adapter != null) {
            return adapter;
        }
        adapter = new HistoryRealAdapter(this, ifReal);
        return adapter;
    }

    @Override
    protected void setPapers(List<PaperInfo> papers) {
        // Requires createAdapter to have run first, since adapter stays null until then.
        adapter.setData(papers);
        adapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected String getPaperType() {
        return "5";
    }
}
