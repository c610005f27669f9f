package com.velrono.data.server;

import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.platform.server.BaseRes;

import java.lang.reflect.Field;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Presenter that subscribes to one request, drives the loading indicator, and hands the view the
 * list it pulls out of the response.
 */
public class CommonMvpPresenter<M extends BaseRes, D> extends BaseMvpPresenter<CommonMvpView<D>> {

    /**
     * The subscription goes into the composite subscription, so clearing that on detach drops the
     * result instead of touching a gone view.
     */
    public void requestData(Observable<M> observable) {
        getCompositeSubscription().add(
                observable.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (getMvpView() != null) {
                                    getMvpView().showLoading();
                                }
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<M>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Loading is hidden before the error is shown, so the view never
                                // shows both at once.
                                if (isActive()) {
                                    getMvpView().hideLoading();
                                }
                                if (isActive()) {
                                    getMvpView().onGetDataError(e);
                                }
                            }

                            @SuppressWarnings("unchecked")
                            @Override
                            public void onNext(M result) {
                                // Loading is hidden for every response, successful or not, before
                                // the result is looked at.
                                if(isActive()){
                                    getMvpView().hideLoading();
                                }
                                if(result.isSuccessful()){
                                    if (getMvpView() != null) {
                                        List<D> data = null;
                                        Class<?> baseCoreClass = result.getClass();
                                        // the response's list is read from its "data" field by reflection
                                        try {
                                            // Only a field named "data" declared on the response's
                                            // own class is found; an inherited field or another
                                            // name throws, is printed, and onGetDataSuccess receives null.
                                            Field field = baseCoreClass.getDeclaredField("data");
                                            field.setAccessible(true);
                                            // The cast is unchecked: if "data" is not a list of D,
                                            // the failure surfaces later where the view reads the
                                            // elements, not here.
                                            data = (List<D>) field.get(result);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // onGetDataSuccess can receive null when reflection fails or the
                                        // server sent no data, so the view has to handle null.
                                        getMvpView().onGetDataSuccess(data);
                                    }
                                }
                                else {
                                    if (getMvpView() != null) {
                                        // A non-success response reaches the view as an
                                        // HqException carrying the server message, through
                                        // onGetDataError like a transport failure.
                                        getMvpView().onGetDataError(new HqException(result.getMessage()));
                                    }
                                }
                            }
                        })
        );
    }
}
