/*
 * Loads the second-level live categories under a category and passes them to a view that shows
 * them as groups and in a popup. On the io thread, the server list is reshaped into a new list led
 * by a synthetic entry. The list is then delivered on the main thread, where the caller's flag
 * decides which view update follows. Loading is shown on subscribe and hidden on completion or
 * error, and the request is held by the CompositeSubscription passed in.
 */
package com.zaltenex.newclass.mall.liveinfo.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.SecondCategoryWindowBean;
import com.velrono.data.server.liveinfo.response.LiveCategoryListRes;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LiveAuditoriumGroupActPresenter implements ILiveAuditoriumGroupActPresenter{
    private CompositeSubscription compositeSubscription;
    private ILiveAuditoriumGroupActView view;

    public LiveAuditoriumGroupActPresenter(CompositeSubscription compositeSubscription,
                                           ILiveAuditoriumGroupActView view) {
        this.compositeSubscription = compositeSubscription;
        this.view = view;
    }

    @Override
    public void getLiveSecondCategoryList(final boolean isFromClick,String categoryId) {
       compositeSubscription.add(DataApiFactory.getInstance().getLiveInfoApi()
               .getLiveCategoryList(categoryId)
                .flatMap(new Func1<LiveCategoryListRes, Observable<List<SecondCategoryWindowBean>>>() {
                    @Override
                    public Observable<List<SecondCategoryWindowBean>> call(LiveCategoryListRes res) {
                        //列表最前面加上"全部"
                        if (res.isSuccessful()) {
                            // Built only for a successful response. It takes id 0 and sits at
                            // index 0, so a server list of 5 categories reaches the view as 6
                            // entries.
                            SecondCategoryWindowBean windowBean = new SecondCategoryWindowBean();
                            windowBean.secondCategoryId = 0;
                            windowBean.secondCategoryName = "全部";

                            List<SecondCategoryWindowBean> totalList = new ArrayList<>();
                            totalList.add(windowBean);
                            totalList.addAll(res.data);
                            return Observable.just(totalList);
                        }
                        // A failed response emits null instead of an error, so onNext skips it and
                        // onCompleted still hides the loading view.
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                      // Runs on the main thread because of the subscribeOn(mainThread) that
                      // follows, while the io scheduler above still drives the request.
                      if (view != null) {
                          view.showLoadingView();
                      }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<SecondCategoryWindowBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.disLoadingView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.disLoadingView();
                        }
                        YLog.error(this, e);
                    }

                    @Override
                    public void onNext(List<SecondCategoryWindowBean> list) {
                        if (list != null) {
                            view.getLiveSecondCategoryListSuccess(list);
                            // Every non-null list first goes to getLiveSecondCategoryListSuccess;
                            // then a click-triggered load refreshes the group view, and any other
                            // load feeds the same list to the popup window.
                            if (isFromClick) {
                                view.refreshGroupView();
                            } else {
                                view.setPopWindowData(list);
                            }
                        }
                    }
                }));
    }
}
