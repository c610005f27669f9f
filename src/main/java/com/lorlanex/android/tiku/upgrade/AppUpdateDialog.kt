package com.lorlanex.android.tiku.upgrade

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

import androidx.fragment.app.FragmentManager

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IUpdateDialog
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.duowan.appupdatelib.utils.InstallUtils
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.task.TaskDispatcher

import java.io.File

class AppUpdateDialog(private val fragmentManager: FragmentManager) : IUpdateDialog {

    /**
     * 安装已下载的更新文件
     *
     * @param updateInfo 更新的相关信息
     * @param file 下载的目标文件
     */
    override fun showInstallDialog(updateInfo: UpdateEntity, file: File, isDownManager: Boolean) {
        if(isDownManager){
            InstallUtils.installApk(updateInfo, file)
        }else{
            InstallUtils.installFile(file)
        }
    }

    /**
     * 显示自动更新提示弹框
     */
    override fun showDownloadDialog(updateInfo: UpdateEntity, updateHelper: IUpdateHelper) {
        // Auto, force and manual prompts share this same dialog fragment and tag; force behaviour
        // is decided inside the fragment from the entity.
        showPrompt(updateInfo, updateHelper)
    }

    /**
     * 显示强制更新提示弹框
     */
    override fun showRetryDialog(updateInfo: UpdateEntity, updateHelper: IUpdateHelper) {
        showPrompt(updateInfo, updateHelper)
    }

    /**
     * 更新进行中弹框提示
     */
    override fun showDialog(updateHelper: IUpdateHelper) {
        updateHelper.getContext()?.apply {
            if (canShowDialog(this)) {
                ToastUtil.showMessage(this, "新版本正在下载")
            }
        }
        // The download is already running, so the next dispatched task proceeds whether or not the
        // toast could be shown.
        TaskDispatcher.trigger()
    }

    /**
     * 显示更新提示框
     *
     * @param updateInfo   更新实体
     * @param updateHelper  更新下载actor
     */
    override fun showUpdateDialog(updateInfo: UpdateEntity, updateHelper: IUpdateHelper) {
        showPrompt(updateInfo, updateHelper)
    }

    /**
     * 显示无新版本提示框
     * @param updateHelper
     * @param isUpdated  为 true 时弹出未检测到新版本提示，否则继续执行任务分发
     */
    override fun showForcedDialog(updateHelper: IUpdateHelper, isUpdated: Boolean) {
        // A user-started check reports the result in an alert; otherwise the task chain simply
        // continues.
        if (isUpdated) {
            updateHelper.getContext()?.apply {
                if (canShowDialog(this)) {
                    AlertDialog.Builder(this).also {
                        it.setMessage("未检测到新版本")
                        it.setCancelable(true)
                        it.setPositiveButton("确定") { dialog, _ ->
                            dialog.dismiss()
                        }
                        it.create().show()
                    }
                }
            }
        }

        if (!isUpdated) {
            TaskDispatcher.trigger()
        }
    }

    /**
     * Dialogs and toasts need a live Activity; a non-Activity context or a finishing or destroyed
     * one returns false.
     */
    private fun canShowDialog(context: Context?): Boolean {
        if (context == null || context !is Activity) {
            return false
        }
        return if (context.isFinishing) false else !context.isDestroyed
    }

    /** Shows the update prompt; closing it passes the dismiss on to the fragment and resumes the task chain. */
    private fun showPrompt(updateInfo: UpdateEntity, updateHelper: IUpdateHelper) {
        AppUpdateDialogFragment().also {
            it.updateHelper = updateHelper
            it.updateEntity = updateInfo
            // showNow() throws IllegalStateException once the host state is saved; the prompt is then
            // skipped and only the stack trace is printed.
            try {
                it.showNow(fragmentManager, "joyy_update_dialog")
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            // showNow() commits synchronously, so the dialog exists here and its dismiss listener
            // resumes the task chain; it replaces the fragment's own, so it passes the dismiss on.
            it.dialog?.setOnDismissListener { dialog ->
                it.onDismiss(dialog)
                TaskDispatcher.trigger()
            }
        }
    }
}
