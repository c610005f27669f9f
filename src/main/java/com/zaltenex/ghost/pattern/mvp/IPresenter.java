package com.zaltenex.ghost.pattern.mvp;

/**
 * The presenter side of a contract; V is its view.
 */
public interface IPresenter<V> {

    void attachView(V view);

    void detachView();

    default void destroy() {
    }
}
