/*
 * Builds the home tab: the base class creates one HomeFragmentV1 per category, while this fragment
 * shows the selected category name in the header, an exam countdown and a sales entrance. Two
 * presenters are created and attached in onCreateView, detached in onDestroyView, and answer
 * through the show* and onGetWechatSale* callbacks. Results that other views need are published
 * into the WeChatSaleBeanManager and MsgPopBeanManager singletons, which HomeMallItemDecoration
 * also reads. Loading starts in onViewCreated and repeats on a category-switch event, so the
 * binding and presenters must already exist by then.
 */
package com.lorlanex.android.tiku.ui.home.index

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velrono.data.DataApiFactory
import com.velrono.data.server.msgcenter.HQMessage
import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.service.AppRouter
import com.lorlanex.android.tiku.R
import com.lorlanex.android.tiku.common.base.AppBaseFragment
import com.lorlanex.android.tiku.common.base.BaseCategoryTabFragment
import com.lorlanex.android.tiku.common.message.CommonMessage
import com.lorlanex.android.tiku.data.ApiFactory
import com.lorlanex.android.tiku.databinding.FragmentHomeIndexBinding
import com.lorlanex.android.tiku.storage.bean.QuestionBox
import com.lorlanex.android.tiku.storage.sp.EduPrefStore
import com.lorlanex.android.tiku.ui.browse.BrowseActivity
import com.lorlanex.android.tiku.ui.home.HomeActivity
import com.lorlanex.android.tiku.ui.home.course.HomeIndexFragmentPresenter
import com.lorlanex.android.tiku.ui.home.index.model.MsgPopBeanManager
import com.lorlanex.android.tiku.ui.home.index.model.WeChatSaleBeanManager
import com.lorlanex.android.tiku.activity.editsubject.EditSubjectActivity
import com.lorlanex.android.tiku.utils.ActUtils
import com.lorlanex.android.tiku.utils.Manifest
import com.lorlanex.android.tiku.utils.UserHelper
import com.lorlanex.android.wechatsale.presenter.IWechatSaleMVPViewV2
import com.lorlanex.android.wechatsale.presenter.WechatSalePresenterV2
import com.yy.android.educommon.log.YLog

import kotlin.jvm.JvmStatic

class HomeIndexFragment : BaseCategoryTabFragment(),
        HomeIndexContract.IHomeIndexMvpView, IWechatSaleMVPViewV2,
        HomeFragmentV1.IHomeIndexSubFragmentCallback {

    private lateinit var binding:FragmentHomeIndexBinding

    /**
     * Assigned in onCreateView; any use before that throws because the property is lateinit.
     */
    private lateinit var homeIndexPresenter: HomeIndexContract.IHomeIndexMvpPresenter<HomeIndexContract.IHomeIndexMvpView>

    /**
     * Nullable so that loadWechatSale can skip its request when no presenter has been created yet.
     */
    private var wechatSalePresenter: WechatSalePresenterV2? = null

    companion object {
        @JvmStatic
        fun newInstance(): HomeIndexFragment {
            val fragment = HomeIndexFragment()
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }


    override fun getTabTitle(): String {
        return "首页"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_index
    }

    /**
     * Both supertypes supply this method, so Kotlin requires an explicit choice; this picks the
     * IWechatSaleMVPViewV2 version over the base fragment's.
     */
    override fun showLoadingView() {
        super<IWechatSaleMVPViewV2>.showLoadingView()
    }

    override fun hideLoadingView() {
        super<IWechatSaleMVPViewV2>.hideLoadingView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates the layout named by getLayoutId; the !! throws if it returns no
        // view, so the binding is always bound to a real root.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Viewview必须在onCreateView执行结束之后才可以通过getView获取到。
        binding = FragmentHomeIndexBinding.bind(view!!)
        // A fresh presenter is made for each view, paired with the onDetach calls in
        // onDestroyView.
        homeIndexPresenter = HomeIndexFragmentPresenter(
            ApiFactory.getInstance()
                .jApi
        )
        homeIndexPresenter.onAttach(this)
        wechatSalePresenter = WechatSalePresenterV2(
            DataApiFactory.getInstance().otherjApi)
        wechatSalePresenter!!.onAttach(this)
        return binding.root
    }

    /**
     * Detaches both presenters before the base class tears the view down, mirroring the attach
     * order in onCreateView.
     */
    override fun onDestroyView() {
        homeIndexPresenter.onDetach()
        if (wechatSalePresenter != null) {
            wechatSalePresenter!!.onDetach()
        }
        super.onDestroyView()
    }

    /**
     * Each QuestionBox tab becomes a HomeFragmentV1 keyed only by its category_id.
     */
    override fun createCategoryFragment(questionBox: QuestionBox): AppBaseFragment {
        return HomeFragmentV1.newInstance(questionBox.category_id)
    }

    /**
     * On a category switch the header text is re-read from preferences, the entrance sale reloads
     * and the countdown is fetched for the new category; other message types only reach the base
     * handler.
     */
    override fun onEventMainThread(msg: CommonMessage?) {
        super.onEventMainThread(msg)
        when (msg?.type) {
            CommonMessage.Type.ON_SWITCH_CATEGORY -> {
                binding.homeTitleText.text = EduPrefStore.getInstance().getSecondCategoryName(activity)
                loadWechatSale(true)
                loadCountDown()
            }
            else -> { }
        }
    }

    /**
     * Entrance results are stored even when null, which clears the previous entrance, so the
     * decoration drops the top gap for type 9 items; non-entrance results either open the sale
     * screen or show a retry toast.
     */
    override fun onGetWechatSaleSuccess(isEntrance: Boolean, wechatSaleBean: ISaleBean?) {
        if (isEntrance) {
            WeChatSaleBeanManager.getInstance().saleBean.value = wechatSaleBean
        } else if (wechatSaleBean != null) {
            AppRouter.openWechatSale(activity, wechatSaleBean.getJsonString(), "首页")
        } else {
            ToastUtil.showMessage(activity, "获取失败，请重试")
        }
    }

    /**
     * Failures are only logged, so the previously stored entrance value stays in place.
     */
    override fun onGetWechatSaleFailed(isEntrance: Boolean, error: Throwable?) {
        YLog.error(this, " onGetWechatSaleFailed ", error)
    }

    /**
     * The countdown block stays hidden until a URL arrives; showError hides it again.
     */
    override fun showCountDownUrl(url: String) {
        binding.countDownLayout.visibility = View.VISIBLE
        binding.countDownLayout.setOnClickListener {
            BrowseActivity.start(context, url)
        }
    }

    /**
     * For day = 15 the text is "15天", and the span covers only the last character (from length-1
     * to length), drawing the unit at 10dp while the digits keep the view's size.
     */
    override fun showCountDown(day: Int) {
        val countDownStr = SpannableString("${day}天")
        countDownStr.setSpan(
            AbsoluteSizeSpan(10, true),
            countDownStr.length - 1, countDownStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvCountDownDay.text = countDownStr
    }

    /**
     * Copies the list into a mutable list before publishing it to the shared message holder.
     */
    override fun showMessages(popMsgList: List<HQMessage?>) {
        MsgPopBeanManager.getInstance().beans.value = popMsgList.toMutableList()
    }

    /**
     * Also called directly from onViewCreated, so the countdown update is requested even before
     * any sub-fragment calls back.
     */
    override fun onSubFragmentReady() {
        val userId = UserHelper.getUserId().toInt().toLong();
        val auth = UserHelper.getAuthorization()
        homeIndexPresenter.updateCountDown(userId, auth)
    }

    /**
     * The visibility flag picks the request type: true reloads the entrance, false asks for the
     * CRM sale code.
     */
    override fun onSubFragmentToggle(visible: Boolean) {

        loadWechatSale(visible)
    }

    /**
     * True only while attached to a HomeActivity whose mCurrentFragmentIndex is 0.
     */
    fun isHomeTabSelected ():Boolean {
        return activity !== null && activity is HomeActivity && (activity as HomeActivity).mCurrentFragmentIndex == 0
    }

    /**
     * Any error reported by the presenter hides the whole countdown block, not just the day count.
     */
    override fun showError(throwable: Throwable) {
        YLog.error(this, "onGetCountDownFailure: ", throwable)
        binding.countDownLayout.visibility = View.GONE
    }

    /**
     * Wires the click targets, fills the header, then starts the countdown, the countdown update
     * and the entrance sale, in that order.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeTitleText.setOnClickListener { v ->
            ActUtils.toCourseMangerAct(activity,
                false,
                false,
                false
            )
        }

        binding.editSubjectView.setOnClickListener { v ->
            EditSubjectActivity.startForResult(
                activity, EduPrefStore.getInstance()
                    .getSecondCategoryId(context)
                    .toLong(), EduPrefStore.getInstance().getSecondCategoryName(context), false, false
            )
        }

        // Looks up the same header view as binding.homeTitleText through requireView, which is
        // valid here because the view already exists.
        val homeTitleText = requireView().findViewById<TextView>(R.id.homeTitleText)
        homeTitleText?.text =EduPrefStore.getInstance().getSecondCategoryName(activity)
        binding.tvAppAlias.setText(R.string.tiku_app_alias)

        loadCountDown()
        onSubFragmentReady()
        loadWechatSale(true)
    }

    /**
     * Returns early when no category is stored (TextUtils.isEmpty also treats null as empty); a
     * non-numeric id would make Integer.valueOf throw.
     */
    private fun loadCountDown() {
        val categoryId = EduPrefStore.getInstance().getSecondCategoryId(context)
        if (TextUtils.isEmpty(categoryId)) {
            return
        }
        homeIndexPresenter.getCountDown(Integer.valueOf(categoryId)!!)
    }

    /**
     * Both request paths share the category check and the app-dependent coupon type and business
     * id.
     */
    private fun loadWechatSale(isEntrance: Boolean) {
        if (wechatSalePresenter != null) {
            val categoryId = EduPrefStore.getInstance().getSecondCategoryId(context)
            if (TextUtils.isEmpty(categoryId)) {
                return
            }
            val couponType: String
            val businessId: Int
            // For example, an app id of "tikuapp" sends couponType "11" with businessId 2, and any
            // other app id sends "12" with 3; couponType is passed in two argument positions.
            if (TextUtils.equals(Manifest.getAppId(requireContext()), "tikuapp")) {
                couponType = "11"
                businessId = 2
            } else {
                couponType = "12"
                businessId = 3
            }
            if (isEntrance) {
                wechatSalePresenter!!.loadEntranceWechat(
                    UserHelper.getAuthorization(),
                    Integer.valueOf(categoryId), 4,
                    couponType, 2, businessId, couponType
                )
            } else {
                wechatSalePresenter!!.loadCrmSaleCode(
                    UserHelper.getAuthorization(), Integer.valueOf(categoryId)!!, 4,
                    couponType, 2, businessId, couponType, 0L
                )
            }

        }
    }
}
