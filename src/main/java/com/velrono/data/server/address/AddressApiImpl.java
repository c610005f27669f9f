/*
 * Implements the address calls as cold RxJava observables: each method returns an Observable whose
 * body runs only when subscribed, and again for every subscription, on the subscribing thread
 * unless a scheduler moves it. The body builds a URL with getUrl, fills a Hashtable from newParams
 * through addParams, and makes a synchronous GET through the inherited mHttp, asking it for an
 * instance of the response class. A result is delivered as one onNext followed by onCompleted; any
 * exception while building or sending the request goes to onError instead. The methods share no
 * state beyond the injected HTTP service.
 */
package com.velrono.data.server.address;

import android.support.annotation.NonNull;

import com.velrono.data.server.address.entity.UserAddressDetailBean;
import com.velrono.data.server.address.reponse.CreateAddressRes;
import com.velrono.data.server.address.reponse.UserAddressDetailListRes;
import com.zaltenex.android.hqdns.IHqHttp;
import com.lorlanex.android.platform.base.AbsBaseApi;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.Hashtable;

import rx.Observable;
import rx.Subscriber;

/**
 * 《收货地址接口请求》
 */
public class AddressApiImpl extends AbsBaseApi implements IAddressApi {

    /**
     * Passes the HTTP service to the base class; the requests below go through the inherited
     * mHttp.
     */
    public AddressApiImpl(@NonNull IHqHttp httpSrv) {
        super(httpSrv);
    }

    @Override
    public Observable<UserAddressDetailListRes> getUserAddressDetailList(final String token) {
        // Nothing is sent when this method returns; the request runs inside call each time the
        // Observable is subscribed.
        return Observable.create(new Observable.OnSubscribe<UserAddressDetailListRes>() {
            @Override
            public void call(Subscriber<? super UserAddressDetailListRes> subscriber) {
                try {
                    String url = getUrl("/public/address/getAddressList");
                    Hashtable<String, String> paramTable = newParams();

                    // A null token is skipped by addParams, so the request is then sent without
                    // zaltenex_token rather than failing here.
                    addParams(paramTable, "zaltenex_token", token);
                    UserAddressDetailListRes res = mHttp.get(url, paramTable, UserAddressDetailListRes.class);
                    // onCompleted follows a single onNext; if get throws, neither runs and the
                    // exception reaches onError instead.
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> changeUserAddressDetail(final UserAddressDetailBean userAddressDetailBean, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = getUrl("/public/address/changeAddress");
                    Hashtable<String, String> paramTable = newParams();

                    addParams(paramTable, "zaltenex_token", token);
                    // Primitive fields such as id, provinceId and status are boxed and never null,
                    // so they are always sent, even when 0; only null String fields like name or
                    // mobile are left out.
                    addParams(paramTable, "id", userAddressDetailBean.id);
                    addParams(paramTable, "name", userAddressDetailBean.name);
                    addParams(paramTable, "address", userAddressDetailBean.address);
                    addParams(paramTable, "address_detail", userAddressDetailBean.addressDetail);
                    addParams(paramTable, "provinceId", userAddressDetailBean.provinceId);
                    addParams(paramTable, "cityId", userAddressDetailBean.cityId);
                    addParams(paramTable, "countyId", userAddressDetailBean.countyId);
                    addParams(paramTable, "mobile", userAddressDetailBean.mobile);
                    addParams(paramTable, "status", userAddressDetailBean.status);
                    // Only the common BaseRes fields are read from this reply.
                    BaseRes res = mHttp.get(url, paramTable, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // A null userAddressDetailBean throws NullPointerException on the first field
                    // read and arrives here as an error.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> deleteUserAddress(final long userAddressId, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = getUrl("/public/address/deleteAddress");
                    Hashtable<String, String> paramTable = newParams();

                    // The long id is always sent; for example 42 becomes the string "42".
                    addParams(paramTable, "id", userAddressId);
                    addParams(paramTable, "zaltenex_token", token);
                    BaseRes res = mHttp.get(url, paramTable, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CreateAddressRes> addUserAddressDetail(final UserAddressDetailBean userAddressDetailBean, final String token) {
        return Observable.create(new Observable.OnSubscribe<CreateAddressRes>() {
            @Override
            public void call(Subscriber<? super CreateAddressRes> subscriber) {
                try {
                    // Unlike changeAddress, no id is sent; the new address id comes back in
                    // CreateAddressRes.data.
                    String url = getUrl("/public/address/createAddress");
                    Hashtable<String, String> paramTable = newParams();
                    addParams(paramTable, "zaltenex_token", token);
                    addParams(paramTable, "name", userAddressDetailBean.name);
                    addParams(paramTable, "address", userAddressDetailBean.address);
                    addParams(paramTable, "address_detail", userAddressDetailBean.addressDetail);
                    addParams(paramTable, "provinceId", userAddressDetailBean.provinceId);
                    addParams(paramTable, "cityId", userAddressDetailBean.cityId);
                    addParams(paramTable, "countyId", userAddressDetailBean.countyId);
                    addParams(paramTable, "mobile", userAddressDetailBean.mobile);
                    addParams(paramTable, "status", userAddressDetailBean.status);
                    CreateAddressRes res = mHttp.get(url, paramTable, CreateAddressRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<BaseRes> setDefaultAddress(final long userAddressId, final String token) {
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    String url = getUrl("/public/address/setDefaultAddress");
                    Hashtable<String, String> paramTable = newParams();
                    // Same parameters as deleteUserAddress; only the path differs.
                    addParams(paramTable, "id", userAddressId);
                    addParams(paramTable, "zaltenex_token", token);
                    BaseRes res = mHttp.get(url, paramTable, BaseRes.class);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * The path must begin with "/" because it is joined to the base host with no separator added.
     */
    public String getUrl(@NonNull String path) {
        return "https://api.example" + path;
    }

    /**
     * Hashtable.put throws NullPointerException on a null value, so nulls are dropped here;
     * anything else is stored as String.valueOf(value), for example int 3 becomes "3", and a
     * repeated key replaces the earlier value.
     */
    private void addParams(Hashtable<String, String> params, String key, Object value) {
        if (value == null) {
            return;
        }
        params.put(key, String.valueOf(value));
    }
}
