/*
 * Lists the user's real and simulated paper records for one paper type, page by page, in a list
 * loaded by pulling up. A load runs in two stages: loadPaperRecord fetches a page of records at
 * offset, then loadPapersByPaperIds fetches their papers. Each record is converted into a
 * PaperRecordItem, accumulated, shown and saved. The loader may instead hand back a ready list of
 * items, which is shown only while the list is empty. Failures show the error page only when
 * nothing has loaded, and viewDestroyed keeps late callbacks off a destroyed view.
 */
package com.lorlanex.android.tiku.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.ExerciseReportActivity;
import com.lorlanex.android.tiku.adapter.PaperRecordAdapter;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.common.ui.ptr.PtrClassicFrameLayout;
import com.lorlanex.android.tiku.common.ui.ptr.PtrDefaultHandler;
import com.lorlanex.android.tiku.common.ui.ptr.PtrFrameLayout;
import com.lorlanex.android.tiku.dataconverter.PaperRecordConverter;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperRecord;
import com.lorlanex.android.tiku.storage.PaperRecordItemStorage;
import com.lorlanex.android.tiku.storage.bean.PaperRecordItem;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class RealAndSimulateRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_record)
    ListView mLvRecord;

    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    //试卷类型
    private int paperType;

    /**
     * Records from every page loaded so far. The LinkedHashSet keeps arrival order and drops any
     * record equal, by equals and hashCode, to one already held.
     */
    private LinkedHashSet<PaperRecord> paperRecords;
    /**
     * All converted items across pages. Each successful page shows the whole set, not just the new
     * items.
     */
    private LinkedHashSet<PaperRecordItem> loadedItems;

    /**
     * The exact list given to the adapter. onItemClick indexes it by row position, so it must stay
     * in the adapter's order.
     */
    private List<PaperRecordItem> recordItems;
    
    private PaperRecordAdapter recordAdapter;
    private final int pageSize = 10;
    /**
     * Advanced by pageSize only after both stages succeed, so a failed page is requested again at
     * the same offset; after two successful pages it is 20.
     */
    private int offset = 0;
    /**
     * Set in onDestroyView and reset in onCreateView, because the same instance can receive a new
     * view later.
     */
    private boolean viewDestroyed;

    public RealAndSimulateRecordFragment() {
        paperType = 2;
    }

    public static RealAndSimulateRecordFragment newInstance(int paperType) {
        RealAndSimulateRecordFragment fragment = new RealAndSimulateRecordFragment();
        Bundle args = new Bundle();
        // Stored under the same key that onCreate reads, so a recreated fragment gets the same
        // type back.
        args.putInt("paperType", paperType);
        fragment.setArguments(args);
        return fragment;
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("paperType")) {
            // The arguments are kept, so a recreated fragment reads paperType from them again.
            paperType = args.getInt("paperType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery attaches the returned view.
        View rootView = inflater.inflate(R.layout.frg_real_and_simulate, null);
        ButterKnife.bind(this, rootView);
        // Clears the flag left over from an earlier onDestroyView on this same instance.
        viewDestroyed = false;

        setupListeners();

        return rootView;
    }

    private void setupListeners() {

        // Pulling down is disabled; combined with checkCanDoRefresh returning false, every refresh
        // is refused, and only the pull-up path loads data.
        mPtrFrame.setPullToRefresh(false);

        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onUpLoadBegin(PtrFrameLayout frame) {

               // Each pull-up requests the next page at the current offset.
               RealAndSimulateRecordFragment.this.loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }

            @Override
            public void onContentScroll(AbsListView view, int f, int v, int t) {
                LogUtils.d("onContentScroll, f:"+ f + ", v:"+v +", t:"+t);
            }
        });

        mLvRecord.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loading view appears only when no rows are shown yet, so loading more does not cover
        // existing rows.
        if (isListEmpty()) {
            showLoading();
        }
        loadData();
    }

    private void loadData() {
        IBaseLoadHandler paperRecordHandler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object dataBack) {
                if (dataBack != null) {
                    if (dataBack instanceof HashMap) {
                        HashMap<String, Object> recordMap = (HashMap<String, Object>) dataBack;
                        // total is only logged; how far to page is not decided from it.
                        String total = (String)recordMap.get("total");
                        final List<PaperRecord> records = (List<PaperRecord>) recordMap.get("list");

                        LogUtils.d(this, "loadPaperRecord total=" + total + ", from=" + offset);

                        // Records are added before their papers arrive, so a failure in the second
                        // stage still leaves them in the set.
                        if (paperRecords == null) {
                            paperRecords = new LinkedHashSet<>();
                            paperRecords.addAll(records);
                        } else {
                            paperRecords.addAll(records);
                        }

                        IBaseLoadHandler papersHandler = new IBaseLoadHandler() {

                            @Override
                            public void onDataBack(Object data) {
                                if (data != null) {
                                    List papers = (List) data;
                                    LogUtils.d(this, "loadPapersByPaperIds size=" + papers.size());

                                    if (loadedItems == null) {
                                        loadedItems = new LinkedHashSet<>();
                                    }

                                    // Only this page's records are converted. A record the
                                    // converter returns null for is skipped, and offset then moves
                                    // on by a full pageSize regardless of how many items were
                                    // added.
                                    for (PaperRecord record : records) {
                                        PaperRecordItem item = PaperRecordConverter.toPaperRecordItem(papers,
                                                String.valueOf(record.paper_id),
                                                record.id,
                                                String.valueOf(UserHelper.getUserId(getActivity())),
                                                EduPrefStore.getInstance().getCurrentCategoryId(getActivity()),
                                                record.update_date);
                                        if (item != null) {
                                            LogUtils.d(RealAndSimulateRecordFragment.this, item.toString());
                                            loadedItems.add(item);
                                        }
                                    }

                                    //更新下次的请求offset
                                    offset += pageSize;

                                    //显示并保存记录
                                    showItems(loadedItems);

                                    // Marks the pull-up as done with status 0 and hides the
                                    // loading view.
                                    finishLoading();
                                } else {
                                    // A null paper list is handled like an empty result.
                                    showLoadFailure(DataFailType.DATA_EMPTY);
                                }
                            }

                            @Override
                            public void onDataFail(DataFailType failType) {
                                showLoadFailure(failType);
                            }
                        };

                        // The records are reduced to their paper ids, and one request fetches the
                        // papers for the whole page.
                        CommonDataLoader.getInstance().loadPapersByPaperIds(PaperRecordConverter.toPaperIds(records), getActivity(), RealAndSimulateRecordFragment.this, papersHandler);

                    } else if (dataBack instanceof List) {
                        // A ready list of items arrives, with no second stage.
                        final List<PaperRecordItem> nearbyItems = (List<PaperRecordItem>) dataBack;

                        // These items are shown only if the list is still empty. Otherwise nothing
                        // is shown, and the pull-up ends with the same status 2 as the DATA_EMPTY
                        // failure path.
                        if (isListEmpty()) {
                            showItems(nearbyItems);
                            mPtrFrame.upLoadComplete(0);
                            hideLoading();
                        } else {
                            mPtrFrame.upLoadComplete(2);
                        }
                    }
                } else {
                    // A null result counts as empty data.
                    showLoadFailure(DataFailType.DATA_EMPTY);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                showLoadFailure(failType);
            }
        };
        // For example, the third successful page is requested with offset 20 and size 10.
        CommonDataLoader.getInstance().loadPaperRecord(paperType, EduPrefStore.getInstance().getCurrentCategoryId(getActivity()), offset, pageSize, getActivity(), this, paperRecordHandler);
    }

    private void showLoadFailure(DataFailType failType) {
        // The loading view is hidden even after the view is destroyed; the widgets below are
        // touched only while the view exists.
        hideLoading();
        if (viewDestroyed) return;
        // Types are compared by getValue. DATA_EMPTY ends the pull-up with status 2, while no
        // network and every other type end it with status 1. In each case the error page with its
        // message appears only if it is not already shown and no items have loaded, so a failed
        // later page leaves the rows visible.
        if (failType.getValue() == DataFailType.DATA_EMPTY.getValue()) {
            mPtrFrame.upLoadComplete(2);
            if (!mErrorPage.isShown()) {
                if (loadedItems == null || loadedItems.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                }
            }
        } else if (failType.getValue() == DataFailType.DATA_NO_NET.getValue()){
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown()) {
                if (loadedItems == null || loadedItems.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
                }
            }
        } else {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown()) {
                if (loadedItems == null || loadedItems.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                }
            }
        }
    }

    private void finishLoading() {
        mPtrFrame.upLoadComplete(0);
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checked by showLoadFailure so that callbacks arriving after the view is gone do not
        // touch its widgets.
        viewDestroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With nothing shown, the next load starts again from the first page.
        if (isListEmpty()) {
            offset = 0;
        }

    }

    private boolean isListEmpty() {
        // An unbound list, no adapter and zero rows all count as empty, so this is safe before
        // onCreateView binds the views.
        return mLvRecord == null || mLvRecord.getAdapter() == null || mLvRecord.getAdapter().getCount() == 0;
    }


    private void showItems(Collection<PaperRecordItem> nearbyRecords) {
        // The adapter is created once and reused; it is set on the list only if the list is not
        // already using it.
        if (recordAdapter == null) {
            recordAdapter = new PaperRecordAdapter(getActivity());
        }
        if (mLvRecord.getAdapter() != recordAdapter) {
            mLvRecord.setAdapter(recordAdapter);
        }

        // The list is rebuilt from scratch, because callers pass the full accumulated collection;
        // appending would duplicate rows.
        if (recordItems == null) {
            recordItems = new ArrayList<>();
        } else {
            recordItems.clear();
        }

        Iterator<PaperRecordItem> iter = nearbyRecords.iterator();
        while (iter.hasNext()) {
            recordItems.add(iter.next());
        }
        // The full current list is saved on every call, not just the latest page.
        saveItems(recordItems);

        recordAdapter.setData(recordItems);
        recordAdapter.notifyDataSetChanged();
    }

    private void saveItems(List<PaperRecordItem> items) {
        PaperRecordItemStorage.getInstance().saveRecordItems(items);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //统计
        MobclickAgent.onEvent(getActivity(), "Practice_report");
        HiidoUtil.onEvent(getActivity(), "Practice_report");

        Intent intent = new Intent(getActivity(), ExerciseReportActivity.class);
        intent.putExtra("isHomeWork", false);
        // The row position indexes recordItems, which is the same list the adapter displays.
        PaperRecordItem item = recordItems.get(position);
        // With a null item no activity starts, but the click is still tracked below.
        if (item != null) {
            intent.putExtra("paperId", item.getPaperId());
            intent.putExtra("userAnsId", String.valueOf(item.getUserAnsId()));
            intent.putExtra("updateTime", item.getUpdateTime());
            startActivity(intent);
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public int getLoadingViewId() {
        // The loading view's id is looked up by its resource name at run time, in the host
        // activity's package.
        return getResources().getIdentifier("view_loading", "id", getActivity().getPackageName());
    }
}
