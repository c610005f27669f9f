/*
 * Shows a daily-exercise page as one RecyclerView list: a calendar model at position 0, then a
 * rank or rank-empty entry, then a comment block. When the calendar reports a date range, loadData
 * asks the day-exercise presenter for data. onDayExerciseDataLoaded then refreshes the calendar's
 * clock-in data, marks every seventh consecutive clock-in, rebuilds the rank entry and asks the
 * note presenter for the first page of comments. Comments arrive through onCommentsLoaded, or as
 * an empty block through onNoData or onLoadFailure, and load-more appends further pages of five
 * through onMoreCommentsLoaded. Likes and new comments also go through the note presenter; likes
 * edit the list in place, and a new comment reloads the first page.
 */
package com.lorlanex.android.tiku.ui.dayexercise

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.haibin.calendarview.Calendar
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.DoubleClickCheckUtils
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout
import com.lorlanex.android.platform.widgets.pullrefresh.listener.OnLoadMoreListener
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.common.message.CommonMessage
import com.lorlanex.android.tiku.common.ui.question.viewholder.QuestionNoteViewHolder
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.data.dayexercise.entity.UserClockInfo
import com.lorlanex.android.tiku.data.mynote.ThumbUpBean
import com.lorlanex.android.tiku.databinding.FragmentDayExerciseBinding
import com.lorlanex.android.tiku.model.QuestionComment
import com.lorlanex.android.tiku.storage.MaterialeStorage
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseCalendarModel
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseCommentEmptyModel
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseModel
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseRankEmptyModel
import com.lorlanex.android.tiku.ui.dayexercise.model.DayExerciseRankModel
import com.lorlanex.android.tiku.ui.dayexercise.presenter.DayExerciseNoteContract
import com.lorlanex.android.tiku.ui.dayexercise.presenter.DayExerciseNotePresenter
import com.lorlanex.android.tiku.ui.dayexercise.presenter.DayExercisePresenterImpl
import com.lorlanex.android.tiku.ui.dayexercise.presenter.IDayExerciseContract
import com.lorlanex.android.tiku.ui.dayexercise.viewholder.DayExerciseCalendarViewHolder
import com.lorlanex.android.tiku.utils.ToastUtils
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.tiku.widgets.InputPopupWindow
import com.yy.android.educommon.log.YLog

import java.util.TimeZone

import kotlin.jvm.JvmStatic

/**
 * The adapter's data list is the page's only list state, and every callback below edits it by
 * position or by model type.
 */
class DayExerciseFragment : AppBaseFragment(), IGetPageDataMvpView<QuestionComment>, IDayExerciseContract.View, DayExerciseNoteContract.View<QuestionComment> {

    lateinit var binding: FragmentDayExerciseBinding
    lateinit var adapter: DayExerciseAdapter
    /**
     * boxId and categoryId are read back from the arguments in onCreateView; boxId only goes on to
     * the adapter, while categoryId also keys the materiale lookup and both presenters.
     */
    var boxId: Long = 0L
    var categoryId: Int = 0
    /**
     * Stays 0 until onCreateView takes the ID of the first materiale stored for categoryId, and
     * stays 0 when that list is empty or categoryId is not positive.
     */
    var materialeId: Long = 0L
    /**
     * rangeStart and rangeEnd hold the last range the calendar reported; both stay 0 until
     * onRangeChanged runs, and onEventMainThread reloads only once both are above 0.
     */
    var rangeStart: Long = 0L
    var rangeEnd: Long = 0L
    /**
     * Read from preferences in onCreateView, with -1 for an empty stored value; it is only sent
     * with the day-exercise request.
     */
    var secondCategoryId: Int = 0
    var pageTitle: String = ""

    private lateinit var notePresenter: DayExerciseNoteContract.Presenter<QuestionComment>
    private lateinit var dayExercisePresenter: IDayExerciseContract.Presenter<IDayExerciseContract.View>

    companion object {
        @JvmStatic
        fun newInstance(boxId: Long, categoryId: Int, pageTitle: String): DayExerciseFragment {
            val args = Bundle()
            args.putLong("extra_box_id", boxId)
            args.putInt("extra_category_id", categoryId)
            args.putString("extra_page_title", pageTitle)
            val fragment = DayExerciseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun removeCommentEmptyModel() {
        run outside@{
            // Finds the first comment-empty model, which heads the comment block, and drops it
            // together with every entry after it; when there is none, the list is left as it is.
            adapter.datas.forEachIndexed { index, visitable ->
                if (visitable is DayExerciseCommentEmptyModel) {
                    adapter.removeRangeData(index, adapter.datas.size)
                    // Leaves the loop right after the removal so it does not keep walking the list
                    // it just shortened.
                    return@outside
                }
            }
        }
    }

    /** The local calendar day of a time, counted from the epoch. */
    private fun calendarDay(millis: Long) = (millis + TimeZone.getDefault().getOffset(millis)) / 86400000

    /**
     * Appends the default empty-comments model after whatever the list holds, without removing an
     * earlier comment block, and turns load-more off so no next page is asked for.
     */
    private fun showEmptyComments() {
        val model = DayExerciseCommentEmptyModel()
        adapter.addData(model)
        adapter.notifyDataSetChanged()
        binding.smartRefreshLayout.setLoadMoreEnabled(false)
    }

    /**
     * HqException messages are shown as they come; any other error gets a fixed text.
     * onThumbUpFailure splits errors the same way.
     */
    override fun onCommentFailure(error: Throwable) {
        if (error is HqException) {
            ToastUtil.showToast(activity, error.message)
        } else {
            ToastUtil.showToast(activity, "评论失败")
        }
    }

    override fun onThumbUpFailure(error: Throwable) {
        if (error is HqException) {
            ToastUtil.showToast(activity, error.message)
        } else {
            ToastUtil.showToast(activity, "点赞失败")
        }
    }

    override fun onGetDayExerciseDataFailure(e: Throwable) {
        YLog.error(this, " onGetDayExerciseDataFailure ", e)
    }

    /**
     * First page: the old comment block is dropped, then a DayExerciseCommentEmptyModel(false)
     * goes in as the head of the new block, before the comments. A null list throws at data!!.
     */
    override fun onCommentsLoaded(data: MutableList<QuestionComment>?, isFinish: Boolean) {
        binding.smartRefreshLayout.setLoadMoreFinished(isFinish)

        removeCommentEmptyModel()
        val model = DayExerciseCommentEmptyModel(false)
        adapter.addData(model)
        data!!.forEach {
            // fromType is set to 101 on each comment before it is added, here and in
            // onMoreCommentsLoaded.
            it.fromType = 101
            adapter.addData(it)
        }
        adapter.notifyDataSetChanged()
        // Load-more stays on only while isFinish says more pages remain.
        binding.smartRefreshLayout.setLoadMoreEnabled(!isFinish)
    }

    override fun onMoreCommentsLoaded(data: MutableList<QuestionComment>?, isFinish: Boolean) {
        // Passes isFinish to the load-more-finished state.
        binding.smartRefreshLayout.setLoadMoreFinished(isFinish)
        // Later pages are appended after the existing comments, with no new head model and no
        // removal.
        data!!.forEach {
            it.fromType = 101
            adapter.addData(it)
        }
        adapter.notifyDataSetChanged()
        binding.smartRefreshLayout.setLoadMoreEnabled(!isFinish)
    }


    override fun onCommentSuccess(content: String) {
        ToastUtils.show(context, "评论成功", 0)
        // Reloading the first page rebuilds the whole comment block through onCommentsLoaded, so
        // the new comment shows without a local insert.
        notePresenter.getFirstPageData()
    }

    /**
     * Runs the same way for first-page and load-more failures, since loadMore is not checked.
     */
    override fun onLoadFailure(loadMore: Boolean, error: Throwable?) {
       showEmptyComments()
    }

    override fun onDayExerciseDataLoaded(data: DayExerciseModel) {
        // Position 0 holds the calendar model added in onCreateView, so normally it is updated in
        // place; a new one is built and appended only when position 0 holds something else.
        val itemData = adapter.getItem(0)
        if (itemData is DayExerciseCalendarModel) {
            val calendarModel = itemData as DayExerciseCalendarModel
            calendarModel.setClockInData(data.clockInData)
            calendarModel.setUserClockInfos(data.userClockInfos)
        } else {
            val secondCategoryId = EduPrefStore.getInstance().getSecondCategoryId(requireActivity())
            val tmpSecondCategoryId = Integer.parseInt(secondCategoryId)
            val newCalendarModel = DayExerciseCalendarModel(tmpSecondCategoryId, categoryId, pageTitle)
            newCalendarModel.setClockInData(data.clockInData)
            newCalendarModel.setUserClockInfos(data.userClockInfos)
            adapter.addData(newCalendarModel)
        }
        if (data.userClockInfos != null) {
            // Reverses the list in place, so data keeps the reversed order. The days value is then
            // copied into every record, patch or not.
            data.userClockInfos.reverse()
            var lastUserClockInfo: UserClockInfo? = null
            var count = 1
            // count is the length of the run that ends at lastUserClockInfo. Example with seven
            // non-patch records on consecutive days: the first one only becomes lastUserClockInfo
            // with count 1, the next six raise count to 7, the seventh gets marked and count drops
            // to 0.
            for (userClockInfo in data.userClockInfos) {
                userClockInfo.setDays(data.clockInData?.days ?: 0)
                //查看是否连续7天
                if (userClockInfo.isPatch) {
                    // 补卡记录会重新开始计数
                    lastUserClockInfo = null
                    // With lastUserClockInfo null, the next record is not compared with anything
                    // and starts the run as day 1.
                    count = 1
                    continue
                }
                // Marks are only worked out when the list holds at least seven records, patch
                // records included; otherwise lastUserClockInfo never moves and nothing is marked.
                if (data.userClockInfos.size >= 7) {
                    if (lastUserClockInfo != null) {
                        run LoopChain@{
                            // Gap in calendar days: Monday 22:00 to Tuesday 08:00 gives 1,
                            // Monday 22:00 to Wednesday 08:00 gives 2.
                            val dayGap = (calendarDay(userClockInfo.clockTimeMill) - calendarDay(lastUserClockInfo!!.clockTimeMill)).toInt()
                            when (dayGap) {
                                1 -> {//昨天已打卡
                                    count++
                                }
                                0 -> {//今明两天都打卡
                                    // A second record on the same day leaves count unchanged, but
                                    // it still becomes lastUserClockInfo below, so the next day is
                                    // measured from it.
                                    return@LoopChain
                                }
                                else -> {
                                    // A gap of two or more days, or a negative gap when records
                                    // run backwards in time, starts a new run at 1.
                                    count = 1
                                }
                            }
                            // Each time seven consecutive days are reached, that record is marked
                            // and counting restarts at 0, so days 7, 14, 21 and so on get marked.
                            if (count == 7) {
                                userClockInfo.setContinueSevenDays(true)
                                count = 0
                            }
                        }

                    }
                    // Set for every non-patch record in a list of seven or more, including the
                    // first record and same-day ones.
                    lastUserClockInfo = userClockInfo
                }
            }

        }
        // A reload replaces what follows the calendar: the rank or rank-empty model here, the
        // comments or the empty-comments block once the first page of comments comes.
        adapter.removeRangeData(1, adapter.datas.size)
        // A null or empty ranking list gets the rank-empty model, so position 1 always holds one
        // of the two rank entries.
        if (data.rankingBeans != null && data.rankingBeans.size > 0) {
            adapter.addData(DayExerciseRankModel(data.rankingBeans))
        } else {
            adapter.addData(DayExerciseRankEmptyModel())
        }
        adapter.notifyDataSetChanged()
        // Comments are requested only after the rank entry is in place, so onCommentsLoaded
        // appends them behind it.
        notePresenter.getFirstPageData()
    }

    /**
     * Updates the first comment whose id matches: the count goes up by one on a like and down by
     * one on an unlike, and the like flag is set to thumbUpStatus. The whole list is redrawn even
     * when no comment matched.
     */
    override fun onThumbUp(questionId: Long, data: ThumbUpBean, thumbUpStatus: Boolean) {
        run outside@{
            adapter.datas.forEach {
                if (it is QuestionComment && it.id.toLong() == questionId) {
                    if (thumbUpStatus) {
                        it.thumb_up_num = it.thumb_up_num + 1
                    } else {
                        it.thumb_up_num = it.thumb_up_num - 1
                    }
                    it.setLike(thumbUpStatus)
                    return@outside
                }
            }
        }

        adapter.notifyDataSetChanged()
    }



    private fun loadData(start: Long, end: Long) {
        // The authorization is fetched again on each call rather than kept in a field.
        val authorization = UserHelper.getAuthorization()
        dayExercisePresenter.getDayExerciseData(authorization, categoryId, secondCategoryId, materialeId, start, end)
    }

    /** The stored second category ID, with -1 standing for an empty one. */
    private fun storedSecondCategoryId(): Int {
        val stored = EduPrefStore.getInstance().getSecondCategoryId(requireActivity())
        return if (stored.isNotEmpty()) Integer.parseInt(stored) else -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without arguments none of these fields are set, and secondCategoryId stays 0 rather than
        // -1.
        arguments?.let {
            boxId = it.getLong("extra_box_id", 0)
            categoryId = it.getInt("extra_category_id", 0)
            pageTitle = it.getString("extra_page_title") ?: ""

            // materialeId starts at 0, so this lookup runs in each onCreateView unless the field
            // was set from outside first.
            if (materialeId <= 0 && categoryId > 0) {
                val list = MaterialeStorage.getInstance().listByCategoryId("" + categoryId)
                if (list != null && list.size > 0) {
                    val materiale = list[0]
                    materialeId = materiale.id
                }
            }
            secondCategoryId = storedSecondCategoryId()
        }

        // Inflated without a container. Refresh is turned off, so the layout only loads more
        // comments.
        binding = FragmentDayExerciseBinding.inflate(LayoutInflater.from(activity))
        binding.smartRefreshLayout.setRefreshEnabled(false)
        // Both presenters are assigned and attached before the adapter exists, so any
        // onRangeChanged from the calendar holder finds the lateinit dayExercisePresenter set.
        notePresenter = DayExerciseNotePresenter(categoryId.toLong())
        notePresenter.onAttach(this);
        dayExercisePresenter = DayExercisePresenterImpl(ApiFactory.getInstance().jApi)
        dayExercisePresenter.onAttach(this)
        // Five comments per page, set before any page is requested.
        notePresenter.setPageSize(5)

        val noteListener = object : QuestionNoteViewHolder.OnNoteItemEventListener {
            override fun OnQuestionClick(questionComment: QuestionComment?) {
            }

            override fun OnCommentLike(questionComment: QuestionComment?) {
                // Taps rejected by the double-click check are dropped before any request is sent.
                if (!DoubleClickCheckUtils.isNotDoubleClick()) {
                    return
                }
                if (questionComment != null) {
                    val authorization = UserHelper.getAuthorization()
                    // Sends the opposite of the comment's current like state; onThumbUp later
                    // applies the same toggle to the list.
                    notePresenter.thumbUpComment(authorization, questionComment.id.toLong(), !questionComment.isLike)
                }
            }

            override fun OnCommentDelete(questionComment: QuestionComment?) {
            }

            override fun onAddClicked(myNoteTitleView: View) {
                val context = myNoteTitleView.context
                val listener = object : InputPopupWindow.OnInputSaveListener {
                    override fun onInputSaved(text: CharSequence) {
                        val authorization = UserHelper.getAuthorization()
                        // The saved text goes to addComment with the fixed value 4 and categoryId;
                        // onCommentSuccess reloads the comments afterwards.
                        notePresenter.addComment(authorization,4, categoryId.toLong(), text.toString())
                    }
                }
                InputPopupWindow(context, null, listener, "请输入留言内容").apply {
                    setShowTextCountLimit(true)
                    setBackgroundDrawable(BitmapDrawable())
                    show()
                }
            }

        }

        val calendarListener = object : DayExerciseCalendarViewHolder.DayExerciseCalendarListener {
            override fun onCalendarSelected(calendar: Calendar?, isClick: Boolean) {
            }

            override fun onRangeChanged(start: Long, end: Long) {
                // The range is kept so onEventMainThread can reload the same range later.
                rangeStart = start
                rangeEnd = end
                loadData(start, end)
            }
        }

        // The calendar model goes in first, so it sits at position 0, where
        // onDayExerciseDataLoaded looks for it.
        adapter = DayExerciseAdapter(activity, boxId, noteListener, calendrListener = calendarListener)
        adapter.addData(DayExerciseCalendarModel(storedSecondCategoryId(), categoryId, pageTitle))
        binding.smartRefreshLayout.recyclerView.setAdapter(adapter)
        binding.smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: HqwxRefreshLayout?) {
                // Asks for the next page; results arrive in onMoreCommentsLoaded or onNoMoreData.
                notePresenter.getNextPageData()
            }
        })
        binding.smartRefreshLayout.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val p = Paint()
            private val offset = DisplayUtils.dip2px(activity, 16f)

            init {
                p.isAntiAlias = true
                p.color = -0x1
            }

            // Only comment-empty and comment-item rows get 16dp side insets, plus a 16dp bottom
            // inset when they are the last row; every other row keeps the default offsets. The
            // view types are compared with layout IDs here.
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                val adapter = parent.adapter
                adapter?.let {
                    // The view type comes from the fragment's adapter; parent.adapter is only
                    // checked for null.
                    val viewType = this@DayExerciseFragment.adapter.getItemViewType(itemPosition)
                    if (viewType == R.layout.layout_day_exercise_comment_empty || viewType == R.layout.layout_question_comment_item_v2) {
                        outRect.right = offset
                        outRect.left = offset
                        if (itemPosition == adapter.itemCount - 1) {
                            outRect.bottom = offset
                        } else {
                            outRect.bottom = 0
                        }
                    }
                }
            }
        })

         binding.smartRefreshLayout.setFooterViewFinishDuration(0);

        return binding.root
    }

    fun onEventMainThread(message: CommonMessage) {
        // On a homework submit, the last range is reloaded only when the host is
        // CategoryDayExerciseActivity, a range has been reported and this fragment is the current
        // one. The reload is posted to run 500 ms later on the root view.
        if (message.type == CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL) {
            val activity = activity
            if (activity is CategoryDayExerciseActivity) {
                if (rangeStart > 0L && rangeEnd > 0L && activity.isCurrentFragment(this)) {
                    binding.root.postDelayed({
                        loadData(rangeStart, rangeEnd)
                    }, 500L)
                }
            }
        }
    }

     /**
      * An empty first page gets the same appended empty block as a failed load.
      */
     override fun onNoData() {
        showEmptyComments()
     }

    override fun onNoMoreData() {
         // Only shows the footer's no-more-data state; the load-more flags stay as the last page
         // callback left them.
         binding.smartRefreshLayout.showNoMoreData();
    }

    // The page's loading view, which both the base fragment and the page view interface give.
    override fun showLoadingView() = super<AppBaseFragment>.showLoadingView()

    /**
     * Same qualified call as showLoadingView, for hiding the loading view.
     */
    override fun hideLoadingView() = super<AppBaseFragment>.hideLoadingView()

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
