/*
 * Wraps a native classroom engine behind a Java API: init stores the handle that nativeInit
 * returns in mContext, and every later call passes that handle back to the native side, so init
 * must run before any other method. Outgoing protocol bytes leave through the ProtocolSender set
 * by setProtocolSender, and incoming bytes enter through onProtocolArrived. The private on*
 * handlers turn int arrays and JSON byte arrays into lists, maps and model objects and hand them
 * to each registered SuiteListener. uninit drops the listeners and the sender before releasing the
 * native handle.
 */
package com.zaltenex.edusdk;

import com.zaltenex.edusdk.model.Courseware;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuiteService {

    /**
     * Receives each outbound payload from onDataNeedSend; while none is set, outbound payloads are
     * dropped.
     */
    public interface ProtocolSender {
        void send(byte[] payload);
    }

    /**
     * Handle returned by nativeInit and passed as the first argument of every native call; it is 0
     * until init runs.
     */
    private long mContext;
    /**
     * Copy-on-write set: each dispatch loop iterates a snapshot in insertion order, so a listener
     * may add or remove listeners during a callback without ConcurrentModificationException, and
     * adding an equal listener twice keeps one entry.
     */
    private CopyOnWriteArraySet<SuiteListener> mListeners;
    private ProtocolSender mProtocolSender;

    static {
        // A missing library only prints the stack trace, so the class still loads and the failure
        // shows up as UnsatisfiedLinkError on the first native call instead.
        try {
            System.loadLibrary("edusdk");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public SuiteService() {
        mListeners = new CopyOnWriteArraySet<>();
    }

    public void init(String appKey, long roomId, long uid, int platform) {
        // Must run before any other method, since every native call below reads the handle stored
        // here.
        mContext = nativeInit(appKey, roomId, uid, platform);
    }

    public void uninit() {
        // Clearing listeners and sender first means any handler that runs after this point reaches
        // no listener and sends nothing.
        mListeners.clear();
        mProtocolSender = null;
        nativeUninit(mContext);
    }

    /**
     * 添加监听
     *
     * @param listener 监听
     */
    public void addListener(SuiteListener listener) {
        mListeners.add(listener);
    }

    /**
     * 移除监听
     *
     * @param listener 监听
     */
    public void removeListener(SuiteListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 设置协议发送者
     *
     * @param sender 协议发送者
     */
    public void setProtocolSender(ProtocolSender sender) {
        mProtocolSender = sender;
    }

    /**
     * 登录
     *
     * @param type 类型
     * @param rid  房间id
     * @param uid  用户id
     */
    public void login(long type, long rid, long uid) {
        nativeLogin(mContext, type, rid, uid);
    }

    /**
     * 举手
     */
    public void handup() {
        nativeHandup(mContext);
    }

    /**
     * 取消举手
     */
    public void cancelHandup() {
        nativeCancelHandup(mContext);
    }

    /**
     * 获取VncToken
     */
    public void getVncToken() {
        nativeGetVncToken(mContext);
    }

    /**
     * 发气球
     */
    public void sendBalloon(int balloonId) {
        nativeSendBalloon(mContext, balloonId);
    }

    /**
     * 获取教师uid
     *
     * @return 教师uid
     */
    public int getTeacherUid() {
        return nativeGetTeacherUid(mContext);
    }

    public int getAppId() {
        return nativeGetAppId(mContext);
    }

    /**
     * 获取是否开启网页共享
     *
     * @return true表示开启，false表示关闭
     */
    public boolean isShareWebOn() {
        return nativeIsShareWebOn(mContext);
    }

    /**
     * 获取WebUrl
     *
     * @return WebUrl
     */
    public String getShareWebUrl() {
        // Decodes the native bytes with the platform default charset.
        return new String(nativeGetShareWebUrl(mContext));
    }

    /**
     * 获取是否有老师视频画面
     *
     * @return true表示有，false表示没有
     */
    public boolean isTeacherCameraOn() {
        return nativeIsTeacherCameraOn(mContext);
    }

    /**
     * 获取权限是否开启
     *
     * @param what 权限
     * @return true表示打开，false表示关闭
     */
    public boolean getClassPermission(int what) {
        return nativeGetClassPermission(mContext, what);
    }

    /**
     * 获取用户是否举手
     *
     * @param uid 用户uid
     * @return true表示举手，false表示未举手
     */
    public boolean isUserHandup(long uid) {
        return nativeIsUserHandup(mContext, uid);
    }

    /**
     * 获取举手列表
     *
     * @return 举手列表
     */
    public List<Integer> getHandupList() {
        // Boxes each uid in native order into a new mutable list; an empty array gives an empty
        // list.
        int[] uids = nativeGetHandupList(mContext);
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < uids.length; i++) {
            list.add(uids[i]);
        }
        return list;
    }

    /**
     * 获取平台学生列表
     *
     * @return 平台学生列表
     */
    public List<Integer> getPlatformList() {
        int[] uids = nativeGetPlatformList(mContext);
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < uids.length; i++) {
            list.add(uids[i]);
        }
        return list;
    }

    /**
     * 获取课堂公告列表
     *
     * @return 课堂公告列表
     */
    public List<Notice> getNoticeList() {
        List<Notice> list = new ArrayList<>();
        // Type 0 is read here; getAdList reads the same native call with type 1 and parses it the
        // same way.
        byte[] bytes = nativeGetNoticeList(mContext, 0);
        // On malformed JSON the exception is printed and the list keeps the entries parsed before
        // the failure; for example, if element 1 of three is not an object, only element 0 is
        // returned.
        try {
            JSONArray array = new JSONArray(new String(bytes));
            for (int i = 0; i < array.length(); i++) {
                Notice notice = Notice.fromJson(array.getJSONObject(i));
                list.add(notice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取课堂广告列表
     *
     * @return 课堂广告列表
     */
    public List<Notice> getAdList() {
        List<Notice> list = new ArrayList<>();
        byte[] bytes = nativeGetNoticeList(mContext, 1);
        try {
            JSONArray array = new JSONArray(new String(bytes));
            for (int i = 0; i < array.length(); i++) {
                Notice notice = Notice.fromJson(array.getJSONObject(i));
                list.add(notice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 添加课堂行为
     *
     * @param bid  行为id
     * @param json 数据
     */
    public void addTlight(int bid, String json) {
        nativeAddTlight(mContext, bid, json);
    }

    /**
     * 删除课堂行为
     *
     * @param tid 行为id
     */
    public void delTlight(int tid) {
        nativeDelTlight(mContext, tid);
    }

    /**
     * 上报产品购买 id
     *
     * @param pids  产品 id
     * @param token 验证口令
     */
    public void reportProductsPurchase(List<Integer> pids, String token) {
        // Unboxes the ids into an int array for the native call; a null element throws
        // NullPointerException here before anything is reported.
        int[] productsId = new int[pids.size()];
        for (int i = 0; i < pids.size(); i++) {
            productsId[i] = pids.get(i);
        }
        nativeReportProductPurchase(mContext, productsId, token);
    }

    /**
     * 上报课堂优惠券领取 id
     *
     * @param tmpls 课堂优惠券 id
     */
    public void reportCouponReceived(List<Integer> tmpls, long tid, long sid) {
        // Same unboxing as reportProductsPurchase; tid and sid pass through unchanged.
        int[] templatesId = new int[tmpls.size()];
        for (int i = 0; i < tmpls.size(); i++) {
            templatesId[i] = tmpls.get(i);
        }
        nativeReportCouponReceived(mContext, templatesId, tid, sid);
    }

    /**
     * 获取优惠券 id 列表
     *
     * @return 优惠券列表
     */
    public List<Integer> getCouponIds() {
        int[] ids = nativeGetCouponIds(mContext);
        // Unlike the other list getters, a null native result is handled here and yields an
        // immutable empty list, while a non-null result yields a mutable copy.
        if (ids == null) {
            return Collections.emptyList();
        }
        List<Integer> couponIds = new ArrayList<>(ids.length);
        for (int id : ids) {
            couponIds.add(id);
        }
        return couponIds;
    }

    /**
     * 当收到服务协议数据时调用
     *
     * @param payload Payload
     */
    public void onProtocolArrived(byte[] payload) {
        // Inbound path: pass the bytes of each received service message here so the native engine
        // processes them under the current handle.
        nativeOnServiceData(mContext, payload);
    }

    private void onDataNeedSend(byte[] payload) {
        // Without a sender, for example after uninit, the payload is discarded with no error.
        if (mProtocolSender != null) {
            mProtocolSender.send(payload);
        }
    }

    private void onLoginResp(int err) {
        // Each handler follows the same pattern: convert the native arguments once, then call one
        // SuiteListener method on every listener in the snapshot.
        for (SuiteListener listener : mListeners) {
            listener.onStageChanged(err);
        }
    }

    private void onHandupResp(int err) {
        for (SuiteListener listener : mListeners) {
            listener.onItemSelected(err);
        }
    }

    private void onCancelHandupResp(int err) {
        for (SuiteListener listener : mListeners) {
            listener.onItemAdded(err);
        }
    }

    private void onVncTokenResp(int err, byte[] token) {
        for (SuiteListener listener : mListeners) {
            // The token bytes are decoded again for each listener, so each one receives its own
            // String.
            listener.onStageFailed(err, new String(token));
        }
    }

    private void onSendBalloonResp(int err) {
        for (SuiteListener listener : mListeners) {
            listener.onItemRemoved(err);
        }
    }

    private void onTeachingAppUse(int type) {
        for (SuiteListener listener : mListeners) {
            listener.onItemUpdated(type);
        }
    }

    private void onShareWebOn(byte[] url) {
        for (SuiteListener listener : mListeners) {
            listener.onMessage(new String(url));
        }
    }

    private void onShareWebOff() {
        for (SuiteListener listener : mListeners) {
            listener.onSuiteStart();
        }
    }

    private void onClassBegin(int classId) {
        for (SuiteListener listener : mListeners) {
            listener.onItemPending(classId);
        }
    }

    private void onClassEnd(int classId) {
        for (SuiteListener listener : mListeners) {
            listener.onItemDone(classId);
        }
    }


    private void onTeacherCameraOn() {
        for (SuiteListener listener : mListeners) {
            listener.onSuiteEnd();
        }
    }

    private void onTeacherCameraOff() {
        for (SuiteListener listener : mListeners) {
            listener.onSuiteCleared();
        }
    }

    private void onClassroomBehaviorBegin(int bid) {
        for (SuiteListener listener : mListeners) {
            listener.onItemFailed(bid);
        }
    }

    private void onClassroomBehaviorEnd(int bid) {
        for (SuiteListener listener : mListeners) {
            listener.onItemCancelled(bid);
        }
    }

    private void onHandupStudentUpdate(int[] uids) {
        // One list is built and the same instance is passed to every listener, so a listener that
        // changes it alters what later listeners receive.
        List<Integer> list = new ArrayList<>(uids.length);
        for (int i = 0; i < uids.length; i++) {
            list.add(uids[i]);
        }
        for (SuiteListener listener : mListeners) {
            listener.onIdsLoaded(list);
        }
    }

    private void onPlatformStudentUpdate(int[] uids) {
        List<Integer> list = new ArrayList<>(uids.length);
        for (int i = 0; i < uids.length; i++) {
            list.add(uids[i]);
        }
        for (SuiteListener listener : mListeners) {
            listener.onIdsRemoved(list);
        }
    }

    private void onClassNoticeUpdate() {
        // Both lists are fetched from native before any callback, then every listener gets the
        // notices before any listener gets the ads.
        final List<Notice> notices = getNoticeList();
        final List<Notice> advs = getAdList();
        for (SuiteListener listener : mListeners) {
            listener.onNoticesLoaded(notices);
        }
        for (SuiteListener listener : mListeners) {
            listener.onNoticesUpdated(advs);
        }
    }

    private void onClassPermissionUpdate(int[] whatArray, boolean[] isOnArray) {
        // Pairs whatArray[i] with isOnArray[i]; a repeated id keeps its last value, so what
        // {3,5,3} with on {true,false,false} yields {3=false, 5=false}, and an isOnArray shorter
        // than whatArray throws ArrayIndexOutOfBoundsException.
        Map<Integer, Boolean> map = new HashMap<>(whatArray.length);
        for (int i = 0; i < whatArray.length; i++) {
            map.put(whatArray[i], isOnArray[i]);
        }
        for (SuiteListener listener : mListeners) {
            listener.onStatesLoaded(map);
        }
    }

    private void onBalloonAnimation(int[] uids) {
        List<Integer> list = new ArrayList<>(uids.length);
        for (int i = 0; i < uids.length; i++) {
            list.add(uids[i]);
        }
        for (SuiteListener listener : mListeners) {
            listener.onIdsAdded(list);
        }
    }

    private void onBalloonCount(int[] uids) {
        List<Integer> list = new ArrayList<>(uids.length);
        for (int i = 0; i < uids.length; i++) {
            list.add(uids[i]);
        }
        for (SuiteListener listener : mListeners) {
            listener.onIdsPending(list);
        }
    }

    private void onProductPushEnable(boolean on, long productId, byte[] products) {
        // A null payload ends the handler with no callback at all.
        if (products == null) {
            return;
        }
        // A missing key or malformed JSON jumps to the catch before dispatch, so listeners hear
        // nothing for that push; products_id is optional and leaves the tags unset when absent.
        try {
            ProductPushData product = new ProductPushData();
            JSONObject obj = new JSONObject(new String(products));
            product.setProductId(obj.getLong("teacher_uid"));
            product.setStatus(obj.getInt("class_id"));
            product.setQuantity(obj.getInt("lesson_id"));
            product.setName(obj.getString("context"));
            if (obj.has("products_id")) {
                JSONArray productIds = obj.getJSONArray("products_id");
                List<Integer> productIdsList = new ArrayList<>();
                for (int j = 0; j < productIds.length(); j++) {
                    productIdsList.add(productIds.getInt(j));
                }
                product.setTags(productIdsList);
            }
            for (SuiteListener listener : mListeners) {
                listener.onProductPushed(on, productId, product);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void onProductPurchaseCfg(boolean periodic, int interval) {
        for (SuiteListener listener : mListeners) {
            listener.onStatusChanged(periodic, interval);
        }
    }

    private void onProductPurchaseData(byte[] buy) {
        if (buy == null) {
            return;
        }
        // Both maps start empty and are dispatched even when parsing fails, so after a JSON error
        // listeners get the pairs read before the failure.
        Map<Integer, Integer> pids = new HashMap<>();
        Map<Integer, Integer> all = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(new String(buy));
            // Ids and counts are parallel arrays paired by index, so purchasedId [7,9] with
            // purchasedNumber [1,2] gives {7=1, 9=2}; a shorter count array, or a missing count
            // key, throws and stops the filling.
            if (obj.has("purchasedId")) {
                JSONArray pidJson = obj.getJSONArray("purchasedId");
                JSONArray pnumJson = obj.getJSONArray("purchasedNumber");
                for (int j = 0; j < pidJson.length(); j++) {
                    pids.put(pidJson.getInt(j), pnumJson.getInt(j));
                }
            }
            if (obj.has("addId")) {
                JSONArray aidJson = obj.getJSONArray("addId");
                JSONArray anumJson = obj.getJSONArray("addNumber");
                for (int j = 0; j < aidJson.length(); j++) {
                    all.put(aidJson.getInt(j), anumJson.getInt(j));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (SuiteListener listener : mListeners) {
            listener.onCountsLoaded(pids, all);
        }
    }

    private void onCouponPushBroadcast(boolean on, int[] couponIds) {
        List<Integer> list;
        // Null ids become an immutable empty list, so listeners always receive a non-null list.
        if (couponIds == null) {
            list = Collections.emptyList();
        } else {
            list = new ArrayList<>(couponIds.length);
            for (int id : couponIds) {
                list.add(id);
            }
        }
        for (SuiteListener listener : mListeners) {
            listener.onIdListChanged(on, list);
        }
    }

    private void onNoMoreCouponBroadcast() {
        for (SuiteListener listener : mListeners) {
            listener.onRefreshDone();
        }
    }

    private void onRobotUpdate(boolean on, int userID) {
        for (SuiteListener listener : mListeners) {
            listener.onItemStateChanged(on, userID);
        }
    }

    private void onCoursewareInfoUpdate(boolean broadcast, byte[] courseWareInfo) {
        // Listeners are notified even after a parse error, receiving the coursewares read so far;
        // a null array throws NullPointerException, which the JSONException catch does not handle.
        List<Courseware> coursewareList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(new String(courseWareInfo));
            for (int i = 0; i < array.length(); i++) {
                Courseware courseware = new Courseware();
                JSONObject obj = array.getJSONObject(i);
                // An element missing name, fileUrl or size stops the loop, keeping only the
                // elements before it.
                courseware.setTitle(obj.getString("name"));
                courseware.setPath(obj.getString("fileUrl"));
                courseware.setDuration(obj.getLong("size"));
                coursewareList.add(courseware);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (SuiteListener listener : mListeners) {
            listener.onCoursewareLoaded(broadcast, coursewareList);
        }
    }

    private void onDisconnected() {
        for (SuiteListener listener : mListeners) {
            listener.onSuiteEmpty();
        }
    }

    /**
     * Native entry points; every one except nativeInit takes the handle from nativeInit as its
     * first argument.
     */
    private native long nativeInit(String appKey, long roomId, long uid, int platform);

    private native void nativeUninit(long context);

    private native void nativeLogin(long context, long type, long rid, long uid);

    private native void nativeHandup(long context);

    private native void nativeCancelHandup(long context);

    private native void nativeGetVncToken(long context);

    private native void nativeSendBalloon(long context, int balloonId);

    private native int nativeGetTeacherUid(long context);

    private native int nativeGetAppId(long context);

    private native boolean nativeIsShareWebOn(long context);

    private native byte[] nativeGetShareWebUrl(long context);

    private native boolean nativeIsTeacherCameraOn(long context);

    private native boolean nativeGetClassPermission(long context, int what);

    private native boolean nativeIsUserHandup(long context, long uid);

    private native int[] nativeGetHandupList(long context);

    private native int[] nativeGetPlatformList(long context);

    /**
     * Called with type 0 by getNoticeList and 1 by getAdList; the returned bytes are parsed as a
     * JSON array.
     */
    private native byte[] nativeGetNoticeList(long context, int type);

    private native void nativeAddTlight(long context, int bid, String json);

    private native void nativeDelTlight(long context, int tid);

    private native void nativeReportProductPurchase(long context, int[] pids, String token);

    private native void nativeReportCouponReceived(long context, int[] tmpls, long tid, long sid);

    private native int[] nativeGetCouponIds(long context);

    private native void nativeOnServiceData(long context, byte[] payload);

}
