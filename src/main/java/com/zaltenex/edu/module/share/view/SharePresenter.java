/*
 * Presenter for the share feature. It hands share-data requests to the injected ShareComponent.
 * While a view is attached, it answers a ShowShareEvent by asking that view to show itself.
 */
package com.zaltenex.edu.module.share.view;

import com.zaltenex.edu.component.share.ShareComponent;
import com.zaltenex.edu.component.share.ShareData;
import com.zaltenex.liveclass.component.share.ShareType;
import com.zaltenex.liveclass.module.share.message.ShowShareEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

import rx.Observable;

public class SharePresenter extends EventPresenter implements ShareContract.Presenter {

    private ShareComponent shareComponent;
    private ShareContract.View view;

    public SharePresenter(ShareComponent shareComponent) {
        this.shareComponent = shareComponent;
    }

    @Override
    public void attachView(ShareContract.View view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public Observable<ShareData> getShareData(ShareType shareType) {
        return shareComponent.fetchShareData(shareType);
    }

    /**
     * Named as a greenrobot EventBus main-thread handler. The null check drops events that arrive
     * before attachView or after detachView.
     */
    public void onEventMainThread(ShowShareEvent event) {
        if (view != null) {
            view.showView();
        }
    }
}
