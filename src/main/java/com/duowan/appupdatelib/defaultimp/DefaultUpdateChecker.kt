package com.duowan.appupdatelib.defaultimp

import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.listener.IConfigXmlChecker
import com.duowan.appupdatelib.listener.INetWorkService
import com.duowan.appupdatelib.listener.IUpdateChecker
import com.duowan.appupdatelib.listener.IUpdateHelper
import com.duowan.appupdatelib.logs.Logger
import com.duowan.appupdatelib.utils.CommonUtils

/**
 * Checks for updates over the helper's network service, then hands the parsed result to the config
 * checker before any update UI starts.
 */
class DefaultUpdateChecker :IUpdateChecker{
    private val configChecker: IConfigXmlChecker = DefaultConfigXmlChecker()

    override fun checkUpdate(url: String, updateHelper: IUpdateHelper) {
        checkUpdateWithRequest(url, RequestEntity(), updateHelper)
    }

    override fun checkUpdateWithRequest(url: String, params: RequestEntity, updateHelper: IUpdateHelper) {
        val networkSrv = updateHelper.netWorkService
        // A null netWorkService means the request is never sent and neither callback runs, so
        // the check is neither finished nor re-attached.
        networkSrv?.request(url, params, object : INetWorkService.Callback {
            override fun onSuccess(result: String) {
                processCheckResult(result, updateHelper);
            }

            override fun onError(throwable: Throwable) {
                // Posted with zero delay so the finish notice and re-attach run on the posting
                // thread instead of the network callback thread.
                CommonUtils.postDelayed(Runnable {
                    updateHelper.notifyCheckFinish();
                    // The helper is re-attached to itself after the finish notice so a later check
                    // can use it again.
                    updateHelper.attach(updateHelper)
                    Logger.info(TAG, "check error " + throwable.message);
                },0);

            }

        });
    }

    fun processCheckResult(result: String, updateProxy: IUpdateHelper) {
        val updateEntity = updateProxy.parseUpdateEntity(result)
        // The entity is passed to the config checker first; startUpdate runs only if that check
        // succeeds.
        configChecker.check(updateEntity, object : IConfigXmlChecker.Listener {
            override fun onSuccess(updateEntity: UpdateEntity) {
                CommonUtils.postDelayed(Runnable {
                    Logger.info(TAG, " processCheckResult onSuccess");
                    // The finish notice comes before startUpdate so the earlier check state is
                    // cleared before the update flow begins.
                    updateProxy.notifyCheckFinish()
                    updateProxy.startUpdate(updateEntity, updateProxy)
                },0)
            }

            override fun onError() {
                CommonUtils.postDelayed(Runnable {
                    Logger.warn(TAG, " processCheckResult onError");
                    updateProxy.notifyCheckFinish()
                    updateProxy.attach(updateProxy);
                },0)
            }

        });
    }

    companion object {
        const val TAG = "DefaultChecker"

    }
}
