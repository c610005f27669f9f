/*
 * Handles a tap on a live lesson's reserve button and the calendar-reminder steps that follow it.
 * onSubscribeClick first requires a login, then either enters the live room (already reserved and
 * inside the entry window) or logs a stat event and calls reserveLive. A successful reservation
 * marks the shared SubscribeBean as reserved, broadcasts a refresh over EventBus, and either
 * enters the room or shows a sales dialog and stores calendarInfo. showCalendarPermissionTips does
 * nothing until that reservation has stored calendarInfo, so it must run after reserveLive
 * succeeds. A refusal of the calendar permission is saved in SharedPreferences so later prompts
 * can be skipped.
 */
package com.lorlanex.android.livesubscribe;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.liveinfo.entity.GoodsLiveShareBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveSubscribeBean;
import com.velrono.data.server.liveinfo.entity.LiveSubscriceCalendarInfo;
import com.velrono.data.server.liveinfo.entity.SubscribeBean;
import com.velrono.data.server.wechatsale.entity.OfficialAccountDialogBean;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.velrono.data.server.wechatsale.response.WechatSaleRes;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.lorlanex.android.account.ui.activity.OneKeyLoginActivity;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.liveplatform.LiveEntrance;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.stat.StatParamStorage;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.permission.CalendarReminderUtils;
import com.lorlanex.android.platform.utils.permission.PermissionDelegate;
import com.lorlanex.android.platform.utils.permission.PermissionDelegateImpl;
import com.lorlanex.android.platform.utils.permission.PermissionUtil;
import com.lorlanex.android.platform.widgets.BulletinDialog;
import com.lorlanex.android.platform.widgets.HqDialog;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts for one SubscribeBean on one activity; each request is added to the caller's
 * CompositeSubscription, so unsubscribing that set cancels a reservation still in flight.
 */
public class OnLiveSubscribeClickImpl {

    /**
     * Values for setSourceType that pick which stat event is logged; SOURCE_UNKNOWN and any other
     * value reach the default branch in onSubscribeClick (forum event) and log nothing in
     * recordShareClick.
     */
    public static final int SOURCE_FORUM = 0;
    public static final int SOURCE_EXAMINATION = 1;
    public static final int SOURCE_DETAILS = 2;
    public static final int SOURCE_UNKNOWN = 3;

    private Context context;
    private SubscribeBean subscribeBean;

    /**
     * Stored only when a reservation succeeds outside the entry window; its handled flag keeps the
     * permission tips dialog from being offered twice for the same reminder.
     */
    private LiveSubscriceCalendarInfo calendarInfo;
    /**
     * Used for dialogs, routing, permission checks and the preferences file; getPreferences
     * dereferences it directly, so it must be non-null there.
     */
    Activity activity;
    /**
     * Stays 0, which is SOURCE_FORUM, until setSourceType is called, because the constructor does
     * not set it.
     */
    private int sourceType;
    private CompositeSubscription subscriptions;
    /**
     * Notified after each calendar event insert made by addCalendarEvent.
     */
    private ISetCalendar setCalendarListener;

    /**
     * The bean is shared with the caller; reserveLive writes isSubscribe back into it on success.
     */
    public OnLiveSubscribeClickImpl(Activity activity, Context context, SubscribeBean subscribeBean, CompositeSubscription subscriptions) {
        this.activity = activity;
        this.context = context;
        this.subscribeBean = subscribeBean;
        this.subscriptions = subscriptions;
    }

    public OnSharePopWindowListener sharePopWindowListener;

    /**
     * Builds the share popup; shareLiveSubscribe asks for the anchor view first and fetches the
     * share bean only when that anchor is non-null.
     */
    public interface OnSharePopWindowListener {
        void showSharePop(Activity activity, CompositeSubscription subscriptions, View anchor, GoodsLiveShareBean shareBean);

        GoodsLiveShareBean getShareBean();

        View getShareView();
    }


    public void setSharePopWindowListener(OnSharePopWindowListener listener) {
        this.sharePopWindowListener = listener;
    }

    public void setCalendarListener(ISetCalendar listener){
        this.setCalendarListener = listener;
    }

    /**
     * Falls back to a toast when there is no listener or no anchor view, so the popup is never
     * shown without an anchor.
     */
    private void shareLiveSubscribe() {
        if (null != this.sharePopWindowListener) {
            View anchor = this.sharePopWindowListener.getShareView();
            if (null != anchor) {
                GoodsLiveShareBean shareBean = this.sharePopWindowListener.getShareBean();
                this.sharePopWindowListener.showSharePop(activity, subscriptions, anchor, shareBean);

            } else {
                ToastUtil.showMessage(context, "");
            }
        } else {
            ToastUtil.showMessage(context, "");
        }
    }

    /**
     * bean.type picks the left button label: 1, 2 and 3 each load a string resource, and any other
     * type leaves the label empty and takes the second branch, a dialog with only the share
     * button.
     */
    private void showSubscribeSuccessDialog(final GoodsLiveSubscribeBean bean) {

        String buttonText = "";
        switch (bean.type) {
            case 1:
                buttonText = context.getResources().getString(R.string.live_subscribe_jump_qq_type);
                break;
            case 2:
                buttonText = context.getResources().getString(R.string.live_subscribe_wechat_type);
                break;
            case 3:
                buttonText =  context.getResources().getString(R.string.live_subscribe_download_type);
                break;
            default:
                break;
        }

        // For example, type 2 yields the wechat label, and its left button later goes through
        // handleJump, which copies bean.weixin.
        if (!TextUtils.isEmpty(buttonText)) {
            new HqDialog.Builder(activity)
                    .setTitle(R.string.live_subscribe_success_notice)
                    .setTopImage(R.mipmap.goods_live_subscribe_success_bg)
                    .setMessage(bean.description).setCancelable(true)
                    .setLeftButton(buttonText, new HqDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(HqDialog hqDialog, int i) {
                            handleJump(bean);
                        }
                    }, 1)
                    .setRightButton(R.string.share_subscribe_success_notice, new HqDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(HqDialog hqDialog, int i) {
                            recordShareClick();
                            shareLiveSubscribe();
                        }
                    }, 1)
                    .show();
        } else {
            new HqDialog.Builder(activity)
                    .setTitle(R.string.live_subscribe_success_notice)
                    .setTopImage(R.mipmap.goods_live_subscribe_success_bg)
                    .setMessage(bean.description).setCancelable(true)
                    .setRightButton(R.string.share_subscribe_success_notice, new HqDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(HqDialog hqDialog, int i) {
                            recordShareClick();
                            shareLiveSubscribe();
                        }
                    }, 1)
                    .show();
        }
    }

    /**
     * 上报进入直播事件并进入直播间
     */
    private void enterLive() {

        // The enter event is logged before the room opens; liveLessonId is widened to long and
        // roomId turned into a string for the stat call.
        StatAgent.onEnterLive(activity,subscribeBean.belongPage,subscribeBean.getSeatNum(),((long) subscribeBean.liveLessonId),subscribeBean.liveLessonName,subscribeBean.secondCategoryId,subscribeBean.secondCategoryName,subscribeBean.categoryId,subscribeBean.categoryName,subscribeBean.teacherId,subscribeBean.teacherName,subscribeBean.isSubscribe,null,subscribeBean.isSummit,subscribeBean.isFree,subscribeBean.roomId + "",subscribeBean.cname,
                subscribeBean.getStrategyId(),subscribeBean.getStrategyName(),subscribeBean.getStrategyBelongExam(),subscribeBean.getStrategySortNum());

        LiveEntrance.enterLiveRoom(activity, subscribeBean.topId, subscribeBean.sid, subscribeBean.lastLessonId, subscribeBean.cname, subscribeBean.roomId, subscribeBean.liveLessonId,
                subscribeBean.secondCategoryId, subscribeBean.secondCategoryName, subscribeBean.liveLessonName, subscribeBean.getGoodsId(), subscribeBean.liveProductId);
    }

    /**
     * Only forum and details sources log a share event; examination and any other value log
     * nothing.
     */
    private void recordShareClick() {
        switch (sourceType) {
            case SOURCE_FORUM:
                StatAgent.onEvent(context, "LiveForum_SuccessfulAppointment_clickShare");
                break;
            case SOURCE_DETAILS:
                StatAgent.onEvent(context, "LiveDetails_SuccessfulAppointment_clickShare");
                break;
            case SOURCE_EXAMINATION:
                break;
        }
    }

    /**
     * Android returns false both before the first request and after the user chose not to be asked
     * again, so showCalendarPermissionTips pairs this with the stored denial flag to tell those
     * cases apart.
     */
    private boolean shouldShowCalendarRationale() {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Login is checked first; for a reserved lesson the click can only enter the room, and for an
     * unreserved one it logs a stat event by source and starts the reservation.
     */
    public void onSubscribeClick() {
        if (!ServiceFactory.getAccountService().isLogin()){
            // On the one-key login screen with the agreement unchecked, the agreement dialog is
            // shown instead of opening login again.
            if (activity instanceof OneKeyLoginActivity && !AccountPrefUtils.isAgreementChecked(activity)){
                ((OneKeyLoginActivity) activity).showAgreementDialog();
            } else {
                AppRouter.startLoginActivity(activity);
            }
            return;
        }
        if (!ServiceFactory.getAccountService().isLogin()) {
            AppRouter.startAccountActivity(activity);
            return;
        }
        // Entry is allowed only inside the inclusive window from getEnterStartTime(startTime) to
        // getEnterEndTime(endTime); a click equal to the end bound still enters, while one outside
        // the window does nothing.
        if (subscribeBean.isSubscribe) {
            long currentTime = System.currentTimeMillis();
            if (LiveTimeUtils.getEnterStartTime(subscribeBean.startTime) <= currentTime && currentTime <= LiveTimeUtils.getEnterEndTime(subscribeBean.endTime)) {
                enterLive();
            }
        } else {
            switch (sourceType){
                case SOURCE_EXAMINATION:
                    StatAgent.onEvent(context, "ExaminationChannel_clickReservation");
                    break;
                case SOURCE_FORUM:
                default:
                    StatAgent.onEvent(context, "LiveForum_clickReservation");
                    break;
            }
            reserveLive(subscribeBean.liveId);
        }
    }

    /**
     * Sends the reservation request with the bean's page, seat and strategy fields and handles the
     * result on the main thread.
     */
    private void reserveLive(final int liveId) {
        String belongPage = null;
        String seatNum = null;
        if (subscribeBean != null){
            belongPage = subscribeBean.belongPage;
            seatNum = subscribeBean.seatNum;
        }
        // The earlier subscribeOn(io) keeps the request off the main thread, while the later
        // subscribeOn(mainThread) makes the doOnSubscribe action that shows the progress dialog
        // run on the main thread.
        Subscription subscription = DataApiFactory.getInstance().getLiveApi().subscribeLive(ServiceFactory.getAccountService().getToken(), liveId, 3, 1, belongPage, seatNum, subscribeBean.getStrategyId(),subscribeBean.getStrategyName(),subscribeBean.getStrategyBelongExam(),subscribeBean.getStrategySortNum())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showDialog(activity);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WechatSaleRes>() {
                    // The progress dialog is dismissed here on success and in onError on failure,
                    // since only one of the two callbacks runs.
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        ProgressDialogUtil.dismissDialog();
                        ToastUtil.showErrorMessage(context, "");
                    }

                    @Override
                    public void onNext(WechatSaleRes res) {
                        // The subscribe flag is checked separately from isSuccessful, so the bean
                        // and other screens can be updated even when the response reports failure.
                        if (res.isSubScribeSuccessful() && subscribeBean != null) {
                            subscribeBean.isSubscribe = true;
                            postRefreshSubscribeState(subscribeBean.secondCategoryId, liveId);
                        }
                        // Because the bean fields are read when the response arrives, a bean
                        // swapped in by setSubscribeBean meanwhile is the one used here.
                        if (res.isSuccessful()) {
                            long currentTime = System.currentTimeMillis();
                            if (LiveTimeUtils.getEnterStartTime(subscribeBean.startTime) <= currentTime && currentTime <= LiveTimeUtils.getEnterEndTime(subscribeBean.endTime)) {
                                enterLive();
                            } else {
                                // A missing payload is replaced by an empty bean so the dialog
                                // still receives a JSON string.
                                WechatSaleBean sale = res.getData();
                                if (sale == null) {
                                    sale = new WechatSaleBean();
                                }
                                sale.setFromPage(3);
                                OfficialAccountDialogBean entry = new OfficialAccountDialogBean();
                                entry.setId(liveId);
                                entry.setType(3);
                                if (subscribeBean != null){
                                    entry.setObjId(subscribeBean.secondCategoryId);
                                    entry.setSecondCategoryName(subscribeBean.secondCategoryName);
                                }
                                entry.setSuccessTips("");
                                entry.setModule("");

                                StatParamStorage.StatParams pageParams = StatParamStorage.getInstance().getParams(1);
                                AppRouter.showWechatSaleDialog(activity, sale.getJsonString(), pageParams.getBelongPage(), entry.getJsonString());
                                // calendarInfo is kept for showCalendarPermissionTips; when
                                // permission is already held the reminder is added now and marked
                                // handled, so the tips dialog will not appear for it.
                                calendarInfo = subscribeBean.getLiveSubscriCalendarInfo();
                                // 预约直播时，已有日历权限情况下可直接添加日历提醒
                                if (PermissionUtil.hasCalendarPermission(activity)) {
                                    addCalendarEvent(subscribeBean.getLiveSubscriCalendarInfo());
                                    calendarInfo.setHasHandle(true);
                                }
                            }
                        } else {
                            ToastUtil.showErrorMessage(context, res.getMessage());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Only changes the stat events logged by later reserve and share clicks.
     */
    public void setSourceType(int type) {
        sourceType = type;
    }

    /**
     * Replaces the bean used by later clicks and by any reservation callback still pending.
     */
    public void setSubscribeBean(SubscribeBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }

    /**
     * Type 1 opens QQ and turns any exception into a toast, type 2 copies the weixin id, type 3
     * opens or downloads the app, and any other type does nothing.
     */
    private void handleJump(GoodsLiveSubscribeBean bean) {
        switch (bean.type) {
            case 1:
                try {
                    ServiceFactory.getAppService().openQQ(activity, bean.qq);
                } catch (Exception e) {
                    ToastUtil.showMessage(context, context.getString(R.string.open_qq_service_error));
                }
                break;
            case 2:
                copyToClipboard(bean.weixin);
                break;
            case 3:
                ServiceFactory.getAppService().openOrDownloadApp(activity, bean.appid, bean.androidDownloadUrl);
        }
    }

    /**
     * The toast is shown only when the clipboard service exists and the copy was made.
     */
    private void copyToClipboard(String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        if (null != cmb) {
            cmb.setPrimaryClip(clipData);
            ToastUtil.showMessage(context, "\u5fae\u4fe1\u53f7\u5df2\u590d\u5236");
        }
    }

    /**
     * The left button's handler is empty; the right button logs a stat event and treats jumpLink
     * as a numeric goods id, so an empty link does nothing and a non-numeric one shows a toast.
     */
    private void showPaidNotice(final GoodsLiveSubscribeBean bean) {
        new HqDialog.Builder(activity)
                .setTitle(R.string.live_pay_notice)
                .setTopImage(R.mipmap.goods_live_pay_notice_bg)
                .setMessage(R.string.goods_live_not_free_notice).setLeftButton(R.string.refuse, new HqDialog.OnButtonClickListener() {
            @Override
            public void onClick(HqDialog hqDialog, int i) {

            }
        }, 2).setRightButton(R.string.goto_buy_live_goods, new HqDialog.OnButtonClickListener() {
            @Override
            public void onClick(HqDialog hqDialog, int i) {
                StatAgent.onEvent(context, "LiveForum_PaidGuidance_clickGoto");

                if (!TextUtils.isEmpty(bean.jumpLink)) {
                    try {
                        AppRouter.startGoodsDetailActivity(activity, Integer.parseInt(bean.jumpLink), "","");
                    } catch (NumberFormatException e) {
                        ToastUtil.showMessage(context, "");
                    }
                }
            }
        }, 1).show();
    }


    /**
     * Subscribers read the two values by the keys secondCategoryId and liveId, so renaming a key
     * breaks them.
     */
    private void postRefreshSubscribeState(int secondCategoryId, int liveId) {
        LogicMessage msg = LogicMessage.obtain(LogicType.ON_REFRESH_LIVE_SUBSCRIBE_STATE);
        msg.put("secondCategoryId", secondCategoryId);
        msg.put("liveId", liveId);
        EventBus.getDefault().post(msg);
    }

    /**
     * 直播预约时，提醒用户日历权限
     */
    public void showCalendarPermissionTips() {
        // 如果activity被回收了就不再走预约流程了
        if (activity == null) {
            return;
        }
        // 没有权限、不再显示权限说明且曾拒绝过时不再提示
        boolean hasPermission = PermissionUtil.hasCalendarPermission(activity);
        boolean shouldShowRequest = shouldShowCalendarRationale();

        // The denial flag comes from setCalendarPermissionDenied, which requestCalendarPermission
        // calls when the user refuses.
        if (!hasPermission && !shouldShowRequest && isCalendarPermissionDenied()) {
            return;
        }
        // The info is marked handled before the dialog shows, so closing it without confirming
        // still prevents a second prompt.
        if (null != calendarInfo && !calendarInfo.isHandled()) {
            calendarInfo.setHasHandle(true);
            BulletinDialog dialog = new BulletinDialog(activity);
            dialog.setTitle("");
            dialog.setMessage(activity.getResources().getString(R.string.calendar_permission_request_tips));
            dialog.setConfirmText("");
            dialog.setConfirmListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    // Confirming hands the same calendarInfo to requestCalendarPermission, which
                    // adds the reminder once access is granted.
                    requestCalendarPermission(calendarInfo);
                }
            });
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * 请求日历权限，授权后添加日历提醒
     */
    public void requestCalendarPermission(final LiveSubscriceCalendarInfo info) {
        if (null == info) {
            return;
        }
        // Works only when the activity implements PermissionDelegate; otherwise no request is made
        // and no reminder is added.
        if (null != activity && activity instanceof PermissionDelegate) {
            ((PermissionDelegate) activity).requestCalendarPermission(new PermissionDelegate.OnPermissionAndDeniedGrantListener() {
                @Override
                public void onGranted() {
                    addCalendarEvent(info);
                }

                @Override
                public boolean handleDenied(Boolean isFirstTimeAsking) {
                    // Saving the refusal lets showCalendarPermissionTips skip its prompt from then
                    // on.
                    setCalendarPermissionDenied(true);
                    return true;
                }
            });
        }
    }

    /**
     * The listener is called as soon as the helper returns and gets no result from the insert.
     */
    private void addCalendarEvent(LiveSubscriceCalendarInfo info) {
        CalendarReminderUtils.addCalendarEvent(activity, info.getInsertTitle(), info.getDescription(),
                info.getReminderTime(), info.getEndTime(), info.getRemind(), info.getPreviousMinutesval());
        if (setCalendarListener != null){
            setCalendarListener.onCalendarSet();
        }
    }

    /**
     * Unlike requestCalendarPermission, this builds its own PermissionDelegateImpl, so the
     * activity need not implement the delegate; a refusal shows a toast and does not set the
     * stored denial flag.
     */
    public void showCalendarPermissionDialog(final LiveSubscriceCalendarInfo info, final boolean addWhenGranted) {
        if (activity == null) {
            return;
        }
        final BulletinDialog dialog = new BulletinDialog(activity);
        dialog.setTitle("");
        // Hiding the close control leaves confirm, or back when cancelable, as the only ways out.
        dialog.setCloseVisible(false);
        dialog.setMessage(activity.getResources().getString(R.string.calendar_permission_request_tips1));
        dialog.setConfirmText("");
        dialog.setConfirmListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                PermissionDelegateImpl impl = new PermissionDelegateImpl(activity);
                impl.requestCalendarPermission(new PermissionDelegate.OnPermissionAndDeniedGrantListener() {
                    @Override
                    public void onGranted() {
                        // With addWhenGranted false, a grant only enables the permission and no
                        // reminder is written.
                        if (addWhenGranted) {
                            addCalendarEvent(info);
                        }
                    }

                    @Override
                    public boolean handleDenied(Boolean isFirstTimeAsking) {
                        ToastUtil.showMessage(activity, "\u7531\u4e8e\u60a8\u62d2\u7edd\u6388\u6743\uff0c\u5bfc\u81f4\u65e0\u6cd5\u8bbf\u95ee\u65e5\u5386\uff0c\u8bf7\u5728\u7cfb\u7edf\u5e94\u7528\u8bbe\u7f6e\u91cc\u9762\u91cd\u65b0\u6388\u6743");
                        return true;
                    }
                });
            }
        });

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 是否已经拒绝过系统权限请求
     */
    public boolean isCalendarPermissionDenied() {
        // Reads false until setCalendarPermissionDenied(true) has been stored.
        return getPreferences().getBoolean("live_calendar_permission_denied", false);
    }

    /**
     * Uses the private file named preference.common, so any other code that opens the same name
     * shares the denial key.
     */
    protected SharedPreferences getPreferences() {
        return activity.getSharedPreferences("preference.common", Context.MODE_PRIVATE);
    }

    /**
     * 标识拒绝系统权限请求
     */
    public void setCalendarPermissionDenied(boolean denied) {
        getPreferences().edit().putBoolean("live_calendar_permission_denied", denied).apply();
    }

    /**
     * Implemented by callers that must react once a calendar reminder has been written.
     */
    public interface ISetCalendar{
        void onCalendarSet();
    }
}
