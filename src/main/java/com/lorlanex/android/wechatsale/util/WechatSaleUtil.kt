/*
 * Maps the running app's package name to a backend terminal label or number, and opens the WeChat
 * mini-program or QQ group behind a sale bean. shareSaleBean branches on the bean's QQ flag. For
 * QQ it opens a group through the app service. Otherwise it builds a mini-program path from the
 * bean's concrete type plus account data, launches it through WxShareUtil, and reports an
 * add-teacher stat. shareOfficialAccountSaleBean follows the same launch-then-report order but
 * picks a ready-made path by message type. No mutable state is kept; only constants live here.
 */
package com.lorlanex.android.wechatsale.util

import android.content.Context
import android.text.TextUtils
import com.velrono.data.server.wechatsale.entity.CrmSaleCodeBean
import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.velrono.data.server.wechatsale.entity.WechatSaleBean
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.utils.WxShareUtil
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.wechatsale.stat.WechatSaleStat

object WechatSaleUtil {

    //获取本终端后台业务标志 判断是哪个端
    @JvmStatic
    fun getTerminalName(application: Context?): String {
        // A null context falls back to the main app label instead of failing.
        if (application == null) {
            return TERMINAL_HQWX_APP
        }
        val packName = application.packageName
        var terminalName = TERMINAL_HQWX_APP
        // The main package needs an exact match, while the tiku package is matched by substring,
        // so any package containing PACKET_TIKU_APP, such as the union package, yields
        // TERMINAL_TIKU_APP; unknown packages keep the default.
        if (PACKET_HQWX_APP == packName) {
            terminalName = TERMINAL_HQWX_APP
        } else if (packName.contains(PACKET_TIKU_APP)) {
            terminalName = TERMINAL_TIKU_APP
        }
        return terminalName
    }


    //获取本终端后台业务标志 判断是哪个端
    @JvmStatic
    fun getTerminalType(application: Context?): Int {
        if (application == null) {
            return 1
        }
        val packName = application.packageName
        var terminalType = 1
        // Order matters: the union package is tested by exact match before the tiku substring
        // test, because "com.android.tiku.union" also contains PACKET_TIKU_APP and would otherwise
        // get 3 instead of 2; null context and unknown packages give 1.
        if (PACKET_HQWX_APP == packName) {
            terminalType = 1
        } else if (PACKET_HQWX_UNION_APP == packName) {
            terminalType = 2
        } else if (packName.contains(PACKET_TIKU_APP)) {
            terminalType = 3
        }
        return terminalType
    }

    /**
     * pathId defaults to 0L and is forwarded only for beans whose wechatFromBeikao is true.
     */
    @JvmStatic
    @JvmOverloads
    fun shareSaleBean(context: Context, statSource: String?, iSaleBean: ISaleBean, pathId: Long = 0L) {
        if (iSaleBean.isQQCodeType) {
            // QQ 相关分享处理
            try {
                // Any exception from opening the QQ group is swallowed and a toast is shown
                // instead; this branch reports no stat.
                ServiceFactory.getAppService().openQQGroup(context, iSaleBean.weChatNo)
            } catch (ignore: Exception) {
                ToastUtil.showToast(context.applicationContext, "当前未安装QQ或QQ版本异常")
            }
        } else {
            // WeChat 相关分享处理
            var path: String? = null
            if (iSaleBean is WechatSaleBean) {
                // Beikao beans use the five-argument form with a fixed 3 and pathId, others the
                // three-argument form; both pass 0 first and the current token.
                path = if (iSaleBean.wechatFromBeikao()) {
                    iSaleBean.getPllUpMiniPramaPath(
                        0,
                        iSaleBean.isOfficialAccount,
                        ServiceFactory.getAccountService().getHqToken(),
                        3,
                        pathId
                    )
                } else {
                    iSaleBean.getPllUpMiniPramaPath(
                        0,
                        iSaleBean.isOfficialAccount,
                        ServiceFactory.getAccountService().getHqToken()
                    )
                }
            } else if (iSaleBean is CrmSaleCodeBean) {
                // CRM beans need the app id and uid in addition to the token; a bean of neither
                // type leaves path null and ends in the error toast.
                path = iSaleBean.getMiniProgramPathV2(
                    ServiceFactory.getAppService().getAppId(),
                    ServiceFactory.getAccountService().getUid(),
                    ServiceFactory.getAccountService().getHqToken()
                )
            }

            // TextUtils.isEmpty treats both null and "" as empty, so either case skips the launch.
            if (!TextUtils.isEmpty(path)) {
                WxShareUtil.launchMiniProgram(
                    context,
                    ServiceFactory.getAppService().getWeChatAppId(context),
                    ServiceFactory.getAppService().getWeChatMallMiniProgramID(context),
                    path
                )
            } else {
                ToastUtil.showToast(context, "参数错误")
            }
            // The stat is reported even when the path was empty and only the error toast was
            // shown.
            WechatSaleStat.reportAddTeacher(
                context,
                statSource,
                iSaleBean.name,
                iSaleBean.id,
                iSaleBean.qrCodeType,
                iSaleBean.addTeacherPathString,
                iSaleBean.secondCategoryName,
                iSaleBean.courseID,
                iSaleBean.courseCategory,
                iSaleBean.courseName,
                iSaleBean.goodsID,
                iSaleBean.goodsCategory,
                iSaleBean.goodsTitle,
            )
        }
    }

    /**
     * There is no QQ branch here, so a QQ-type bean still goes through the WeChat path selection.
     */
    @JvmStatic
    @JvmOverloads
    fun shareOfficialAccountSaleBean(
        context: Context,
        statSource: String?,
        iSaleBean: ISaleBean,
    ) {
        // WeChat 相关分享处理
        var path: String? = null
        if (iSaleBean is WechatSaleBean) {
            // The customer-service type is checked before the article type, so a bean flagged as
            // both uses the customer-service path; neither flag gives "", and a bean that is not a
            // WechatSaleBean leaves null, and both end in the error toast.
            path = if (iSaleBean.isCustomerServiceMsgType) {
                iSaleBean.customerServiceMsgWechatSaleBeanMiniPath
            } else if (iSaleBean.isOfficialAccountArticleType) {
                iSaleBean.officialAccountWechatSaleBeanMiniPath
            } else {""}
        }

        if (!TextUtils.isEmpty(path)) {
            WxShareUtil.launchMiniProgram(
                context,
                ServiceFactory.getAppService().getWeChatAppId(context),
                ServiceFactory.getAppService().getWeChatMallMiniProgramID(context),
                path
            )
        } else {
            ToastUtil.showToast(context, "参数错误")
        }
        // Reported unconditionally, whether or not a mini-program was launched.
        WechatSaleStat.reportAddTeacher(
            context,
            statSource,
            iSaleBean.name,
            iSaleBean.id,
            iSaleBean.qrCodeType,
            iSaleBean.addTeacherPathString,
            iSaleBean.secondCategoryName,
            iSaleBean.courseID,
            iSaleBean.courseCategory,
            iSaleBean.courseName,
            iSaleBean.goodsID,
            iSaleBean.goodsCategory,
            iSaleBean.goodsTitle,
        )
    }

    /**
     * PACKET_TIKU_APP is a prefix of PACKET_HQWX_UNION_APP, which is why getTerminalType checks
     * the union package first.
     */
    private const val PACKET_HQWX_APP = "com.zaltenex.newclass"

    private const val PACKET_TIKU_APP = "com.android.tiku"
    private const val PACKET_HQWX_UNION_APP = "com.android.tiku.union"
    /**
     * Labels returned by getTerminalName.
     */
    const val TERMINAL_HQWX_APP = "terminalhqwxapp"
    const val TERMINAL_TIKU_APP = "terminaltikuapp"
    const val SALE_TYPE_2 = "2"
    const val SALE_TYPE_6 = "6"
    const val SALE_TYPE_8 = "8"
    const val SALE_TYPE_9 = "9"
    const val SALE_TYPE_10 = "10"
    const val SALE_TYPE_3 = "3"
    const val SALE_TYPE_4 = "4"
    const val SALE_TYPE_11 = "11"
    const val SALE_TYPE_12 = "12"
    const val SALE_TYPE_29 = "29"
    const val SALE_TYPE_29_ALT = "29"
    const val SALE_TYPE_34 = "34"
    const val SALE_TYPE_37 = "37"
    const val SALE_TYPE_38 = "38"
    const val SALE_TYPE_39 = "39"
    const val SALE_TYPE_40 = "40"
    const val SALE_TYPE_41 = "41"

    const val SALE_TYPE_21 = "21"

    const val SALE_TYPE_22 = "22"

    const val SOURCE_TYPE_1 = 1
    const val SOURCE_TYPE_2 = 2
    const val SOURCE_TYPE_3 = 3

    const val CHANNEL_TYPE_1 = 1
    const val CHANNEL_TYPE_2 = 2

    const val SHARE_TYPE_1 = 1
    const val SHARE_TYPE_4 = 4
}
