/*
 * A generic one-method callback that maps an ArgType argument to a RetType result.
 */
package com.mob.secverify.datatype;

public interface ReflectRunnable<ArgType, RetType> {
    RetType run(ArgType arg);
}
