/*
 * onAttach and onDetach mark the span during which the presenter holds its view.
 */
package com.lorlanex.android.platform.mvp;

/**
 * A presenter that a MvpView attaches to and detaches from.
 */
public interface MvpPresenter<V extends MvpView> {

    void onAttach(V view);

    void onDetach();
}
