package com.zaltenex.edu.module.ad.view;

import com.zaltenex.edu.component.ad.AdComponent;
import com.zaltenex.edu.module.ad.message.OnNotifyAdsChangedEvent;
import com.zaltenex.ghost.pattern.mvp.EventPresenter;

/**
 * Presenter that feeds ad notices to its view: it pushes the component's current notices on attach
 * and forwards each later change event while a view is attached; it also hands the view the token
 * that ad pages need.
 */
public class AdPresenter extends EventPresenter implements AdContract.Presenter {
    private AdComponent component;
    private String eduToken;
    private AdContract.View view;

    public AdPresenter(AdComponent component, String eduToken) {
        super();
        this.component = component;
        this.eduToken = eduToken;
    }

    @Override
    public void attachView(AdContract.View view) {
        this.view = view;
        // The view sees notices at once, before any change event arrives.
        view.showAds(component.getNotices());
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
    public String getEduToken() {
        return eduToken;
    }

    /**
     * The method name follows the greenrobot EventBus convention for delivery on the main thread;
     * events that arrive after detachView are dropped.
     */
    public void onEventMainThread(OnNotifyAdsChangedEvent event) {
        if(view != null) {
            view.showAds(event.getNotices());
        }
    }
}
