/*
 * Fetches contact data from the wechat-sale data API on an IO thread, moves results to the main
 * thread and hands them to the attached view. Each request's subscription is added to the
 * presenter's composite subscription. Every callback checks isActive() before touching the view,
 * so a response that arrives after the view has gone is dropped. Binding failures report isBind as
 * true, and every load failure reports false.
 */
package com.lorlanex.android.wechatsale.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.response.StudyCenterBannerRes;
import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.velrono.data.server.wechatsale.response.BindWechatSaleRes;
import com.velrono.data.server.wechatsale.response.WechatSaleRes;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class WechatSalePresenter extends BaseMvpPresenter<IWechatSaleMVPView> implements IWechatSalePresenter {
    @Override
    public void bindCourseAssist(String courseId, final int position, final String module) {
        // Both position and module go to the server. The module is also stamped onto the returned
        // bean, and position is passed back to the view so it can find the row that was bound.
        getCompositeSubscription().add(DataApiFactory.getInstance().getWechatSaleApi().bindCourseAssist(courseId, position, module)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BindWechatSaleRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logging comes before the active check, so the error is recorded even
                        // when the view has already gone.
                        YLog.error("", e);
                        if (!isActive()) {
                            return;
                        }
                        getMvpView().onGetWechatSaleFailed(true, e);
                    }

                    @Override
                    public void onNext(BindWechatSaleRes res) {
                        if (!isActive()) {
                            return;
                        }
                        // A reply that arrives but reports failure or carries no data becomes an
                        // HqException holding the server message. The view then gets it through
                        // the same failure callback as a network error.
                        if (res.isSuccessful() && res.getData() != null) {
                            BindWechatSaleRes.BindWechatSaleBean wechatSaleBean = res.getData();
                            wechatSaleBean.setWechatSaleModule(module);
                            getMvpView().onBindCourseAssistSuccess(wechatSaleBean, position);
                        } else {
                            getMvpView().onGetWechatSaleFailed(true, new HqException(res.getMessage()));
                        }
                    }
                }));
    }

    @Override
    public void getCourseAssist(String courseId, int type) {
        getCompositeSubscription().add(DataApiFactory.getInstance().getWechatSaleApi().getCourseAssist(courseId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WechatSaleRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        if (!isActive()) {
                            return;
                        }
                        getMvpView().onGetWechatSaleFailed(false, e);
                    }

                    @Override
                    public void onNext(WechatSaleRes res) {
                        if (!isActive()) {
                            return;
                        }
                        // Here a successful reply goes straight to the view. An unsuccessful one
                        // is reported as a failure, unlike getCourseTeacher and getLiveAssist.
                        if (res != null && res.isSuccessful() && res.getData() != null) {
                            getMvpView().onGetWechatSaleSuccess(res.getData());
                        } else {
                            getMvpView().onGetWechatSaleFailed(false, new HqException(res.getMessage()));
                        }
                    }
                }));
    }

    @Override
    public void getCourseTeacher(long classId) {
        getCompositeSubscription().add(DataApiFactory.getInstance().getWechatSaleApi().getCourseTeacher(classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WechatSaleRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                        if (!isActive()) {
                            return;
                        }
                        getMvpView().onGetWechatSaleFailed(false, e);
                    }

                    @Override
                    public void onNext(WechatSaleRes res) {
                        // An unsuccessful or empty reply is dropped silently, so only an error
                        // thrown in the stream reaches onGetWechatSaleFailed.
                        if (!isActive() || res == null || !res.isSuccessful() || res.getData() == null) {
                            return;
                        }
                        WechatSaleBean wechatSaleBean = res.getData();
                        // Tagging the bean with its source page lets the view and later screens
                        // tell a goods-detail contact from a live-detail one.
                        wechatSaleBean.setFromPage(WechatSaleBean.FROM_GOODS_DETAIL);
                        getMvpView().onGetWechatSaleSuccess(wechatSaleBean);
                    }
                }));
    }

    @Override
    public void getLiveAssist(String liveId, long classId) {
        getCompositeSubscription().add(
            DataApiFactory.getInstance().getWechatSaleApi().getLiveAssist(liveId, classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WechatSaleRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any loading indicator is dismissed first, then the failure is reported.
                        // Both steps happen only while the view is active, and the error is logged
                        // either way.
                        if (isActive()) {
                            getMvpView().hideLoading();
                            getMvpView().onGetWechatSaleFailed(false, e);
                        }
                        YLog.error(this, e);
                    }

                    @Override
                    public void onNext(WechatSaleRes res) {
                        if (!isActive() || res == null || !res.isSuccessful() || res.getData() == null) {
                            return;
                        }
                        WechatSaleBean wechatSaleBean = res.getData();
                        // The bean is marked as coming from the live detail page, the counterpart
                        // of FROM_GOODS_DETAIL in getCourseTeacher.
                        wechatSaleBean.setFromPage(WechatSaleBean.FROM_LIVE_DETAIL);
                        getMvpView().onGetWechatSaleSuccess(wechatSaleBean);
                    }
                })
        );
    }

    @Override
    public void getTeacherByBannerId(long bannerId) {
        getCompositeSubscription().add(
                DataApiFactory.getInstance().getWechatSaleApi().getBannerById(bannerId)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (isActive()) {
                                    getMvpView().showLoading();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<StudyCenterBannerRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isActive()) {
                                    getMvpView().hideLoading();
                                    getMvpView().onGetWechatSaleFailed(false, e);
                                }
                                YLog.error(this, e);
                            }

                            @Override
                            public void onNext(StudyCenterBannerRes res) {
                                if (isActive()) {
                                    // The loading indicator is hidden for every reply, whether it
                                    // succeeds or fails, as long as the view is active.
                                    getMvpView().hideLoading();
                                    if (res != null && res.isSuccessful() && res.getData() != null && res.getData().getTeacher() != null) {
                                        // The banner's teacher record becomes the bean. The
                                        // banner's remark and title are copied onto it, so the
                                        // view shows the banner's text.
                                        WechatSaleBean wechatSaleBean = res.getData().getTeacher();
                                        wechatSaleBean.setRemark(res.getData().getRemark());
                                        wechatSaleBean.setTitle(res.getData().getTitle());
                                        getMvpView().onGetWechatSaleSuccess(wechatSaleBean);
                                    } else {
                                        getMvpView().onGetWechatSaleFailed(false, new HqException(res.getMessage()));
                                    }
                                }
                            }
                        })
        );
    }
}
