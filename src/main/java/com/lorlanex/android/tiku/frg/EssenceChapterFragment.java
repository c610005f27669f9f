/*
 * Shows a paged list of papers for one question box, fetched 15 rows at a time through
 * CourseDataLoader, and opens a tapped paper either at its saved progress or at its brief page.
 * onCreateView resolves the box id, computes hasPermission from stored permissions, installs the
 * adapter and then starts the first load. Each pull-up load asks for the next rows from
 * loadedCount. Replies arrive in onDataLoaded or onDataFailed, which share paperInfos, loadedCount
 * and the timeout runnable. A locked paper opens only with permission; otherwise an activation
 * prompt leads to payment, and a later payment message recomputes permission and reloads from the
 * start.
 */
package com.lorlanex.android.tiku.frg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.common.ui.CryErrorPage;
import com.lorlanex.android.tiku.common.ui.ptr.PtrDefaultHandler;
import com.lorlanex.android.tiku.common.ui.ptr.PtrFrameLayout;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精讲章节试卷列表
 */

public class EssenceChapterFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Created once by applyThemeIfEnabled; later permission changes reach it only through
     * setHasPermission in showPapers.
     */
    private HistoryRealAdapter adapter;

    /**
     * Stored as a string but parsed with Long.valueOf in several places; setBoxId must run before
     * onCreateView to take precedence over the stored box.
     */
    private String boxId;

    private Activity activity;
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.ptr_flyt_top)
    protected PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    private final int timeoutMillis = 8000;
    /**
     * Posted on each pull-up load and removed on every reply, so it fires only if no reply comes
     * within 8000 ms. It then ends the footer with code 1 and shows a timeout toast.
     */
    protected Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            ptrFrameLayout.upLoadComplete(1);
            ToastUtils.showShort(activity, "网络连接超时");
        }
    };
    /**
     * Count of papers held so far. It is the offset for the next page, and a value of 0 makes the
     * next reply replace the list.
     */
    private int loadedCount = 0;
    private List<PaperInfo> paperInfos = new ArrayList<>();
    /**
     * Recomputed from PermissionStorage in onCreateView and after payment; it decides whether
     * locked papers open.
     */
    private boolean hasPermission = false;
    private boolean refreshOnResume = true;
    private String courseId = "775";

    public static EssenceChapterFragment newInstance() {
        Bundle args = new Bundle();
        EssenceChapterFragment fragment = new EssenceChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    /**
     * Builds the adapter on the first call only. Later calls return the same instance and ignore
     * permissionPaper, which lets the receiver below fetch it.
     */
    protected BaseAdapter applyThemeIfEnabled(boolean permissionPaper) {
        if (adapter != null) {
            return adapter;
        }
        adapter = new HistoryRealAdapter(activity, permissionPaper, Long.valueOf(boxId));
        return adapter;
    }

    /**
     * The adapter must already exist, and initListView creates it before any load starts.
     */
    protected void showPapers(List<PaperInfo> papers) {
        adapter.setHasPermission(hasPermission);
        adapter.setData(papers);
        adapter.notifyDataSetChanged();
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_essence_chapter, container, false);
        ButterKnife.bind(this, view);
        initViews();
        initRefresh();
        initData();
        // Falls back to the stored box when setBoxId was not called; this has to happen before the
        // id is parsed on the next line.
        if (TextUtils.isEmpty(boxId)) {
            boxId = EduPrefStore.getInstance().getBoxId(activity);
        }
        // The permission key combines the user id and the box id; Long.valueOf throws
        // NumberFormatException if boxId is still empty.
        String playerId = StringUtils.intToString(UserHelper.getUserId(activity).intValue(), Long.valueOf(boxId));
        Permission permission = PermissionStorage.getInstance().findByUidPid(playerId);
        hasPermission = checkPermission(permission);
        // The adapter is installed before loadPapers, so showPapers always has one to fill.
        initListView();
        if (NetUtils.isNetConnected(activity)) {
            if (!TextUtils.isEmpty(boxId)) {
                showLoading();
                // Offset "0" makes loadPapers reset loadedCount, so the reply replaces any earlier
                // list.
                loadPapers("0");
            }
        } else {
            showErrorPage(R.string.common_no_net);
        }
        // Paired with the unregister in onDestroyView, so each view lifetime has one register and
        // one unregister.
        activity.registerReceiver(updateReceiver, new IntentFilter("com.android.tiku.action.UPDATE_PAPER_LIST"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.unregisterReceiver(updateReceiver);
    }

    protected void initData() {

    }

    private void initViews() {

    }

    protected void initRefresh() {
        // Only pull-up loading is handled; onRefreshBegin does nothing.
        ptrFrameLayout.setFooterEnable(true);

        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUpLoadBegin(PtrFrameLayout frame) {
                // Continues from the current count. For example, after two full pages loadedCount
                // is 30 and the request starts at row 30.
                loadPapers(String.valueOf(loadedCount));
                ptrFrameLayout.postDelayed(timeoutRunnable, timeoutMillis);
            }

            @Override
            public void onContentScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initListView() {
        listview.setOnItemClickListener(this);
        listview.setAdapter(applyThemeIfEnabled(hasPermission));
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PaperInfo clickedPaperInfo = null;
        try {
            // Header rows shift list positions, so they are subtracted. A tap on a header or any
            // row outside the data only records the click and returns.
            clickedPaperInfo = paperInfos.get(position - listview.getHeaderViewsCount());
        } catch (IndexOutOfBoundsException e) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        //### 如果是锁定模块, 点击做特殊操作
        if (1 == clickedPaperInfo.is_lock) {
            // A locked paper opens only with permission; without it the activation dialog is
            // shown, with no network check.
            if (hasPermission) {

                if (!NetUtils.isNetConnected(activity)) {
                    ToastUtils.showShort(activity, getString(R.string.common_no_net));
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                openPaper(clickedPaperInfo);
            } else {
                showActivateDialog();
            }
        } else {
            // Unlocked papers need only a network connection.
            if (!NetUtils.isNetConnected(activity)) {
                ToastUtils.showShort(activity, getString(R.string.common_no_net));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            openPaper(clickedPaperInfo);
        }
        // Every exit path records the click once, which is why the tracker call is repeated before
        // each early return.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void openPaper(PaperInfo clickedPaperInfo) {
        // If this paper was the last one exercised for this box and type, it resumes straight away
        // with the saved record and its mode; otherwise the brief page comes first. The flag
        // passed is whether getPaperType equals "7", which is false for this class's "5".
        long lastExerciseId = EduPrefStore.getLastPaperId(activity, Long.valueOf(boxId), clickedPaperInfo.type);
        if (lastExerciseId == Long.valueOf(clickedPaperInfo.id)) {
            PaperExerciseRecord exerciseRecord = EduPrefStore.getPaperExerciseRecord(activity, Long.valueOf(boxId), clickedPaperInfo.type);
            ActUtils.toPaperAct(activity, false, Long.parseLong(clickedPaperInfo.id), clickedPaperInfo.type, clickedPaperInfo.sch_id, exerciseRecord.exerciseMode, getPaperType().equals("7"), exerciseRecord);
        } else {
            ActUtils.toPaperBriefAct(activity, false, clickedPaperInfo, getPaperType().equals("7"), "精讲章节");
        }
    }

    private void showActivateDialog() {
        GlobalUtils.onEventProxy(activity, "Other_BUY_Active");
        EduPrefStore.getInstance().onActivatePrompt(activity);
        // The first runnable runs on confirm and opens the payment page; the second only logs the
        // cancel.
        DialogUtil.showAlertDialog(activity, "提示", "该题库未激活,确定激活吗？", "确定", "取消", new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(activity, "Activate_4");
                HiidoUtil.onEvent(activity, "Activate_4");
                GlobalUtils.onEventProxy(activity, "POP_BUY_Activate");
                ActUtils.toPayWebAct(activity, false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                GlobalUtils.onEventProxy(activity, "POP_BUY_Cancel");
            }
        });
    }

    /**
     * Only redraws the current rows; it neither reloads papers nor recomputes permission.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.android.tiku.action.UPDATE_PAPER_LIST")) {
                BaseAdapter adapter = applyThemeIfEnabled(hasPermission);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Payment success only shows the loading state. The reload waits for the later
     * permission-update message, so permission is read after storage has been updated.
     */
    public void onEventMainThread(PayMessage payMessage) {
        switch (payMessage.type) {
            case PAY_FAIL:
            case WX_PAY_FAIL:
                LogUtils.d(this, "onEventMainThread, PAY_FAIL");
                break;
            case PAY_SUCCESS:
            case WX_PAY_SUCCESS:
                showLoading();
                LogUtils.d(this, "onEventMainThread, PAY_SUCCESS");
                break;
            case PAY_SUCCESS_PERMISSION_UPDATE_DONE:
                LogUtils.d(this, "onEventMainThread, PAY_SUCCESS_PERMISSION_UPDATE_DONE");
                refreshPermission();
                break;
        }
    }

    /**
     * Repeats onCreateView's permission check and first-page load. Any exception, such as one from
     * a non-numeric boxId, is printed and not rethrown.
     */
    private void refreshPermission() {
        try {
            String playerId = StringUtils.intToString(UserHelper.getUserId(activity).intValue(), Long.valueOf(boxId));
            Permission permission = PermissionStorage.getInstance().findByUidPid(playerId);
            hasPermission = checkPermission(permission);
            if (NetUtils.isNetConnected(activity)) {
                if (!TextUtils.isEmpty(boxId)) {
                    showLoading();
                    loadPapers("0");
                } else {
                    hideLoading();
                }
            } else {
                showErrorPage(R.string.common_no_net);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否拥有权限
     */
    private boolean checkPermission(Permission permission) {
        // Permission comes from a non-null top-level permission, or else from any second-level
        // entry with lock type 0 and its permission flag set. A null list, an empty list or no
        // matching entry gives false.
        if (permission == null) {
            return false;
        }
        if (permission.getPermisson() != null) {
            return true;
        }
        List<PermissionTwo> permissionTwoList = permission.getPermissionTwos();
        if (permissionTwoList != null) {
            for (int i = 0; i < permissionTwoList.size(); i++) {
                PermissionTwo permissionTwo = permissionTwoList.get(i);
                if (permissionTwo.getLock_type().intValue() == 0 && permissionTwo.getPermission()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Subclasses can override this to load another paper type; openPaper also compares it with
     * "7".
     */
    protected String getPaperType() {
        return "5";
    }

    /**
     * 加载试卷列表
     */
    protected void loadPapers(String from) {
        // A first-page load restarts the count, so onDataLoaded replaces the stored list.
        if ("0".equals(from)) {
            loadedCount = 0;
        }
        // Each request asks for 15 rows starting at from and sends the user's passport as the
        // token.
        Map<String, String> args = new HashMap<>();
        args.put("token", UserHelper.getUser(activity).Passport);
        args.put("boxId", boxId);
        args.put("paper_type", getPaperType());
        args.put("from", from);
        args.put("rows", "15");
        CourseDataLoader.getInstance().loadPaperList(activity, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object netData) {
                // Replies that arrive after the fragment is detached are dropped, so no views are
                // touched.
                if (isAdded()) {
                    onDataLoaded(netData);
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                if (isAdded()) {
                    onDataFailed(failType);
                }
            }
        }, args);
    }

    protected void onDataLoaded(Object obj) {
        dismissDialog(BaseFullLoadingFragment.class);
        // Removing the timeout here stops a late timeout toast after a reply has arrived.
        ptrFrameLayout.removeCallbacks(timeoutRunnable);
        if (obj != null) {
            List<PaperInfo> paperInfos = (List<PaperInfo>) obj;

            // When loadedCount is 0, as after a first-page request, the old rows are cleared
            // before the new ones are added.
            if (loadedCount == 0) {
                this.paperInfos.clear();
            }

            this.paperInfos.addAll(paperInfos);

            showPapers(this.paperInfos);


            ptrFrameLayout.upLoadComplete(0);
        } else {
            // A null result ends the footer with code 2, as a failed load does, and leaves the
            // list unchanged.
            ptrFrameLayout.upLoadComplete(2);
        }
        // For example, 15 rows already held plus 15 new ones set the next offset to 30.
        loadedCount = this.paperInfos.size();
        // If the list is still empty after a reply, the no-content page is shown.
        if (this.paperInfos.size() == 0) {
            showErrorPage(R.string.common_no_content);
        }
    }

    protected void onDataFailed(DataFailType failType) {
        hideLoading();
        ptrFrameLayout.removeCallbacks(timeoutRunnable);
        ptrFrameLayout.upLoadComplete(2);
        // Papers already shown stay visible when a later page fails to load.
        if(paperInfos.size()==0)
        showErrorPage(R.string.common_no_content);
    }

    private void showErrorPage(int errStr) {
        // Hides the whole refresh layout, list included, and shows the message on the error page.
        ptrFrameLayout.setVisibility(View.GONE);
        mErrorPage.setErrorDest(getResources().getString(errStr)).show(true);
    }
}
