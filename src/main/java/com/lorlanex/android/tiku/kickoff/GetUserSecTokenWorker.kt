/*
 * Runs a WorkManager job that asks the account API for a security login token for the current
 * user, saves it on the stored user and then starts KickOffChecker polling. enqueue schedules the
 * job as unique one-time work that needs a connected network. The subscriber's onNext and onError
 * set result to Result.retry() on failure. doWork returns whatever result holds once subscribe
 * returns.
 */
package com.lorlanex.android.tiku.kickoff

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorlanex.android.account.repo.AccountRepoFactory
import com.lorlanex.android.account.response.UserResponseRes
import com.lorlanex.android.did.HqDid
import com.lorlanex.android.tiku.utils.UserHelper
import com.yy.android.educommon.log.YLog
import kotlin.jvm.JvmStatic
import rx.Subscriber

class GetUserSecTokenWorker(var context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {
    override fun doWork(): Result {
        YLog.i("GetUserSecTokenWorker", "GetUserSecTokenWorker start ")
        // The default is success, and only the failure paths in the subscriber overwrite it.
        var result = Result.success()
        // The request sends the user id converted to Long, the stored sec info and the device id
        // from HqDid.
        AccountRepoFactory.getInstance().userApi.getUserSecLoginTokenRx(UserHelper.getUserId().toLong(), UserHelper.getUserSecInfo(), HqDid.getInstance().getDid(context)).subscribe(object : Subscriber<UserResponseRes>() {
            override fun onCompleted() {}
            override fun onNext(res: UserResponseRes?) {
                if (res != null && res.isSuccessful) {
                    var user = UserHelper.getUser()
                    // The token is persisted before polling starts because
                    // KickOffChecker.checkKickOff returns early when no sec token is stored.
                    user.secToken = res.data.secToken
                    UserHelper.saveUser(applicationContext, user)
                    // If the checker is already running, start returns without doing anything.
                    KickOffChecker.getInstance().start(applicationContext)
                } else {
                    //  遇到异常情况请重试
                    result = Result.retry()
                }
            }

            override fun onError(e: Throwable) {
                //  遇到异常情况请重试
                result = Result.retry()
            }
        })
        return result
    }

    companion object {
        @JvmStatic
        fun enqueue(context: Context) {
            val constraints: Constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            //  创建一次性任务请求对象
            val workRequest = OneTimeWorkRequest.Builder(GetUserSecTokenWorker::class.java).setConstraints(constraints).build()
            //  用WorkManager对象提交网络任务
            WorkManager.getInstance(context).enqueueUniqueWork("GetUserSecTokenWorker", ExistingWorkPolicy.REPLACE, workRequest)
        }
    }
}
