/*
 * Every lifecycle step is a default no-op, so a presenter overrides only the steps it uses and
 * callers may call any of them.
 */
package com.zaltenex.ghost.pattern.mvp;

/**
 * The presenter side of a contract; V is its view. Presenters take and leave their view under
 * several names, so each step is a method that does nothing unless the presenter has work for it.
 */
public interface IPresenter<V> {

    default void attachView(V view) {
    }

    default void setView(V view) {
    }

    default void detachView() {
    }

    default void release() {
    }

    default void destroy() {
    }
}
