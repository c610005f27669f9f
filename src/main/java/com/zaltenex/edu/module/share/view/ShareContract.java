/*
 * Pairs the share dialog view, which only needs to be shown, with a presenter that returns an rx
 * Observable of share data for a given share type.
 */
package com.zaltenex.edu.module.share.view;

import com.zaltenex.edu.component.share.ShareData;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.share.ShareType;

import rx.Observable;

/**
 * The share dialog: the presenter shows it and fetches what each share target sends.
 */
public class ShareContract {

    interface View extends IView<Presenter> {
        void showView();
    }

    public interface Presenter extends IPresenter<View> {
        Observable<ShareData> getShareData(ShareType shareType);
    }
}
