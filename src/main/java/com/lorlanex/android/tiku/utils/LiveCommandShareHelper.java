/*
 * Turns a share command on the clipboard into an opened live class. getShareInfo reads the first
 * clipboard item and pulls the key out with SHARE_KEY. It then clears the clipboard and asks the
 * server for the share on an IO thread. The answer arrives on the main thread, is kept in
 * shareInfo and goes to openLiveClass. checkAuthority reuses the kept shareInfo, so it can open
 * something only after a lookup has answered. The class ids given to the second constructor stop a
 * command for the class already shown from opening it again.
 */
package com.lorlanex.android.tiku.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.ShareInfo;
import com.velrono.data.server.response.ShareInfoRes;
import com.yy.android.educommon.log.YLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The live class's share command: a user copies a shared class as text that carries its share key
 * between two currency signs (¥key¥). When a screen comes to the front with such a text on the
 * clipboard, the key is taken off the clipboard, the server tells which class it shares, and the
 * class opens through the router's live page (whose interceptors check sign-in and access).
 */
public class LiveCommandShareHelper {

    /**
     * Either the half-width or the full-width sign may open and close the key, and the two need
     * not match. The key is one or more ASCII letters or digits, so "copy ¥Ab12¥ now" gives
     * "Ab12", while "¥¥" and "¥ab-c¥" give no match.
     */
    private static final Pattern SHARE_KEY = Pattern.compile("[¥￥]([0-9A-Za-z]+)[¥￥]");

    private final Activity activity;
    /**
     * Owned by the caller; the lookup is added to it, so unsubscribing the composite also ends the
     * pending request.
     */
    private final CompositeSubscription subscriptions;
    private final IServerApi serverApi;
    /**
     * These stay zero unless the live-class constructor set them, and only classId is read, by
     * openLiveClass.
     */
    private long courseId;
    private long classId;
    private long roomId;
    /**
     * Set just before the lookup and sent along with the share info, so it always belongs to the
     * command read last.
     */
    private String shareKey;
    /**
     * Null until a lookup answers with data, and never cleared afterwards, so checkAuthority can
     * open the same share again later.
     */
    private ShareInfo.ListBean shareInfo;

    public LiveCommandShareHelper(Activity activity, CompositeSubscription subscriptions, IServerApi serverApi) {
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.serverApi = serverApi;
    }

    /** In the live class itself, which passes the class it shows. */
    public LiveCommandShareHelper(Activity activity, CompositeSubscription subscriptions, IServerApi serverApi,
                                  long courseId, long classId, long roomId) {
        this(activity, subscriptions, serverApi);
        this.courseId = courseId;
        this.classId = classId;
        this.roomId = roomId;
    }

    /** The share key in a copied text, or null. */
    static String findShareKey(CharSequence text) {
        if (text == null) {
            return null;
        }
        Matcher m = SHARE_KEY.matcher(text);
        // Only the first match counts: in "¥a¥ ¥b¥" the key is "a".
        return m.find() ? m.group(1) : null;
    }

    /** True when the clipboard held a share command, whose class is now being looked up. */
    public boolean getShareInfo() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing api, clipboard or clip, or a clip with no items, means there is no command,
        // and the clipboard is left as it is.
        if (serverApi == null || clipboard == null || !clipboard.hasPrimaryClip()
                || clipboard.getPrimaryClip().getItemCount() == 0) {
            return false;
        }
        // getText is null for an item that holds only an intent or a URI; findShareKey turns that
        // null into a null key.
        String key = findShareKey(clipboard.getPrimaryClip().getItemAt(0).getText());
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // A command is used once.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        shareKey = key;
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the activity may be used. True is returned before the answer arrives, so the
        // caller learns only that a lookup has started.
        subscriptions.add(serverApi.getShareInfo(key, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareInfoRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is only logged. The clipboard was already cleared, so
                        // the command is gone.
                        YLog.error(LiveCommandShareHelper.this, "share info failed", e);
                    }

                    @Override
                    public void onNext(ShareInfoRes res) {
                        // An answer without data, or one that arrives while the activity is
                        // finishing, is dropped, and shareInfo keeps its earlier value.
                        if (res != null && res.data != null && !activity.isFinishing()) {
                            shareInfo = res.data;
                            openLiveClass();
                        }
                    }
                }));
        return true;
    }

    /** After signing in, the shared class is tried again. */
    public void checkAuthority() {
        // Does nothing until a lookup has answered with data.
        if (shareInfo != null) {
            openLiveClass();
        }
    }

    private void openLiveClass() {
        // Already in the shared class: nothing to open.
        if (classId > 0 && classId == shareInfo.clsId) {
            return;
        }
        // The router's "/liveProxy" page receives both the share info and the key as extras.
        DefaultUriRequest request = new DefaultUriRequest(activity, "/liveProxy");
        request.putExtra("extra_share_info_bean", (android.os.Parcelable) shareInfo);
        request.putExtra("extra_share_key", shareKey);
        request.start();
    }
}
