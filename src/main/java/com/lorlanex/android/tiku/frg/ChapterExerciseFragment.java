/*
 * Shows the user's chapter exercise records for the current box in a list that grows by pull-up
 * loading, and opens a report screen for a tapped record. On start it reads records cached in
 * ChapterExerciseRecordDetailStorage when offline, or asks CommonDataLoader for the first page.
 * Each page is appended to records, saved to the storage and shown through the adapter. total and
 * currentIndex are reset in initView and updated after each page, and they decide whether pull-up
 * asks for more. The destroyed flag keeps late loader callbacks from touching views after
 * onDestroyView.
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
import com.lorlanex.android.tiku.adapter.ChapterExerciseRecordAdapter;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.common.ui.ptr.PtrClassicFrameLayout;
import com.lorlanex.android.tiku.common.ui.ptr.PtrDefaultHandler;
import com.lorlanex.android.tiku.common.ui.ptr.PtrFrameLayout;
import com.lorlanex.android.tiku.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.ChapterExerciseRecord;
import com.lorlanex.android.tiku.storage.ChapterExerciseRecordDetailStorage;
import com.lorlanex.android.tiku.storage.bean.ChapterExerciseRecordDetail;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.connetion.NetUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChapterExerciseFragment extends BaseFragment {

    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.lv_record)
    ListView mLvRecord;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    ChapterExerciseRecordAdapter adapter;

    List<ChapterExerciseRecordDetail> records = new ArrayList<>();
    /**
     * Record count reported by the server with the last page; 0 until a page arrives.
     */
    private int total = 0;
    /**
     * Offset sent with the next request; equals the number of records loaded so far.
     */
    private int currentIndex = 0;
    private final int pageSize = 10;
    /**
     * Set in onDestroyView and cleared in onCreateView; the loader callback and showLoadFailure
     * both check it.
     */
    private boolean destroyed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_chapter_exercise, null);
        ButterKnife.bind(this, root);
        destroyed = false;
        // Pull-down refresh is turned off; only pull-up loading is used here.
        mPtrFrame.setPullToRefresh(false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading();
        initView();
        // Offline, the cached records for this user and box go to the adapter only. records stays
        // empty, so a later pull-up with network starts again from offset 0.
        if(!NetUtils.isNetConnected(getActivity())) {
            dismissDialog(BaseFullLoadingFragment.class);
            List<ChapterExerciseRecordDetail> result = ChapterExerciseRecordDetailStorage.getInstance()
                    .queryByUidAndBoxId(String.valueOf(UserHelper.getUserId(getActivity())),
                            EduPrefStore.getInstance().getCurrentBoxId(getActivity()));
            if(result != null && result.size() > 0) {
                adapter.setData(result);
                adapter.notifyDataSetChanged();
            } else {
                showLoadFailure(DataFailType.DATA_NO_NET);
            }
        } else {
            loadRecords();
        }
    }

    private void loadRecords() {
        // Requests pageSize records from offset currentIndex for the current box. Example: a first
        // reply of 10 records with total 23 sets currentIndex to 10, and the next request starts
        // at 10. After the third reply currentIndex is 23, so pull-up stops asking.
        CommonDataLoader.getInstance().getChapterExerciseRecords(EduPrefStore.getInstance().getCurrentBoxId(getActivity()),
                currentIndex, pageSize, getActivity(), this, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        // The reply can arrive after the view is gone; returning here keeps it
                        // from touching unbound views.
                        if(destroyed) {
                            return;
                        }
                        finishRefresh();
                        ChapterExerciseRecord record = (ChapterExerciseRecord) data;
                        // A null or empty page counts as no data, and the empty-state page then
                        // appears only if nothing has been loaded yet.
                        if (record != null && record.getList() != null && record.getList().size() > 0) {
                            records.addAll(record.getList());
                            ChapterExerciseRecordDetailStorage.getInstance().saveDetails(record.getList());
                            total = record.getTotal();
                            currentIndex = records.size();
                            LogUtils.w("ChapterExerciseFragment", "currentItemIndex=" + currentIndex);
                            adapter.setData(records);
                            adapter.notifyDataSetChanged();
                        } else {
                            showLoadFailure(DataFailType.DATA_EMPTY);
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        showLoadFailure(failType);
                    }
                });
    }

    private void initView() {
        // Starts from a fresh list and zero counters each time, and builds the adapter over that
        // same list.
        records = new ArrayList<>();
        currentIndex = 0;
        total = 0;
        adapter = new ChapterExerciseRecordAdapter(getActivity(), records);
        mLvRecord.setAdapter(adapter);

        //上拉加载更多 Handler
        mPtrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

            }

            @Override
            public void onUpLoadBegin(PtrFrameLayout ptrFrameLayout) {
                // When total is known, more pages are requested only while currentIndex is below
                // it. While total is still 0, a request is made only with network; without it the
                // pull ends with status 2.
                if (total > 0) {
                    if (total > currentIndex) {
                        loadRecords();
                    } else {
                        showLoadFailure(DataFailType.DATA_EMPTY);
                    }
                } else {
                    if (NetUtils.isNetConnected(getActivity())) {
                        loadRecords();
                    } else {
                        mPtrFrame.upLoadComplete(2);
                    }
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false keeps pull-down refresh from ever starting, so onRefreshBegin
                // stays empty.
                return false;
            }

            @Override
            public void onContentScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mLvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(), "Practice_report");
                HiidoUtil.onEvent(getActivity(), "Practice_report");

                Intent intent = new Intent(getActivity(), ExerciseReportActivity.class);
                // Reads the record from the adapter rather than from records, so cached offline
                // items work too. Both ids are sent as text.
                ChapterExerciseRecordDetail model = (ChapterExerciseRecordDetail) adapter.getItem(position);
                intent.putExtra("homeworkId",model.getHomework_id() + "");
                intent.putExtra("userHomeworkId",model.getUser_homework_id() + "");
                intent.putExtra("updateTime",model.getUpdate_date());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Both guards skip all work once the view or activity is gone. Empty results end the pull with
     * status 2, and no-net and other failures end it with 1. The error page with the matching
     * message appears only when it is not already shown and no records are loaded.
     */
    private void showLoadFailure(DataFailType failType) {
        if(destroyed) {
            return;
        }
        if(getActivity() == null) {
            return;
        }
        dismissDialog(BaseFullLoadingFragment.class);
        if (failType.getCode() == DataFailType.DATA_EMPTY.getCode()) {
            mPtrFrame.upLoadComplete(2);
            if (!mErrorPage.isShown()) {
                if (records == null || records.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                }
            }
        } else if (failType.getCode() == DataFailType.DATA_NO_NET.getCode()) {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown()) {
                if (records == null || records.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
                }
            }
        } else {
            mPtrFrame.upLoadComplete(1);
            if (!mErrorPage.isShown()) {
                if (records == null || records.size() == 0) {
                    mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                }
            }
        }
    }

    private void finishRefresh() {
        // Marks the pull-up as finished with status 0 and dismisses the loading dialog. It is
        // called before the page is checked, so it also runs for empty replies.
        mPtrFrame.upLoadComplete(0);
        dismissDialog(BaseFullLoadingFragment.class);
    }
}
