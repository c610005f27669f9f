/*
 * Callback that receives the error when an operation fails.
 */
package com.yy.spidercrab.model.completion;

import com.yy.spidercrab.model.SCError;

public interface OnFailure {

    void onFailure(SCError error);
}
