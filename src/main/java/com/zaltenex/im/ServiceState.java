/*
 * One value per stage of the IM service login, with no data attached.
 */
package com.zaltenex.im;

/**
 * Where the IM service stands: logging in, logged in, or failed.
 */
public enum ServiceState {
    LOADING,
    SUCCESS,
    FAIL,
}
