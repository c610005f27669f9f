/*
 * Defines the home screen's MVP contract. The presenter starts the live-class request and the
 * combined gift and pop-message request, and the view receives the results or the combined
 * request's failure.
 */
package com.lorlanex.android.tiku.ui.home;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.data.home.reponse.NewGiftAndPopMsgModel;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;

public interface IHomeActivityContract {

    interface IHomeActivityMvpView extends MvpView {
        void onGetLiveData(FreeOnLiveCourseResponse response);

        void onGetNewGiftAndPopMsgModel(NewGiftAndPopMsgModel model);

        /**
         * HomeActivityPresenter calls this on the main thread when the combined gift and message
         * stream fails.
         */
        void onGetNewGiftAndPopMsgModelFailure(Throwable throwable);
    }

    interface IHomeActivityMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

        void getFreeLiveClassRes(String categoryId, String subjectId);
        void getNewGiftAndPopMeg(final String pageTag, final long latestPopMsgId);
    }
}
