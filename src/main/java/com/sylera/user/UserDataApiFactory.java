/*
 * Keeps one process-wide UserDataApiFactory that creates a single IUserApi on first init and hands
 * it out through getUserApi. init must run before getUserApi returns a usable value.
 */
package com.sylera.user;

import com.sylera.user.impl.UserApiClientImpl;

import okhttp3.OkHttpClient;

/**
 * 用户数据API工厂类
 * 负责初始化和管理 UserApiClientImpl 实例
 */
public class UserDataApiFactory {
    
    /**
     * It is created on the first getInstance call, which checks, locks on the class, then checks
     * again so that only one instance is assigned.
     */
    private static UserDataApiFactory instance;
    private IUserApi userApi;
    
    public static UserDataApiFactory getInstance() {
        if (instance == null) {
            synchronized (UserDataApiFactory.class) {
                if (instance == null) {
                    instance = new UserDataApiFactory();
                }
            }
        }
        return instance;
    }
    
    /**
     * 初始化 UserApiClientImpl 实例
     */
    public void init(OkHttpClient okHttpClient,
                     String androidId,
                     String access,
                     String ft,
                     String fu,
                     int appid,
                     String uuid,
                     String fv,
                     String vn,
                     String pk,
                     String abC) {
        // Later init calls are ignored, so the first call's arguments decide the client for the
        // whole process.
        if (userApi == null) {
            userApi = new UserApiClientImpl(okHttpClient, androidId, access, ft, fu,
                    appid, uuid, fv, vn, pk, abC);
        }
    }
    
    /**
     * 获取 userApi 实例
     */
    public IUserApi getUserApi() {
        // It returns null until init has run.
        return userApi;
    }
}
