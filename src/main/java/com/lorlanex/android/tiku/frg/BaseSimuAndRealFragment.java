/*
 * Base screen for a list of exam papers: subclasses supply the paper type and draw the list, while
 * this class loads pages, tracks access rights and decides what a tap does. Papers arrive through
 * loadPapers, whose loader callback feeds onPapersLoaded or onPapersFailed; results are appended
 * to papers and the whole list is handed to showPapers. A payment message saying permissions were
 * updated triggers refreshPermission, which reads the stored permission, sets hasPermission and
 * reloads from "0". onItemClick opens an unlocked paper, or a locked one only when hasPermission
 * is true, and otherwise offers the activation dialog.
 */
package com.lorlanex.android.tiku.frg;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.common.ui.WanrenErrorPage;
import com.lorlanex.android.tiku.common.ui.ptr.PtrFrameLayout;
import com.lorlanex.android.tiku.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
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
 * 模拟考场、历年真题Fragment基类
 */
@Deprecated
public abstract class BaseSimuAndRealFragment  extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.error_page)
    WanrenErrorPage mErrorPage;
    @BindView(R.id.ptr_flyt_top)
    protected PtrFrameLayout ptrFrameLayout;

    /**
     * papers starts empty and accumulates the loaded pages used by onItemClick and onPapersLoaded.
     */
    private List<PaperInfo> papers = new ArrayList<>();
    private String boxId;
    /**
     * Decides whether locked papers may be opened. Only applyPermission sets it, and it stays
     * false until that first runs.
     */
    private boolean hasPermission;
    private int paperCount;

    /**
     * Removed from ptrFrameLayout's queue on both result paths, so a pending copy cannot run after
     * a response arrives.
     */
    protected Runnable timeoutTask;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes papers directly, so the adapter must show papers in the same order as
        // this list. Only is_lock equal to 1 counts as locked. An offline tap returns early after
        // a toast, and every path reports the click to the analytics helper exactly once.
        PaperInfo paper = papers.get(position);
        if (1 == paper.is_lock) {
            if (hasPermission) {
                if (!NetUtils.isNetConnected(getContext())) {
                    ToastUtils.showShort(getContext(), getString(R.string.common_no_net));
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                openPaper(paper);
            } else {
                showActivateDialog();
            }
        } else {
            if (!NetUtils.isNetConnected(getContext())) {
                ToastUtils.showShort(getContext(), getString(R.string.common_no_net));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            openPaper(paper);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void openPaper(PaperInfo paper) {
        // The third argument is true only when getPaperType() returns "7".
        ActUtils.toPaperBriefAct(getActivity(),
                false, paper, getPaperType().equals("7"), "试卷详情");
    }
    
    /**
     * Records the buy-active event before asking. Confirming sends the activation events and opens
     * the payment page, and cancelling only logs a cancel event.
     */
    private void showActivateDialog() {
        GlobalUtils.onEventProxy(getContext(), "Other_BUY_Active");
        EduPrefStore.getInstance().recordBuyActive(getContext());
        DialogUtil.showAlertDialog(getContext(), "提示", "该题库未激活,确定激活吗？", "确定",
                "取消", new Runnable() {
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

    /**
     * Both pay success kinds share one branch through fall-through and only show loading, and
     * failures are only logged. The list and permission are reloaded only on the later
     * PAY_SUCCESS_PERMISSION_UPDATE_DONE message. Other types are ignored.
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

    private void refreshPermission() {
        try {
            // The key combines the user id with boxId parsed as a long. If boxId is null or not
            // numeric, Long.valueOf throws and the catch below prints it, so neither the
            // permission nor the list is refreshed.
            String permissionKey = StringUtils.intToString(UserHelper.getUserId(getContext()).intValue(), Long.valueOf(boxId));
            Permission permission = PermissionStorage.getInstance().getPermission(permissionKey);
            applyPermission(permission);

            // With network, a non-empty boxId reloads from "0" behind the loading view. With no
            // network, the error page replaces the list.
            if (NetUtils.isNetConnected(getContext())) {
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
     * 获取当前页面对应的试卷类型
     */
    @NonNull
    protected abstract String getPaperType();

    /**
     * A missing record counts as access. Otherwise a direct permission object grants access, and
     * when it is null the per-category list decides. With two or more entries, access is granted
     * if either of the first two grants it, so [false, false, true] gives false. With one entry,
     * that entry's flag decides.
     */
    private void applyPermission(Permission permission) {
        if (permission != null) {
            // 无分类的数据
            if (permission.getPermisson() != null) {
                hasPermission = true;
            } else {
                // 有分类的数据
                List<PermissionTwo> permissionTwos = permission.getPermissionTwos();
                if (permissionTwos.size() > 1) {
                    // 有多个分类的数据（只看前两个）
                    if (permissionTwos.get(0).getPermission() || permissionTwos.get(1).getPermission()) {
                        hasPermission = true;
                    } else {
                        hasPermission = false;
                    }
                } else {
                    // 有一个分类的数据
                    PermissionTwo permislst = permissionTwos.get(0);
                    if (permislst.getPermission()) {
                        hasPermission = true;
                    } else {
                        hasPermission = false;
                    }
                }
            }
        } else {
            // 本地没有权限数据时默认设置为有权限
            hasPermission = true;
        }
    }

    protected void loadPapers(String from) {
        Map<String, String> params = new HashMap<>();
        // Asks the course loader for up to 15 papers of this screen's type for boxId, starting at
        // the given from value. The user's passport is sent as the token.
        String passport = UserHelper.getUser(getContext()).Passport;
        params.put("token", passport);
        params.put("boxId", boxId);
        params.put("paper_type", getPaperType());
        params.put("from", from);
        params.put("rows", "15");
        CourseDataLoader.getInstance().getPaperList(getContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object resultObj) {
                onPapersLoaded(resultObj);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                onPapersFailed(failType);
            }
        }, params);
    }

    protected abstract void showPapers(List<PaperInfo> paperInfos);

    /**
     * Non-null results are appended, never replacing earlier ones, and the full accumulated list
     * is shown again. The pull frame gets status 0 after a result and 2 after null. The error page
     * appears only while papers is still empty, so an empty later page keeps the existing list.
     */
    protected void onPapersLoaded(Object resultObj) {
        dismissDialog(BaseFullLoadingFragment.class);
        ptrFrameLayout.removeCallbacks(timeoutTask);
        if (resultObj != null) {
            List<PaperInfo> temp = (List<PaperInfo>) resultObj;
            papers.addAll(temp);
            showPapers(papers);
            ptrFrameLayout.upLoadComplete(0);
        } else {
            ptrFrameLayout.upLoadComplete(2);
        }
        paperCount = papers.size();

        if (papers.size() == 0) {
            showErrorPage(R.string.common_no_content);
        }
    }

    /**
     * Leaves papers that are already loaded on screen; the no-content page is shown only if the
     * list is still empty.
     */
    protected void onPapersFailed(DataFailType failType) {
        hideLoading();
        ptrFrameLayout.removeCallbacks(timeoutTask);
        ptrFrameLayout.upLoadComplete(2);

        if (papers.size() == 0) {
            showErrorPage(R.string.common_no_content);
        }
    }

    /**
     * Hides the whole pull frame and shows the text of the given string resource on the error
     * page.
     */
    private void showErrorPage(int errorResId) {
        ptrFrameLayout.setVisibility(View.GONE);
        mErrorPage.setErrorDest(getResources().getString(errorResId)).show(true);
    }

}
