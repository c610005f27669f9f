/*
 * A single method gives the tag a caller can pass to buildRequest.
 */
package com.lorlanex.android.tiku.net.request.base;

/**
 * Where a request is made from; its tag marks the request so that the calls of one screen can be
 * told apart (and cancelled) together.
 */
public interface IEnvironment {

    String getEnvironmentTag();
}
