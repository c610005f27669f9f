/*
 * Holds one process-wide instance that builds and caches the app's server API clients.
 * initServerApi must run first: it wraps the given OkHttpClient in an HqHttpOkClient3Impl and
 * builds the server API on it. Each getter then lazily builds its API around that same shared
 * mHqHttp and keeps it for later calls. A getter called before initServerApi passes an mHqHttp
 * that is still null and caches what it built.
 */
package com.lorlanex.android.tiku.data;

import com.lorlanex.android.tiku.BuildConfig;
import com.lorlanex.android.tiku.TikuApp;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.address.AddressApiImpl;
import com.velrono.data.server.address.IAddressApi;
import com.velrono.data.server.cart.CartApiImpl;
import com.velrono.data.server.cart.ICartApi;
import com.velrono.data.server.goodsdetail.GoodsApiImpl;
import com.velrono.data.server.goodsdetail.IGoodsApi;
import com.velrono.data.server.home.reponse.HomeApiImpl;
import com.velrono.data.server.home.reponse.IHomeApi;
import com.velrono.data.server.impl.ServerApiOkClientImpl;
import com.velrono.data.server.msgcenter.IMsgCenterApi;
import com.velrono.data.server.msgcenter.MsgCenterApiImpl;
import com.zaltenex.android.hqdns.IHqHttp;
import com.zaltenex.android.hqdns.impl.HqHttpOkClient3Impl;

import okhttp3.OkHttpClient;

/**
 * 负责数据请求工厂类
 */
public class DataApiFactory {
    private static DataApiFactory sDataApiFactory;
    private IHqHttp mHqHttp;
    private IServerApi mServerApi;
    private IAddressApi mAddressapi;
    private IGoodsApi mGoodsDetailApi;
    private IMsgCenterApi msgCenterApi;
    private ICartApi mICartApi;
    private IHomeApi mIHomeApi;

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static DataApiFactory getInstance(){
        if (null == sDataApiFactory){
            synchronized (DataApiFactory.class){
                if (null == sDataApiFactory) {
                    sDataApiFactory = new DataApiFactory();
                }
            }
        }

        return sDataApiFactory;
    }

    /**
     * Only the first call has effect: once mServerApi is set, later calls keep the existing
     * clients and ignore their arguments. httpclient and hqbaseHttpKey become the shared mHqHttp
     * used by every getter.
     */
    public void initServerApi(OkHttpClient httpclient, String tikuUrl, String tikuUrl_qbox_api_path,
                                       String zhiboUrl, String liveUrl, String hqbaseHttpKey){
        if (null == mServerApi) {
            mHqHttp = new HqHttpOkClient3Impl(httpclient, hqbaseHttpKey);
            mServerApi = new ServerApiOkClientImpl(mHqHttp, TikuApp.appId, BuildConfig.VERSION_NAME);
        }
    }

    /**
     * Returns null until initServerApi has run.
     */
    public IServerApi getServerApi(){
        return mServerApi;
    }

    public IAddressApi getAddressApi(){
        if (mAddressapi == null) {
            mAddressapi = new AddressApiImpl(mHqHttp);
        }
        return mAddressapi;
    }

    public IGoodsApi getGoodsApi(){
        if (mGoodsDetailApi == null) {
            mGoodsDetailApi = new GoodsApiImpl(mHqHttp);
        }
        return mGoodsDetailApi;
    }

    public IMsgCenterApi getMsgCenterApi() {
        if (msgCenterApi == null){
            // Unlike the other getters, this API also gets the app id and version name, as the
            // server API does.
            msgCenterApi = new MsgCenterApiImpl(mHqHttp, TikuApp.appId, BuildConfig.VERSION_NAME);
        }
        return msgCenterApi;
    }

    public ICartApi getCartApi() {
        if (mICartApi == null){
            mICartApi = new CartApiImpl(mHqHttp);
        }
        return mICartApi;
    }

    public IHomeApi getHomeApi() {
        if (mIHomeApi == null){
            mIHomeApi = new HomeApiImpl(mHqHttp);
        }
        return mIHomeApi;
    }
}
