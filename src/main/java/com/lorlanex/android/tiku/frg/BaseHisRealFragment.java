/*
 * Abstract paper-list screen: subclasses supply the paper type, adapter and list hooks, while this
 * base resolves the question box, works out access from stored permissions and pages papers from
 * CourseDataLoader fifteen at a time. onCreateView binds views, settles boxId and hasPermission
 * before building the adapter, then fires the first load. Pull-to-refresh restarts at offset 0 and
 * load-more continues from the count already held. Loaded pages accumulate in paperList, handed to
 * onPapersUpdated after every page. Item clicks gate locked papers on permission, and a finished
 * post-payment permission update reruns the permission check and reload.
 */
package com.lorlanex.android.tiku.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.selfstudy.R;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.storage.PermissionStorage;
import com.lorlanex.android.tiku.storage.bean.Permission;
import com.lorlanex.android.tiku.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.lorlanex.android.tiku.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.connetion.NetUtils;
import com.lorlanex.android.tiku.widgets.HackLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷列表基类
 */

public abstract class BaseHisRealFragment extends AppBaseFragment {
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;

    @BindView(R.id.pull_recycler_view)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    private String boxId;
    /**
     * Number of papers loaded so far, sent as the from offset by load-more; after two full pages
     * of 15 it is 30.
     */
    private int currentPage = 0;
    private List<PaperInfo> paperList = new ArrayList<>();
    /**
     * Derived from stored permissions for the current user and box; decides whether locked papers
     * open and is passed to createAdapter.
     */
    protected boolean hasPermission = false;

    protected String title;

    private String defaultType = "775";

    @BindView(R.id.title_view)
    View titleView;

    protected String getDetailTitle() {
        return "试卷详情";
    }

    /**
     * On the paper-list update broadcast, asks createAdapter for an adapter with the current
     * permission and click listener and notifies it of changed data.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.android.tiku.action.UPDATE_PAPER_LIST")) {
                createAdapter(hasPermission, itemClickListener).notifyDataSetChanged();
            }
        }
    };

    private void initTitleBar() {
        mTvMiddleTitle.setText(title == null ? "" : title);
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleView.setVisibility(View.GONE);
    }

    private void initRecyclerView() {

        mPullLoadMoreRecyclerView.getRecyclerView()
                .setAdapter(createAdapter(hasPermission, itemClickListener));
        mErrorPage.setImageRes(getErrorIconRes());

    }

    protected int getErrorIconRes() {
        return R.mipmap.common_error_icon;
    }

    /**
     * 刷新权限并重新加载列表
     */
    private void refreshPermission() {
        try {
            // The lookup key combines the user id and boxId; Long.valueOf throws on a null or
            // non-numeric boxId, and the catch below swallows that, skipping both the permission
            // update and the reload.
            String uidPid = StringUtils.intToString(
                    UserHelper.getUserId(getActivity()).intValue(),
                    Long.valueOf(boxId));
            Permission boxPermission = PermissionStorage.getInstance().findByUidPid(uidPid);
            hasPermission = isPermitted(boxPermission);

            if (NetUtils.isNetConnected(getActivity())) {
                // Unlike the first load, this clears paperList before requesting offset 0; with no
                // boxId it only dismisses the loading indicator.
                if (!TextUtils.isEmpty(boxId)) {
                    showLoading();
                    paperList.clear();
                    loadPage("0");
                }
                else {
                    dismissLoading();
                }
            } else {
                showError(getString(R.string.common_no_net));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Adapters must tag each item view with its PaperInfo; untagged or unopened items
            // ignore the click.
            PaperInfo paperInfo = (PaperInfo) view.getTag();
            if (paperInfo == null || paperInfo.isUnOpen()) {
                return;
            }

            // A paper with is_lock 1 opens only with box permission, otherwise the activation
            // prompt appears; any other paper opens for everyone. Both opening paths need a
            // network connection and toast the no-network message without one.
            if (paperInfo != null&&1==paperInfo.is_lock) {
                if (hasPermission) {
                    if(!NetUtils.isNetConnected(getActivity())) {
                        ToastUtils.showShort(getContext(), getString(R.string.common_no_net));
                        return;
                    }
                    openPaper(paperInfo);
                } else {
                    showActivateDialog();
                }
            } else{
                if(!NetUtils.isNetConnected(getContext())) {
                    ToastUtils.showShort(getContext(), getString(R.string.common_no_net));
                    return;
                }
                openPaper(paperInfo);
            }
        }
    };

    private void showActivateDialog() {
        GlobalUtils.onEventProxy(getContext(), "Other_BUY_Active");
        EduPrefStore.getInstance().getSecondCategoryId(getContext());
        // Confirming logs the activation events and opens the payment web page; cancelling only
        // logs a cancel event.
        DialogUtil.showAlertDialog(getActivity(), "提示", "该题库未激活,确定激活吗？",
                "确定", "取消", new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(getContext(), "Activate_4");
                        HiidoUtil.onEvent(getContext(), "Activate_4");
                        GlobalUtils.onEventProxy(getContext(), "POP_BUY_Activate");

                        ActUtils.toPayWebAct(getActivity(), false);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        GlobalUtils.onEventProxy(getContext(), "POP_BUY_Cancel");
                    }
                });
    }

    protected long getBoxIdAsLong() {
        // Throws NumberFormatException when boxId is null or not numeric.
        return Long.valueOf(boxId);
    }

    /**
     * Text for the error page when no papers are held; falls back to an empty string once the
     * fragment has no context.
     */
    protected CharSequence getEmptyText() {
        if (getContext() != null) {
            return getContext().getString(R.string.common_no_content);
        }
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.act_history_real, null);
        ButterKnife.bind(this, contentView);

        mPullLoadMoreRecyclerView.getRecyclerView()
                .setLayoutManager(new HackLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mPullLoadMoreRecyclerView.setColorSchemeResources(R.color.theme_primary_color);
        initTitleBar();
        setupLoadMore();
        initExtraViews();

        // A box set through setBoxId wins; otherwise the current box from preferences is used.
        if (TextUtils.isEmpty(boxId)) {
            boxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(getActivity());
        }
        // With no box, hasPermission stays false and no load starts below.
        if (!TextUtils.isEmpty(boxId)) {
            String uidPid = StringUtils.intToString(UserHelper.getUserId(getActivity()).intValue(), Long.valueOf(boxId));
            Permission boxPermission = PermissionStorage.getInstance().findByUidPid(uidPid);
            hasPermission = isPermitted(boxPermission);
        }

        // Built after hasPermission is settled so createAdapter receives the current access flag.
        initRecyclerView();
        if (NetUtils.isNetConnected(getActivity())) {
            if (!TextUtils.isEmpty(boxId)) {
                // The first load starts at offset 0; without a network the error page shows the
                // no-network message instead.
                showLoading();
                loadPage("0");
            }
        } else {
            showError(getString(R.string.common_no_net));
        }

        // Registered each time the view is created and unregistered in onDestroyView, keeping the
        // registrations paired.
        getActivity().registerReceiver(updateReceiver,
                new IntentFilter("com.android.tiku.action.UPDATE_PAPER_LIST"));
        return contentView;
    }

    protected void initExtraViews() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(updateReceiver);
    }

    /**
     * Payment success only shows the loading indicator; the list reloads once
     * PAY_SUCCESS_PERMISSION_UPDATE_DONE arrives and refreshPermission rereads access. Failures
     * are only logged.
     */
    public void onEventMainThread(PayMessage message) {
        switch (message.type) {
            case WX_PAY_SUCCESS:
            case PAY_SUCCESS:
                showLoading();
                LogUtils.d(this, "onEventMainThread, PAY_SUCCESS");
                break;
            case WX_PAY_FAIL:
            case PAY_FAIL:
                LogUtils.d(this, "onEventMainThread, PAY_FAIL");
                break;
            case PAY_SUCCESS_PERMISSION_UPDATE_DONE:
                LogUtils.d(this, "onEventMainThread, PAY_SUCCESS_PERMISSION_UPDATE_DONE");
                refreshPermission();
                break;

        }
    }


    protected void setupLoadMore() {
        // Refresh restarts at offset 0; load-more continues from currentPage, the count already
        // loaded.
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadPage(String.valueOf(0));
            }

            @Override
            public void onLoadMore() {
                loadPage(String.valueOf(currentPage));
            }
        });
    }

    /**
     * from is an item offset string: "0" replaces the list, any other value appends. Each request
     * asks for 15 rows for this box and the subclass's paper type, with the user's passport sent
     * as token.
     */
    protected void loadPage(final String from) {
        Map<String, String> requestParams = new HashMap<String, String>();

        requestParams.put("token", UserHelper.getUser(getContext()).getPassport());
        requestParams.put("boxId", boxId);
        requestParams.put("paper_type", getPaperType());
        requestParams.put("from", from);
        requestParams.put("rows", String.valueOf(15));

        CourseDataLoader.getInstance().loadPaperList(getContext(), this,
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object result) {
                        // Results arriving after the fragment is detached are dropped, so views
                        // are not touched without a host.
                        if (isAdded()) {
                            onDataLoaded(result, from);
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        onDataFailed(failType);
                    }
                }, requestParams);
    }


    /**
     * Sent as paper_type on each request; the value "7" also sets openPaper's final flag.
     */
    protected abstract String getPaperType();

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    private void openPaper(PaperInfo paperInfo) {
        // If the paper saved as last practised for this box and type is this one, it reopens
        // directly with the saved exercise mode and record; otherwise the brief page opens first.
        // The final flag is whether the paper type is "7".
        long record = EduPrefStore.getExercisePaperId(getContext(), Long.valueOf(boxId), paperInfo.type);
        if (record == Long.valueOf(paperInfo.id)) {
            PaperExerciseRecord paperExerciseRecord = EduPrefStore.getExerciseRecord(getContext(), Long.valueOf(boxId), paperInfo.type);
            ActUtils.toPaperAct(getActivity(), false, Long.parseLong(paperInfo.id), paperInfo.type, paperInfo.sch_id,
                    paperExerciseRecord.exerciseMode, getPaperType().equals("7"), paperExerciseRecord);
        } else {
            ActUtils.toPaperBriefAct(getActivity(), false, paperInfo, getPaperType().equals("7"), getDetailTitle());
        }
    }

    /**
     * Grants access when the box permission carries a direct permission object, or, without one,
     * when any secondary entry has lock_type 0 and its permission set; a null permission or null
     * list gives false.
     */
    private boolean isPermitted(Permission boxPermission) {
        boolean hasPermit = false;
        if (boxPermission != null) {
            if (boxPermission.getPermisson() == null) {
                List<PermissionTwo> permissionTwos = boxPermission.getPermissionTwos();
                if (permissionTwos != null) {
                    for (int i = 0; i < permissionTwos.size(); i++) {
                        PermissionTwo permissionTwo = permissionTwos.get(i);
                        if (permissionTwo.getLock_type() == 0 && permissionTwo.getPermission()) {
                            hasPermit = true;
                            break;
                        }
                    }
                }
            } else {
                hasPermit = true;
            }
        }
        return hasPermit;
    }

    /**
     * Hides the full loading dialog and ends the pull state, then merges the page. Offset "0"
     * clears paperList and calls onReset before appending; a page of exactly 15 marks more
     * available, so pages of 15 then 7 items give hasMore true then false. Null data only stops
     * load-more.
     */
    protected void onDataLoaded(Object dataObject, String from) {
        hideLoadingForDialog(BaseFullLoadingFragment.class);
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        if (dataObject != null) {
            List list = (List) dataObject;
            if (from.equals("0")) {
                paperList.clear();
                onReset();
            }
            paperList.addAll(list);
            onPapersUpdated(paperList);
            mPullLoadMoreRecyclerView.setHasMore(list.size() == 15);
        } else {
            mPullLoadMoreRecyclerView.setHasMore(false);
        }

        // currentPage follows the list size, which becomes the next load-more offset: 22 after the
        // example above.
        currentPage = paperList.size();
        // An empty list hides the recycler behind the error page with the empty text; otherwise
        // the list shows and the error page hides.
        if (paperList.size() == 0) {
            showError(getEmptyText());
        } else {
            mPullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
            mErrorPage.show(false);
        }
    }

    /**
     * Called when a load from offset 0 is about to replace the list.
     */
    protected abstract void onReset();

    /**
     * Receives the whole accumulated list after every successful page, not just the new items.
     */
    protected abstract void onPapersUpdated(List<PaperInfo> paperList);

    /**
     * A failure keeps already loaded papers on screen and shows the empty text only when nothing
     * was loaded.
     */
    protected void onDataFailed(DataFailType failType) {
        dismissLoading();
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        if (paperList.size() == 0) {
            showError(getEmptyText());
        }
    }

    private void showError(CharSequence chars) {
        mPullLoadMoreRecyclerView.setVisibility(View.GONE);
        mErrorPage.setErrorDest(chars).show(true);
    }

    /**
     * Subclasses build a fresh adapter from the permission flag and must tag item views with their
     * PaperInfo for itemClickListener; the update receiver also calls this.
     */
    protected abstract RecyclerView.Adapter createAdapter(boolean hasPermission, View.OnClickListener itemClickListener);
}
