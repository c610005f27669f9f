/*
 * Serves as the single shared loader for user requests. Each call wraps the caller's handler in a
 * BaseJsonUICallback, which parses the answer's data into the type it names. The call then builds
 * a request for the environment's tag and queues it with HttpUtils.enqueue2, so results reach the
 * handler later through that callback.
 */
package com.lorlanex.android.tiku.dataloader;

import android.content.Context;

import com.google.gson.Gson;
import com.lorlanex.android.tiku.dataloader.base.BaseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.UpgradeWrapper;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.callback.BaseJsonUICallback;
import com.lorlanex.android.tiku.net.request.PostAddUserTagRequest;
import com.lorlanex.android.tiku.net.request.PostCheckUpgradeRequest;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.lang.reflect.Type;

/**
 * 用户模块(版本升级)
 */
public class UserDataLoader extends BaseDataLoader {

    /**
     * volatile lets the double-checked lock in getInstance see a fully constructed instance. The
     * lock is taken only while instance is still null.
     */
    private static volatile UserDataLoader instance;

    public static UserDataLoader getInstance() {
        if (instance == null) {
            synchronized (UserDataLoader.class) {
                if (instance == null) {
                    instance = new UserDataLoader();
                }
            }
        }
        return instance;
    }

    private UserDataLoader() {
    }

    /**
     * Asks the server for the latest app version; the request's JSON goes in the "req" field, and
     * the answer's data, with the same camel-case names as the request, is handed back as an
     * UpgradeWrapper.Data.
     */
    public void getLatestVersion(Context context, IEnvironment environment, final IBaseLoadHandler handler, String requestJson) {
        // The anonymous callback chooses the type the answer's data is parsed into.
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return UpgradeWrapper.Data.class;
            }

            @Override
            protected Gson provideGson() {
                return new Gson();
            }
        };
        // environment is dereferenced here, so this call needs one.
        HttpUtils.enqueue2(new PostCheckUpgradeRequest(requestJson).buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Tags the signed-in user with the given tag of the given type, from startTime to expireTime;
     * the handler gets the server's answer as it came.
     */
    public void addUserTag(Context context, IEnvironment environment, final IBaseLoadHandler handler, String tagType,
                           String tag, long startTime, long expireTime) {
        BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                // Parsing into Object keeps the data as plain JSON structures.
                return Object.class;
            }
        };
        // The passport of the signed-in user is read at call time. When environment is null, a
        // null tag is passed when the request is built.
        HttpUtils.enqueue2(new PostAddUserTagRequest(UserHelper.getUserPassport(context), tagType, tag, startTime, expireTime)
                .buildRequest(environment != null ? environment.getEnvironmentTag() : null), callback);
    }
}
