package com.bratevik.base;

/**
 * A module of the SDK that takes requests.
 */
public interface IBiz {
}
