/*
 * Shows a home screen with a title bar, an embedded exam channel child fragment and an exam
 * countdown label, and wires it to a presenter through the contract interfaces. The presenter is
 * created in onCreate, attached in onViewCreated and detached in onDestroyView, so its callbacks
 * reach this view only between those two points. Category data is read from EduPrefStore. A
 * category-switch message runs refreshData, which passes the new category to the child fragment
 * and requests the countdown. The result comes back through showCountDown and onGetXmsUrl.
 */
package com.lorlanex.android.tiku.ui.home

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.android.tiku.selfstudy.R
import com.zaltenex.newclass.mall.examchannel.ExamChannelFragment
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.common.message.CommonMessage
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.browse.BrowseActivity
import com.lorlanex.android.tiku.utils.ActUtils
import com.yy.android.educommon.log.YLog
import kotlinx.android.synthetic.main.fragment_home_course.*

class HomeCourseFragment : AppBaseFragment(), HomeCourseFragmentContract.IHomeCourseFragmentMvpView {

    companion object {
        @JvmStatic
        fun newInstance(): HomeCourseFragment {
            return HomeCourseFragment()
        }
    }

    // Built in onCreate rather than with the view, so one instance is attached and detached again
    // each time the view is created and destroyed.
    private lateinit var presenter: HomeCourseFragmentContract.IHomeCourseFragmentMvpPresenter<HomeCourseFragmentContract.IHomeCourseFragmentMvpView>
    // Looked up in onViewCreated and later force-unwrapped, so the layout must contain it under
    // R.id.fragmentView whenever a category id is stored.
    private var examChannelFragment: ExamChannelFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = HomeCourseFragmentPresenter(ApiFactory.getInstance().jApi)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_home_course, container, false)
        val statusBarHeight = DisplayUtils.getStatusBarHeight(context)
        // push the title bar below the status bar
        val titleBarLayout = rootView.findViewById<RelativeLayout>(R.id.title_bar_layout)!!
        val layoutParams = titleBarLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = statusBarHeight
        // Reassigning the params, rather than only changing the existing object, makes the view
        // request a new layout so the new margin takes effect.
        titleBarLayout.layoutParams = layoutParams
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onAttach(this)
        homeRightTitleText.setOnClickListener {
            ActUtils.toCourseMangerAct(activity, false, false, false)
        }

        // Stored as a string. When it is non-empty it must parse as an integer, because toInt
        // throws otherwise.
        val secondCategoryId = EduPrefStore.getInstance().getSecondCategoryId(context)
        examChannelFragment = childFragmentManager.findFragmentById(R.id.fragmentView) as ExamChannelFragment?
        if (!TextUtils.isEmpty(secondCategoryId)) {
            examChannelFragment!!.setCategoryId(secondCategoryId.toInt())
        }
        homeTitleText.text = EduPrefStore.getInstance().getCategoryName(activity)
    }

    // A negative day count hides the label. Otherwise the label shows two lines: the day count is
    // sized to 15 dip (the true flag selects dip units), and the count plus its trailing character
    // are coloured. For days = 12 the text has length 8, so the size span covers indices 5 to 7
    // ("12") and the colour span covers 5 to 8 ("12" and the suffix).
    private fun renderExamTime(days: Int) {
        if (days >= 0) {
            // 显示考试时间
            var spannableString = SpannableString("距离考试\n${days}天".trimIndent())
            spannableString.setSpan(
                AbsoluteSizeSpan(15, true),
                spannableString.length - 1 - "$days".length,
                spannableString.length - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.primary_blue)),
                spannableString.length - 1 - "$days".length,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            exam_time.text = spannableString
            exam_time.visibility = View.VISIBLE
        } else {
            exam_time.visibility = View.GONE
        }
    }

    // Re-reads the category name and id from preferences. With an empty id only the title is
    // updated, and no countdown is requested.
    private fun refreshData() {
        val secondCategoryId = EduPrefStore.getInstance().getSecondCategoryId(context)

        homeTitleText.text = EduPrefStore.getInstance().getCategoryName(activity)
        if (!TextUtils.isEmpty(secondCategoryId)) {
            examChannelFragment!!.setCategoryId(secondCategoryId.toInt())
            examChannelFragment!!.refreshData()
            presenter.getCountDown(secondCategoryId.toInt())
        }
    }

    override fun showCountDown(countDown: Int) {
        renderExamTime(countDown)
    }

    // Failures are only logged, so the label keeps whatever state it had before.
    override fun onGetCountDownFailure(throwable: Throwable) {
        YLog.e(this, "onGetCountDownFailure: ", throwable)
    }

    // Each successful countdown replaces the click listener, so the label opens the URL from the
    // latest response.
    override fun onGetXmsUrl(url: String) {
        exam_time.setOnClickListener { BrowseActivity.openUrl(it.context, url) }
    }

    // Only ON_SWITCH_CATEGORY triggers a refresh; every other message type is ignored.
    fun onEventMainThread(commonMessage: CommonMessage) {
        when (commonMessage.type) {
            CommonMessage.Type.ON_SWITCH_CATEGORY -> refreshData()
            else -> {}
        }
    }

    override fun getTrackTitle(): String {
        return "直播页"
    }

}
