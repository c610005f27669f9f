/*
 * Callback run when an operation succeeds without a result value.
 */
package com.yy.spidercrab.model.completion;

public interface OnSuccess {

    void onSuccess();

}
