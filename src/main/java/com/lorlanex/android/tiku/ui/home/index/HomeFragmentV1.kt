/*
 * Hosts the home page as a RecyclerView fed by a presenter. onAttach builds the presenter and a
 * HomeAdapter wired with click callbacks for feature tiles, live lessons and material items.
 * onViewCreated then runs loadHomePage, which reads the stored second category and cached question
 * box and asks the presenter for the page model. The presenter answers through the show* and on*
 * callbacks, which hand data to the adapter. CommonMessage events reload or patch single sections,
 * and a UI handler ticks once a second while the adapter holds countdown content. A parent
 * fragment implementing IHomeIndexSubFragmentCallback is told when data is ready and whether to
 * show its header.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrono.data.DataApiFactory
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean
import com.velrono.data.server.liveinfo.entity.GoodsLiveShareBean
import com.velrono.data.server.liveinfo.entity.SubscribeBean
import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.zaltenex.newclass.mall.liveinfo.logic.OnLiveShareWindowImpl
import com.lorlanex.android.examchannel.model.GiftModelManager
import com.lorlanex.android.liveplatform.LiveActivityProxy
import com.lorlanex.android.liveplatform.LiveParams
import com.lorlanex.android.liveplatform.LiveTimeUtils
import com.zaltenex.newclass.mall.liveinfo.logic.OnLiveSubscribeClickImpl
import com.lorlanex.android.platform.stat.StatAgent
import com.lorlanex.android.platform.utils.ActivitiesStack
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.utils.WxShareUtil
import com.lorlanex.android.platform.utils.permission.CalendarReminderUtils
import com.lorlanex.android.platform.utils.permission.PermissionDelegate
import com.lorlanex.android.platform.widgets.CommonDialog
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.activity.HistoryExamActivity
import com.lorlanex.android.tiku.activity.select.SelectQuestionNumberForDayExerciseActivity
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.common.message.CommonMessage
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.databinding.FragmentHomeV1Binding
import com.lorlanex.android.tiku.storage.MaterialeStorage
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.challengequestions.ChallengeHomeActivity
import com.lorlanex.android.tiku.ui.chapterexercise.active.IChapterExerciseClickIntercept
import com.lorlanex.android.tiku.ui.essence.EssenceChapterActivity
import com.lorlanex.android.tiku.ui.exerciserecord.ExerciseRecordActivity
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeClassifyExamModel
import com.lorlanex.android.tiku.ui.home.index.model.HomePageModel
import com.lorlanex.android.tiku.ui.home.index.model.MsgPopBeanManager
import com.lorlanex.android.tiku.ui.home.index.model.WeChatSaleBeanManager
import com.lorlanex.android.tiku.ui.home.index.response.MockSubjectBean
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeExamGroupViewHolder
import com.lorlanex.android.tiku.ui.material.MaterialGroupDetailActivity
import com.lorlanex.android.tiku.ui.material.data.ActivityListRes
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamActivity
import com.lorlanex.android.tiku.ui.mockexam.detail.model.MockCalendarInfo
import com.lorlanex.android.tiku.ui.mockexam.detail.viewholder.MockCategoryViewHolder
import com.lorlanex.android.tiku.activity.MyWrongQuestionActivity
import com.lorlanex.android.tiku.utils.Manifest
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.utils.cache.SimpleDiskLruCache
import com.lorlanex.android.wechatsale.listener.OnWechatAddClickListener
import com.yy.android.educommon.log.YLog
import de.greenrobot.event.EventBus
import rx.subscriptions.CompositeSubscription

/**
 * Acts as the presenter's view, the adapter's exam-group button listener and its chapter-exercise
 * click interceptor, so the adapter receives this instance in all three roles.
 */
class HomeFragmentV1 : AppBaseFragment(), HomeFragmentContract.IHomeFragmentMvpView,
    HomeExamGroupViewHolder.IHomeExamGroupBtnActionListener, IChapterExerciseClickIntercept {
    /**
     * Comes from the fragment arguments under ARG_EXTRA_CATEGORY_ID and stays 0 when no argument
     * was set.
     */
    private var categoryId = 0
    /**
     * Holds -1 when no second category is stored; loadHomePage re-reads it on every call and
     * requests nothing while it is -1.
     */
    private var secondCategoryId = 0
    /**
     * Stays 0 until loadHomePage finds locally stored material for categoryId; once positive it is
     * never looked up again.
     */
    private var materialId = 0L
    private val mockExamName = "万人模考"
    private lateinit var binding: FragmentHomeV1Binding
    private lateinit var presenter: HomeFragmentContract.IHomeFragmentMvpPresenter<HomeFragmentContract.IHomeFragmentMvpView>
    private lateinit var adapter: HomeAdapter
    /**
     * Created in onCreateView and set to null in onDestroyView, so the one-second tick started by
     * showPageModel cannot outlive the view.
     */
    private var uiHandler: AppBaseFragment.UIHandler? = null
    /**
     * Passed to the adapter, which may post work on it; onDestroyView removes every callback and
     * message posted to it.
     */
    private lateinit var mRefreshHandler: Handler
    /**
     * Holds the reminder built by onApplyMockExamSuccess, which the dialog's OK button reads later
     * through checkCalendarPermission.
     */
    private var calendarInfo: MockCalendarInfo? = null
    /**
     * Built lazily on the first subscribeLive call and reused afterwards, with only its subscribe
     * bean swapped.
     */
    private var liveSubscribeClick: OnLiveSubscribeClickImpl? = null
    /**
     * Assigned in subscribeLive before the subscribe click runs, because the share listener's
     * getGoodsLiveShareBean reads it.
     */
    private lateinit var shareLiveBean: GoodsLiveDetailBean
    private val calendarPermissions = arrayOf(
        "android.permission.READ_CALENDAR",
        "android.permission.WRITE_CALENDAR"
    )
    /**
     * Set by onGetOpenIdSuccess; when it is null or blank, a material click opens the mini program
     * instead of MaterialGroupDetailActivity.
     */
    private var openId: String? = null //微信openId

    /**
     * Created on the first findViewCached call and emptied in onDestroyView, because the cached
     * views belong to the destroyed view hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The presenter and adapter are built here rather than in onCreateView, because onCreateView
     * already hands the adapter to the RecyclerView.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            categoryId = it.getInt(ARG_EXTRA_CATEGORY_ID, 0)
        }

        presenter = HomeFragmentPresenter(
            context,
            ApiFactory.getInstance().jApi,
            ApiFactory.getInstance().tikuApi,
            DataApiFactory.getInstance().serverApi,
            DataApiFactory.getInstance().otherjApi,
            SimpleDiskLruCache.newInstance(context.applicationContext)
        )

        // The handler is bound to the looper of the thread running onAttach, which is the main
        // thread for fragment callbacks.
        mRefreshHandler = Handler()

        val categoryIdStr =
            EduPrefStore.getInstance().getSecondCategory(context)
        // Integer.parseInt throws NumberFormatException if the stored string is not numeric; an
        // empty string maps to -1.
        secondCategoryId = if (categoryIdStr.isNotEmpty()) {
            Integer.parseInt(categoryIdStr)
        } else {
            -1
        }

        // The arguments after the handler are, in order: a feature-tile handler keyed by icon
        // resource id, a live-lesson handler, a material handler, this fragment as exam-group
        // listener, a WeChat-add listener and this fragment as interceptor.
        adapter = HomeAdapter(
            context,
            categoryId,
            secondCategoryId,
            mRefreshHandler,
            { id: Int ->
                when (id) {
                    //每日一练
                    R.mipmap.home_ic_feature_day_exercise -> {
                        SelectQuestionNumberForDayExerciseActivity.start(context)
                    }

                    //历年真题
                    R.mipmap.home_ic_feature_real -> {
                        activity?.startActivity(Intent(activity, HistoryExamActivity::class.java))
                    }

                    //精选章节
                    R.mipmap.home_ic_feature_essence -> {
                        EssenceChapterActivity.start(context)
                    }

                    //挑战答题
                    R.mipmap.home_ic_feature_challenge -> {
                        activity?.let {
                            ChallengeHomeActivity.start(it)
                        }
                    }

                    //万人模考
                    R.mipmap.home_ic_feature_wan_ren -> {
                        activity?.let {
                            MockExamActivity.start(it, null)
                        }
                    }

                    //错题本
                    R.mipmap.home_ic_feature_wrong -> {
                        activity?.startActivity(
                            Intent(
                                activity,
                                MyWrongQuestionActivity::class.java
                            )
                        )
                    }

                    //练习记录
                    R.mipmap.home_ic_feature_record -> {
                        activity?.let {
                            ExerciseRecordActivity.start(it)
                        }
                    }

                    //AR
                    R.mipmap.home_ic_feature_ar -> {
                        // Launches the AR screen by its class name through an explicit
                        // ComponentName built on this context, not through a class reference.
                        val intent = Intent()
                        intent.component = ComponentName(
                            context,
                            "com.android.tiku.fireman.UnityPlayerActivity"
                        )
                        context.startActivity(intent)
                    }
                }
            },
            { live: GoodsLiveDetailBean ->
                /**
                 * 已到可进入时间并且还没结束则进入直播
                 */
                val currentTimeMillis = System.currentTimeMillis()
                // Enters the live room only inside the window from the entry open time derived
                // from startTime to the end time derived from endTime. Outside it, an unsubscribed
                // lesson opens the subscribe flow and a subscribed one does nothing.
                if (currentTimeMillis > LiveTimeUtils.getEntryOpenTime(live.startTime)
                    && currentTimeMillis < LiveTimeUtils.getLiveEndTime(live.endTime)
                ) {
                    val liveParams = LiveParams(
                        live.topId,
                        live.sid,
                        live.lessonId,
                        live.cname,
                        live.classId,
                        live.liveLessonId,
                        live.liveProductId,
                        live.goodsId
                    )
                    // The enter-course event is recorded before the live activity starts, with the
                    // activity title as the page name and isSummit == 1 as a boolean.
                    StatAgent.trackEnterCourse(
                        context,
                        activity?.title.toString(),
                        live.liveLessonId,
                        live.liveLessonName,
                        live.secondCategoryId,
                        live.secondCategoryName,
                        live.categoryId,
                        live.categoryName,
                        live.teacherId,
                        live.teacherName,
                        live.isSubscribe(),
                        null,
                        live.isSummit == 1,
                        live.isFree()
                    )
                    LiveActivityProxy.startLiveActivity(activity, liveParams)
                } else if (!live.isSubscribe()) {
                    //弹出订阅直播对话框
                    subscribeLive(live)
                }
            },
            { materiale: ActivityListRes.DataBean.ListBean ->
                val name = openId
                // Without an openId the user is sent to the mini program, passing user id,
                // activity id and token in the query string.
                if (null == name || name.isBlank()) {
                    // Appends "&" plus the web id only when one is present and non-empty, so a web
                    // id "abc" gives "...token=T&abc", while null or empty adds nothing.
                    val tail = Manifest.getWebId(context)?.let {
                        if (it.isEmpty()) {
                            return@let ""
                        } else {
                            return@let "&$it"
                        }
                    } ?: ""
                    //没有 openId，跳转到小程序
                    WxShareUtil.launchMiniProgram(
                        context, Manifest.getWxAppId(context), "YOUR_MINI_PROGRAM_ID",
                        "pages/activity/activity?hquid=${UserHelper.getUserId()}&activityId=${materiale.id}&groupSource=8&token=${UserHelper.getAuthorization()}$tail"
                    )
                } else {
                    // Here name is known to be non-null and non-blank, because the blank case was
                    // handled above.
                    MaterialGroupDetailActivity.start(
                        context,
                        name ?: "",
                        materiale.categoryId,
                        materiale.id
                    )
                }
            },
            this,
            OnWechatAddClickListener { _, _ ->
                notifyParentFlag(false)
            },
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false, because the fragment manager adds the returned root
        // to the container itself.
        binding = FragmentHomeV1Binding.inflate(inflater, container, false).apply {
            recycleView.run {
                layoutManager = LinearLayoutManager(this@HomeFragmentV1.context, RecyclerView.VERTICAL, false)
                addItemDecoration(HomeMallItemDecoration())
                adapter = this@HomeFragmentV1.adapter
            }

            swipeRefreshLayout.setColorSchemeResources(R.color.theme_primary_color)
            // Pull-to-refresh passes true, so a successful load also shows the parent's header and
            // calls onSubFragmentReady; the first load in onViewCreated passes false.
            swipeRefreshLayout.setOnRefreshListener {
                loadHomePage(true)
            }
        }

        // The handler is constructed with this fragment and delivers its messages to
        // handleUiMessage.
        uiHandler = AppBaseFragment.UIHandler(this)

        // Each observer is bound to the view lifecycle, so it stops when the view is destroyed,
        // and a change re-renders only the matching adapter section.
        WeChatSaleBeanManager.getInstance().saleBean.observe(getViewLifecycleOwner(), Observer { bean: ISaleBean? ->
            adapter.refreshWeChatSale()
        })

        MsgPopBeanManager.getInstance().beans.observe(viewLifecycleOwner, Observer {
            adapter.refreshMessagePop()
        })

        GiftModelManager.getInstance().getGiftModelLiveData().observe(viewLifecycleOwner, Observer {
            adapter.refreshNewGift()
        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner is shown before the load starts; showPageModel or showServerError turns it
        // off, and loadHomePage turns it off at once when no second category lets the load run.
        binding.swipeRefreshLayout.setRefreshing(true)
        loadHomePage(false)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Teardown runs in onDestroyView because the handlers, presenter callbacks and cached views
     * all refer to the view being destroyed.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()

        // Detaches the view from the presenter; loadHomePage attaches it again before each
        // request, so a later load still receives callbacks.
        presenter.onDetach()

        // Removing what 1 stops the one-second refresh chain that handleUiMessage keeps
        // re-posting.
        uiHandler?.run {
            removeMessages(1)
            removeMessages(2)
        }
        uiHandler = null

        mRefreshHandler.removeCallbacksAndMessages(null)

        clearViewCache()
    }

    /**
     * Event
     */
    fun onEventMainThread(message: CommonMessage) {
        // Runs for each CommonMessage the bus delivers; each branch either reloads the whole page,
        // re-fetches one section after a delay, or patches the adapter in place.
        message.type.run {
            when (this) {
                CommonMessage.Type.ON_UPDATE_MATERIAL_LIST -> {
                    //加载列表
                    loadHomePage(false)
                }

                // Reloads only when the message's category extra is an Int equal to this
                // fragment's categoryId, and waits 500 ms before reloading with the parent
                // notified.
                CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL -> {
                    val subjectId = message.getExtra(ARG_EXTRA_CATEGORY_ID)
                    if (subjectId is Int && subjectId == categoryId) {
                        binding.root.postDelayed({
                            loadHomePage(true)
                        }, 500)
                    }
                }

                //以学代练 -> 模考 -> 提交后
                CommonMessage.Type.HOME_EXAM_GROUP_MOCK_SUBMIT_PAPER -> {
                    // The matched type is known to be non-null here; the adapter receives it
                    // together with the paper and answer ids so it can update the mock card in
                    // place.
                    message.type?.let { type ->
                        val paperId = message.getExtra(ARG_EXTRA_PAPER_ID)
                        val answerId = message.getExtra(ARG_EXTRA_USER_ANSWER_ID)
                        adapter.applyExamGroupMessage(type, paperId, answerId)
                    }
                }

                //以学代练 -> 章节 -> 保存进度后
                CommonMessage.Type.HOME_CHAPTER_RECORD_SAVE_PROGRESS -> {
                    // Compares both sides as strings, so an extra of either Int 12 or String "12"
                    // matches categoryId 12; a null extra gives null, which never equals the
                    // category string.
                    binding.root.postDelayed({
                        val subjectId = message.getExtra(ARG_EXTRA_CATEGORY_ID)
                        if (subjectId?.toString() == categoryId.toString()) {
                            presenter.getChapterRecord(UserHelper.getAuthorization(), categoryId)
                        }
                    }, 800)
                }

                //以学代练 -> 月考 -> 保存进度后
                CommonMessage.Type.HOME_EXAM_GROUP_MONTHLY_SAVE_PROGRESS -> {
                    message.type?.let { type ->
                        val paperId = message.getExtra(ARG_EXTRA_PAPER_ID)
                        adapter.applyExamGroupMessage(type, paperId)
                    }
                }

                //以学代练 -> 月考 -> 提交后
                CommonMessage.Type.HOME_EXAM_GROUP_MONTHLY_SUBMIT_PAPER -> {
                    // Re-fetches the classified exams after 600 ms, and only when the submitted
                    // paper id equals the adapter's id for card type 1.
                    val paperId = message.getExtra(ARG_EXTRA_PAPER_ID)?.toString()
                    if (paperId == adapter.getExamCardIdByType(1)) {
                        binding.root.postDelayed({
                            presenter.getClassifyExam(
                                UserHelper.getAuthorization(),
                                categoryId,
                                secondCategoryId
                            )
                        }, 600)
                    }
                }

                //以学代练 -> 周测 -> 保存进度后
                CommonMessage.Type.HOME_EXAM_GROUP_WEEKLY_SAVE_PROGRESS -> {
                    // Unlike a submit, a saved weekly test is patched in the adapter with just the
                    // paper id, with no network call.
                    message.type?.let { type ->
                        val paperId = message.getExtra(ARG_EXTRA_PAPER_ID)
                        adapter.applyExamGroupMessage(type, paperId)
                    }
                }

                //以学代练 -> 周测 -> 提交后
                CommonMessage.Type.HOME_EXAM_GROUP_WEEKLY_SUBMIT_PAPER -> {
                    // Same as the monthly branch, but it matches the card of type 2.
                    val paperId = message.getExtra(ARG_EXTRA_PAPER_ID)?.toString()
                    if (paperId == adapter.getExamCardIdByType(2)) {
                        binding.root.postDelayed({
                            presenter.getClassifyExam(
                                UserHelper.getAuthorization(),
                                categoryId,
                                secondCategoryId
                            )
                        }, 600)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Shows the throwable's message as a toast without touching the refresh spinner.
     */
    override fun onFailure(throwable: Throwable) {
        ToastUtil.showMessage(context, throwable.message)
    }

    override fun onExamGroupTypeClick(type: Int) {

    }

    override fun showMockSubject(examBean: MockSubjectBean) {

    }

    override fun showMessage(url: String) {

    }

    override fun showSubjectName(subjectName: String) {

    }

    override fun onApplyMockExamFailure(throwable: Throwable) {

    }

    /**
     * Later material clicks read this value to choose between the detail screen and the mini
     * program.
     */
    override fun onGetOpenIdSuccess(openId: String) {
        this.openId = openId
    }

    override fun onApplyMockExamClick(examBean: MockSubjectBean) {
        // Sends the user passport with the chosen subject; the presenter answers with
        // onApplyMockExamSuccess or onApplyMockExamFailure.
        presenter.applyMockExam(UserHelper.getUserPassport(context), examBean)
    }

    /**
     * Redraws the exam group first so the card reflects the registration, then either opens a
     * resit exam at once or sets up reminders for a future start time.
     */
    override fun onApplyMockExamSuccess(mockSubjectListBean: MockSubjectBean) {
        adapter.refreshExamGroupLocally()
        if (mockSubjectListBean.isResitApply) {
            if (activity != null) {
                MockCategoryViewHolder.startMockExam(requireActivity(), mockSubjectListBean.toMockExam())
            }
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // Nothing is scheduled once the start time has passed. Example: a start 2 hours ahead
            // sets an alarm at start minus 30 minutes and shows a dialog that adds a calendar
            // event with 10 reminder minutes when OK is tapped.
            if (currentTimeMillis < mockSubjectListBean.mockStartTime) {
                // 距开考超过半小时：设置开考前半小时的闹钟
                val halfHour = 1800000L
                if (mockSubjectListBean.mockStartTime - currentTimeMillis > halfHour) {
                    scheduleMockReminder(mockSubjectListBean.mockStartTime - halfHour)
                    calendarInfo = MockCalendarInfo(
                        "叮咚~万人模考开考提醒",
                        mockExamName + "马上就要开始了，千万不要错过哦~",
                        mockSubjectListBean.mockStartTime,
                        mockSubjectListBean.mockEndTime,
                        10,
                        true
                    )
                    if (activity != null) {
                        CommonDialog.Builder(requireActivity())
                            .setMessage("我们将会在开考前提醒您参加考试，注意手机提醒哦~")
                            .setPositiveButton(getString(R.string.ok), object : CommonDialog.OnButtonClickListener {
                                override fun onClick(dialog: CommonDialog?, which: Int) {
                                    checkCalendarPermission(calendarInfo)
                                }
                            })
                            .show()
                    }
                } else if (mockSubjectListBean.mockStartTime - currentTimeMillis > 600000) {
                    calendarInfo = MockCalendarInfo(
                        "叮咚~万人模考开考提醒",
                        mockExamName + "马上就要开始了，千万不要错过哦~",
                        mockSubjectListBean.mockStartTime,
                        mockSubjectListBean.mockEndTime,
                        10,
                        true
                    )
                    CommonDialog.Builder(requireActivity())
                        .setMessage("我们将会在开考前提醒您参加考试，注意手机提醒哦~")
                        .setPositiveButton(getString(R.string.ok), object : CommonDialog.OnButtonClickListener {
                            override fun onClick(dialog: CommonDialog?, which: Int) {
                                checkCalendarPermission(calendarInfo)
                            }
                        })
                        .show()
                } else {
                    // Ten minutes or less ahead, the event is added straight away, with no dialog,
                    // 0 reminder minutes and hasAlarm false.
                    calendarInfo = MockCalendarInfo(
                        "叮咚~万人模考开考提醒",
                        mockExamName + "马上就要开始了，千万不要错过哦~",
                        mockSubjectListBean.mockStartTime,
                        mockSubjectListBean.mockEndTime,
                        0,
                        false
                    )
                    checkCalendarPermission(calendarInfo)
                }
            }
        }
    }

    /**
     * Replaces the adapter's whole data set, so each load redraws every row rather than diffing.
     */
    override fun showPageModel(model: HomePageModel, notifyParentFlag: Boolean) {
        binding.swipeRefreshLayout.setRefreshing(false)
        adapter.run {
            setMPairs(model.pairs)
            notifyDataSetChanged()
        }

        // Removing what 1 before sending it keeps a single tick chain running, even when several
        // loads finish one after another.
        if (adapter.hasExamNeedRefreshTime() || adapter.hasTimeLimitActivity()) {
            uiHandler?.run {
                removeMessages(1)
                sendEmptyMessage(1)
            }
        }
        // Only loads started with true, such as pull-to-refresh or a submitted homework, show the
        // parent's header and tell the parent the data is ready.
        if (notifyParentFlag) {
            notifyParentFlag(true)
            callParentRefresh()
        }
    }

    /**
     * Updates only the chapter-record section, in reply to the getChapterRecord call made after a
     * progress-saved event.
     */
    override fun showChapterRecord(homeChapterRecordModel: HomeChapterRecordModel) {
        adapter.updateChapterRecord(homeChapterRecordModel)
    }

    /**
     * Replaces the exam-group section with freshly fetched data, in reply to the monthly and
     * weekly submit events.
     */
    override fun showClassifyExam(homeClassifyExamModel: HomeClassifyExamModel) {
        adapter.refreshExamGroup(homeClassifyExamModel)
    }

    override fun showTabSwitch(tabId: Int) {

    }

    /**
     * Only stops the spinner; nothing is shown to the user and the adapter keeps its previous
     * data.
     */
    override fun showLoadError(throwable: Throwable) {
        binding.swipeRefreshLayout.setRefreshing(false)
    }

    /**
     * Shows the throwable's message as a toast.
     */
    override fun showNetworkError(throwable: Throwable) {
        ToastUtil.showMessage(context, throwable.message)
    }

    /**
     * Logs the throwable and stops the spinner, leaving the current list as it is.
     */
    override fun showServerError(throwable: Throwable) {
        YLog.d(this, "onGetPageModelFailure: ", throwable)
        binding.swipeRefreshLayout.setRefreshing(false)
    }

    /**
     * Each call re-reads the stored second category, so a changed selection is used. When no
     * category is stored, the spinner is stopped and no request is made.
     */
    fun loadHomePage(notifyParentFlag: Boolean) {
        //查询当前选择的分类
        val categoryIdStr =
            EduPrefStore.getInstance().getSecondCategory(context)
        secondCategoryId = if (categoryIdStr.isNotEmpty()) {
            Integer.parseInt(categoryIdStr)
        } else {
            -1
        }
        // Nothing is requested until a second category has been chosen, so the refresh spinner
        // (onViewCreated's or pull-to-refresh's) is turned off here.
        if (secondCategoryId == -1) {
            binding.swipeRefreshLayout.setRefreshing(false)
            return
        }
        //查询当前缓存的题集
        var questionBoxArray = EduPrefStore.getInstance().getSelectedQuestionBoxes(context, secondCategoryId)
        // Uses 0 when no question box is cached for the category, and otherwise the first cached
        // box.
        var questionBoxId = 0L
        //有缓存的题集
        if (!questionBoxArray.isNullOrEmpty()) {
            questionBoxId = questionBoxArray[0].id
        }

        //没有缓存ID，查询当前科目下的资料
        if (materialId <= 0 && categoryId > 0) {
            //查询本地资料数据
            var list = MaterialeStorage.getInstance().listByCategoryId(categoryId.toString())
            // Picks the first locally stored material for the category; with no stored material,
            // materialId stays 0 and the lookup is tried again on the next load.
            if (list != null && list.size > 0) {
                materialId = list[0].id
            }
        }

        // Re-attaching before each request restores the view after onDestroyView detached it, so
        // results reach showPageModel.
        presenter.onAttach(this)
        presenter.getHomePageModel(
            UserHelper.getAuthorization(),
            questionBoxId,
            secondCategoryId,
            categoryId,
            materialId,
            Manifest.getAppId(context),
            notifyParentFlag
        )
    }

    /**
     * Converts the live lesson into a subscribe bean tagged with the home page and passes it to
     * one reused OnLiveSubscribeClickImpl, which handles the click.
     */
    private fun subscribeLive(bean: GoodsLiveDetailBean) {
        val subscribeBean = SubscribeBean.getSubscribeBean(bean)
        subscribeBean.belongPage = "首页"
        // Stored before onSubscribeClick, so the share listener builds its GoodsLiveShareBean from
        // this lesson and not from an earlier one.
        shareLiveBean = bean
        if (liveSubscribeClick == null) {
            // The first call creates the helper with source 1 and a share listener whose popup is
            // anchored on the fragment's root view.
            liveSubscribeClick = OnLiveSubscribeClickImpl(activity, context, subscribeBean, subscriptions)
            liveSubscribeClick!!.setSource(1)
            liveSubscribeClick!!.setSharePopWindowListener(object : OnLiveSubscribeClickImpl.OnSharePopWindowListener {
                override fun getSharePopWindowRootView(): View {
                    return binding.root
                }

                override fun getGoodsLiveShareBean(): GoodsLiveShareBean {
                    return GoodsLiveShareBean(shareLiveBean.id, shareLiveBean.cname, !TextUtils.isEmpty(shareLiveBean.introduce), "首页")
                }

                fun showSharePopWindow(
                    activity: Activity?,
                    subscription: CompositeSubscription?,
                    view: View?,
                    shareBean: GoodsLiveShareBean?
                ) {
                    // Opens the share window only when both the anchor view and the share bean are
                    // present.
                    if (view != null && shareBean != null) {
                        OnLiveShareWindowImpl(activity!!, activity.applicationContext, view, subscription, shareBean).showSharePopWindow()
                    }
                }
            })
        } else {
            // Later calls keep the existing helper and its listener and only replace the bean it
            // subscribes.
            liveSubscribeClick?.setSubscribeBean(subscribeBean)
        }
        liveSubscribeClick?.onSubscribeClick()
    }

    /**
     * UI 层 应该添加日历事件
     */
    private fun addCalendarEvent(info: MockCalendarInfo) {
        // An IllegalArgumentException from the calendar helper is logged and dropped, so reminder
        // setup never stops the mock-exam flow; other exceptions propagate.
        try {
            CalendarReminderUtils.addCalendarEvent(
                context,
                info.title,
                info.description,
                info.startTime,
                info.endTime,
                info.remindMinutes,
                info.hasAlarm
            )
        } catch (e: IllegalArgumentException) {
            YLog.e(this, "addCalendarEvent: ", e)
        }
    }

    // 获得日历权限后再添加日历事件
    private fun checkCalendarPermission(info: MockCalendarInfo?) {
        // Does nothing when no reminder was built, or when the host activity is not a
        // PermissionDelegate that can request calendar access.
        if (info == null) {
            return
        }
        if (activity != null && activity is PermissionDelegate) {
            (activity as PermissionDelegate).requestCalendarPermission(object :
                PermissionDelegate.OnPermissionAndDeniedGrantListener {
                // On denial it returns true and no event is added; the event is added only in
                // onGranted.
                override fun handleDenied(neverAskAgain: Boolean?): Boolean {
                    return true
                }

                override fun onGranted() {
                    addCalendarEvent(info)
                }
            })
        }
    }

    override fun handleUiMessage(fragment: AppBaseFragment?, msg: Message?) {
        // Handles only what 1. While the adapter holds exams with countdowns or time-limited
        // activities, it refreshes them and re-posts itself every 1000 ms, until onDestroyView
        // removes the message.
        if (msg != null && msg.what == 1) {
            if (adapter.hasExamNeedRefreshTime()) {
                //轮询更新列表数据
                adapter.refreshExamGroupLocally()
            }
            if (adapter.hasTimeLimitActivity()) {//有万人模考 也要更新一下
                adapter.refreshGoodsTime()
            }

            // Re-posts even when neither condition held on this tick, so the chain continues until
            // removeMessages(1) stops it.
            uiHandler?.sendEmptyMessageDelayed(msg.what, 1000)
        }
    }

    private fun callParentRefresh() {
        // Does nothing when the fragment is not nested, or when its parent does not implement the
        // callback interface.
        val fg = parentFragment
        if (fg is IHomeIndexSubFragmentCallback) {
            fg.onSubFragmentReady()
        }
    }

    /**
     * Parent fragments implement this to learn when the home data has loaded and whether their own
     * header should be shown.
     */
    interface IHomeIndexSubFragmentCallback {
        fun onSubFragmentReady()

        fun onSubFragmentToggle(showParentHeader: Boolean)
    }

    private fun notifyParentFlag(showParentHeader: Boolean) {
        // Called with true after a notifying load and with false from the WeChat-add click; it is
        // skipped without a parent that implements the interface.
        val fg = parentFragment
        if (fg is IHomeIndexSubFragmentCallback) {
            fg.onSubFragmentToggle(showParentHeader)
        }
    }

    //模考开考前的闹钟提醒
    private fun scheduleMockReminder(mockTime: Long) {
        // 取得AlarmManager对象
        val al = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // 以模考通知的 action 创建 Intent
        val i = Intent(activity?.packageName + ".MOCK_EXAM_NOTIFICATION")
        // 到时发送该广播
        val pi = PendingIntent.getBroadcast(activity?.applicationContext, 1, i, 0)
        //不重复
        al.set(AlarmManager.RTC_WAKEUP, mockTime, pi)
    }

    override fun intercept(activity: Activity): Boolean {
        // Delegates to the top activity of ActivitiesStack when it implements
        // IChapterExerciseClickIntercept, and otherwise lets the click through by returning false.
        val component = ActivitiesStack.getInstance().getTopActivity()
        if (component is IChapterExerciseClickIntercept) {
            return component.intercept(activity)
        }

        return false
    }

    /**
     * 清除 view 缓存
     */
    fun clearViewCache() {
        // Empties the map but keeps it, so findViewCached reuses the same instance afterwards.
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    /**
     * 通过 viewId 查找 view
     * @param viewId view id
     * @return view 对象
     */
    fun findViewCached(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss, so an id that was not found is searched again on the
        // next call. Nothing is cached when the fragment has no view yet.
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = getView() ?: return null
            view = view.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    companion object {
        /**
         * These keys name both the fragment argument and the CommonMessage extras checked in
         * onEventMainThread.
         */
        private const val ARG_EXTRA_CATEGORY_ID = "extra_category_id"
        private const val ARG_EXTRA_PAPER_ID = "extra_paper_id"
        private const val ARG_EXTRA_USER_ANSWER_ID = "extra_user_answer_id"

        /**
         * Stores categoryId in the arguments bundle, from which onAttach reads it back, so the
         * value is kept when the system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(categoryId: Int): HomeFragmentV1 {
            return HomeFragmentV1().apply {
                val bundle = Bundle()
                bundle.putInt(ARG_EXTRA_CATEGORY_ID, categoryId)
                arguments = bundle
            }
        }
    }
}
