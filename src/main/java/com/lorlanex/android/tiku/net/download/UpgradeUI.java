/*
 * Drives the two popups of the app-upgrade flow: an offer popup that asks the user to upgrade, and
 * a progress popup shown while the package downloads. showUpdateTip builds the offer popup once
 * and routes its buttons back to the UpgradePolicy as cancelUpgrade or confirmUpgrade.
 * showExitConfirm asks whether to quit the app and, on cancel, reopens the offer popup.
 * showUpdating, setUpdatingProgress and dismissUpdating act on the progress popup and skip when it
 * is absent or, for the last two, not showing. The callback stored by showUpdateTip is shared with
 * showUpdateTipDialog, which lets the caller present the popup itself.
 */
package com.lorlanex.android.tiku.net.download;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.widgets.UpdateTipPopupWindow;
import com.lorlanex.android.tiku.widgets.UpdatingTipPopupWindow;
import com.umeng.analytics.MobclickAgent;

class UpgradeUI {

    private Context context;

    private UpdateTipPopupWindow updateTipPopup;
    private UpdatingTipPopupWindow updatingTipPopup;
    /**
     * Set on every showUpdateTip call. When non-null, showUpdateTipDialog hands the popup to it
     * instead of calling show directly.
     */
    private UpgradePolicy.UpgradePolicyCallBack callBack;
    /**
     * Receives the user's decision: cancelUpgrade from the close and no buttons, confirmUpgrade
     * from the yes button.
     */
    private UpgradePolicy policy;

    public UpgradeUI(Context context, View parent, UpgradePolicy policy) {
        this.context = context;
        this.policy = policy;
    }

    /**
     * 显示升级提示对话框
     * @param callBack 自定义回调
     * @param appDesc 应用描述明细
     * @param appVersion 版本号
     * @param apkSize apk大小
     * @param forceUpgrade 是否强制升级 true：强制升级；false：不强制
     */
    public void showUpdateTip(UpgradePolicy.UpgradePolicyCallBack callBack, String appDesc, String appVersion, String apkSize, boolean forceUpgrade) {
        this.callBack = callBack;
        // The popup and its texts are built only on the first call. Later calls reuse it, so new
        // appDesc, appVersion, apkSize or forceUpgrade values do not reach an existing popup,
        // though the callback above is still replaced.
        if (updateTipPopup == null) {
            Point screenSize = GlobalUtils.getScreenSize();
            int screenHeight = screenSize.y;
            int screenWidth = screenSize.x;
            updateTipPopup = new UpdateTipPopupWindow(context);
            updateTipPopup.setTvDesc(appDesc);
            updateTipPopup.setTvTitle(appVersion);
            updateTipPopup.setTvApkSize(apkSize);
            // Passes the inverse of forceUpgrade, so a forced upgrade turns cancelability off and
            // an optional one turns it on.
            updateTipPopup.setCancelable(!forceUpgrade);
            updateTipPopup.setPraiseListener(new UpdateTipPopupWindow.PraiseListener() {
                @Override
                public void onCloseClick(View view) {
                    // Dismisses before notifying the policy, so the popup is already gone when the
                    // policy reacts.
                    updateTipPopup.dismiss();
                    policy.cancelUpgrade();
                }

                @Override
                public void onNoClick(View view) {
                    MobclickAgent.onEvent(context, "Instant_Upgrade");
                    HiidoUtil.onEvent(context, "Instant_Upgrade");
                    GlobalUtils.onEventProxy(context, "Upgrade_No");
                    updateTipPopup.dismiss();
                    policy.cancelUpgrade();
                }

                @Override
                public void onYesClick(View view) {
                    MobclickAgent.onEvent(context, "Cancel_Upgrade");
                    HiidoUtil.onEvent(context, "Cancel_Upgrade");
                    GlobalUtils.onEventProxy(context, "Upgrade_Yes");
                    updateTipPopup.dismiss();
                    // Only this button leads to confirmUpgrade; the other two both end in
                    // cancelUpgrade.
                    policy.confirmUpgrade();
                }
            });
        }
        showUpdateTipDialog();
    }

    public void showExitConfirm() {
        // The dialog is made non-cancelable, so the user must pick one of its two buttons: 退出
        // exits the whole app through TikuApp, and 取消 returns to the offer popup.
        DialogUtil.showAlertDialog(context, "提示", "取消更新将会退出应用，确认退出？", "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TikuApp.getInstance().exitApp();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // showExitConfirm may run before showUpdateTip has built the popup, and
                // showUpdateTipDialog calls isShowing without a null check, so this guard avoids a
                // NullPointerException.
                if (updateTipPopup != null) {
                    showUpdateTipDialog();
                }
            }
        }).setCancelable(false);
    }

    /**
     * Requires updateTipPopup to exist, since isShowing is called on it directly. showUpdateTip
     * always creates it before calling here. It skips when the popup is already visible, so it is
     * never shown twice. Any exception thrown while showing is printed and swallowed, and the
     * caller gets no signal of failure.
     */
    public void showUpdateTipDialog() {
        if (!updateTipPopup.isShowing()) {
            try {
                if (callBack != null) {
                    callBack.showUpdateDialog(updateTipPopup);
                } else {
                    updateTipPopup.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示下载提示
     */
    private void showUpdatingPopup(String version) {
        // Created once. The version is set only at creation, so a later call with a different
        // version keeps showing the first one.
        if (updatingTipPopup == null) {
            updatingTipPopup = new UpdatingTipPopupWindow(context);
            updatingTipPopup.setVersion(version);
        }
        if (!updatingTipPopup.isShowing()) {
            try {
                updatingTipPopup.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showUpdating(String version) {
        // Delegates only when there is no popup yet or it is hidden. A visible popup is left
        // untouched.
        if (updatingTipPopup == null || !updatingTipPopup.isShowing()) {
            showUpdatingPopup(version);
        }
    }

    public void dismissUpdating() {
        if (updatingTipPopup != null && updatingTipPopup.isShowing()) {
            updatingTipPopup.dismiss();
        }
    }

    /**
     * Progress values are dropped while the popup is absent or hidden, so showUpdating must come
     * first. The value is passed through without range checks.
     */
    public void setUpdatingProgress(int progress) {
        if (updatingTipPopup != null && updatingTipPopup.isShowing()) {
            updatingTipPopup.setProgress(progress);
        }
    }
}
