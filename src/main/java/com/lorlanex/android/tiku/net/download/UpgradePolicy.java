/*
 * Checks the server for a newer app version and drives the upgrade. It posts a JSON description of
 * the installed app, compares the returned versionId with the installed version code, and shows a
 * tip through UpgradeUI when the server's is higher. Confirming either installs an already
 * downloaded apk whose md5 matches, or starts UpgradeService. UpgradeMessage events then arrive
 * through EventBus at onEventMainThread. Instances come from create, which registers with
 * EventBus, and release unregisters them. versionData stays null until the server answers, so
 * downloadApk and the finish event depend on check having succeeded first.
 */
package com.lorlanex.android.tiku.net.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lorlanex.android.tiku.common.message.UpgradeMessage;
import com.lorlanex.android.tiku.dataloader.UserDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.UpgradeWrapper;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.service.UpgradeService;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:<br>
 * 1、work out the policy of upgrading<br>
 * 2、show upgrading information<br>
 * <p/>
 */
public class UpgradePolicy implements IEnvironment {

    private final String channelKey = "UMENG_CHANNEL";
    /**
     * Set only by the version response handler, and must already be set when downloadApk,
     * installApk or a download-finish event runs.
     */
    private UpgradeWrapper.Data versionData;

    private UpgradePolicyCallBack callBack;
    private UpgradeUI upgradeUI;
    /**
     * Cast to Activity when installing, so create must be given an Activity context for
     * downloadApk and the finish event to work.
     */
    private Context context;


    private UpgradePolicy(Context context, View container) {
        this.context = context;
        if (container == null) {
            // Thrown before EventBus registration, so a failed create leaves nothing registered.
            throw new RuntimeException("container 不能为空");
        }
        upgradeUI = new UpgradeUI(context, container, this);
        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    private boolean isApkDownloaded() {
        // Passes the version id as a string, together with the server's md5, to the helper.
        return DownloadFileHelper.isDownloaded(String.valueOf(versionData.versionId), versionData.md5);
    }

    private void requestLatestVersion() {
        LoadLastestVersionInfoHandler handler = new LoadLastestVersionInfoHandler();
        String requestJsonString = buildVersionRequestJson();
        // A null request body, which comes from a JSONException, ends the check silently with no
        // callback.
        if (StringUtils.isEmpty(requestJsonString)) {
            return;
        }

        UserDataLoader.getInstance()
                .getLatestVersion(context, this, handler, requestJsonString);
    }

    private class LoadLastestVersionInfoHandler implements IBaseLoadHandler {
        @Override
        public void onDataBack(Object responseData) {
            versionData = (UpgradeWrapper.Data) responseData;
            handleVersionInfo();
        }

        /**
         * A failed request is ignored: no callback is told and no tip is shown.
         */
        @Override
        public void onDataFail(DataFailType type) {
        }
    }

    // --------------- private ---------------
    /**
     * 处理服务器返回结果
     */
    private void handleVersionInfo() {
        int currentVersionCode = Manifest.getVersionCode(context);

        if (null != callBack) {
            // The callback hears about every answer, whether or not an upgrade is offered.
            callBack.onVersionChecked(versionData.versionId, versionData.version);
        }

        // Only a higher server versionId shows the tip; an equal or lower one does nothing. For
        // example, installed 120 with server 125 shows it, forced when force is 1, while installed
        // 130 shows nothing.
        if (currentVersionCode == versionData.versionId) {
            // no operation
        } else if (currentVersionCode < versionData.versionId) {
            upgradeUI.showUpdateTip(callBack,
                    versionData.updateInfo,
                    "有新版本发布",
                    String.valueOf(versionData.apkSize),
                    versionData.force == 1);
        }
    }

    /**
     * 构建json请求
     *
     * @return
     */
    private String buildVersionRequestJson() {
        JSONObject json = new JSONObject();
        try {
            String channel = ChannelUtils.getChannel(context);
            // An empty channel falls back to "zaltenex".
            json.put("channel", StringUtils.isEmpty(channel) ? "zaltenex" : channel);
            // platform is always 1, and versionId is the installed version code, the same value
            // handleVersionInfo compares against.
            json.put("platform", 1);
            json.put("appId", Manifest.getStringAppId(context));
            json.put("versionId", Manifest.getVersionCode(context));
            json.put("version", Manifest.getVersionName(context));
            json.put("deviceId", Manifest.getDeviceId(context));
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 开始更新
     */
    private void startUpgradeService() {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("url", versionData.downloadUrl);
        // versionId is sent as a string and force as an int. ContextCompat uses
        // startForegroundService on newer platforms and startService before that, and any failure
        // is only logged.
        intent.putExtra("versionId", String.valueOf(versionData.versionId));
        intent.putExtra("force", versionData.force);
        try {
            ContextCompat.startForegroundService(context, intent);
        } catch (Exception e) {
            YLog.error(this, e);
        }
    }

    // --------------- public method ----------------
    /**
     * 检查更新
     */
    public void check() {
        requestLatestVersion();
    }

    /**
     * 确认更新: the upgrade tip's yes
     */
    public void confirmUpgrade() {
        downloadApk();
    }

    /**
     * 取消更新: the upgrade tip's no or close; a forced upgrade asks whether to leave the app
     */
    public void cancelUpgrade() {
        handleBackPressed();
    }

    /**
     * 强制更新的情况下Back退出
     */
    public void handleBackPressed() {
        // Does nothing if called before the version response has arrived, since versionData is
        // still null.
        if (versionData != null && versionData.force == 1) {
            upgradeUI.showExitConfirm();
        }
    }

    /**
     * 下载更新包
     */
    public void downloadApk() {
        // A previously downloaded file that matches the expected md5 skips the service and opens
        // the installer at once.
        if (isApkDownloaded()) { // 已下载,打开安装页面
            File apk = DownloadFileHelper.getDownloadFile(String.valueOf(versionData.versionId));
            DownloadFileHelper.installApk((Activity) context, apk);
        } else {
            startUpgradeService();
        }
    }

    public void onEventMainThread(UpgradeMessage message) {
        // EventBus delivers this on the main thread because of the onEventMainThread name; each
        // case handles one message type.
        switch (message.type) {
            case ON_SERVICE_STARTED:
                UpgradeService upgradeService = (UpgradeService) message.getExtra("service");
                break;
            case DOWNLOAD_START:
                String version = (String) message.getExtra("version");
                upgradeUI.showUpdating(version);
                if (null != callBack) {
                    callBack.onUpgradeStart();
                }
                break;
            case DOWNLOAD_FINISH:
                // The file is found again from versionId and checked in installApk. The updating
                // view is then dismissed and onUpgradeEnd runs, even when the check fails.
                File apk = DownloadFileHelper.getDownloadFile(String.valueOf(versionData.versionId));
                installApk(apk);
                upgradeUI.dismissUpdating();
                if (null != callBack) {
                    callBack.onUpgradeEnd();
                }
                break;
            case DOWNLOAD_PROGRESS_CHANGED:
                // The progress extra must be an Integer, and it is passed straight to the UI as a
                // percent.
                int percent = (Integer) message.getExtra("progress");
                upgradeUI.setUpdatingProgress(percent);
                break;
            default:
                break;
        }
    }

    // --------------- static factory method ---------------
    public static UpgradePolicy create(Context context, View container) {
        // The only way to build an instance, since the constructor is private.
        return new UpgradePolicy(context, container);
    }

    // --------------- setter method ---------------
    public void setCallback(UpgradePolicyCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 安装apk
     *
     * @param apk
     */
    private void installApk(File apk) {
        // An md5 mismatch skips installing and reports onDownloadFileError; without a callback,
        // nothing is shown.
        if (DownloadFileHelper.checkMd5(apk, versionData.md5)) {
            DownloadFileHelper.installApk((Activity) context, apk);
        } else {
            if (null != callBack) {
                callBack.onDownloadFileError();
            }
        }
    }

    // --------------- interface ---------------
    public interface UpgradePolicyCallBack {
        /**
         * 最新版本
         *
         * @param serverVersionId 服务器上的版本id
         * @param versionName
         */
        void onVersionChecked(int serverVersionId, String versionName);

        /**
         * 文件损坏
         */
        default void onDownloadFileError() {
        }

        /**
         * 开始下载
         */
        void onUpgradeStart();

        /**
         * 下载完成
         */
        void onUpgradeEnd();

        /**
         * 弹出app更新提示Dialog
         */
        default void showUpdateDialog(Dialog dialog) {
            // By default this just shows the dialog; implementers can override it to control how
            // the tip appears.
            dialog.show();
        }
    }

    public void release() {
        // Must be called when done with the instance, otherwise EventBus keeps delivering messages
        // to it and keeps it reachable.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getEnvironmentTag() {
        return "app_upgrade";
    }
}
