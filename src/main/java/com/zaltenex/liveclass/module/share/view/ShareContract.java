/*
 * Pairs the share view, which only needs to open its dialog on request, with a presenter that
 * supplies ShareData for a ShareType as an Observable.
 */
package com.zaltenex.liveclass.module.share.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.share.ShareData;
import com.zaltenex.liveclass.component.share.ShareType;

import rx.Observable;

public class ShareContract {

    interface View extends IView<Presenter> {
        void showShareDialog();
    }

    public interface Presenter extends IPresenter<View> {
        Observable<ShareData> getShareData(ShareType type);
    }
}
