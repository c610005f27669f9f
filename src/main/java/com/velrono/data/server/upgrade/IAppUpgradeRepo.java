/*
 * Retrofit API for the app update check. upgrade POSTs one form-encoded field, req, and emits the
 * parsed UpgradeRes through an RxJava 1 Observable.
 */
package com.velrono.data.server.upgrade;

import com.velrono.data.server.upgrade.entity.UpgradeRes;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface IAppUpgradeRepo {

    /**
     * 检测APP更新
     */
    @FormUrlEncoded
    @POST("/interface/v1.0/system/upgrade.php")
    Observable<UpgradeRes> upgrade(@Field("req") String req);
}
