/*
 * Answers the shared app-service and preference-service calls for this app. Preference writes go
 * through SpUtils. Category names, intended-exam ids and user settings come from DbStore and
 * EduPrefStore, while app ids, realm names and the IM key come from Constants. Redirects go to
 * AppRedirecter and customer-service chats to KFHelper. Several calls return fixed values, and
 * several setters and callbacks do nothing, so the matching getters never change.
 */
package com.lorlanex.android.tiku.routerservice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.tiku.selfstudy.R;
import com.velrono.data.server.entity.Category;
import com.zaltenex.newclass.storage.DbStore;
import com.lorlanex.android.service.IAppService;
import com.lorlanex.android.service.IPrefService;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.kf.KFHelper;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.SpUtils;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.QQApi;
import com.qiyukf.unicorn.api.ProductDetail;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.Set;

/**
 * 针对TIku module提供的service; also the "app" key's IPrefService, writing the app's preferences
 * (a double is kept as its text, as the preferences hold no doubles).
 */
@RouterService
public class AppServiceImpl implements IAppService, IPrefService {

    @Override
    public void savePref(Context context, String key, String value) {
        // Each savePref overload hands its value to the SpUtils overload of the same type, writing
        // it under the given key.
        SpUtils.putValue(context, key, value);
    }

    @Override
    public void savePref(Context context, String key, float value) {
        SpUtils.putValue(context, key, value);
    }

    @Override
    public void savePref(Context context, String key, long value) {
        SpUtils.putValue(context, key, value);
    }

    @Override
    public void savePref(Context context, String key, int value) {
        SpUtils.putValue(context, key, value);
    }

    @Override
    public void savePref(Context context, String key, double value) {
        SpUtils.putValue(context, key, value);
    }

    @Override
    public String getAppId() {
        return TikuApp.appId;
    }

    @Override
    public String getCategoryName(int categoryId) {
        Category category = DbStore.getInstance().getCategoryStorage().getCategory(categoryId);
        // Gives null, instead of throwing, when the local category store has no entry for the id.
        return category != null ? category.name : null;
    }

    @Override
    public String getIntentIdString(Context context) {
        // The intended exam id is the second-level category id stored in preferences, returned as
        // text.
        return EduPrefStore.getInstance().getSecondCategoryId(context);
    }

    @Override
    public String getKJAPIRelamName() {
        return Constants.KJ_API_REALM_NAME;
    }

    @Override
    public String getLiveAPPIMKEY() {
        return Constants.LIVE_APP_IM_KEY;
    }

    @Override
    public String getMZhanRelamName() {
        return Constants.M_ZHAN_REALM_NAME;
    }

    @Override
    public String getUserWeChatDetailInfo() {
        return EduPrefStore.getWeChatDetailInfo();
    }

    @Override
    public String getWbChatPayAppId(Context context) {
        // The pay app id is the same WeChat app id that getWeChatAppId returns.
        return Constants.WECHAT_APP_ID;
    }

    @Override
    public String getWeChatAppId(Context context) {
        return Constants.WECHAT_APP_ID;
    }

    @Override
    public String getWeChatAppSecret(Context context) {
        return Constants.WECHAT_APP_SECRET;
    }

    @Override
    public boolean isAutoPlayListVideo() {
        return EduPrefStore.isAutoPlayListVideo();
    }

    @Override
    public void openQQGroup(Context context, String groupId) {
        QQApi.openQQGroup(context, groupId);
    }

    @Override
    public void redirect(Context context, String url) {
        // Passes only the context and the URL; every other AppRedirecter argument is null, so no
        // source or resource data go with the link.
        AppRedirecter.redirect(context, url, null, null, null, null);
    }

    @Override
    public void setLiveExamId(int examId) {
        EduPrefStore.saveLiveExamId(examId);
    }

    @Override
    public void startAfterSaleConsult(View view, Context context, String title, String groupID, String id, String orderNumber, String orderPrice, String count, String imgUrl) {
        // The order's id becomes the card title, the image URL its description and the count its
        // note. The card is always sent, and sent as if by the user, with the chat labelled as a
        // product consult.
        KFHelper.openProductConsultWithRobot(
                view,
                context,
                title,
                groupID,
                new ProductDetail.Builder()
                        .setTitle(id).setDesc(imgUrl).setNote(count).setActionText("发送订单")
                        .setAlwaysSend(true).setSendByUser(true).build(),
                "商品咨询", false
        );
    }

    @Override
    public void startPreSaleConsult(View btnView, Context context, String title, String groupID, int cates, String id, String url, String name, String count) {
        // A null id becomes an empty title, so the card always has one. url, name and count fill
        // the link, picture and note, the description is empty, and cates is forwarded to the
        // consult call.
        KFHelper.openProductConsult(
                btnView,
                context,
                title,
                groupID,
                new ProductDetail.Builder()
                        .setTitle(id == null ? "" : id)
                        .setUrl(url).setPicture(name).setDesc("").setNote(count).setActionText("发给客服")
                        .setAlwaysSend(true).build(),
                cates);
    }

    @Override
    public void redirect(Context context, String url, String dispatch_from, String resource_type, String resource_id) {
        // Unlike the one-URL form, this forwards the caller's source, resource type and resource
        // id after a null third argument.
        AppRedirecter.redirect(context, url, null, dispatch_from, resource_type, resource_id);
    }

    @Override
    public Set<String> getIntentIds(Context context) {
        // Returns null, not an empty set.
        return null;
    }

    @Override
    public String getLiveSignKey() {
        return null;
    }

    @Override
    public int getOrgId() {
        return 2;
    }

    @Override
    public String getShareLivePrefixPath() {
        return "pages/liveDetail/liveDetail";
    }

    @Override
    public int getShareTumbResId() {
        // The launcher icon serves as the share thumbnail.
        return R.mipmap.ic_launcher;
    }

    @Override
    public int getVideoDefinition() {
        // Always 0; setVideoDefinition stores nothing, so this value never changes.
        return 0;
    }

    @Override
    public String getWeChatLiveMiniProgramID() {
        return "LIVE_MINI_PROGRAM_ID_PLACEHOLDER";
    }

    @Override
    public String getWeChatMallMiniProgramID(Context context) {
        return "MALL_MINI_PROGRAM_ID_PLACEHOLDER";
    }

    @Override
    public String getWeChatXCodeNickName() {
        return "samplelive_wxapp";
    }

    @Override
    public int getWebID() {
        return 7825;
    }

    @Override
    public void handleDownloadApk(Activity activity, String url, String name) {
    }

    @Override
    public boolean isAllowMobileNetPlayVideo(Context context) {
        // Always true; setIsAllowMobileNetPlayVideo stores nothing.
        return true;
    }

    /**
     * Both auto-login callbacks do nothing here.
     */
    @Override
    public void onAutoLoginFailure(Context context, Throwable e) {
    }

    @Override
    public void onAutoLoginSuccess(Context context, long id) {
    }

    /**
     * Listeners are neither stored nor called, and unregistering likewise does nothing.
     */
    @Override
    public void registerPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
    }

    @Override
    public void setIsAllowMobileNetPlayVideo(Context context, boolean z) {
    }

    @Override
    public void setVideoDefinition(int i) {
    }

    @Override
    public void unregisterPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
    }
}
