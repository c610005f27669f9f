/*
 * Bridges a native live-classroom library to Java listeners. The static block loads the library,
 * and init stores the native context handle that every public method then passes to its native
 * call. The private on* callbacks have no Java callers in this class. They turn primitive arrays
 * and UTF-less byte payloads (JSON or plain text) into strings, lists and maps, then hand the
 * results to every registered SuiteListener. Call init before anything else, because until then
 * mContext is zero. Call uninit last.
 */
package com.zaltenex.liveclass;

import android.util.Log;

import com.zaltenex.liveclass.model.Courseware;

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
     * Handle returned by nativeInit and passed as the first argument of every native call. It
     * stays zero until init runs, and uninit does not reset it.
     */
    private long mContext;
    /**
     * Replaced by onClassBegin and onLoginResp, and null until one of them fires.
     */
    private long[] vrTeacherUids;
    /**
     * Iteration runs over a snapshot, so a listener may add or remove listeners during dispatch
     * without a ConcurrentModificationException. Adding the same listener twice keeps one entry.
     */
    private CopyOnWriteArraySet<SuiteListener> mListeners = new CopyOnWriteArraySet<>();
    /**
     * 当前登陆者自己UID
     */
    private long myUid;

    static {
        // A load failure is logged and swallowed, so the class still loads, but every later native
        // method call then throws UnsatisfiedLinkError.
        try {
            System.loadLibrary("hqwxclassing");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e("SuiteService", e.getMessage() + ",,,");
        }
    }

    public SuiteService() {
    }

    private void onCancelHandupResp(int result) {
        for (SuiteListener listener : mListeners) {
            listener.onCancelHandupResp(result);
        }
    }

    private void onClassBegin(long classId, long[] vrUids) {
        // Stored before dispatch so a listener calling getVrTeacherUids inside onClassBegin
        // already sees the new array.
        this.vrTeacherUids = vrUids;
        for (SuiteListener listener : mListeners) {
            listener.onClassBegin(classId);
        }
    }

    private void onClassEnd(int status) {
        for (SuiteListener listener : mListeners) {
            listener.onClassEnd(status);
        }
    }

    private void onClassNoticeUpdate() {
        // Both lists are fetched once, so all listeners share the same instances. Every listener
        // gets the notices before any listener gets the ads.
        List<Notice> noticeList = getNoticeList();
        List<Notice> adList = getAdList();

        for (SuiteListener listener : mListeners) {
            listener.onCourseNoticeUpdate(noticeList);
        }

        for (SuiteListener listener : mListeners) {
            listener.onCourseAdUpdate(adList);
        }
    }

    private void onClassPermissionUpdate(int permissionType, boolean enable) {
        for (SuiteListener listener : mListeners) {
            listener.onClassPermissionUpdate(permissionType, enable);
        }
    }

    private void onClassroomBehaviorBegin(int behavior) {
        for (SuiteListener listener : mListeners) {
            listener.onClassroomBehaviorBegin(behavior);
        }
    }

    private void onClassroomBehaviorEnd(int behavior) {
        for (SuiteListener listener : mListeners) {
            listener.onClassroomBehaviorEnd(behavior);
        }
    }

    private void onCouponPushBroadcast(boolean isTeacherIssue, int[] couponIds) {
        List<Integer> couponList;
        // A null array becomes an immutable empty list, so listeners must not add to it. Otherwise
        // the ids are boxed in their original order.
        if (couponIds == null) {
            couponList = Collections.emptyList();
        } else {
            couponList = new ArrayList<>(couponIds.length);
            for (int id : couponIds) {
                couponList.add(id);
            }
        }
        for (SuiteListener listener : mListeners) {
            listener.onCouponPushBroadcast(isTeacherIssue, couponList);
        }
    }

    private void onCoursewareInfoUpdate(boolean isTeacher, byte[] rawData) {
        List<Courseware> coursewareList = new ArrayList<>();
        try {
            // Decoded with the platform default charset. org.json getters throw on a missing key,
            // and the catch keeps what was parsed before the throw. For example, if the third
            // element lacks "fileUrl", listeners still receive a list holding the first two
            // entries.
            JSONArray jsonArray = new JSONArray(new String(rawData));
            for (int i = 0; i < jsonArray.length(); i++) {
                Courseware courseware = new Courseware();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                courseware.setTitle(jsonObject.getString("name"));
                courseware.setUrl(jsonObject.getString("fileUrl"));
                courseware.setDuration(jsonObject.getLong("size"));

                coursewareList.add(courseware);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (SuiteListener listener : mListeners) {
            listener.onCoursewareInfoUpdate(isTeacher, coursewareList);
        }
    }

    private void onFetchLog(byte[] rawLog) {
        for (SuiteListener listener : mListeners) {
            // A new String is built for each listener, so each one gets its own instance.
            listener.onFetchLog(new String(rawLog));
        }
    }

    private void onHandupResp(int result) {
        for (SuiteListener listener : mListeners) {
            listener.onHandupResp(result);
        }
    }

    private void onHandupStudentUpdate(long[] handupIds) {
        // The array is read without a null check, so a null array throws NullPointerException
        // before any listener is called.
        List<Long> handupList = new ArrayList<>(handupIds.length);
        for (int i = 0; i < handupIds.length; i++) {
            handupList.add(handupIds[i]);
        }

        for (SuiteListener listener : mListeners) {
            listener.onHandupStudentUpdate(handupList);
        }
    }

    private void onLoginResp(boolean isSuccess, int errCode, String errDesc, long[] vrTeacherUids) {
        // Stored before listeners run, so getVrTeacherUids reflects this login while they handle
        // it.
        this.vrTeacherUids = vrTeacherUids;
        for (SuiteListener listener : mListeners) {
            listener.onLoginResp(isSuccess, errCode, errDesc);
        }
    }

    private void onNoMoreCouponBroadcast() {
        for (SuiteListener listener : mListeners) {
            listener.onNoMoreCouponBroadcast();
        }
    }

    private void onProductPurchaseCfg(boolean enabled, int purchaseId) {
        for (SuiteListener listener : mListeners) {
            listener.onProductPurchaseCfg(enabled, purchaseId);
        }
    }

    private void onProductPurchaseData(byte[] purchaseData) {
        // A null payload notifies no listener at all. This differs from onCouponPushBroadcast,
        // which sends an empty list instead.
        if (purchaseData == null) {
            return;
        }

        Map<Integer, Integer> purchasedMap = new HashMap<>();
        Map<Integer, Integer> addPurchaseMap = new HashMap<>();

        // The two maps fill until a JSONException occurs. Listeners are notified afterwards with
        // whatever entries were read.
        try {
            JSONObject jsonObject = new JSONObject(new String(purchaseData));
            if (jsonObject.has("purchasedId")) {
                JSONArray purchasedIds = jsonObject.getJSONArray("purchasedId");
                // Ids and counts are parallel arrays paired by index. For example, purchasedId
                // [5,7] with purchasedNumber [2,1] gives {5=2, 7=1}. If the counts array is
                // shorter, getInt throws and the loop stops at that index. A repeated id keeps the
                // count at its last index.
                JSONArray purchasedNumbers = jsonObject.getJSONArray("purchasedNumber");
                for (int i = 0; i < purchasedIds.length(); i++) {
                    purchasedMap.put(purchasedIds.getInt(i), purchasedNumbers.getInt(i));
                }
            }

            if (jsonObject.has("addId")) {
                JSONArray addPurchaseIds = jsonObject.getJSONArray("addId");
                // Paired by index in the same way as the purchased arrays. If the "addId" key is
                // present, the "addNumber" key must be too, or the whole add map stays empty.
                JSONArray addPurchaseNumbers = jsonObject.getJSONArray("addNumber");
                for (int i = 0; i < addPurchaseIds.length(); i++) {
                    addPurchaseMap.put(addPurchaseIds.getInt(i), addPurchaseNumbers.getInt(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (SuiteListener listener : mListeners) {
            listener.onProductPurchaseData(purchasedMap, addPurchaseMap);
        }
    }

    private void onProductPushEnable(boolean isOpen, byte[] productInfo) {
        // A null payload is dropped silently and no listener hears of it.
        if (productInfo == null) {
            return;
        }

        // Dispatch sits inside the try, so any JSON error before it means no listener is notified.
        // The catch handles only JSONException, so runtime exceptions thrown by a listener
        // propagate to the caller.
        try {
            ProductPushData data = new ProductPushData();
            JSONObject jsonObject = new JSONObject(new String(productInfo));
            data.setClassId(jsonObject.getLong("teacher_uid"));
            data.setTypeCode(jsonObject.getInt("lesson_id"));
            // "products_id" is optional. When it is absent, setCouponIds is never called on the
            // data object.
            if (jsonObject.has("products_id")) {
                JSONArray productsIds = jsonObject.getJSONArray("products_id");
                List<Integer> couponIds = new ArrayList<>();
                for (int i = 0; i < productsIds.length(); i++) {
                    couponIds.add(productsIds.getInt(i));
                }
                data.setCouponIds(couponIds);
            }

            for (SuiteListener listener : mListeners) {
                listener.onProductPushEnable(isOpen, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onRobotUpdate(boolean isEnable, int robotCount) {
        for (SuiteListener listener : mListeners) {
            listener.onRobotUpdate(isEnable, robotCount);
        }
    }

    private void onShareWebOff() {
        for (SuiteListener listener : mListeners) {
            listener.onShareWebOff();
        }
    }

    private void onShareWebOn(byte[] payload) {
        for (SuiteListener listener : mListeners) {
            listener.onShareWebOn(new String(payload));
        }
    }

    private void onTeachingAppUse(int classType) {
        for (SuiteListener listener : mListeners) {
            listener.onTeachingAppUse(classType);
        }
    }

    private void onTopPublicMsgNoticeChanged(byte[] msg) {
        // A null message reaches listeners as a null string rather than an empty one.
        String content = null;
        if (msg != null) {
            content = new String(msg);
        }
        for (SuiteListener listener : mListeners) {
            listener.onTopPublicMsgNoticeChanged(content);
        }
    }

    private void onVideoSizeChanged(boolean isTeacher, long userId, int width, int height) {
        for (SuiteListener listener : mListeners) {
            listener.onVideoSizeChanged(isTeacher, userId, width, height);
        }
    }

    public void addListener(SuiteListener l) {
        mListeners.add(l);
    }

    public void addTlight(int type, boolean isTeacher) {
        nativeAddTlight(mContext, myUid, type, isTeacher);
    }

    public void cancelHandup() {
        nativeCancelHandup(mContext);
    }

    public List<Notice> getAdList() {
        List<Notice> adList = new ArrayList<>();
        // Type 1 asks the native layer for the ad list, matching the parameter note on
        // nativeGetNoticeList. An empty payload returns an empty list without parsing.
        byte[] adListRaw = nativeGetNoticeList(mContext, 1);
        try {
            String adListJsonString = new String(adListRaw);
            // On malformed JSON, the notices parsed before the error are still returned.
            if (!adListJsonString.equals("")) {
                JSONArray jsonArray = new JSONArray(adListJsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    adList.add(Notice.parse(jsonObject));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adList;
    }

    public int getAppId() {
        return nativeGetAppId(mContext);
    }

    public boolean getClassPermission(int type) {
        return nativeGetClassPermission(mContext, type);
    }

    public List<Integer> getCouponIds() {
        // A null result becomes an immutable empty list. A non-null result is copied into a new
        // mutable list.
        int[] couponIds = nativeGetCouponIds(mContext);
        if (couponIds == null) {
            return Collections.emptyList();
        } else {
            List<Integer> couponList = new ArrayList<>(couponIds.length);
            for (int id : couponIds) {
                couponList.add(id);
            }
            return couponList;
        }
    }

    public List<Long> getHandupList() {
        long[] handupIds = nativeGetHandupList(mContext);
        List<Long> handupList = new ArrayList<>();
        for (int i = 0; i < handupIds.length; i++) {
            handupList.add(handupIds[i]);
        }
        return handupList;
    }

    public List<Notice> getNoticeList() {
        List<Notice> noticeList = new ArrayList<>();
        // Type 0 selects the normal notice list. Parsing and partial results on error work the
        // same way as in getAdList.
        byte[] noticeListRaw = nativeGetNoticeList(mContext, 0);
        try {
            String noticeListJsonString = new String(noticeListRaw);
            if (!noticeListJsonString.equals("")) {
                JSONArray jsonArray = new JSONArray(noticeListJsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    noticeList.add(Notice.parse(jsonObject));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return noticeList;
    }

    public String getShareWebUrl() {
        // The native bytes are decoded with the platform default charset.
        return new String(nativeGetShareWebUrl(mContext));
    }

    public long getTeacherUid() {
        return nativeGetTeacherUid(mContext);
    }

    public long[] getVrTeacherUids() {
        // Returns the stored array itself, so a caller that writes into it changes what later
        // callers see.
        return vrTeacherUids;
    }

    public void handup() {
        nativeHandup(mContext);
    }

    public void init(long liveModuleHandler, String adModuleBaseUrl, int classId, String appSessionKey, int refreshInterval) {
        // Stores the handle used by every later call. Until this runs, native methods receive a
        // context of zero.
        mContext = nativeInit(liveModuleHandler, adModuleBaseUrl, classId, appSessionKey, refreshInterval);
    }

    public boolean isShareWebOn() {
        return nativeIsShareWebOn(mContext);
    }

    public boolean isTeacherCameraOn() {
        return nativeIsTeacherCameraOn(mContext);
    }

    public void login(long teacherId) {
        nativeLogin(mContext, teacherId);
    }

    public void removeListener(SuiteListener l) {
        mListeners.remove(l);
    }

    public void reportCouponReceived(List<Integer> couponIds, long timestamp, long nonce) {
        // Copies the ids in list order into a primitive array. A null element throws
        // NullPointerException during unboxing, before the native call.
        int[] ids = new int[couponIds.size()];
        for (int i = 0; i < couponIds.size(); i++) {
            ids[i] = couponIds.get(i);
        }
        nativeReportCouponReceived(mContext, ids, timestamp, nonce);
    }

    /**
     * 上报产品购买记录
     */
    public void reportProductsPurchase(List<Integer> purchaseIds, String signature) {
        // Unboxed in list order in the same way. The signature string is passed to the native call
        // unchanged.
        int[] ids = new int[purchaseIds.size()];
        for (int i = 0; i < purchaseIds.size(); i++) {
            ids[i] = purchaseIds.get(i);
        }
        nativeReportProductPurchase(mContext, ids, signature);
    }

    public void requestFetchLogResp(boolean isSuccess) {
        nativeRequestFetchLogResp(mContext, isSuccess);
    }

    public void retryLogin() {
        nativeRetryLogin(mContext);
    }

    public void setMyUid(long myUid) {
        this.myUid = myUid;
    }

    public void uninit() {
        // Listeners are cleared before native teardown, so any callback raised during or after
        // uninit reaches no one.
        mListeners.clear();
        nativeUninit(mContext);
    }

    /**
     * Receives myUid in the teacherUid slot, as passed by addTlight.
     */
    private native void nativeAddTlight(long context, long teacherUid, int lightType, boolean isTeacher);

    private native void nativeCancelHandup(long context);

    private native int nativeGetAppId(long context);

    private native boolean nativeGetClassPermission(long context, int permissionType);

    private native int[] nativeGetCouponIds(long context);

    private native long[] nativeGetHandupList(long context);

    /**
     * @param type 0: normal notice; 1: ad list
     * @return jsonString
     */
    private native byte[] nativeGetNoticeList(long context, int type);

    private native byte[] nativeGetShareWebUrl(long context);

    private native long nativeGetTeacherUid(long context);

    private native void nativeHandup(long context);

    /**
     * @return handle of the suite service native context
     */
    private native long nativeInit(long liveModuleHandler, String adModuleBaseUrl, int classId, String appSessionKey, int refreshInterval);

    private native boolean nativeIsShareWebOn(long context);

    private native boolean nativeIsTeacherCameraOn(long context);

    private native void nativeLogin(long context, long teacherId);

    private native void nativeReportCouponReceived(long context, int[] couponIds, long timeMills, long nonce);

    private native void nativeReportProductPurchase(long context, int[] ids, String signature);

    private native void nativeRequestFetchLogResp(long context, boolean isSuccess);

    private native void nativeRetryLogin(long context);

    private native void nativeUninit(long context);

    /**
     * These marker interfaces are empty and declare no constants.
     */
    public interface PermissionType {
    }

    public interface AdOpenMode {
    }

    public interface NoticeType {
    }
}
