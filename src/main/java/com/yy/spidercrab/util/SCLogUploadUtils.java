/*
 * Two static flags hold all the state: connected, set by the channel callbacks, and uploading, set
 * once a zip exists and cleared in finish. Every path through upload ends in one dispatch to its
 * completion, either an early failure or finish. Only finish also reports to the service. Pull
 * tasks reach upload with their own task id, found by startTask or notified by the server. Manual
 * uploads use id 0 with manually set true.
 */
package com.yy.spidercrab.util;

import com.yy.spidercrab.SCLog;
import com.yy.spidercrab.mode.rpc.RPCGetOSSToken;
import com.yy.spidercrab.mode.rpc.RPCPullNotifyAck;
import com.yy.spidercrab.mode.rpc.RPCPullResultAck;
import com.yy.spidercrab.mode.rpc.RPCQueryTaskState;
import com.yy.spidercrab.model.SCError;
import com.yy.spidercrab.model.SCUploadTaskState;
import com.yy.spidercrab.model.Task;
import com.yy.spidercrab.model.completion.CompletionUtils;
import com.yy.spidercrab.model.completion.SCCompletion;
import com.yy.spidercrab.model.completion.SCCompletionArg;
import com.yy.spidercrab.util.upload.YYaliOSS;
import com.yy.spidercrab.util.upload.YYaliOSS.AliOSSToken;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The log upload, run on SCContext.WORK: when the channel connects (or a user is added) it asks
 * the log service for the users' pull tasks not yet done; a task (or a manual upload) zips the
 * log folder, takes upload credentials from the service, puts the zip to the bucket and tells the
 * service the result (its URL, or the error). One upload runs at a time.
 */
public final class SCLogUploadUtils {
    /**
     * Set true by onChannelConnected and false by onChannelDisconnected; upload refuses to start
     * while it is false.
     */
    private static boolean connected;
    /**
     * True from a successful zip until finish runs; a second upload started in that time fails at
     * once with UPLOAD_TASK_IS_DOING.
     */
    private static boolean uploading;

    private SCLogUploadUtils() {
    }

    /**
     * Connecting also queries tasks, so tasks that stayed open while offline are picked up.
     */
    public static void onChannelConnected() {
        connected = true;
        startTask();
    }

    public static void onChannelDisconnected() {
        connected = false;
    }

    public static void startTask() {
        Set<String> users = SCLog.getUsers();
        // With no users there is nothing to query, so no RPC is sent.
        if (users.isEmpty()) {
            return;
        }
        SCCompletionArg<List<Task>> tasks = new SCCompletionArg<>();
        // On success each listed task is checked; on failure the query is only logged and no
        // upload runs.
        tasks.onSuccess(list -> {
            for (Task task : list) {
                // Only tasks whose state number is below END's are run; they go with notified
                // false, so no notify ack is sent for them.
                if (task.getTaskState() < SCUploadTaskState.END.getState()) {
                    recvLogPullNotifyTask(task.getTaskId(), false);
                }
            }
        }).onFailure(error -> SCLog.i("startTask | query task state failed: " + error.getMsg()));
        SCLog.channel.rpcCall(new RPCQueryTaskState(users, tasks));
    }

    /** Runs a pull task; one the server just notified of is acknowledged first. */
    public static void recvLogPullNotifyTask(long taskId, boolean notified) {
        // Only a task the server notified of is acknowledged, with the current users; tasks found
        // by startTask skip this.
        if (notified) {
            SCLog.channel.rpcCall(new RPCPullNotifyAck(taskId, SCLog.getUsers(), new SCCompletion()));
        }
        // No handlers are set on this completion, so nothing local reacts to a pull task's
        // outcome.
        upload(false, taskId, new SCCompletionArg<>());
    }

    /**
     * The note is only logged and never sent. The upload runs with task id 0 and manually true.
     */
    public static void uploadLogsManually(String note, SCCompletionArg<String> completion) {
        SCLog.i("uploadLogsManually | note: " + note);
        upload(true, 0, completion);
    }

    /**
     * The checks run in order, so when both apply the caller sees UPLOAD_TASK_IS_DOING rather than
     * NETWORK_DISCONNECTED; neither early failure reaches the service.
     */
    private static void upload(final boolean manually, final long taskId, final SCCompletionArg<String> completion) {
        if (uploading) {
            CompletionUtils.dispatchFailure(completion, SCError.ofFailed(SCError.UPLOAD_TASK_IS_DOING, "uploading"));
            return;
        }
        if (!connected) {
            CompletionUtils.dispatchFailure(completion, SCError.ofFailed(SCError.NETWORK_DISCONNECTED, "channel not connected"));
            return;
        }
        // Uses the SDK's configured log path when one is set, else sclog/log/ under the folder
        // StorageUtils picks.
        String logDir = SCLog.getDefaultFilePath() != null ? SCLog.getDefaultFilePath()
                : StorageUtils.getCacheDir(SCLog.getAppContext()).getPath() + "/sclog/log/";
        // The name carries the task id and the formatted time, e.g. sclog_0_<time>.zip for a
        // manual upload; the same name is sent in the result report.
        final String fileName = "sclog_" + taskId + "_" + DateUtils.format(new Date()) + ".zip";
        // The zip goes to a sibling sclog/zip folder, outside the default log folder, so zipping
        // never packs the zip into itself.
        final File zip = new File(StorageUtils.getCacheDir(SCLog.getAppContext()), "sclog/zip/" + fileName);
        try {
            ZipHelper.zipFiles(logDir, zip.getPath());
        } catch (Exception e) {
            // A zip failure still goes through finish, so the service hears of it even though
            // uploading was never set.
            finish(manually, taskId, null, fileName, SCError.ofFailed(SCError.ZIP_FILE_FAILED, e.getMessage()), completion);
            return;
        }
        // Set only after zipping succeeds; from here every branch must reach finish, or later
        // uploads would all be refused.
        uploading = true;
        SCCompletionArg<AliOSSToken> token = new SCCompletionArg<>();
        token.onSuccess(ossToken -> {
            try {
                // The returned URL becomes finish's success value and is reported to the service.
                String url = YYaliOSS.upload(ossToken, fileName, zip);
                finish(manually, taskId, url, fileName, SCError.ofOk(), completion);
            } catch (Exception e) {
                finish(manually, taskId, null, fileName, SCError.ofFailed(SCError.UPLOAD_FAILED, e.getMessage()), completion);
            }
            // The local zip is deleted whatever the upload's outcome, and only after finish, so
            // the caller is told before the file is gone.
            FileUtils.delete(zip);
        }).onFailure(error -> {
            // A token failure passes the service's own error through unchanged.
            finish(manually, taskId, null, fileName, error, completion);
            FileUtils.delete(zip);
        });
        // The rest of the upload happens only in the token callbacks above.
        SCLog.channel.rpcCall(new RPCGetOSSToken(token));
    }

    /**
     * Clears uploading first, so a new upload may start even from inside the completion. It then
     * reports to the service with the current users, and only after that tells the caller.
     */
    private static void finish(boolean manually, long taskId, String url, String fileName, SCError result,
                               SCCompletionArg<String> completion) {
        uploading = false;
        SCLog.channel.rpcCall(new RPCPullResultAck(manually, taskId, url, fileName, SCLog.getUsers(), result,
                new SCCompletion()));
        // Only SUCCEED counts as success; on every other path url is null.
        if (result.getCode() == SCError.SUCCEED) {
            CompletionUtils.dispatchSuccess(completion, url);
        } else {
            CompletionUtils.dispatchFailure(completion, result);
        }
    }
}
