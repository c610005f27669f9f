/*
 * Backs the update flow's user-facing steps: it picks how a downloaded file is installed, builds
 * AlertDialogs on the helper's context, and reports pop-up and button choices through
 * ResultReport. Every dialog first passes isContextValid. When that check fails, nothing is shown
 * and nothing is reported, but the trailing log line still runs. Button handlers call back into
 * the helper's startDownload, so the download begins only after the user picks the positive
 * button, except in showRetryDialog, which starts it at once.
 */
package com.duowan.appupdatelib.defaultimp

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.widget.Toast
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IUpdateDialog
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.InstallUtils
import com.duowan.appupdatelib.utils.ResultReport
import java.io.File

class DefaultUpdateDialog : IUpdateDialog {
    /**
     * useApk picks between installApk, which also receives the update entity, and installFile,
     * which receives only the file.
     */
    override fun showInstallDialog(updateInfo: UpdateEntity, file: File, useApk: Boolean) {
        if (useApk) {
            InstallUtils.installApk(updateInfo, file);
        } else {
            InstallUtils.installFile(file);
        }
    }

    override fun showDownloadDialog(updateInfo: UpdateEntity, updateHelper: IUpdateHelper) {
        val activity = updateHelper.getContext()
        // Only a live Activity passes, so an Application context never gets this dialog.
        if (isContextValid(activity)) {
            val build = AlertDialog.Builder(activity)
            build.setMessage(updateInfo.description);
            // Not cancelable, so back and outside taps do nothing; the user must press one of the
            // two buttons.
            build.setCancelable(false);
            build.setPositiveButton("立即下载", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // This uses the two-argument startDownload with true, while showUpdateDialog
                    // calls the one-argument form; the two paths differ only in this call and
                    // their log text.
                    updateHelper.startDownload(updateInfo, true);
                    reportDialogAction(8)
                    Logger.info(TAG, "showAutoUpdateDialog: download ");
                    dialog.dismiss()
                }

            });
            build.setNegativeButton("以后再说", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    reportDialogAction(9)
                    dialog.dismiss()
                }

            });
            build.create().show();
            // The shown report is sent once per display, right after show(), whichever button is
            // pressed later.
            reportDialogAction(10)
        }
        Logger.info(TAG, "showAutoUpdateDialog: show ");
    }

    override fun showRetryDialog(updateInfo: UpdateEntity, updateHelper: IUpdateHelper) {
        val activity = updateHelper.getContext();
        if (isContextValid(activity)) {
            // Cancelable, since its handle is not kept and nothing here dismisses this progress
            // dialog; the user can close it with back.
            ProgressDialog.show(activity, "更新中", "正在更新", false, true)
            // The download starts here without waiting for the user, and nothing here feeds
            // progress back into this dialog.
            reportDialogAction(10)
            updateHelper.startDownload(updateInfo);
        }

        Logger.info(TAG, "showForceDialog: show ");
    }

    override fun showForcedDialog(updateHelper: IUpdateHelper, checkOnManual: Boolean) {
        // When checkOnManual is false, nothing is shown, reported or logged.
        if (checkOnManual) {
            val activity = updateHelper.getContext()
            if (isContextValid(activity)) {
                val build = AlertDialog.Builder(activity)
                build.setMessage("未检测到新版本");
                // Cancelable because the dialog only informs and starts nothing.
                build.setCancelable(true);
                build.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }
                });
                build.create().show();
                reportDialogAction(10)
            }
            Logger.info(TAG, "showNoUpdateDialog: show ");
        }
    }

    override fun showUpdateDialog(updateInfo: UpdateEntity, updateHelper: IUpdateHelper) {
        val activity = updateHelper.getContext()
        if (isContextValid(activity)) {
            val build: AlertDialog.Builder = AlertDialog.Builder(activity)
            build.setMessage(updateInfo.description);
            build.setCancelable(false);
            // The positive button starts the download before it reports and dismisses; the
            // negative button only reports.
            build.setPositiveButton("立即下载", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    updateHelper.startDownload(updateInfo);
                    reportDialogAction(8)
                    Logger.info(TAG, "showManualUpdateDialog: download ");
                    dialog.dismiss()
                }

            });
            build.setNegativeButton("以后再说", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    reportDialogAction(9)
                    dialog.dismiss()
                }

            });
            build.create().show();
            reportDialogAction(10)
        }
        Logger.info(TAG, "showManualUpdateDialog: show ");


    }

    override fun showDialog(updateHelper: IUpdateHelper) {
        // The toast is gated by the same Activity check as the dialogs, so no toast appears from a
        // non-Activity context.
        if (isContextValid(updateHelper.getContext())) {
            Toast.makeText(updateHelper.getContext(), "新版本正在下载", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Any action value other than 8, 9 or 10 is ignored without a report.
     */
    fun reportDialogAction(action: Int) {
        // 10: dialog shown, 8: download now, 9: later
        when (action) {
            10 -> ResultReport.reportPopDialog()
            8 -> ResultReport.reportDownloadNow()
            9 -> ResultReport.reportDownloadLastTime()
        }
    }


    /**
     * Returns true only for a non-null Activity that is not finishing and, on API 17 or later, not
     * destroyed. The runtime SDK check keeps isDestroyed from being called on older devices, where
     * it does not exist.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun isContextValid(context: Context?): Boolean {
        if (context != null && context is Activity) {
            val original = context;
            if (original.isFinishing) {
                Logger.warn(TAG, "activity is finishing");
                return false;

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && original.isDestroyed) {
                Logger.warn(TAG, "activity is isDestroyed");
                return false;
            }


            return true;
        }
        return false;
    }

    companion object {
        const val TAG = "DefaultUpdateRemind"
    }


}
