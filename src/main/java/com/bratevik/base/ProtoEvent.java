/*
 * Each subclass reports the fixed module and event codes that identify it.
 */
package com.bratevik.base;

/**
 * An event of one module (login 0, session 1, report 3, svc 4) that the native SDK hands up.
 */
public abstract class ProtoEvent extends HPMarshaller {
    public abstract int modType();

    public abstract int eventType();
}
