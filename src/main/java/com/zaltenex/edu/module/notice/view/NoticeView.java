/*
 * Fragment that shows the notice list or an empty placeholder and lets its presenter show or hide
 * it. onCreateView inflates the layout, sets up the RecyclerView and NoticeListAdapter, then calls
 * presenter.attachView, which immediately calls back into updateNotices, showView or hideView.
 * setPresenter must therefore run before the view is created. onDestroyView detaches the
 * presenter. The remaining lifecycle overrides call super first, then forward to the analytics
 * fragment tracker.
 */
package com.zaltenex.edu.module.notice.view;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.ListUtils;
import com.zaltenex.liveclass.Notice;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.List;

/**
 * 竖版页面 - 课堂公告 View
 */
public class NoticeView extends Fragment implements NoticeContract.View {
    private static final String TAG = "NoticeView";

    private NoticeContract.Presenter presenter;

    private LinearLayout emptyView;

    private RecyclerView recyclerView;
    private NoticeListAdapter adapter;

    @Override
    public void setPresenter(NoticeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showView() {
        // The visibility check avoids committing a redundant transaction; commitAllowingStateLoss
        // lets the call succeed even after the activity has saved its state.
        if (!isVisible()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.show(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void hideView() {
        if (!isHidden()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.hide(this);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void updateNotices(List<Notice> noticeList) {
        // emptyView is only set in onCreateView, so updates that arrive before the view exists are
        // dropped rather than failing on null views.
        if (emptyView != null) {
            // A null or empty list shows the placeholder and hides the list; any non-empty list
            // does the reverse.
            if (!ListUtils.isEmpty(noticeList)) {
                // 有公告数据
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                // 无公告数据
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            // The adapter receives the list in both cases, so stale items are replaced even when
            // the list becomes empty.
            adapter.setData(noticeList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lc_p_fragment_notice, container, false);

        // find view
        emptyView = (LinearLayout) root.findViewById(R.id.lc_p_notice_no_data_view);
        // Every view that updateNotices touches is assigned before attachView below, because the
        // presenter calls updateNotices synchronously from attachView.
        recyclerView = (RecyclerView) root.findViewById(R.id.lc_p_notice_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeListAdapter();
        recyclerView.setAdapter(adapter);

        // 绑定 presenter
        presenter.attachView(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops presenter events from reaching a view whose widgets have been torn
        // down.
        presenter.detachView();
    }

    @Override
    public void destroy() {

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
