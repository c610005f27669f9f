/*
 * Lifecycle-bound gate that decides whether chapter exercises need activation before they open. On
 * create it attaches a presenter and reads the second-level category id. For special category ids
 * only, it sends the comma-joined local question box ids to be checked. The result is kept in
 * needActive and wechatJsonString, which intercept later reads to send clicks to the activation
 * screen. A failed check sets checkPending and registers a connectivity receiver; a reconnect or
 * onResume reruns the check until a result arrives, which clears the flag and the receiver.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.active

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zaltenex.newclass.message.LogicMessage
import com.zaltenex.newclass.message.LogicType
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.activity.active.ActiveTikuActivityV3
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.storage.QuestionBoxStorage
import com.lorlanex.android.tiku.ui.home.task.network.TaskNetwork
import com.lorlanex.android.tiku.utils.connetion.NetUtils
import com.yy.android.educommon.log.YLog
import de.greenrobot.event.EventBus
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChapterExerciseActiveObserver(internal val context: Context) : DefaultLifecycleObserver, ChapterExerciseActiveContract.View, IChapterExerciseClickIntercept,
        IChapterExerciseActiveAction {
    var presenter: ChapterExerciseActiveContract.Presenter<ChapterExerciseActiveContract.View>? = null

    var secondCategoryId: Int = 0 // 二级分类ID
    var connectionReceiver: ConnectionChangedReceiver? = null

    /**
     * Cached after the first load, so later checks reuse it instead of querying storage again.
     */
    var boxIdList: String? = null // QuestionBox id list，逗号拼接
    /**
     * Set only by showError and cleared by onNeedActiveResult; refresh does nothing while it is
     * false.
     */
    var checkPending = false // 检查请求失败，待重试

    var needActive: Boolean = false
    var wechatJsonString: String? = null

    /**
     * Captured in onCreate so isActive can report whether the lifecycle has reached DESTROYED.
     */
    var owner: LifecycleOwner? = null

    private fun dispatchPracticeActive(boxIdList: String) {
        presenter?.checkChapterPracticeNeedActive(ServiceFactory.getAccountService().hqToken, boxIdList)
    }

    /**
     * Returns 0 when the id string is missing or not an integer, because any parsing exception is
     * caught.
     */
    private fun getIntentSecondCategoryId(): Int {
        try {
            val secondCategoryIdString = ServiceFactory.getAppService().getIntentIdString(context)
            return Integer.parseInt(secondCategoryIdString)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * 是否需要请求激活接口
     */
    private fun checkChapterPracticeActive() {
        // Categories that are not special intent ids are never checked, so needActive keeps its
        // last value.
        if (TaskNetwork.isSpecialIntentId(secondCategoryId.toString())) {
            if (TextUtils.isEmpty(boxIdList)) {
                // Storage is read on the io scheduler, and the joined id string is delivered on
                // the main thread, where it is cached and sent to the presenter.
                Observable.create<String> { subscriber ->
                    // 查询本地所有的 QuestionBox
                    val questionBoxList = QuestionBoxStorage.getInstance().getAll()
                    YLog.info(this@ChapterExerciseActiveObserver, "keepon handleCheckChapterPracticeActive questionBoxList $questionBoxList ")
                    // A null list only completes the stream, so no check is sent.
                    if (questionBoxList != null) {
                        // 获取 QuestionBox id list, 多个使用逗号拼接
                        val boxIdList = StringBuffer()
                        // Separators go only between ids: boxes with ids 3, 7 and 9 give "3,7,9",
                        // and an empty list gives an empty string.
                        questionBoxList.forEachIndexed { index, value ->
                            val boxId = value.id
                            boxIdList.append(boxId)
                            if (index != questionBoxList.size - 1) {
                                boxIdList.append(",")
                            }
                        }
                        subscriber.onNext(boxIdList.toString())
                    }
                    subscriber.onCompleted()
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<String>() {
                            override fun onNext(boxIdList: String) {
                                YLog.info(this, "keepon onNext boxIdList= $boxIdList")
                                this@ChapterExerciseActiveObserver.boxIdList = boxIdList
                                dispatchPracticeActive(boxIdList)
                            }

                            // Storage failures are only logged; checkPending is not set, so no
                            // retry follows.
                            override fun onError(e: Throwable?) {
                                YLog.info(this, "keepon onNext onError= " + e)
                            }

                            override fun onCompleted() {
                            }
                        })
            } else {
                dispatchPracticeActive(boxIdList!!)
            }
        }
    }

    private fun registerNetworkReceiver() {
        // This guard keeps a repeated failure from registering a second receiver.
        if (connectionReceiver == null) {
            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            connectionReceiver = ConnectionChangedReceiver()
            context.registerReceiver(connectionReceiver, intentFilter)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        presenter?.onDetach()

        // A receiver left registered by a failed check is removed here so it does not outlive the
        // lifecycle.
        if (connectionReceiver != null) {
            context.unregisterReceiver(connectionReceiver)
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        this.owner = owner
        super.onCreate(owner)

        // The presenter must be attached before checkChapterPracticeActive runs, since its
        // callbacks return to this view.
        presenter = ChapterExerciseActivePresenter(ApiFactory.getInstance().jApi)
        presenter!!.onAttach(this)

        secondCategoryId = getIntentSecondCategoryId()

        YLog.info(this, "keepon   ChapterExerciseActiveObserver ")
        checkChapterPracticeActive()

        // Registration lets onEvent react to category changes for the rest of the lifecycle.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun isActive(): Boolean {
        val isDestroyed = owner?.lifecycle?.currentState == Lifecycle.State.DESTROYED

        return owner != null && !isDestroyed
    }

    /**
     * Delivered by EventBus. A category change re-reads the id and checks again, reusing any
     * cached box id list.
     */
    fun onEvent(msg: LogicMessage) {
        msg.logicType?.let {
            when (it) {
                LogicType.ON_CHANGE_SECOND_CATEGORY_ID -> {
                    secondCategoryId = getIntentSecondCategoryId()
                    checkChapterPracticeActive()
                }
                else -> {
                }
            }
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showLoadingView() {

    }

    override fun hideLoadingView() {

    }

    override fun showError(throwable: Throwable) {
        YLog.info(this, "keepon   onCheckChapterPracticeNeedActiveFailed $throwable ")
        // Marks the check for retry and waits for connectivity; onResume also retries through
        // refresh.
        checkPending = true
        registerNetworkReceiver()
    }

    override fun onNeedActiveResult(needActive: Boolean, wechatJsonString: String?) {
        YLog.info(this, "keepon   onCheckChapterPracticeNeedActiveSuccess ")
        this.needActive = needActive
        this.wechatJsonString = wechatJsonString

        // A successful answer ends retrying and drops the receiver, so later network changes
        // trigger nothing.
        checkPending = false
        if (connectionReceiver != null) {
            context.unregisterReceiver(connectionReceiver)
            connectionReceiver = null
        }
    }

    /**
     * 网络变化监听
     */
    inner class ConnectionChangedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Connectivity broadcasts also arrive on disconnects, so only a connected state
            // triggers refresh.
            if (NetUtils.isNetConnected(context)) {
                YLog.info(this, "keepon   isNetConnected ")
                refresh()
            }
        }
    }

    override fun intercept(activity: Activity): Boolean {
        var intercept = false
        // All three must hold: activation is required, the payload is non-empty, and the category
        // is special; otherwise the click proceeds normally.
        if (needActive && !TextUtils.isEmpty(wechatJsonString) &&
                TaskNetwork.isSpecialIntentId(secondCategoryId.toString())) {
            intercept = true
            ActiveTikuActivityV3.go(activity, wechatJsonString!!)
        }
        YLog.info(this, "keepon  onChapterExerciseClickIntercept intercept=$intercept  " +
                "needActive=$needActive  wechatJsonString=$wechatJsonString " +
                "secondCategoryId=$secondCategoryId")
        return intercept
    }

    /**
     * Called from onResume and from the connectivity receiver; it reruns the check only after a
     * failure.
     */
    override fun refresh() {
        if (checkPending) {
            checkChapterPracticeActive()
        }
    }

    /**
     * Overrides the cached decision without touching checkPending or the payload.
     */
    override fun setActive(needActive: Boolean) {
        this.needActive = needActive
    }

    override fun onStart(owner: LifecycleOwner) {
        // do nothing
    }

    override fun onResume(owner: LifecycleOwner) {
        YLog.info(this, "keepon   onResume ")
        refresh()
    }

    override fun onPause(owner: LifecycleOwner) {
        // do nothing
    }

    override fun onStop(owner: LifecycleOwner) {
        // do nothing
    }
}
