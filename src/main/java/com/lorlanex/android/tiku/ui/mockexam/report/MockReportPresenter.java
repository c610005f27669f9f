/*
 * Loads a mock exam report for the view and adds a goods group card and a saying to a successful
 * response before delivering it. A flatMap on the report request makes two further calls
 * synchronously on an IO thread and attaches their results to the report bean. The caught failures
 * in those calls are printed and skipped, so the report still arrives. The view's loading
 * indicator is shown on subscription and hidden when a result or an error reaches the main thread.
 * The subscription is added to the presenter's composite subscription.
 */
package com.lorlanex.android.tiku.ui.mockexam.report;

import android.text.TextUtils;
import android.util.Log;

import com.velrono.data.server.response.GoodsGroupRes;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.mockexam.bean.MockReportBean;
import com.lorlanex.android.tiku.data.mockexam.response.MockReportSayingRes;
import com.lorlanex.android.tiku.data.mockexam.response.MyMockReportRes;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MockReportPresenter extends BaseMvpPresenter<MockReportContract.View> implements MockReportContract.Presenter {

    @Override
    public void getMockReport(String paperId, int paperType, long historyPaperId, long gradeId) {
        Subscription subscription = ApiFactory.getInstance().getJApi().getMyMockReport(paperId, paperType, historyPaperId, gradeId)
                .flatMap(new Func1<MyMockReportRes, Observable<MyMockReportRes>>() {
                             @Override
                             public Observable<MyMockReportRes> call(final MyMockReportRes res) {
                                 // Extra data is added only to a successful response that carries
                                 // data; otherwise the response passes through unchanged and
                                 // onNext decides how to report it.
                                 if (res != null && res.isSuccessful() && res.getData() != null) {
                                     // The goods group lookup needs a class id, so a null or empty
                                     // one skips it, but the saying is still fetched.
                                     if (!TextUtils.isEmpty(res.getData().getClassId())) {
                                         MockReportBean data = res.getData();
                                         try {
                                             // toBlocking().first() waits on the IO thread for the
                                             // first emitted item; only the first entry of the
                                             // returned list is attached, and an empty or null
                                             // list leaves the bean without one.
                                             GoodsGroupRes result = (GoodsGroupRes) ApiFactory.getInstance().getRetrofitKjApi().getBatchGetGoodsGroupCard(data.getClassId(), Constants.GOODS_PLATFORM_TYPE).toBlocking().first();
                                             if (result.data != null && result.data.size() > 0) {
                                                 Log.e("TAG", "MockReportPrsenter call getBatchGetGoodsGroupCard:");
                                                 res.getData().setGoodsGroupListBean(result.data.get(0));
                                             }
                                         } catch (RuntimeException e) {
                                             e.printStackTrace();
                                         }
                                     }

                                     try {
                                         // execute() runs the saying request synchronously on the
                                         // same thread; a null body or an unsuccessful result
                                         // leaves the saying unset.
                                         MockReportSayingRes result = (MockReportSayingRes) ApiFactory.getInstance().getJApi().getOneSaying(paperId).execute().body();
                                         if (result != null && result.isSuccessful()) {
                                             if (result.getData() != null) {
                                                 res.getData().setSaying(result.getData());
                                             }
                                         }
                                     } catch (IOException e) {
                                         e.printStackTrace();
                                     }
                                 }
                                 // The original response object is emitted again whether or not it
                                 // gained extra data.
                                 return Observable.just(res);
                             }
                         }
                )
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (getMvpView() != null) {
                            getMvpView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyMockReportRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            getMvpView().onGetMockReportFailed(e);
                        }
                    }

                    @Override
                    public void onNext(MyMockReportRes res) {
                        if (getMvpView() != null) {
                            getMvpView().hideLoading();
                            // A response that arrives but reports failure becomes an HqException
                            // carrying the server message, so the view handles both kinds of
                            // failure through the same callback.
                            if (res.isSuccessful()) {
                                getMvpView().onGetMockReportSuccess(res.getData());
                            } else {
                                getMvpView().onGetMockReportFailed(new HqException(res.getMessage()));
                            }
                        }
                    }
                });

        // Storing the subscription ties its lifetime to the presenter's composite subscription.
        getCompositeSubscription().add(subscription);

    }

}
