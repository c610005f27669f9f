/*
 * Loads home-screen data off the main thread and delivers it to the attached view on the main
 * thread. getFreeLiveClassRes passes a free live-class response straight through.
 * getNewGiftAndPopMeg combines a pop-message request with a two-step gift request, turning each
 * one's failure into null, and zips both into one NewGiftAndPopMsgModel. Each subscription is
 * added to the base presenter's composite subscription, and the view is called only while
 * isActive() is true.
 */
package com.lorlanex.android.tiku.ui.home;

import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.msgcenter.HQMessage;
import com.velrono.data.server.msgcenter.IMsgCenterApi;
import com.velrono.data.server.msgcenter.MessageListRes;
import com.velrono.data.server.newgift.entity.GiftEntranceInfo;
import com.velrono.data.server.newgift.response.GiftEntranceInfoRes;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.IServerApi;
import com.lorlanex.android.tiku.data.home.reponse.NewGiftAndPopMsgModel;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class HomeActivityPresenter<V extends IHomeActivityContract.IHomeActivityMvpView> extends BaseMvpPresenter<V> implements IHomeActivityContract.IHomeActivityMvpPresenter<V> {

    /**
     * serverApi supplies live classes, otherApi the gift checks and msgCenterApi the pop messages.
     */
    private final IServerApi serverApi;
    private final IOtherjApi otherApi;
    private final IMsgCenterApi msgCenterApi;

    public HomeActivityPresenter(IServerApi serverApi, IOtherjApi otherApi, IMsgCenterApi msgCenterApi){
        this.serverApi = serverApi;
        this.otherApi = otherApi;
        this.msgCenterApi = msgCenterApi;
    }

    @Override
    public void getFreeLiveClassRes(String categoryId ,String subjectId) {
        // The request runs on a new thread, and the result is delivered on the main thread.
        getCompositeSubscription().add(serverApi.getFreeLiveClassRes(categoryId, subjectId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FreeOnLiveCourseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, so the view gets no callback for it.
                        YLog.error("", e);
                    }

                    @Override
                    public void onNext(FreeOnLiveCourseResponse freeOnLiveCourseResponse) {
                        // A null response is dropped, and so is a response that arrives after the
                        // view has detached.
                        if (isActive() && freeOnLiveCourseResponse != null) {
                            getMvpView().onGetLiveData(freeOnLiveCourseResponse);
                        }
                    }
                }));
    }

    @Override
    public void getNewGiftAndPopMeg(final String pageTag, final long latestPopMsgId){
        // The user id is narrowed with intValue() because the message API takes an int.
        Observable<MessageListRes> popMsgListObservable = msgCenterApi.getPopMsgList(UserHelper.getUserId().intValue(), pageTag)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends MessageListRes>>() {
                    @Override
                    public Observable<? extends MessageListRes> call(Throwable throwable) {
                        return Observable.just(null);
                    }
                });

        // Gift entrance info is requested only after canDraw succeeds. A null or unsuccessful
        // canDraw result becomes an HqException, and the fallback below turns that into null.
        Observable<GiftEntranceInfoRes> giftObservable = otherApi.canDraw(pageTag)
                .flatMap(new Func1<BaseRes, Observable<GiftEntranceInfoRes>>() {
                    @Override
                    public Observable<GiftEntranceInfoRes> call(BaseRes baseRes) {
                        if (baseRes != null && baseRes.isSuccessful()) {
                            return otherApi.getGiftEntranceInfo();
                        } else {
                            return Observable.error(new HqException("checkNewGift failed"));
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GiftEntranceInfoRes>>() {
                    @Override
                    public Observable<? extends GiftEntranceInfoRes> call(Throwable throwable) {
                        return Observable.just(null);
                    }
                });

        // zip pairs the item from each source into one model. Either half may be null because of
        // the fallbacks above.
        Observable<NewGiftAndPopMsgModel> newGiftAndPopMsgObservable = Observable.zip(popMsgListObservable, giftObservable, new Func2<MessageListRes,GiftEntranceInfoRes, NewGiftAndPopMsgModel>() {

            @Override
            public NewGiftAndPopMsgModel call(MessageListRes messageListRes,GiftEntranceInfoRes giftEntranceInfoRes) {
                NewGiftAndPopMsgModel model = new NewGiftAndPopMsgModel();
                 // A part is set only when its response is present, successful and carries data.
                 // For example, if the messages fail and the gift call succeeds, the model holds
                 // only the gift entrance info.
                 if (messageListRes != null && messageListRes.isSuccessful()){
                     List<HQMessage> messageList = messageListRes.data;
                     if (messageList != null) {
                         model.setHqMessages(messageList);
                     }
                 }
                if (giftEntranceInfoRes != null && giftEntranceInfoRes.isSuccessful()){
                    GiftEntranceInfo giftEntranceInfo = giftEntranceInfoRes.getData();
                    if (giftEntranceInfo != null) {
                        model.setGiftEntranceInfo(giftEntranceInfo);
                    }
                }
                return model;
            }
        });


        // The subscription to the combined sources is made on the io scheduler, and the model is
        // delivered on the main thread.
        getCompositeSubscription().add(newGiftAndPopMsgObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewGiftAndPopMsgModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both inputs already turn their errors into null, so failures that reach
                        // this point come from later stages such as the zip function.
                        if (isActive()) {
                            getMvpView().onGetNewGiftAndPopMsgModelFailure(throwable);
                        }

                    }

                    @Override
                    public void onNext(NewGiftAndPopMsgModel model) {
                        // The view is called only while it is still attached. The model may be
                        // empty if both requests failed.
                        if (isActive()) {
                            getMvpView().onGetNewGiftAndPopMsgModel(model);
                        }
                    }
                }));
    }

}
