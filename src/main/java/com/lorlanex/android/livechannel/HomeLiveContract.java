/*
 * Contract pairing a live-channel view and presenter: the presenter loads, fetches or refreshes
 * pages of live cards, and the view renders a first page with a has-next flag, appends later
 * pages, or shows empty, loading and error states.
 */
package com.lorlanex.android.livechannel;

import com.lorlanex.android.livechannel.model.LiveCardDataModel;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

public interface HomeLiveContract {

    interface IHomeLiveMvpView extends MvpView {

        void showLiveCards(List<LiveCardDataModel> cardModels, boolean hasNext);

        void appendLiveCards(List<LiveCardDataModel> cardModels);

        void showEmptyState();

        void setLoading(boolean isLoading);

        void onError(Throwable throwable);

    }
    interface IHomeLivePresenter<V extends MvpView> extends MvpPresenter<V> {

        void loadLiveCards(long sceneId, int from);

        void fetchLiveCards(boolean isFirstPage, boolean isLogin, String videoStatusStr);

        void refreshLiveCards(boolean isFirstPage, boolean isLogin, String videoStatusStr);
    }

}
