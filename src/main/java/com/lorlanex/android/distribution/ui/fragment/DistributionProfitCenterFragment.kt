/*
 * Shows a distribution ambassador's profit center: a login and avatar header, balance and
 * commission figures, and entry points to withdrawal, records, the adviser dialog and
 * registration. onCreateView creates and attaches two presenters. On every resume while logged in,
 * the fragment asks the profit-center presenter for account, ambassador and trade-sum data, and
 * the presenter answers through the show* and *Error callbacks, which write into the binding.
 * AmbassadorManager holds the ambassador state read throughout, and showAmbassador is what stores
 * the bean there. Per-user SharedPreferences flags, keyed by uid, remember whether the guide was
 * shown and whether the frozen-account dialog was ever closed.
 */
package com.lorlanex.android.distribution.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean
import com.zaltenex.newclass.message.LogicMessage
import com.zaltenex.newclass.message.LogicType
import com.lorlanex.android.distribution.R
import com.lorlanex.android.distribution.api.DistributionApiProvider
import com.lorlanex.android.distribution.data.bean.AmbassadorManager
import com.lorlanex.android.distribution.data.bean.DistributionAccountInfoBean
import com.lorlanex.android.distribution.data.bean.DistributionAmbassadorBean
import com.lorlanex.android.distribution.data.bean.DistributionTradeSumInfoBean
import com.lorlanex.android.distribution.data.response.DistributionRealApplyStatusRes
import com.lorlanex.android.distribution.databinding.DistributionFragmentProfitCenterBinding
import com.lorlanex.android.distribution.ui.activity.DistributionCommissionGroupListActivity
import com.lorlanex.android.distribution.ui.activity.DistributionCommissionHomeActivity
import com.lorlanex.android.distribution.ui.activity.DistributionHomeActivity
import com.lorlanex.android.distribution.ui.activity.DistributionProfitDetailGroupListActivity
import com.lorlanex.android.distribution.ui.activity.DistributionRealVerificationActivity
import com.lorlanex.android.distribution.ui.activity.DistributionRegisterDialogActivity
import com.lorlanex.android.distribution.ui.presenter.DistributionProfitCenterContract
import com.lorlanex.android.distribution.ui.presenter.DistributionProfitCenterPresenterImpl
import com.lorlanex.android.distribution.ui.presenter.DistributionRealApplyStatusContract
import com.lorlanex.android.distribution.ui.presenter.DistributionRealApplyStatusPresenterImpl
import com.lorlanex.android.distribution.widget.GuideWindow
import com.lorlanex.android.platform.BaseFragment
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.NetworkUtils
import com.lorlanex.android.platform.utils.StringUtils
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.utils.UIUtil
import com.lorlanex.android.service.AppRouter
import com.lorlanex.android.service.ServiceFactory
import com.yy.android.educommon.log.YLog
import de.greenrobot.event.EventBus

/**
 * Description: 分销收益中心
 */
class DistributionProfitCenterFragment : BaseFragment(), DistributionProfitCenterContract.View, DistributionRealApplyStatusContract.IMvpView {

    /**
     * Assigned in onCreateView; every show* callback and refreshLoginState write through it, so
     * they rely on onCreateView having run first.
     */
    lateinit var binding: DistributionFragmentProfitCenterBinding

    /**
     * Attached in onCreateView and detached in onDestroyView; while null, the safe calls make
     * every load a no-op.
     */
    var profitCenterPresenter: DistributionProfitCenterContract.Presenter<DistributionProfitCenterContract.View>? = null
    var realApplyStatusPresenter: DistributionRealApplyStatusContract.IMvpPresenter<DistributionRealApplyStatusContract.IMvpView>? = null

    /**
     * Last balance from showAccountInfo, passed on to DistributionCommissionHomeActivity by
     * showRealApplyStatus and showError, so it is 0 until account info has arrived.
     */
    var balance: Float = 0f
    /**
     * Kept after dismissal, so isDialogShowing checks isShowing rather than whether this is null.
     */
    private var dialog: Dialog? = null
    /**
     * Cached by showSaleCode so the appeal click can reopen the dialog without a new request.
     */
    var crmSaleCode: CrmSaleCodeBean? = null
    var firstResume: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated before refreshLoginState and init because both touch its views.
        binding = DistributionFragmentProfitCenterBinding.inflate(inflater)
        profitCenterPresenter = DistributionProfitCenterPresenterImpl(DistributionApiProvider.getApi())
        profitCenterPresenter?.onAttach(this)
        realApplyStatusPresenter = DistributionRealApplyStatusPresenterImpl(DistributionApiProvider.getApi())
        realApplyStatusPresenter?.onAttach(this)
        refreshLoginState()
        init()
        return binding.root
    }

    private fun init() {
        // Non-ambassadors get the register dialog; ambassadors go through loadRealApplyStatus,
        // whose answer decides between verification and commission home. showAmbassador disables
        // this view while the account is frozen.
        binding.withdrawalText.setOnClickListener {
            if (!AmbassadorManager.isAmbassador) {
                //未入驻入驻弹框
                DistributionRegisterDialogActivity.start(it.context, true)
            } else {
                loadRealApplyStatus()
            }
        }
        //专属班服
        binding.adviserText.setOnClickListener {
            if (AmbassadorManager.isAmbassador) {
                // The sale code arrives in showSaleCode, which opens the adviser dialog.
                loadCrmSaleCode(true)
            } else {
                //去申请分销大使；
                DistributionRegisterDialogActivity.start(it.context, true)
            }
        }
        binding.registerText.setOnClickListener {
            DistributionRegisterDialogActivity.start(it.context, true)
        }
        binding.questionMarkImage.setOnClickListener {
            // Opens the same register activity as the other entry points, but passes false where
            // they pass true.
            DistributionRegisterDialogActivity.start(it.context, false)
        }
        binding.withdrawalRecordText.setOnClickListener {
            // The record and detail lists open without any login or ambassador check.
            DistributionCommissionGroupListActivity.launchCommissionList(activity)
        }
        binding.profitDetailText.setOnClickListener {
            DistributionProfitDetailGroupListActivity.launchProfitDetailList(activity)
        }
        binding.appealText.setOnClickListener {
            // 申述解冻
            if (AmbassadorManager.isAmbassadorFrozenStatus && crmSaleCode != null) {
                // Reuses the cached code only when frozen and a code has already been loaded;
                // otherwise it clicks adviserText, which loads a fresh code for ambassadors or
                // opens registration for others.
                showDistributionWechatDialog(crmSaleCode!!, false)
            } else {
                binding.adviserText.performClick()
            }
        }

        //扩大点击范围
        val padding = DisplayUtils.dip2px(activity, 5f)
        // Five dp, converted to pixels for the current density, is added on all four sides of the
        // appeal text's touch area.
        UIUtil.expandTouchArea(
            binding.appealText,
            padding,
            padding,
            padding,
            padding
        )

        // init runs once per onCreateView, so this registration is matched by the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        profitCenterPresenter?.onDetach()
        realApplyStatusPresenter?.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onError(throwable: Throwable) {
        // Ambassadors keep their current layout and only the error is logged; for others the
        // adviser entry is swapped for the register button.
        YLog.error(this, " onError ", throwable)
        if (AmbassadorManager.isAmbassador) {
            return
        }
        binding.registerText.visibility = View.VISIBLE
        binding.adviserText.visibility = View.GONE
    }

    /**
     * EventBus
     */
    fun onEventMainThread(message: LogicMessage) {
        // Only ON_REGISTER_AMBASSADOR_SUCCESS is handled; every other type is ignored.
        when (message.type) {
            LogicType.ON_REGISTER_AMBASSADOR_SUCCESS -> {
                loadAccountInfo()
                // The guide is shown only when the param is a Boolean true; a missing, non-Boolean
                // or false value skips it.
                if (message.getParam("from_profit_center") != null
                    && message.getParam("from_profit_center") is Boolean
                    && message.getParam("from_profit_center") as Boolean
                ) {
                    showGuide()
                }
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Data requests go out first, then the header is redrawn from local account data, then
        // firstResume is cleared.
        refreshOnResume()
        refreshLoginState()
        firstResume = false
    }

    private fun refreshOnResume() {
        //页面重新可见的时候，刷新用户信息
        if (ServiceFactory.getAccountService().isLogin) {
            // These three requests are independent, and each answer lands in its own callback in
            // whatever order the presenter delivers it. When logged out nothing is requested and
            // previous values stay on screen.
            loadAccountInfo()
            loadAmbassadorInfo()
            loadTradeSumInfo()
        }
    }

    /**
     * 刷新登录信息
     */
    private fun refreshLoginState() {
        if (ServiceFactory.getAccountService().isLogin) {
            //更新头像
            val avatarUrl = ServiceFactory.getAccountService().avatarUrl
            // A null or empty URL sets the default image directly; otherwise Glide shows the same
            // default as a placeholder while loading. activity!! throws if the fragment is
            // detached.
            if (TextUtils.isEmpty(avatarUrl)) {
                binding.avatarImage.setImageResource(R.mipmap.default_ic_avatar)
            } else {
                Glide.with(activity!!)
                    .load(avatarUrl)
                    .placeholder(R.mipmap.default_ic_avatar)
                    .dontAnimate()
                    .into(binding.avatarImage)
            }

            //优先显示本地姓名，为空则显示用户名
            if (TextUtils.isEmpty(ServiceFactory.getAccountService().nickName)) {
                // The nickname is shown when it is non-empty; otherwise the account name is.
                binding.nameText.text = ServiceFactory.getAccountService().getName()
            } else {
                binding.nameText.text = ServiceFactory.getAccountService().nickName
            }
            binding.nameText.visibility = View.VISIBLE
            binding.loginText.visibility = View.GONE
        } else {
            // registerText is not touched here, so it keeps whatever visibility showAmbassador or
            // onError last gave it.
            binding.nameText.visibility = View.GONE

            binding.ambassadorText.visibility = View.GONE
            binding.ambassadorImage.visibility = View.GONE
            binding.adviserText.visibility = View.GONE

            binding.loginText.visibility = View.VISIBLE
            // Set again on each logged-out refresh, replacing the previous listener.
            binding.loginText.setOnClickListener { AppRouter.openPhoneLogin(activity) }

        }
    }

    override fun showSaleCode(crmSaleCodeBean: CrmSaleCodeBean, claimOnceSaleCode: Boolean) {
        crmSaleCode = crmSaleCodeBean
        showDistributionWechatDialog(crmSaleCodeBean, claimOnceSaleCode)

    }

    /**
     * 展示专属顾问微信弹框，冻结状态下用于申诉解冻
     */
    private fun showDistributionWechatDialog(crmSaleCodeBean: CrmSaleCodeBean, claimOnceSaleCode: Boolean) {
        if (AmbassadorManager.isAmbassadorFrozenStatus) {
            // The title and description are written onto the bean before it is serialized with
            // jsonString, so the dialog text follows the frozen state at the moment of the call.
            crmSaleCodeBean.setTitle("您的账户存在异常，已被冻结！")
            crmSaleCodeBean.setDescription("添加你的专属顾问，请进行申诉解冻")
        } else {
            crmSaleCodeBean.setTitle("获取课程推广指南 轻松赚佣金")
            crmSaleCodeBean.setDescription("分销指导 · 推课福利 · 专属答疑")
        }
        crmSaleCodeBean.setFromPage(5)
        crmSaleCodeBean.setTerminalPage("-1")

        // 弹框已显示时不重复弹出
        if (isDialogShowing()) {
            // If a dialog is already up, a frozen user keeps it and this call returns; otherwise
            // the open dialog is dismissed and no new one is shown, so a second request closes the
            // dialog rather than replacing it.
            if (!AmbassadorManager.isAmbassadorFrozenStatus) {
                dialog?.dismiss()
            }
            return
        }

        // 如果分销首页 引导弹窗未消失 不显示微信弹窗
        if (activity is DistributionHomeActivity) {
            // While the home activity's own dialog is visible nothing is shown, though
            // showSaleCode has already cached the bean.
            val distributionHomeActivity = activity as DistributionHomeActivity
            if (distributionHomeActivity.isDialogVisible) {
                return
            }
        }
        // Both listeners record the closed flag when frozen, and only the first also dismisses.
        // That flag makes showAmbassador stop auto-loading the dialog until an unfrozen answer
        // clears it.
        dialog = ServiceFactory.getWechatSaleService().createSaleDialog(
            activity,
            crmSaleCodeBean.jsonString,
            View.OnClickListener { v ->
                dialog?.dismiss()
                if (AmbassadorManager.isAmbassadorFrozenStatus) {
                    setEverClosedFrozenDialog(true)
                }
            },
            View.OnClickListener { v ->
                if (AmbassadorManager.isAmbassadorFrozenStatus) {
                    setEverClosedFrozenDialog(true)
                }
            })
        dialog?.apply {
            setOnKeyListener(WechatDialogBackKeyListener(this, this@DistributionProfitCenterFragment))
            // 点击其他不留退出
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    override fun showAccountInfo(accountInfoBean: DistributionAccountInfoBean) {
        balance = accountInfoBean.balance
        binding.rewardText.text = accountInfoBean.balanceString
        binding.totalProfitText.text = "累计收入金额  " + accountInfoBean.amountString + " 元"
        //累计入账金额
        binding.totalCommissionText.text = accountInfoBean.amountString
        // The pending-amount line appears only for a positive frozen amount; zero or a negative
        // amount hides it.
        if (accountInfoBean.frozen > 0) {
            binding.frozenMoneyText.visibility = View.VISIBLE
            binding.frozenMoneyText.text = "待入账金额： ¥" + accountInfoBean.frozenString
        } else {
            binding.frozenMoneyText.visibility = View.GONE
        }

    }

    override fun showError(throwable: Throwable) {
        // Reached when the verification-status request fails: the user still goes to commission
        // home with the stored balance. Without an activity nothing happens, not even hideLoading.
        if (activity != null) {
            hideLoading()
            DistributionCommissionHomeActivity.start(activity!!, balance)
        }
    }

    override fun showAccountError(throwable: Throwable) {
        YLog.error(this, " onGetAccountInfoFailed ", throwable)
        // Zeros are written only while the network is available; offline, the last shown values
        // remain.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            val zero = StringUtils.formatTwoDecimals(0.0)
            binding.rewardText.text = zero
            binding.totalProfitText.text = "累计收入金额 $zero 元"
            binding.totalCommissionText.text = zero
        }
    }

    override fun showAmbassador(ambassadorBean: DistributionAmbassadorBean) {
        //冻结状态变更时，隐藏弹框
        if (AmbassadorManager.isAmbassadorFrozenStatus && !ambassadorBean.isFrozenStatus) {
            dialog?.dismiss()
        }
        AmbassadorManager.ambassadorBean = ambassadorBean
        // From here on every AmbassadorManager read reflects the new bean.
        binding.appealTipsLayout.visibility = if(AmbassadorManager.isAmbassadorFrozenStatus) View.VISIBLE else View.GONE
        binding.withdrawalText.isEnabled = !AmbassadorManager.isAmbassadorFrozenStatus
        // The ambassador views depend on a non-empty IDString, while showGuide checks isAmbassador
        // on its own.
        if (!TextUtils.isEmpty(AmbassadorManager.IDString)) {
            binding.ambassadorText.visibility = View.VISIBLE
            binding.ambassadorImage.visibility = View.VISIBLE
            binding.adviserText.visibility = View.VISIBLE
            binding.registerText.visibility = View.GONE
            showGuide()
        } else {
            binding.ambassadorText.visibility = View.GONE
            binding.ambassadorImage.visibility = View.GONE
            binding.adviserText.visibility = View.GONE
            binding.registerText.visibility = View.VISIBLE
        }
        // While frozen, the dialog auto-loads with claimOnceSaleCode false unless one is showing
        // or the user has closed it before. When not frozen, the flag is cleared, so a later
        // freeze prompts again. Example: the user closes the dialog while frozen, the flag becomes
        // true, and the next resume shows no popup; after an unfrozen response the flag is false,
        // so a re-freeze pops it up again.
        if (AmbassadorManager.isAmbassadorFrozenStatus) {
            if (!isDialogShowing() && !isEverClosedFrozenDialog ) {
                loadCrmSaleCode(false)
            }
        } else {
            setEverClosedFrozenDialog(false)
        }
    }

    override fun showAmbassadorError(throwable: Throwable) {
        YLog.error(this, " onError ", throwable)
        // An HqException's own message is toasted; any other error gets the generic text.
        if (throwable is HqException) {
            ToastUtil.showToast(activity, throwable.message)
        } else {
            ToastUtil.showToast(activity, "获取失败,请稍后重试")
        }
    }

    // 仅在分销首页且未展示过时显示引导
    private fun showGuide() {
        // The guide shows only with an activity, for an ambassador, on a DistributionHomeActivity
        // that allows it, with prefs available, and while this user's key is unset.
        try {
            if (activity == null) {
                return
            }
            if (!AmbassadorManager.isAmbassador) {
                return
            }
            if (activity !is DistributionHomeActivity
                || !(activity as DistributionHomeActivity).canShowProfitCenterGuide()
            ) {
                return
            }
            val sp = ServiceFactory.getAppService().sharedPreferences ?: return
            // Because the key ends with the uid, each account on the device sees the guide once.
            val key = "distribution_profit_center_guide_" + ServiceFactory.getAccountService().uid
            if (sp.getBoolean(key, false)) {
                return
            }
            val window = GuideWindow(activity, R.layout.distribution_profit_center_guide)
            window.showAtLocation(binding.userInfoLayout, Gravity.BOTTOM, 0, 0)
            // The flag is written after showAtLocation, so if showing throws, the catch logs it,
            // the flag stays unset and a later call tries again.
            sp.edit().putBoolean(key, true).apply()
        } catch (e: Exception) {
            YLog.error(
                this,
                " DistributionProfitCenterFragment showGuide ",
                e
            )
        }

    }

    override fun showTradeSum(tradeSumInfoBean: DistributionTradeSumInfoBean) {
        binding.todayCommissionText.text = tradeSumInfoBean.totalString
        // The count is shown as an integer string.
        binding.todayOrderCountText.text = tradeSumInfoBean.count.toString()
    }

    override fun showTradeSumError(throwable: Throwable) {
        YLog.error(this, " onGetTradeSumInfoFailed ", throwable)
        if (NetworkUtils.isNetworkAvailable(activity)) {
            val zero = StringUtils.formatTwoDecimals(0.0)
            binding.todayCommissionText.text = zero
            // The order-count field also receives the two-decimal zero string.
            binding.todayOrderCountText.text = zero
        }
    }

    private val isEverClosedFrozenDialog: Boolean
        get() {
            // This returns false when prefs are unavailable, so showAmbassador may auto-load the
            // dialog in that case.
            val sp = ServiceFactory.getAppService()?.sharedPreferences ?: return false
            return sp.getBoolean(
                everCloseFrozenDialogKeyPrefix + ServiceFactory.getAccountService().uid,
                false
            )
        }

    /**
     * Public read of the same per-user flag, for callers outside this class.
     */
    fun checkEverClosedFrozenDialog(): Boolean = isEverClosedFrozenDialog

    private fun setEverClosedFrozenDialog(everClosedFrozenDialog: Boolean) {
        // If the app service or its prefs is null, nothing is written.
        ServiceFactory.getAppService()?.sharedPreferences?.edit()?.putBoolean(everCloseFrozenDialogKeyPrefix + ServiceFactory.getAccountService().uid, everClosedFrozenDialog)?.apply()
    }

    /**
     * 是否展示专属班服弹框
     */
    private fun loadCrmSaleCode(claimOnceSaleCode: Boolean) {
        // The answer comes back through showSaleCode, which caches it and opens the dialog.
        profitCenterPresenter?.loadSaleCode(ServiceFactory.getAccountService().hqToken, claimOnceSaleCode)
    }

    /**
     * 是否弹出专属微信弹框
     * 显示界面上加专属班服的入口
     */
    private fun loadAmbassadorInfo() {
        profitCenterPresenter?.loadAmbassador(ServiceFactory.getAccountService().hqToken)
    }

    /**
     * 账户金额信息
     */
    private fun loadAccountInfo() {
        profitCenterPresenter?.loadAccountInfo(ServiceFactory.getAccountService().hqToken)
    }

    /**
     * 今日佣金及订单数
     */
    private fun loadTradeSumInfo() {
        profitCenterPresenter?.loadTradeSum(ServiceFactory.getAccountService().hqToken)
    }

    /**
     * 认证信息状态
     */
    private fun loadRealApplyStatus() {
        // 显示loading，结果返回后再hideLoading
        showLoading()
        // Both outcomes, showRealApplyStatus and showError, call hideLoading, but only when an
        // activity is attached.
        realApplyStatusPresenter?.getRealApplyStateByUid(ServiceFactory.getAccountService().hqToken)
    }

    override fun showRealApplyStatus(bean: DistributionRealApplyStatusRes.RealApplyStatusInfo) {
        if (activity != null) {
            // hideLoading closes the spinner started in loadRealApplyStatus.
            hideLoading()
            // No application yet, a failed or an in-progress verification goes to the verification
            // screen. A verified user opens the commission home with the stored balance.
            if (!bean.isVerifySuccess) {
                DistributionRealVerificationActivity.show(activity!!, bean)
            } else {
                DistributionCommissionHomeActivity.start(activity!!, balance)
            }
        }
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun isDialogShowing(): Boolean {
        // This is false before any dialog has been created.
        return dialog?.isShowing ?: false

    }

    companion object {
        // 拼接用户id，记录是否关闭过冻结提示弹框
        const val everCloseFrozenDialogKeyPrefix = "distribution_ever_close_frozen_dialog_"

        @JvmStatic
        fun newInstance(): DistributionProfitCenterFragment {
            // The fragment takes no arguments; it gets an empty bundle.
            val args = Bundle()
            val fragment = DistributionProfitCenterFragment()
            fragment.arguments = args
            return fragment
        }

    }
}
