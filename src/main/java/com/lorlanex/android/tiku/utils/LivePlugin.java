/*
 * Implements the live class SDK's plugin callbacks for payment, sharing, the course center and the
 * activity lifecycle. Alipay runs on a background AliPayThread, whose result is posted back to the
 * main thread and broadcast through PayBroadcast. WeChat pay and share build requests for the
 * WeChat SDK and return an int: 0 when the request was handed over, -1 when sending failed, -2
 * when unsupported and -3 when WeChat is missing. Each resume starts a LiveCommandShareHelper on
 * the plugin's single CompositeSubscription, which is cleared on destroy.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zaltenex.ghost.thirdsdk.alipay.PayResultParser;
import com.zaltenex.ghost.thirdsdk.wechat.WxPayInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaImage;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaMiniProgram;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaWeb;
import com.zaltenex.liveclass.ILivePlugin;
import com.zaltenex.liveclass.LiveClassActivity;
import com.zaltenex.liveclass.PayBroadcast;
import com.lorlanex.android.tiku.data.DataApiFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

/**
 * 直播课SDK插件
 */
public class LivePlugin implements ILivePlugin {

    private static final String TAG = "LivePlugin";

    /**
     * One subscription group lives as long as the plugin. clear() unsubscribes its members but
     * leaves the group usable, so later resumes can add to it again.
     */
    private CompositeSubscription mSubscription;

    public LivePlugin() {
        mSubscription = new CompositeSubscription();
    }

    @Override
    public int aliPay(LiveClassActivity activity, String params) {
        Log.i(TAG, "aliPay");
        AliPayThread aliPayThread = new AliPayThread(activity, params);
        aliPayThread.start();
        // Returns 0 at once. The real outcome reaches the SDK later through PayBroadcast, or not
        // at all if the activity is gone or the result is empty.
        return 0;
    }

    @Override
    public int wechatPay(LiveClassActivity activity, WxPayInfo payInfo) {
        Log.i(TAG, "wechatPay");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, payInfo.getAppId());
        // The app is registered with the same id the request carries, before the install and
        // version checks.
        api.registerApp(payInfo.getAppId());

        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "尚未安装微信", Toast.LENGTH_SHORT).show();
            return -3;
        }
        // Pay needs the installed WeChat to report an API level at least PAY_SUPPORTED_SDK_INT;
        // otherwise the method returns -2 without sending.
        boolean isPaySupported = api.getWXAppSupportAPI()
                >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        if (!isPaySupported) {
            Toast.makeText(activity, "微信版本不支持支付", Toast.LENGTH_SHORT).show();
            return -2;
        }

        PayReq req = new PayReq();

        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.packageValue = payInfo.getPackageValue();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimeStamp();
        req.sign = payInfo.getSign();
        req.extData = "from_live_class_sdk";
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "发送微信支付请求失败", Toast.LENGTH_SHORT).show();
            return -1;
        }
        return 0;
    }

    @Override
    public int wechatShare(Activity activity, WxShareInfo shareInfo) {
        Log.i(TAG, "wechatShare");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, shareInfo.getAppId());
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "尚未安装微信", Toast.LENGTH_SHORT).show();
            return -3;
        }
        // If the media type matches none of the three cases, mediaObject stays null and type stays
        // empty, and the message is still sent.
        WXMediaMessage.IMediaObject mediaObject = null;
        String type = "";
        switch (shareInfo.getMedia().getType()) {
            case Web: {
                WxShareMediaWeb mediaWeb = (WxShareMediaWeb) shareInfo.getMedia();
                type = "webpage";
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = mediaWeb.getWebpageUrl();
                mediaObject = webpageObject;
                break;
            }
            case Image: {
                WxShareMediaImage mediaImage = (WxShareMediaImage) shareInfo.getMedia();
                type = "image";
                WXImageObject imageObject = new WXImageObject();
                imageObject.imagePath = mediaImage.getImagePath();
                mediaObject = imageObject;
                break;
            }
            case MiniProgram:
                WxShareMediaMiniProgram mp = (WxShareMediaMiniProgram) shareInfo.getMedia();
                type = "miniprogram";
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                miniProgramObject.userName = mp.getUserName();
                miniProgramObject.path = mp.getPath();
                miniProgramObject.webpageUrl = mp.getWebpageUrl();
                mediaObject = miniProgramObject;
                break;
        }
        WXMediaMessage message = new WXMediaMessage();
        message.title = shareInfo.getTitle();
        message.description = shareInfo.getDescription();
        message.thumbData = shareInfo.getThumbData();
        message.mediaObject = mediaObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // The transaction is the media type followed by the current milliseconds, for example
        // "image" with 12345 gives "image12345".
        req.transaction = type + System.currentTimeMillis();
        // Only the WxTimeline target posts to the timeline; every other target goes to a chat
        // session.
        req.scene = shareInfo.getTarget() == WxShareInfo.Target.WxTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "发送微信分享请求失败", Toast.LENGTH_SHORT).show();
            return -1;
        }
        return 0;
    }

    @Override
    public int openCourseCenter(LiveClassActivity activity) {
        Log.d(TAG, "onOpenCourseCenter");
        // Nothing is opened; -2 is returned on every call.
        return -2;
    }

    @Override
    public void onActivityResume(LiveClassActivity activity) {
        Log.i(TAG, "onActivityResume");
        // A new helper is built on each resume, so the share info is fetched again every time the
        // activity comes back to the foreground.
        LiveCommandShareHelper shareHelper = new LiveCommandShareHelper(
                activity, mSubscription, DataApiFactory.getInstance().getServerApi(), activity.getCourseId(), activity.getClassId(), activity.getRoomId());
        shareHelper.getShareInfo();
    }

    @Override
    public void onActivityDestroy(LiveClassActivity activity) {
        Log.i(TAG, "onActivityDestroy");
        mSubscription.clear();
    }

    /**
     * 支付宝支付线程，通过PayTask提交支付请求
     */
    private static class AliPayThread extends Thread {

        /**
         * A weak reference lets a finished activity be collected while the payment call is still
         * blocking this thread.
         */
        private WeakReference<Activity> ref;
        private String payParams;
        /**
         * The handler is bound to the main looper when the thread object is built, so the result
         * callback always runs on the UI thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public AliPayThread(Activity activity, String payParams) {
            this.ref = new WeakReference<>(activity);
            this.payParams = payParams;
        }

        @Override
        public void run() {
            Activity activity = ref.get();
            // Checked before the blocking pay call, so no payment starts for an activity that is
            // already closing.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            PayTask alipay = new PayTask(activity);
            String result = alipay.pay(payParams, true);
            notifyPayResult(result);
        }

        //支付宝支付结果通知
        private void notifyPayResult(final String result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Activity activity = ref.get();
                    // Checked again because the activity may have finished while the payment was
                    // in progress.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // An empty result sends no broadcast at all.
                    if (!TextUtils.isEmpty(result)) {
                        PayResultParser resultParser = new PayResultParser(result);
                        String resultStatus = resultParser.getResultStatus();
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            PayBroadcast.sendPayResult(activity, PayBroadcast.Result.Success);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            PayBroadcast.sendPayResult(activity, PayBroadcast.Result.Cancel);
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            PayBroadcast.sendPayResult(activity, PayBroadcast.Result.Waiting);
                        } else {
                            PayBroadcast.sendPayResult(activity, PayBroadcast.Result.Fail);
                        }
                    }
                }
            });
        }

    }
}
