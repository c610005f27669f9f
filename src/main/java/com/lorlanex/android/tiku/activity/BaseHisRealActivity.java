/*
 * Runs a one-page paper list. onCreate wires the views and the adapter, shows the loading state
 * and calls loadData with getCategoryId. The loader's callback goes to onDataLoaded or
 * onDataFailed, which stop both the loading indicator and the refresh spinner, then either hand
 * the papers to setData or show the empty page. Subclasses shape the list through the overridable
 * hooks: adapter, header, empty text and image, and category. A subclass may replace loadData as
 * long as it ends in the same two callbacks.
 */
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
import com.lorlanex.android.tiku.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of papers (the title comes in the "arrow_title" extra): the subclass loads them for its
 * category and hands them back through onDataLoaded, or names a paper type whose papers of the
 * current question box the list loads itself; a pull reloads them, and a tap on a paper
 * opens its brief page (/pagerBrief).
 */
public abstract class BaseHisRealActivity extends BaseActivity {

    /**
     * Each load asks for the papers from offset 0 with at most 15 rows; nothing here requests a
     * later offset, so a pull asks again for the same first page.
     */
    private static final int PAGE_ROWS = 15;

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
        // The adapter must exist before onCreate goes on: a subclass that overrides neither
        // getAdapter nor createAdapter makes this line throw UnsupportedOperationException.
        final BaseAdapter adapter = getAdapter(true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the parent rather than from the adapter, so rows added in
                // initHeaderView do not shift the lookup; any item that is not a PaperInfo does
                // nothing.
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
                // A pull reloads with the same category; the refresh spinner stays until
                // onDataLoaded or onDataFailed turns it off.
                loadData(getCategoryId());
            }
        });
        showLoading();
        loadData(getCategoryId());
    }

    private void openPaper(PaperInfo paperInfo) {
        DefaultUriRequest request = new DefaultUriRequest(this, "/pagerBrief");
        request.putExtra("intent_paperInfo", paperInfo);
        // The packages flag is true only when the category is exactly the string "7"; the title
        // extra repeats the paper's own title.
        request.putExtra("intent_isPackagesPaper", "7".equals(getCategoryId()));
        request.putExtra("intent_extra_title", paperInfo.title);
        request.start();
    }

    /** Loads the first page of the current question box's papers of this paper type. */
    protected void loadData(String categoryId) {
        Map<String, String> params = new HashMap<>();
        // The request carries the user's token, the stored current question box and the category
        // as paper_type.
        params.put("token", UserHelper.getUserPassport(this));
        params.put("boxId", EduPrefStore.getInstance().getCurrentQuestionBoxId(this));
        params.put("paper_type", categoryId);
        params.put("from", "0");
        params.put("rows", String.valueOf(PAGE_ROWS));
        CourseDataLoader.getInstance().loadPaperList(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                onDataLoaded(data);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                onDataFailed(failType);
            }
        }, params);
    }

    protected void disableFooter() {
    }

    /** The list's adapter; the subclasses of the paper type lists make it in createAdapter. */
    @NonNull
    protected BaseAdapter getAdapter(boolean real) {
        return createAdapter(real);
    }

    @NonNull
    protected BaseAdapter createAdapter(boolean real) {
        // The default refuses to build an adapter, so every concrete list has to supply one here;
        // getAdapter only passes the flag through.
        throw new UnsupportedOperationException(getClass().getName() + " makes no adapter");
    }

    /** Shows the loaded papers; the paper type lists do it in setPapers. */
    protected void setData(List<PaperInfo> data) {
        setPapers(data);
    }

    protected void setPapers(List<PaperInfo> papers) {
    }

    protected void initHeaderView() {
    }

    protected CharSequence getEmptyText() {
        return getString(R.string.no_content);
    }

    protected int getEmptyImage() {
        return R.mipmap.icon_empty_course;
    }

    /** What loadData selects the papers by: the paper type, for the paper type lists. */
    @NonNull
    protected String getCategoryId() {
        return getPaperType();
    }

    @NonNull
    protected String getPaperType() {
        return "";
    }

    protected void onDataLoaded(Object data) {
        dismissLoading();
        ptrFrameLayout.setRefreshing(false);
        // The loader's result is cast unchecked to a list of papers; null and an empty list both
        // end on the empty page, and setData is not called.
        List<PaperInfo> papers = (List<PaperInfo>) data;
        if (papers == null || papers.isEmpty()) {
            showEmpty();
            return;
        }
        // Hides an empty page left over from an earlier load before the new papers are shown.
        errorPage.show(false);
        setData(papers);
    }

    protected void onDataFailed(DataFailType failType) {
        // A failure of any type ends on the same empty page as an empty result, after both
        // spinners are stopped.
        dismissLoading();
        ptrFrameLayout.setRefreshing(false);
        showEmpty();
    }

    private void showEmpty() {
        // The image and the text come from the overridable getEmptyImage and getEmptyText, so a
        // subclass decides how an empty or failed load looks.
        errorPage.setImageRes(getEmptyImage());
        errorPage.setErrorDest(getEmptyText()).show(true);
    }
}
