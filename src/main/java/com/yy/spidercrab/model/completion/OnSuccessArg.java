/*
 * Callback run on success with the operation's result of type T.
 */
package com.yy.spidercrab.model.completion;

public interface OnSuccessArg<T> {

    void onSuccess(T arg);

}
