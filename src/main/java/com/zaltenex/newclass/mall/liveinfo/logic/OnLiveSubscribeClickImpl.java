/*
 * Handles the subscribe button for one live lesson. If the user is not logged in, the click sends
 * them to login. If the lesson is already subscribed, the click enters the live room, but only
 * while the current time is inside the lesson's entry window. Otherwise it calls the subscribe API
 * off the main thread and shows a progress dialog. On success it marks the bean, broadcasts a
 * refresh message over EventBus, and then either enters the room or shows a success dialog. That
 * dialog can offer a follow-up action and a share button. Sharing goes through a reused
 * OnLiveShareWindowImpl, which gets its anchor view and share bean from the host's
 * OnSharePopWindowListener.
 */
package com.zaltenex.newclass.mall.liveinfo.logic;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.liveinfo.entity.GoodsLiveShareBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveSubscribeBean;
import com.velrono.data.server.liveinfo.entity.SubscribeBean;
import com.velrono.data.server.liveinfo.response.GoodsLiveSubscribeRes;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.account.ui.activity.OneKeyLoginActivity;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.liveplatform.LiveEntrance;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.HqDialog;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OnLiveSubscribeClickImpl {

    private Activity activity;
    private Context context;
    /**
     * Read on every click, so setSubscribeBean switches lessons without rebuilding this handler.
     */
    private SubscribeBean subscribeBean;

    /**
     * Shared with the share window, so the caller can cancel both kinds of request together.
     */
    private CompositeSubscription subscriptions;
    /**
     * Must be set before a share is requested. If it is null, the share button only shows a
     * failure toast.
     */
    public OnSharePopWindowListener sharePopWindowListener;

    /**
     * Created on the first share and reused afterwards. Its share bean is refreshed from the
     * listener each time.
     */
    private OnLiveShareWindowImpl shareWindow;
    // 统计来源：0 直播论坛，1 直播详情，2 考试频道
    private int source;

    public OnLiveSubscribeClickImpl(Activity activity, Context context, SubscribeBean subscribeBean,
                                    CompositeSubscription subscriptions) {
        this.activity = activity;
        this.context = context;
        this.subscribeBean = subscribeBean;
        this.subscriptions = subscriptions;
    }

    /**
     * Needs both a listener and a non-null root view. If either is missing, the same failure toast
     * is shown. The share bean is fetched fresh on each call, so the host can change what is
     * shared between calls.
     */
    private void showSharePopWindow() {
        if (sharePopWindowListener != null) {
            View sharePopWindowRootView = sharePopWindowListener.getSharePopWindowRootView();
            if (sharePopWindowRootView != null) {
                GoodsLiveShareBean goodsLiveShareBean = sharePopWindowListener.getGoodsLiveShareBean();
                if (shareWindow == null) {
                    shareWindow = new OnLiveShareWindowImpl(activity, context, sharePopWindowRootView, subscriptions, goodsLiveShareBean);
                } else {
                    shareWindow.setGoodsLiveShareBean(goodsLiveShareBean);
                }
                shareWindow.showSharePopWindow();
            } else {
                ToastUtil.showToast(context, "分享弹窗弹出失败！");
            }
        } else {
            ToastUtil.showToast(context, "分享弹窗弹出失败！");
        }
    }

    /**
     * Records an enter-course stat from the current bean and then opens the channel. It does not
     * check the time window itself, so callers must do that check first.
     */
    private void enterLive() {
        StatAgent.trackEnterCourse(activity, subscribeBean.belongPage,
                subscribeBean.liveLessonId,
                subscribeBean.liveLessonName,
                subscribeBean.secondCategoryId,
                subscribeBean.secondCategoryName,
                subscribeBean.categoryId,
                subscribeBean.categoryName,
                subscribeBean.teacherId,
                subscribeBean.teacherName,
                subscribeBean.isSubscribe, null,
                subscribeBean.isSummit, subscribeBean.isFree);
        // 跳转到直播间
        LiveEntrance.enterChannel(activity, subscribeBean.topId, subscribeBean.sid,
                subscribeBean.lastLessonId, subscribeBean.cname, subscribeBean.roomId,
                subscribeBean.liveLessonId);
    }

    /**
     * 直播预约成功弹窗
     */
    private void showSubscribeSuccessDialog(GoodsLiveSubscribeBean liveSubscribeBean) {
        // An empty label means there is no follow-up action. Types 1 to 3 map to the same actions
        // that handleSubscribeAction performs. Type 0, or any other value, falls through to the
        // share-only dialog.
        String rightBtnText = "";
        switch (liveSubscribeBean.type) {
            case 0:
                break;
            case 1:
                // 立即加入QQ群
                rightBtnText = context.getResources().getString(R.string.live_subscribe_jump_qq_type);
                break;
            case 2:
                // 添加微信
                rightBtnText = context.getResources().getString(R.string.live_subscribe_wechat_type);
                break;
            case 3:
                // 下载APP
                rightBtnText = context.getResources().getString(R.string.live_subscribe_download_type);
                break;
        }
        if (!TextUtils.isEmpty(rightBtnText)) {
            HqDialog.Builder builder = new HqDialog.Builder(activity);
            builder.setTitle(R.string.live_subscribe_success_notice)
                    .setTitleBackground(R.mipmap.goods_live_subscribe_success_bg)
                    .setMessage(liveSubscribeBean.description)
                    .setShowClose(true)
                    .setLeftButton(rightBtnText, new HqDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(HqDialog dialog, int which) {
                            // Runs the follow-up action chosen by liveSubscribeBean.type, such as
                            // joining a QQ group or copying a WeChat number.
                            handleSubscribeAction(liveSubscribeBean);
                        }
                    }, 1)
                    .setRightButton(R.string.share_subscribe_success_notice, new HqDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(HqDialog dialog, int which) {
                            // 分享
                            reportShareClick();
                            showSharePopWindow();
                        }
                    }, 1).show();
        } else {
            HqDialog.Builder builder = new HqDialog.Builder(activity);
            builder.setTitle(R.string.live_subscribe_success_notice)
                    .setTitleBackground(R.mipmap.goods_live_subscribe_success_bg)
                    .setMessage(liveSubscribeBean.description)
                    .setShowClose(true)
                    .setRightButton(R.string.share_subscribe_success_notice, new HqDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(HqDialog dialog, int which) {
                            // 分享
                            reportShareClick();
                            showSharePopWindow();
                        }
                    }, 1).show();
        }
    }

    public void setSharePopWindowListener(OnSharePopWindowListener sharePopWindowListener) {
        this.sharePopWindowListener = sharePopWindowListener;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    /**
     * 预约点击事件
     */
    public void onSubscribeClick() {
        // When the user is not logged in, one-key login is used only if the host activity supports
        // it and it has not been disabled. Otherwise the phone-login screen opens. The return
        // stops the subscribe request from being sent without a token.
        if (!ServiceFactory.getAccountService().isLogin()) {
            if (activity instanceof OneKeyLoginActivity && !AccountPrefUtils.isOneKeyLoginDisabled(activity)) {
                ((OneKeyLoginActivity)activity).startOneKeyLogin();
            } else {
                AppRouter.openPhoneLogin(activity);
            }
            return;
        }
        if (!ServiceFactory.getAccountService().isLogin()) {
            // 去绑定手机
            AppRouter.openBindPhone(activity);
            return;
        }

        // An already-subscribed lesson can only be entered. The window is inclusive at both ends.
        // Example: with open time 1000, finish time 5000 and current time 3000, the room opens. At
        // 6000 the click does nothing.
        if (subscribeBean.isSubscribe) {
            // 判断是否能进直播间
            long current = System.currentTimeMillis();
            long openLiveTime = LiveTimeUtils.getEntryOpenTime(subscribeBean.startTime);
            long finishLiveTime = LiveTimeUtils.getLiveEndTime(subscribeBean.endTime);
            if (openLiveTime <= current && current <= finishLiveTime) {
                enterLive();
            }
        } else {
            if (source == 2) {
                StatAgent.track(context, "ExaminationChannel_clickReservation");
            } else {
                StatAgent.track(context, "LiveForum_clickReservation");
            }
            // Not yet subscribed: the reservation stat is recorded first, then the API request is
            // sent.
            subscribeLive(subscribeBean.liveId);
        }
    }

    /**
     * Sends the subscribe request with the account token on an IO thread. The later
     * subscribeOn(mainThread) moves the progress-dialog action to the main thread. observeOn
     * delivers the result there too, so dialogs and toasts can be shown directly.
     */
    private void subscribeLive(final int liveId) {
        subscriptions.add(DataApiFactory.getInstance().getLiveInfoApi()
                .subscribeGoodsLive(liveId, ServiceFactory.getAccountService().getHqToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showProgressDialog(activity);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsLiveSubscribeRes>() {
                    @Override
                    public void onNext(GoodsLiveSubscribeRes response) {
                        if (response.isSuccessful()) { //预约成功
                            if (subscribeBean != null) {
                                // Setting the flag in place means the next click takes the
                                // enter-room branch instead of subscribing again.
                                subscribeBean.isSubscribe = true;
                                // Sent before entering or showing the dialog, so other screens
                                // listening on EventBus can update their subscribe state.
                                postSubscribeStateChanged(subscribeBean.secondCategoryId,
                                        liveId);
                            }
                            // 判断是否能进直播间
                            long current = System.currentTimeMillis();
                            long openLiveTime =
                                    LiveTimeUtils.getEntryOpenTime(subscribeBean.startTime);
                            long finishLiveTime =
                                    LiveTimeUtils.getLiveEndTime(subscribeBean.endTime);
                            // Runs the same inclusive time check as a subscribed click. If the
                            // lesson is already open, the user goes straight in. Otherwise the
                            // success dialog appears, built from response.data.
                            if (openLiveTime <= current && current <= finishLiveTime) {
                                enterLive();
                            } else {
                                // 预约成功弹窗
                                showSubscribeSuccessDialog(response.data);
                            }
                        } else { // 预约失败
                            // Code 2 means the lesson must be paid for, so the pay dialog opens
                            // with response.data. Codes -1 to -4 show fixed messages. Any other
                            // code shows the server's own message.
                            switch (response.mStatus.code) {
                                case 2:
                                    // 显示付费提示弹窗
                                    showPayNoticeDialog(response.data);
                                    break;
                                case -1:
                                    ToastUtil.showToast(context,
                                            "已预约此课节，请勿重复预约");
                                    break;
                                case -2:
                                    ToastUtil.showToast(context, "没有此课节");
                                    break;
                                case -3:
                                    ToastUtil.showToast(context, "未绑定手机");
                                    break;
                                case -4:
                                    ToastUtil.showToast(context, "预约失败");
                                    break;
                                default:
                                    ToastUtil.showToast(context, response.getMessage());
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Only a normal completion reaches here. onError dismisses the dialog
                        // itself, so the dialog never stays up after a failure.
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtil.showToast(context, "预约失败");
                    }
                })
        );
    }

    /**
     * 显示付费提示弹窗
     */
    private void showPayNoticeDialog(final GoodsLiveSubscribeBean liveSubscribeBean) {
        // The refuse button has an empty handler. The buy button records a stat and opens the
        // goods detail screen.
        HqDialog.Builder builder = new HqDialog.Builder(activity);
        builder.setTitle(R.string.live_pay_notice)
                .setTitleBackground(R.mipmap.goods_live_pay_notice_bg)
                .setMessage(R.string.goods_live_not_free_notice)
                .setLeftButton(R.string.refuse, new HqDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(HqDialog dialog, int which) {
                        // do nothing ...
                    }
                }, 2)
                .setRightButton(R.string.goto_buy_live_goods, new HqDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(HqDialog dialog, int which) {
                        StatAgent.track(context, "LiveForum_PaidGuidance_clickGoto");
                        // jumpLink must be a decimal goods id. An empty link does nothing. For
                        // example, "123" opens goods 123, while "abc" shows a link-error toast.
                        if (!TextUtils.isEmpty(liveSubscribeBean.jumpLink)) {
                            try {
                                GoodsDetailActivity.startWithBelong(activity,
                                        Integer.parseInt(liveSubscribeBean.jumpLink), "直播详情页", "直播预约推荐");
                            } catch (NumberFormatException e) {
                                ToastUtil.showToast(context, "课程链接异常！");
                            }
                        }
                    }
                }, 1)
                .show();
    }

    /**
     * 直播预约成功后引导进行的相关操作
     */
    private void handleSubscribeAction(GoodsLiveSubscribeBean liveSubscribeBean) {
        // Mirrors the types handled in showSubscribeSuccessDialog. Type 0, or any other value,
        // does nothing.
        switch (liveSubscribeBean.type) {
            case 0:
                // do nothing at now ...
                break;
            case 1:
                // 立即加入QQ群
                try {
                    ServiceFactory.getAppService()
                            .openQQGroup(activity, liveSubscribeBean.qq);
                } catch (Exception e) {
                    ToastUtil.showToast(context,
                            context.getString(R.string.open_qq_service_error));
                }
                break;
            case 2:
                // 添加微信
                copyWechatNumber(liveSubscribeBean.weixin);
                break;
            case 3:
                // 下载APP
                ServiceFactory.getAppService()
                        .handleDownloadApk(activity, liveSubscribeBean.appid,
                                liveSubscribeBean.androidDownloadUrl);
                break;
        }
    }

    /**
     * Only sources 1 and 0 have a share event. Source 2, or any other value, records nothing.
     */
    private void reportShareClick() {
        switch (source) {
            case 1:
                StatAgent.track(context, "LiveDetails_SuccessfulAppointment_clickShare");
                break;
            case 0:
                StatAgent.track(context, "LiveForum_SuccessfulAppointment_clickShare");
                break;
        }
    }

    /**
     * The toast only appears when the clipboard service exists and the copy was actually made.
     */
    private void copyWechatNumber(String wechatNumber) {
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", wechatNumber);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast(context, "微信号已复制");
        }
    }

    /**
     * Receivers filter on ON_REFRESH_LIVE_SUBSCRIBE_STATE and read the secondCategoryId and liveId
     * params by these exact keys, so renaming a key breaks them.
     */
    private void postSubscribeStateChanged(int secondCategoryId, int liveId) {
        LogicMessage logicMessage = LogicMessage.obtain(LogicType.ON_REFRESH_LIVE_SUBSCRIBE_STATE);
        logicMessage.putParam("secondCategoryId", secondCategoryId);
        logicMessage.putParam("liveId", liveId);
        EventBus.getDefault().post(logicMessage);
    }

    /**
     * Implemented by the host screen to supply the anchor view for the share popup and the current
     * share bean. Both values are queried again on every share request.
     */
    public interface OnSharePopWindowListener {

        /**
         * 获取分享弹框根布局view
         *
         * @return 根布局view
         */
        View getSharePopWindowRootView();

        /**
         * 获取分享Bean
         */
        GoodsLiveShareBean getGoodsLiveShareBean();
    }
}
