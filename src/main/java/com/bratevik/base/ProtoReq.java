/*
 * Subclasses override modType and reqType; the defaults mark a request that was never given a
 * module or a type.
 */
package com.bratevik.base;

/**
 * A request of one module that ProtoMgrImpl marshalls and hands to the native SDK.
 */
public class ProtoReq extends HPMarshaller {
    /** 10001, a module that ProtoMgrImpl refuses, unless the request names its module. */
    public int modType() {
        return 10001;
    }

    /** -1, refused, unless the request names its type. */
    public int reqType() {
        return -1;
    }
}
