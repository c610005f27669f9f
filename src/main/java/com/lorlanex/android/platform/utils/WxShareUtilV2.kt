/*
 * Shares content through the UMeng share SDK and launches WeChat mini programs through the WeChat
 * open SDK. shareImage shrinks and crops a bitmap, then hands it to shareMiniProgram, except in
 * preview mode, where WxShareUtil takes over. shareWebPage and shareBitmap build web or image
 * media for a chosen platform, and check first that Weibo is installed when the target is SINA.
 * WXConfig.miniProgramType is shared state read by both shareImage and launchMiniProgram.
 */
package com.lorlanex.android.platform.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import com.lorlanex.android.platform.config.WXConfig
import com.lorlanex.android.platform.share.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb

object WxShareUtilV2 {

    /**
     * Target length in pixels for the shorter side of the thumbnail built in shareBitmap.
     */
    private const val THUMB_SIZE = 300

    /**
     * 图片用小程序分享
     */
    @JvmStatic
    @JvmOverloads
    fun shareImage(activity: Activity?,
                   commonUrl: String?,
                   title: String?,
                   path: String?,//打开小程序主页路径
                   miniProgramId: String?,//小程序原始id
                   shareBitmap: Bitmap,
                   autoClip: Boolean,
                   listener: UMShareListener? = null
    ) {
        // 测试版
        if (WXConfig.miniProgramType == WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW) {
            // In preview mode the unscaled bitmap goes to WxShareUtil.shareMiniProgram, and the
            // method returns before the scaling below; listener is not passed on this path.
            WxShareUtil.shareMiniProgram(activity,
                commonUrl, title, path,
                miniProgramId, shareBitmap, autoClip)
            return
        }

        // Scales to 40% of the width and keeps the aspect ratio with integer math: a 1000x2000
        // bitmap asks for 400 wide and 2000*400/1000 = 800 high.
        val miniBitmap = ImageUtil.scaleBitmapKeepSource(shareBitmap,
            (shareBitmap.width / 2.5).toInt(), shareBitmap.height * ((shareBitmap.width / 2.5).toInt()) / shareBitmap.width)
        val iconBitmap = ImageUtil.cropBitmap(miniBitmap, 5, 4, autoClip, true)
        // autoClip is passed as true here, so the caller's autoClip reaches only cropBitmap.
        shareMiniProgram(activity,
            commonUrl, title, path,
            miniProgramId, iconBitmap, true, listener)
    }

    @JvmStatic
    @JvmOverloads
    fun shareMiniProgram(activity: Activity?,
                         commonUrl: String?,
                         title: String?,
                         path: String?,//打开小程序主页路径
                         miniProgramId: String?,//小程序原始id
                         bitmap: Bitmap?,
                         autoClip: Boolean = true,
                         listener: UMShareListener? = null
    ) {
        val umMin = UMMin(commonUrl)
        // The thumbnail comes from WxShareUtil.getShareBitmap, and the title is reused as the
        // description.
        umMin.setThumb(UMImage(activity, WxShareUtil.getShareBitmap(bitmap, autoClip)))
        umMin.title = title
        umMin.setDescription(title)
        umMin.path = path
        umMin.userName = miniProgramId
        umMin.toUrlExtraParams()
        // The target is always WeChat; a null listener means no callback is set.
        ShareAction(activity)
            .withMedia(umMin)
            .setCallback(listener)
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .share()
    }

    /**
     * 分享普通网页到微信、QQ、微博
     * 分享标题、分享链接、分享ICON必传
     */
    @JvmStatic
    @JvmOverloads
    fun shareWebPage(activity: Activity?,
                     type: SHARE_MEDIA?,
                     title: String?,
                     url: String?,
                     desc: String? = activity?.getString(R.string.platform_app_slogan_notice),
                     thumb: Int = R.drawable.share_ic_launcher,
                     listener: UMShareListener? = null
    ) {
        // A null type returns at once without calling the listener.
        if (type == null) {
            return
        }
        // Only SINA is checked for installation, and activity must be non-null on that path; a
        // missing Weibo is reported through onError and nothing is shared.
        if (type === SHARE_MEDIA.SINA && WxShareUtilV2.isWeiboInstalled(activity!!).not()) {
            listener?.onError(type, RuntimeException("没有安装应用"))
            return
        }
        val web = UMWeb(url)
        web.title = title //标题
        web.setThumb(UMImage(activity, thumb)) //缩略图
        // When desc is omitted, it defaults to the slogan string from activity, or null if
        // activity is null.
        web.description = desc //描述

        ShareAction(activity)
            .setCallback(listener)
            .setPlatform(type)
            .withMedia(web)
            .share()
    }

    /**
     * 分享大图
     * 实现：将大图缩放后作为分享的缩略图，
     *      传分享大图分享
     */
    @JvmStatic
    @JvmOverloads
    fun shareBitmap(activity: Activity?,
                    bitmap: Bitmap?,
                    type: SHARE_MEDIA?,
                    listener: UMShareListener? = null
    ) {
        // A null bitmap or type returns at once without calling the listener.
        if (bitmap == null || type == null) {
            return
        }
        if (type === SHARE_MEDIA.SINA && WxShareUtilV2.isWeiboInstalled(activity!!).not()) {
            listener?.onError(type, RuntimeException("没有安装应用"))
            return
        }

        // Picks the divisor so the shorter side of the thumbnail ends up at THUMB_SIZE; a 600x1200
        // bitmap gives rate 2.0 and a 300x600 thumbnail. A square bitmap is scaled by its height.
        var scaleRate = 0.5
        // Small bitmaps get a rate under 1 and are enlarged: 150x400 gives rate 0.5 and a 300x800
        // thumbnail.
        if (bitmap.width < bitmap.height && bitmap.height > 0) {//当图片宽<高
            scaleRate = bitmap.width * 1.0 / THUMB_SIZE
        } else if (bitmap.width >= bitmap.height && bitmap.width > 0) {//当图片宽>高
            scaleRate = bitmap.height * 1.0 / THUMB_SIZE
        }
        val thumb = Bitmap.createScaledBitmap(bitmap,
            (bitmap.width / scaleRate).toInt(), (bitmap.height / scaleRate).toInt(), true
        )

        // The full bitmap is the shared image, and the scaled copy serves only as its thumbnail.
        val image = UMImage(activity, bitmap)
        image.setThumb(UMImage(activity, thumb)) //缩略图

        ShareAction(activity)
            .setCallback(listener)
            .withMedia(image)
            .setPlatform(type)
            .share()
    }

    /**
     * 判断本机是否安装微博
     */
    private fun isWeiboInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        val intent = Intent("com.sina.weibo.action.sdkidentity").also {
            it.addCategory(Intent.CATEGORY_DEFAULT)
        }
        // Weibo counts as installed when any service resolves the SDK identity action with the
        // default category.
        val resolveInfo = packageManager.queryIntentServices(intent, 0)
        return resolveInfo.isNotEmpty()
    }

    /**
     * 拼接获取小程序码
     */
    @JvmStatic
    fun buildMiniProgramCodeUrl(host: String?,
                                id: String?,
                                url: String?,
                                width: Int,
                                scene: String?
    ) = "$host/weixin/v1/interface/getwxacodeunlimit?mp=${id}&page=${url}&width=${width}&scene=${scene}"

    /**
     * 拉起用户小程序
     */
    @JvmStatic
    fun launchMiniProgram(context: Context?,
                          wxAppId: String?,
                          userName: String?,
                          path: String?
    ) {
        val api = WXAPIFactory.createWXAPI(context, wxAppId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName
        // A null or empty path leaves req.path unset.
        if (!TextUtils.isEmpty(path)) {
            req.path = path
        }
        // Uses the same WXConfig.miniProgramType that shareImage checks for preview mode.
        req.miniprogramType = WXConfig.miniProgramType
        api.sendReq(req)
    }
}
