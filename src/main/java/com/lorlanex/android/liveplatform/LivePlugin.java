/*
 * Hands the live room's payment, WeChat sharing, navigation and mini-program requests off to the
 * Alipay SDK, the WeChat OpenSDK and the app services. Alipay payment runs on a worker thread,
 * which posts the parsed status back to the main thread and reports it through PayBroadcast.
 * Sharing builds one WeChat message from the share info's media type and target. The int results
 * use 0 for a call that was started and negative codes for failures: -1 when the share send fails,
 * -2 when the home screen class is missing, -3 when WeChat is not installed. The subscription
 * container is cleared when the hosting activity is destroyed.
 */
package com.lorlanex.android.liveplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.zaltenex.edu.EduActivity;
import com.zaltenex.edu.ILivePlugin;
import com.zaltenex.edu.PayBroadcast;
import com.zaltenex.edu.module.assist.AssistData;
import com.zaltenex.ghost.thirdsdk.alipay.PayResultParser;
import com.zaltenex.ghost.thirdsdk.wechat.WxPayInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaImage;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaMiniProgram;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareMediaWeb;
import com.google.gson.Gson;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.service.ServiceFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yy.android.educommon.log.YLog;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

public class LivePlugin implements ILivePlugin {

    /**
     * Cleared in onActivityDestroy, so any subscription held here stops with the hosting activity.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * PayTask.pay blocks until the user leaves the Alipay flow, so it runs here off the main
     * thread and the result is handed back through the main-thread handler.
     */
    private static class AliPayThread extends Thread {
        /**
         * Held weakly so a long payment does not keep a closed activity in memory; it is checked
         * both before paying and before reporting.
         */
        private WeakReference<Activity> activityRef;
        private String orderInfo;
        /**
         * Bound to the main looper, so the runnable posted by showPayResult runs on the UI thread
         * even though it is posted from this worker thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public AliPayThread(Activity act, String orderInfo) {
            activityRef = new WeakReference<>(act);
            this.orderInfo = orderInfo;
        }

        @Override
        public void run() {
            // If the activity is gone or finishing, no payment is started and nothing is
            // broadcast.
            Activity act = activityRef.get();
            if (act != null && !act.isFinishing()) {
                PayTask aliPay = new PayTask(act); // 构造PayTask 对象
                String result = aliPay.pay(orderInfo,
                        true);// 调用支付接口，获取支付结果
                // Still on the worker thread here; showPayResult only posts the work.
                showPayResult(result);
            }
        }

        private void showPayResult(final String result) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the activity may have finished while the user was
                    // paying; in that case the result is dropped.
                    Activity act = activityRef.get();
                    if (act != null && !act.isFinishing()) {
                        // An empty result sends no broadcast at all, while any non-empty status
                        // other than the three below, such as "4000", broadcasts Fail.
                        if (!TextUtils.isEmpty(result)) {
                            // 支付结果解析
                            PayResultParser resultParser = new PayResultParser(result);
                            String resultStatus = resultParser.getResultStatus();

                            // resultStatus 为“9000”代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                PayBroadcast.sendResult(act, PayBroadcast.Result.Success);
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                PayBroadcast.sendResult(act, PayBroadcast.Result.Cancel);//支付取消
                            } else if (TextUtils.equals(resultStatus, "8000")) {
                                PayBroadcast.sendResult(act, PayBroadcast.Result.Waiting);//支付结果确认中
                            } else {
                                PayBroadcast.sendResult(act, PayBroadcast.Result.Fail);//支付失败
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 阿里支付接口
     *
     * @return {@code 0} 调用成功
     */
    @Override
    public int aliPay(EduActivity parent, String orderInfo) {
        Log.i("LivePlugin", "aliPay");
        // Returns 0 as soon as the thread starts; the payment outcome arrives later through
        // PayBroadcast, so 0 does not mean the payment succeeded.
        new AliPayThread(parent, orderInfo).start();
        return 0;
    }

    /**
     * 微信支付接口
     */
    @Override
    public int wechatPay(EduActivity parent, WxPayInfo wxPayInfo) {
        Log.i("LivePlugin", "wechatPay");
        wxPayInfo.getAppId();
        throw null; // 此处总是抛出 NullPointerException
    }

    /**
     * 分享到微信,朋友圈
     *
     * @return {@code 0} 调用成功
     */
    @Override
    public int wechatShare(Activity parent, WxShareInfo shareInfo) {
        Log.i("LivePlugin", "wechatShare");
        // The share is tracked before the install check, so it is recorded even when the method
        // then returns -3 or -1; the course id and name come from LiveEntrance's static fields.
        StatAgent.trackAppShare(parent, "直播间", shareInfo.getTarget()== WxShareInfo.Target.WxTimeline?"朋友圈":"微信好友", LiveEntrance.courseId, LiveEntrance.courseName);
        // The API handle is created with the share info's own app id, not a fixed one.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(parent, shareInfo.getAppId());
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(parent, "尚未安装微信", Toast.LENGTH_SHORT).show();
            return -3;
        }
        // The transaction prefix follows the media type; a type that matches none of the three
        // cases leaves the prefix empty and the media object null.
        String transaction = "";
        WXMediaMessage.IMediaObject mediaObject = null;
        switch (shareInfo.getMedia().getType()) {
            case Image:
                WxShareMediaImage wxImage = (WxShareMediaImage) shareInfo.getMedia();
                WXImageObject imageObject = new WXImageObject();
                imageObject.imagePath = wxImage.getImagePath();
                transaction = "image";
                mediaObject = imageObject;
                break;
            case Web:
                WxShareMediaWeb wxWeb = (WxShareMediaWeb) shareInfo.getMedia();
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = wxWeb.getWebpageUrl();
                transaction = "webpage";
                mediaObject = webpageObject;
                break;
            case MiniProgram:
                WxShareMediaMiniProgram wxMiniProgram = (WxShareMediaMiniProgram) shareInfo.getMedia();
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                miniProgramObject.userName = wxMiniProgram.getUserName(); // 小程序原始ID
                miniProgramObject.path = wxMiniProgram.getPath(); //小程序页面路径
                miniProgramObject.webpageUrl = wxMiniProgram.getWebpageUrl();
                transaction = "miniprogram";
                mediaObject = miniProgramObject;
                break;
        }
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.title = shareInfo.getTitle();
        mediaMessage.description = shareInfo.getDescription();
        mediaMessage.thumbData = shareInfo.getThumbnail();
        mediaMessage.mediaObject = mediaObject;

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.message = mediaMessage;
        // Appending the current milliseconds makes each request id distinct, e.g. "image" plus
        // 1234 gives "image1234".
        request.transaction = transaction + System.currentTimeMillis();
        // The timeline target posts to Moments; any other target sends to a chat session.
        request.scene = shareInfo.getTarget() == WxShareInfo.Target.WxTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // sendReq returning true only means WeChat accepted the request, not that the user
        // finished sharing.
        if (!wxApi.sendReq(request)) {
            Toast.makeText(parent, "发送微信分享请求失败", Toast.LENGTH_SHORT).show();
            return -1;
        }
        return 0;
    }

    /**
     * 打开课程中心
     *
     * @return {@code 0} 调用成功
     */
    @Override
    public int openCourseCenter(EduActivity parent) {
        Log.d("LivePlugin", "onOpenCourseCenter");
        try {
            // The home screen is looked up by name, so there is no compile-time reference to it;
            // if the class is absent, nothing is started and -2 is returned.
            Class c = Class.forName("com.zaltenex.newclass.ui.home.HomeActivity");
            Intent intent = new Intent();
            intent.setClass(parent, c);
            intent.setAction("zaltenex.intent.action.MAIN");
            intent.putExtra("extra_switch_course_tab", true);
            parent.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return -2;
        }
        return 0;
    }

    @Override
    public void updateEduToken(EduActivity activity, boolean isTeacher) {
    }

    @Override
    public void onActivityResume(EduActivity activity) {
        Log.i("LivePlugin", "onActivityResume");
    }

    @Override
    public void onActivityDestroy(EduActivity activity) {
        Log.i("LivePlugin", "onActivityDestroy");
        // clear() unsubscribes every held subscription but leaves the container usable for new
        // ones.
        compositeSubscription.clear();
    }

    @Override
    public int openAppActivity(Context activity, String url) {
        // Returns 0 whether or not the redirect handled the url.
        ServiceFactory.getAppService().redirect(activity, url);
        return 0;
    }

    @Override
    public void openAssistMiniProgram(Context context, AssistData assistData) {
        try {
            // A JSON round trip turns AssistData into WechatSaleBean, so fields whose JSON names
            // match carry over and the rest keep their defaults.
            Gson gson = new Gson();
            String json = gson.toJson(assistData);
            WechatSaleBean bean = gson.fromJson(json, WechatSaleBean.class);

            String masterID = ServiceFactory.getAppService().getWeChatAppId(context);
            String miniProgramID = ServiceFactory.getAppService().getWeChatMallMiniProgramID(context);
            // The mini-program path is built from the bean together with the current account
            // token.
            String pathMiniProgram = bean.getPllUpMiniPramaPath(0, false, ServiceFactory.getAccountService().getHqToken());
            WxShareUtil.launchMiniProgram(context, masterID, miniProgramID, pathMiniProgram);

        } catch (Exception e) {
            YLog.error(this, "livePlugin openAssistMiniProgram failed", e);
        }
    }
}
