/*
 * Declares one call that fetches a user's purchased service info as an Observable.
 */
package com.velrono.data.server.study;

import com.velrono.data.server.study.response.UserBuyServiceInfoRes;

import rx.Observable;

public interface IStudyApi {

    Observable<UserBuyServiceInfoRes> getUserBuyServiceInfo(String tag, long uid, int mclientType);
}
