package com.zaltenex.ghost.pattern.mvp;

/**
 * The view side of a contract; P is its presenter.
 */
public interface IView<P> {

    default void setPresenter(P presenter) {
    }

    default void detachPresenter() {
    }

    default void destroy() {
    }
}
