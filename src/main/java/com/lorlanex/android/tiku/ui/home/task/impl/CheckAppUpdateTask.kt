package com.lorlanex.android.tiku.ui.home.task.impl

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentManager
import com.duowan.appupdatelib.UpdateHelper
import com.duowan.appupdatelib.UpdateManager
import com.lorlanex.android.platform.utils.ThreadUtils
import com.lorlanex.android.task.Task
import com.lorlanex.android.tiku.upgrade.AppUpdateDialog
import com.tencent.bugly.beta.Beta
import kotlinx.coroutines.CoroutineScope

/**
 * 检查App更新
 */
class CheckAppUpdateTask(
    context: Context,
    private val priority: Int,
    private val fragmentManager: FragmentManager
) : Task(context) {

    override fun getPriority(): Int = priority

    override fun doTask(data: Any?, coroutineScope: CoroutineScope) {
        // Skip the update check when an upgrade info is already present or the device is below
        // KITKAT; in either case the chain continues at once.
        // Bugly holds an upgrade info only once it is started, which the app doesn't do (no crash
        // report); asking before that throws, which counts as no upgrade info.
        if (runCatching { Beta.getAppUpgradeInfo() }.getOrNull() == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The update check runs on a background executor; this branch does not resume the
            // chain itself.
            ThreadUtils.getExecutor().submit(object : Runnable {
                override fun run() {
                    UpdateManager.builder(getContext())
                        .withUpdateDialog(AppUpdateDialog(fragmentManager))
                        .build().checkUpdate(UpdateHelper.MODE_AUTO)
                }
            })
        } else {
            resumeContinuation()
        }
    }
}
