/*
 * Base presenter holding the view given to onAttach and one CompositeSubscription for Rx work.
 * Subclasses add their subscriptions to it and check isViewAttached before touching the view.
 * onDetach clears the subscriptions and drops the view.
 */
package com.lorlanex.android.platform.mvp;

import rx.subscriptions.CompositeSubscription;

/**
 * MVP父类通用封装
 *
 */
public class BaseMvpPresenter<V extends MvpView>
        implements MvpPresenter<V> {

    private V view;
    private CompositeSubscription subscriptions;

    public BaseMvpPresenter () {
        subscriptions = new CompositeSubscription();
    }

    public CompositeSubscription getSubscriptions(){
        return subscriptions;
    }

    public V getView(){
        return view;
    }

    public CompositeSubscription getCompositeSubscription() {
        return subscriptions;
    }

    public V getMvpView() {
        return view;
    }

    public boolean isViewAttached(){
        // False after onDetach, and also while an attached view reports itself inactive.
        return view != null && view.isActive();
    }

    /** The name the presenters call for {@link #isViewAttached()}. */
    public boolean isActive() {
        return isViewAttached();
    }

    @Override
    public void onAttach(V v) {
        view = v;
    }

    @Override
    public void onDetach() {
        subscriptions.clear();
        view = null;
    }
}
