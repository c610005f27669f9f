/*
 * Single-value counterpart of SCCompletion that stores one success handler taking a result of type
 * T and one failure handler. dispatchSuccess or dispatchFailure posts a runnable that calls
 * whichever handler is set, and logs instead when that handler is null. There are no before or
 * after actions and no decorated completion.
 */
package com.yy.spidercrab.model.completion;

import android.os.Handler;
import android.os.Looper;

import com.yy.spidercrab.SCContext;
import com.yy.spidercrab.SCLog;
import com.yy.spidercrab.model.DispatchQueue;
import com.yy.spidercrab.model.SCError;

public final class SCCompletionArg<T> {

    private final DispatchQueue dispatchQueue;

    private OnSuccessArg<T> successHandler;
    private OnFailure failureHandler;

    public SCCompletionArg()
    {
        // Queue selection mirrors SCCompletion: the main looper, the WORK queue, or DIRECT for any
        // other thread.
        Looper current = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (current == mainLooper) {
            dispatchQueue = new DispatchQueue(new DispatchQueue.LooperHandlerProvider(Looper.getMainLooper()));
        }
        else if (current == SCContext.WORK.getHandler().getLooper()) {
            dispatchQueue = SCContext.WORK;
        }
        else {
            dispatchQueue = DispatchQueue.DIRECT;
        }
    }

    /**
     * Adapts an SCLog.CompletionArg by installing handlers that forward to its onSuccess and
     * onFailed; a null completion makes both handlers do nothing.
     */
    public SCCompletionArg(SCLog.CompletionArg<T> completion) {
        this();
        onSuccess(new OnSuccessArg<T>() {
            @Override
            public void onSuccess(T result) {
                if (completion != null) {
                    completion.onSuccess(result);
                }
            }
        }).onFailure(new OnFailure() {
            @Override
            public void onFailure(SCError error) {
                if (completion != null) {
                    completion.onFailed(error);
                }
            }
        });
    }

    /**
     * Callbacks run on the given handler's looper. No handlers are installed, so onSuccess and
     * onFailure must be set before the posted runnable runs, or the result is only logged.
     */
    public SCCompletionArg(Handler handler) {
        dispatchQueue = new DispatchQueue(new DispatchQueue.LooperHandlerProvider(handler.getLooper()));
    }

    void dispatchFailure(final SCError finalError) {
        dispatchQueue.async(new Runnable() {
            @Override
            public void run() {
                if (failureHandler != null) {
                    failureHandler.onFailure(finalError);
                }
                else {
                    SCLog.i("sclog", "[SCCompletion] dispatchFailure | dispatchQueue async, failure handler = null");
                }
            }
        });
    }

    void dispatchSuccess(final T finalResult) {
        dispatchQueue.async(new Runnable() {
            @Override
            public void run() {
                if (successHandler != null) {
                    successHandler.onSuccess(finalResult);
                }
                else {
                    SCLog.i("sclog", "[SCCompletion] dispatchSuccess | dispatchQueue async, success handler = null");
                }
            }
        });
    }

    public SCCompletionArg<T> onFailure(OnFailure handler) {
        failureHandler = handler;
        return this;
    }

    public SCCompletionArg<T> onSuccess(OnSuccessArg<T> handler) {
        successHandler = handler;
        return this;
    }
}
