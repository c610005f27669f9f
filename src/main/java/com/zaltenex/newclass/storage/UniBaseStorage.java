/*
 * Binds each subclass to the shared UniDbProxy, so constructing one before UniDbProxy.init throws.
 */
package com.zaltenex.newclass.storage;

public abstract class UniBaseStorage extends BaseStorage {

    public UniBaseStorage() {
        super(UniDbProxy.getInstance());
    }
}
