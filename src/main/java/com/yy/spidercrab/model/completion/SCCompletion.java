/*
 * Carries the success and failure callbacks for an operation and runs them on a queue chosen when
 * the object is created. Callers register handlers and actions with fluent calls. A
 * package-private dispatchSuccess or dispatchFailure, reached through CompletionUtils, then posts
 * one runnable. That runnable runs the before actions, the handler, any decorated completion and
 * finally the after actions. Handlers and action lists are read when the posted runnable runs, not
 * when dispatch is called.
 */
package com.yy.spidercrab.model.completion;

import android.os.Handler;
import android.os.Looper;

import com.yy.spidercrab.SCContext;
import com.yy.spidercrab.SCLog;
import com.yy.spidercrab.model.DispatchQueue;
import com.yy.spidercrab.model.SCError;

import java.util.LinkedList;
import java.util.List;

public final class SCCompletion {

    private final DispatchQueue dispatchQueue;

    /**
     * When non-null, this receives the same result right after this completion's own handler.
     */
    private SCCompletion decorated;

    private List<Runnable> preSuccess;
    private List<Runnable> postSuccess;

    private List<Runnable> preFailure;
    private List<Runnable> postFailure;

    private OnSuccess successHandler;
    private OnFailure failureHandler;

    public SCCompletion() {
        preSuccess = new LinkedList<>();
        postSuccess = new LinkedList<>();
        preFailure = new LinkedList<>();
        postFailure = new LinkedList<>();

        Looper current = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        // The queue depends on the constructing thread. The main thread gets a queue on the main
        // looper, the WORK thread reuses SCContext.WORK, and any other thread gets
        // DispatchQueue.DIRECT, including one without a looper, where myLooper returns null.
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

    public SCCompletion(Handler handler) {
        preSuccess = new LinkedList<>();
        postSuccess = new LinkedList<>();
        preFailure = new LinkedList<>();
        postFailure = new LinkedList<>();
        dispatchQueue = new DispatchQueue(new DispatchQueue.LooperHandlerProvider(handler.getLooper()));
    }

    private static void dispatchActions(List<Runnable> actions) {
        for (Runnable action : actions) {
            action.run();
        }
    }

    /**
     * After-actions are inserted at the front, so they run in reverse order: registering A then B
     * runs B then A.
     */
    public SCCompletion afterFailure(Runnable action) {
        postFailure.add(0, action);
        return this;
    }

    public SCCompletion afterSuccess(Runnable action) {
        postSuccess.add(0, action);
        return this;
    }

    /**
     * Before-actions are appended, so they run in registration order, ahead of the failure
     * handler.
     */
    public SCCompletion beforeFailure(Runnable action) {
        preFailure.add(action);
        return this;
    }

    void dispatchFailure(final SCError error) {
        dispatchQueue.async(new Runnable() {
            @Override
            public void run() {
                dispatchActions(preFailure);
                if (failureHandler != null) {
                    failureHandler.onFailure(error);
                }
                else {
                    SCLog.i("sclog", "[SCCompletion] dispatchFailure | dispatchFailure, failureHandler == null");
                }
                CompletionUtils.dispatchFailure(decorated, error);
                dispatchActions(postFailure);
            }
        });
    }

    void dispatchSuccess() {
        dispatchQueue.async(new Runnable() {
            @Override
            public void run() {
                dispatchActions(preSuccess);
                if (successHandler != null) {
                    successHandler.onSuccess();
                }
                else {
                    SCLog.i("sclog", "[SCCompletion] dispatchSuccess | dispatchSuccess, successHandler == null");
                }
                CompletionUtils.dispatchSuccess(decorated);
                dispatchActions(postSuccess);
            }
        });
    }

    public SCCompletion onFailure(OnFailure handler) {
        failureHandler = handler;
        return this;
    }

    public SCCompletion onSuccess(OnSuccess handler) {
        successHandler = handler;
        return this;
    }
}
