/*
 * Shows the exam papers tied to the signed-in user's package, using the list and empty page that
 * BaseHisRealActivity provides. loadData asks CommonDataLoader for the user's exam list by stored
 * user id and passes the result to the base class's onDataLoaded or onDataFailed. The header built
 * in initHeaderView is attached again on each successful load. One HistoryRealAdapter is created
 * on first request and reused, and setData refreshes it in place.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 套餐专享的试卷列表
 */

public class UserExamListActivity extends BaseHisRealActivity {

    private View headerView;
    /**
     * Built once by getAdapter and reused; setData needs getAdapter to have run first, or this is
     * still null.
     */
    private HistoryRealAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData(String categoryId) {
        // Read from preferences on every load, so a change of signed-in user shows on the next
        // refresh.
        String userId = EduPrefStore.getInstance().getUserId(getApplicationContext());
        CommonDataLoader.getInstance().getUserExamList(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object dataList) {
                // Taken off first, so a refresh attaches the header once.
                UserExamListActivity.this.listview.removeHeaderView(headerView);
                UserExamListActivity.this.listview.addHeaderView(headerView);
                UserExamListActivity.this.onDataLoaded(dataList);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                UserExamListActivity.this.onDataFailed(failType);
            }
        }, userId);
    }

    @Override
    protected void disableFooter() {
        // Keeps the footer of the refresh frame turned off for this list.
        ptrFrameLayout.setFooterEnable(false);
    }

    @Override
    @NonNull
    protected BaseAdapter getAdapter(boolean real) {
        // The real flag only matters on the first call; later calls return the same adapter
        // whatever flag they pass.
        if (adapter != null) {
            return adapter;
        }
        adapter = new HistoryRealAdapter(this, real);
        return adapter;
    }

    @Override
    protected void setData(List<PaperInfo> data) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initHeaderView() {
        // Inflated with no parent because the list adds it as a header; it must exist before
        // loadData's callback adds it.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_user_exam_list, null);
        ImageView imageView = headerView.findViewById(R.id.iv_user_exam_list_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only removes the header from the list; the next successful load in loadData adds
                // it back.
                listview.removeHeaderView(headerView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected CharSequence getEmptyText() {
        return Html.fromHtml(getString(R.string.message_exam_empty));
    }

    @Override
    protected int getEmptyImage() {
        return R.mipmap.ic_package_empty;
    }

    @Override
    @NonNull
    protected String getCategoryId() {
        // Fixed category id handed to the base class rather than one read from the intent.
        return "7";
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UserExamListActivity.class);
        // The screen title is passed through the arrow_title extra.
        intent.putExtra("arrow_title", "套餐专享");
        context.startActivity(intent);
    }
}
