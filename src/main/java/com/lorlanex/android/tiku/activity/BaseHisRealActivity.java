package com.lorlanex.android.tiku.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.common.ui.ptr.PtrFrameLayout;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.List;

/**
 * A list of papers (the title comes in the "arrow_title" extra): the subclass loads them for its
 * category and hands them back through onDataLoaded; a pull reloads them, and a tap on a paper
 * opens its brief page (/pagerBrief).
 */
public abstract class BaseHisRealActivity extends BaseActivity {

    protected ListView listview;
    protected PtrFrameLayout ptrFrameLayout;
    private CryErrorPage errorPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_real);
        ((TextView) findViewById(R.id.tv_middle_title)).setText(getIntent().getStringExtra("arrow_title"));
        findViewById(R.id.tv_arrow_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview = findViewById(R.id.lv_paper);
        ptrFrameLayout = findViewById(R.id.ptr_frame_layout);
        errorPage = findViewById(R.id.error_page);
        initHeaderView();
        final BaseAdapter adapter = getAdapter(true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof PaperInfo) {
                    openPaper((PaperInfo) item);
                }
            }
        });
        disableFooter();
        ptrFrameLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(getCategoryId());
            }
        });
        showLoading();
        loadData(getCategoryId());
    }

    private void openPaper(PaperInfo paperInfo) {
        DefaultUriRequest request = new DefaultUriRequest(this, "/pagerBrief");
        request.putExtra("intent_paperInfo", paperInfo);
        request.putExtra("intent_isPackagesPaper", "7".equals(getCategoryId()));
        request.putExtra("intent_extra_title", paperInfo.title);
        request.start();
    }

    protected abstract void loadData(String categoryId);

    protected void disableFooter() {
    }

    @NonNull
    protected abstract BaseAdapter getAdapter(boolean real);

    protected abstract void setData(List<PaperInfo> data);

    protected void initHeaderView() {
    }

    protected CharSequence getEmptyText() {
        return getString(R.string.no_content);
    }

    protected int getEmptyImage() {
        return R.mipmap.icon_empty_course;
    }

    @NonNull
    protected abstract String getCategoryId();

    protected void onDataLoaded(Object data) {
        dismissLoading();
        ptrFrameLayout.setRefreshing(false);
        List<PaperInfo> papers = (List<PaperInfo>) data;
        if (papers == null || papers.isEmpty()) {
            showEmpty();
            return;
        }
        errorPage.show(false);
        setData(papers);
    }

    protected void onDataFailed(DataFailType failType) {
        dismissLoading();
        ptrFrameLayout.setRefreshing(false);
        showEmpty();
    }

    private void showEmpty() {
        errorPage.setImageRes(getEmptyImage());
        errorPage.setErrorDest(getEmptyText()).show(true);
    }
}
