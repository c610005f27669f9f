/*
 * Shares content through the Umeng share library and launches WeChat mini programs through the
 * WeChat SDK. Defaults chain from shareWebPageWithSlogan to shareWebPage to shareWebPageWithIcon,
 * which builds and sends the share. Mini program cards scale and crop their picture with ImageUtil
 * and encode it with bitmapToPngBytes before sharing. buildMiniProgramCodeUrl only builds a query
 * URL and sends nothing.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.config.WXConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;

public class WxShareUtil {

    /**
     * 将 Bitmap 压缩为 PNG 字节数组，可选择同时回收原图
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean doNotMicroTypeAnyMore) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect. Recycling comes after compression,
        // so the bytes are complete; a caller passing true must not use the bitmap again.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        if (doNotMicroTypeAnyMore)
            bitmap.recycle();
        byte[] bytes = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * A mini program card's picture: the bitmap cut to 5:4, centred when autoClip.
     */
    public static Bitmap getShareBitmap(Bitmap bitmap, boolean autoClip) {
        return ImageUtil.cropBitmap(bitmap, 5, 4, autoClip, false);
    }

    public static void shareMiniProgram(Activity context, String webUrl, String title, String path, String programUserName, Bitmap default_program_bitmap, boolean block) {
        // 先等比缩小，再按 5:4 比例处理缩略图
        double scare = default_program_bitmap.getWidth() / 2.5;
        int bitmap_width = (int) scare;
        // The thumbnail is first cut to 2/5 of the width with the aspect kept, so 1000x800 becomes
        // 400x320. It is then cropped to 5:4, with block passed on.
        int bitmap_height = (default_program_bitmap.getHeight() * bitmap_width) / default_program_bitmap.getWidth();
        Bitmap sourceBitmap = ImageUtil.scaleBitmapKeepSource(default_program_bitmap, bitmap_width, bitmap_height);

        int width = 5;
        int height = 4;

        Bitmap bmp = ImageUtil.cropBitmap(sourceBitmap, width, height, block, true);

        UMMin umMin = new UMMin(webUrl);
        // The cropped bitmap is recycled once encoded, and the title doubles as the description.
        // The card goes only to WEIXIN.
        umMin.setThumb(new UMImage(context, bitmapToPngBytes(bmp, true)));
        umMin.setTitle(title);
        umMin.setDescription(title);
        umMin.setPath(path);
        umMin.setUserName(programUserName);

        new ShareAction(context).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .share();

    }

    public static void shareWebPageWithSlogan(Activity activity, SHARE_MEDIA platform, String title,
                                              String url) {
        // Adds the slogan string as the description; shareWebPage then adds the launcher icon as
        // the thumbnail.
        shareWebPage(activity, platform, title,
                activity.getString(R.string.platform_app_slogan_notice), url);


    }

    public static void shareWebPage(Activity activity, SHARE_MEDIA platform, String title, String
            description, String url) {

        shareWebPageWithIcon(activity, platform, title, description, url, R.drawable.ic_launcher);
    }

    public static void shareWebPageWithIcon(Activity activity, SHARE_MEDIA platform, String title,
                                            String description, String url, int iconResId) {

        // Builds and sends the share, with the thumbnail taken from a drawable resource id rather
        // than a bitmap.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(activity, iconResId));
        web.setDescription(description);

        new ShareAction(activity).setPlatform(platform)
                .withMedia(web)
                .share();
    }

    /**
     * Shares a web page to WeChat, to a chat when toSession is true, else to the moments; the
     * bitmap, or the app's icon when there is none, is its thumbnail.
     */
    public static void shareWebPage(Activity activity, String title, String description, String headUrl,
                                    String url, Bitmap thumb, boolean toSession) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(description);
        web.setThumb(thumb != null ? new UMImage(activity, thumb) : new UMImage(activity, R.drawable.ic_launcher));
        new ShareAction(activity).setPlatform(toSession ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .share();
    }

    /** Shares a web page to the platform, with the app's slogan as its description. */
    public static void shareToMedia(Activity activity, SHARE_MEDIA platform, String title, String url) {
        shareWebPageWithSlogan(activity, platform, title, url);
    }

    public static void shareImage(Activity activity, Bitmap bitmap, SHARE_MEDIA platform) {
        if (bitmap == null) {
            return;
        }
        // The 0.5 default survives only when both sides are 0 or less.
        double bitmap_scale = 0.5f;

        // Scales so the shorter side comes out at about 300px; a square bitmap is scaled by its
        // height.
        if (bitmap.getWidth() < bitmap.getHeight() && bitmap.getHeight() > 0) {
            bitmap_scale = bitmap.getWidth() * 1.0f / 300d;
        } else if (bitmap.getWidth() >= bitmap.getHeight() && bitmap.getWidth() > 0) {
            bitmap_scale = bitmap.getHeight() * 1.0f / 300d;
        }
        // Dividing by the scale sets the shorter side to 300: 600x900 gives 300x450, 1200x800
        // gives 450x300, and 150x150 is enlarged to 300x300.
        Bitmap microtype = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / bitmap_scale), (int) (bitmap
                .getHeight() / bitmap_scale), true);

        // The full bitmap is the shared image and the scaled copy is only its thumbnail; neither
        // is recycled here.
        UMImage image = new UMImage(activity, bitmap);
        //缩略图
        image.setThumb(new UMImage(activity, microtype));
        new ShareAction(activity).withMedia(image).setPlatform(platform).share();
    }

    public static String buildMiniProgramCodeUrl(String miniProgramServer, String mp, String page, int width, String scene) {

        // Values are appended as given, with no encoding, so mp, page and scene must already be
        // fit for a query string.
        return miniProgramServer + "/weixin/v1/interface/getwxacodeunlimit" +
                "?mp=" + mp +
                "&page=" + page +
                "&width=" + width +
                "&scene=" + scene;
    }

    public static void launchMiniProgram(final Context context, String appId,String programUserName, final
    String webPath) {
        // 通过WXAPIFactory工厂，获取wxapi的示例
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId);

        // 拉起小程序页面的可带参数，不填默认拉起小程序首页
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = programUserName; // 填小程序原始id
        if (!TextUtils.isEmpty(webPath)){
            req.path = webPath;
        }
        req.miniprogramType = WXConfig.miniProgramType; // 可选打开 开发版，体验版和正式版
        // The request goes out on an IWXAPI created for appId on this call. miniprogramType comes
        // from WXConfig and is the same for every launch.
        wxapi.sendReq(req);
    }



}
