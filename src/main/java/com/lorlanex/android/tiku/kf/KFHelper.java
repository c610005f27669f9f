/*
 * Wraps the Qiyu customer service SDK (Unicorn). init sets it up with notification down time and
 * Glide-based image loaders, and the open methods start a consult chat. Each product consult
 * builds a ConsultSource for a fixed staff group and the user's profile as a JSON list, then
 * passes them through switchSession. switchSession logs the SDK out when the user or group differs
 * from the last consult. The profile is then set, 500 ms later if a logout just happened, and only
 * the success callback opens the chat screen; a failure or exception shows a toast. lastUserId and
 * lastGroupId are static and shared by every call.
 */
package com.lorlanex.android.tiku.kf;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.List;

public class KFHelper {
    /**
     * User id and group id of the last consult. switchSession compares them with the next consult
     * and then overwrites them.
     */
    public static String lastUserId;
    public static long lastGroupId;

    public KFHelper() {
    }

    public static void init(Context context) {
        YSFOptions options = new YSFOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // A tap on a status bar notification opens KFNotificationEntranceActivity.
        config.notificationEntrance = KFNotificationEntranceActivity.class;
        config.downTimeBegin = "23:00";
        config.downTimeEnd = "07:00";
        // Turns on the 23:00 to 07:00 down time window set just above.
        config.downTimeToggle = true;
        options.statusBarNotificationConfig = config;
        options.gifImageLoader = new QYGlideGifImagerLoader(context);
        options.autoTrackUser = true;
        Unicorn.init(context, "YOUR_QIYU_APP_KEY", options, new QYGlideImageLoader(context));
    }

    public static void openServiceChat(Context context) {
        Unicorn.openServiceActivity(context, "咨询", (ConsultSource)null);
    }

    public static void openProductConsult(final View view, final Context context, String image_url, String title, ProductDetail productDetail, int categoryId) {
        // The category id is turned into a name here and also passed to buildUserInfo, where a
        // positive id adds a secondCategory entry.
        final String categoryName = ServiceFactory.getAppService().getCategoryName(categoryId);
        final ConsultSource source = new ConsultSource(image_url, title, categoryName);
        source.groupId = 397806035L;
        source.productDetail = productDetail;
        source.vipStaffWelcomeMsg = "欢迎光临环球网校，请问有什么可以帮您？";
        final YSFUserInfo info = buildUserInfo(title, categoryId);
        // Must come before setUserInfo: it may log out, and its result decides whether setUserInfo
        // is delayed.
        boolean needDelayedSetUserInfo = switchSession(info.userId, source.groupId);
        final RequestCallback callback = new RequestCallback<Void>() {


            @Override
            public void onSuccess(Void result) {
                Unicorn.openServiceActivity(context, "商品咨询", source);
        }


            @Override
            public void onFailed(int code) {
                ToastUtil.showToast(context, "设置用户资料失败，请重试");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showToast(context, "设置用户资料失败，请重试: " + exception.toString());
            }
        };
        // The view is used only to post this delayed call on its message queue.
        if(needDelayedSetUserInfo){
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Unicorn.setUserInfo(info,callback);
                }
            },500);
        }else{
            Unicorn.setUserInfo(info,callback);
        }
    }

    public static void openProductConsultWithRobot(final View view, final Context context, String image_url, String title, ProductDetail productDetail, final String serviceTitle, boolean robotFirst) {

        // The category name is empty because this path has no category, which is also why
        // buildUserInfo gets 0 and adds no secondCategory entry.
        final ConsultSource source = new ConsultSource(image_url, title, "");
        source.robotFirst = robotFirst;

        source.groupId = 397810562L;
        source.productDetail = productDetail;
        source.isSendProductonRobot = true;
        final YSFUserInfo info = buildUserInfo(title, 0);
        boolean needDelayedSetUserInfo = switchSession(info.userId, source.groupId);
        final RequestCallback callback = new RequestCallback<Void>() {


            @Override
            public void onSuccess(Void result) {
                Unicorn.openServiceActivity(context, serviceTitle, source);
            }


            @Override
            public void onFailed(int code) {
                ToastUtil.showToast(context, "设置用户资料失败，请重试");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showToast(context, "设置用户资料失败，请重试: " + exception.toString());
            }
        };
        if(needDelayedSetUserInfo){
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Unicorn.setUserInfo(info,callback);
                }
            },500);
        }else{
            Unicorn.setUserInfo(info,callback);
        }
    }

    /**
     * Records the user and group of this consult. Once a user id has been recorded, a later
     * different id logs out the current session, so the new user gets a session of their own;
     * switching to another group logs it out too. Returns whether it logged out, so setUserInfo is
     * then delayed and does not run right after the logout.
     */
    private static boolean switchSession(String userId, long groupId) {
        // For example, with last user "12" in group 397806035, a consult by user "12" in group
        // 397810562 has the same user but a different group, so it logs out and returns true. On
        // the very first call lastUserId is null and lastGroupId is 0, so nothing is logged out.
        boolean loggedOut = isUserIdChanged(userId) || (lastGroupId > 0 && lastGroupId != groupId);
        if (loggedOut) {
            Unicorn.logout();
        }
        lastUserId = userId;
        lastGroupId = groupId;
        return loggedOut;
    }

    private static boolean isUserIdChanged(String newUserId)
    {
        // A null last id means no user has been recorded, so nothing counts as changed. A null new
        // id against a recorded id does count as a change.
        if(lastUserId != null && !lastUserId.equals(newUserId)){
            return true;
        }
        return false;
    }

    private static YSFUserInfo buildUserInfo(String title, int categoryId) {
        YSFUserInfo userInfo = new YSFUserInfo();

        List<UserInfoData> dataList = new ArrayList<>();

        // A logged-in user is identified by account id and gets name, account and avatar entries.
        // A guest is identified by the analytics anonymous id.
        if(UserHelper.isLogined()){
            userInfo.userId = String.valueOf(UserHelper.getUserId());
            dataList.add(new UserInfoData(null, "real_name", UserHelper.getNickname(), null));
            dataList.add(new UserInfoData(null, "account", ServiceFactory.getAccountService().getName() , "学员账号"));
            dataList.add(new UserInfoData(null, "avatar", ServiceFactory.getAccountService().getAvatarUrl(), null));
            dataList.add(new UserInfoData("crm_param", "uid", UserHelper.getUserId(), null));
            dataList.add(new UserInfoData("crm_param", "username", ServiceFactory.getAccountService().getName(), null));
        }else{
            userInfo.userId = StatAgent.getAnonymousId();
            dataList.add(new UserInfoData("crm_param", "uid", StatAgent.getAnonymousId(), null));
            dataList.add(new UserInfoData("crm_param", "username", "未登录", null));
        }
        // These entries are added for every user, logged in or not. The title and category entries
        // are added only when present.
        dataList.add(new UserInfoData("crm_param", "appId", TikuApp.appId, null));
        dataList.add(new UserInfoData("crm_param", "org_id", 2, null));
        dataList.add(new UserInfoData("crm_param", "sourceType", 80, null));
        dataList.add(new UserInfoData("crm_param", "channelType", 70, null));
        if(!TextUtils.isEmpty(title)) {
            dataList.add(new UserInfoData("crm_param", "title", title, null));
        }
        if(categoryId > 0) {
            dataList.add(new UserInfoData("crm_param", "secondCategory", categoryId, null));
        }

        Gson gson = new Gson();
        // Gson leaves out null fields by default, so entries built with a null type or label
        // serialize without those keys.
        userInfo.data = gson.toJson(dataList);
        return userInfo;
    }

    /**
     * One profile entry for the SDK. type is "crm_param" or null, and label is set only on the
     * account entry.
     */
    private static class UserInfoData {
        String type;
        String key;
        Object value;
        String label;

        public UserInfoData(String type, String key, Object value, String label) {
            this.type = type;
            this.key = key;
            this.value = value;
            this.label = label;
        }
    }
}
