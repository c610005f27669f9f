/*
 * Null-tolerant helpers that pass a success or failure on to a completion object. For a plain
 * SCCompletion a null target is silently ignored, while for an SCCompletionArg a null target is
 * only logged at info level.
 */
package com.yy.spidercrab.model.completion;

import com.yy.spidercrab.SCLog;
import com.yy.spidercrab.model.SCError;

public final class CompletionUtils {

    /**
     * SCCompletion uses this to forward results to its decorated completion, which may be null.
     */
    public static void dispatchFailure(SCCompletion completion, SCError error) {
        if (completion != null) {
            completion.dispatchFailure(error);
        }
    }

    public static void dispatchSuccess(SCCompletion completion) {
        if (completion != null) {
            completion.dispatchSuccess();
        }
    }

    public static <T> void dispatchFailure(SCCompletionArg<T> completion, SCError error) {
        if (completion != null) {
            completion.dispatchFailure(error);
        }
        else {
            SCLog.i("sclog", "CompletionUtils | dispatchFailure: dispatchQueue async, success completion = null");
        }
    }

    public static <T> void dispatchSuccess(SCCompletionArg<T> completion, T arg) {
        if (completion != null) {
            completion.dispatchSuccess(arg);
        }
        else {
            SCLog.i("sclog", "CompletionUtils | dispatchSuccess: dispatchQueue async, success completion = null");
        }
    }
}
