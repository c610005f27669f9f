/*
 * Reports the outcome of a log pull task back to the logging service. The constructor captures the
 * task id, uploaded file url and name, user ids, and an SCError describing the result. getRequest
 * turns these into one JSON body and sends it to ManuallyUploadResult or PullResult, depending on
 * isManually. The reply is logged without inspection and yields success. A transport error is
 * dispatched as RPC_FAILED.
 */
package com.yy.spidercrab.mode.rpc;

import com.yy.spidercrab.SCLog;
import com.yy.spidercrab.mode.IChannelMode;
import com.yy.spidercrab.model.Constants;
import com.yy.spidercrab.model.SCError;
import com.yy.spidercrab.model.completion.CompletionUtils;
import com.yy.spidercrab.model.completion.SCCompletion;
import com.yy.spidercrab.util.SCLogUtils;

import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RPCPullResultAck implements IChannelMode.RPC {
    private final static String FUNCTION_NAME = "PullResult";

    private final static String MANUALLY_FUNCTION_NAME = "ManuallyUploadResult";

    /**
     * Chooses only the remote function name; the body is the same either way.
     */
    private final boolean isManually;
    private final long taskId;
    private final String url;
    private final String fileName;
    private final Set<String> users;
    /**
     * Must be non-null, because getRequest reads its code and message unconditionally.
     */
    private final SCError error;
    private final SCCompletion completion;

    public RPCPullResultAck(boolean isManually, long taskId, String url, String fileName, Set<String> users,
                            SCError error, SCCompletion completion) {
        this.isManually = isManually;
        this.taskId = taskId;
        // A null url is stored as "" so the "url" key is still sent; org.json's put with a null
        // value removes the key instead.
        this.url = url == null ? "" : url;
        this.fileName = fileName;
        this.users = users;
        this.error = error;
        this.completion = completion;
    }

    @Override
    public IChannelMode.RPCRequest getRequest() {
        JSONObject data = new JSONObject();
        try {
            // The task's own result travels in code and msg. For example, a zip failure is sent as
            // code 2024 with its message.
            data.put("code", error.getCode());
            data.put("msg", error.getMsg());
            data.put("taskId", taskId);
            data.put("platform", Constants.PLATFORM);
            data.put("url", url);
            // The key is "filename" in lower case. Unlike url, fileName is not defaulted, so a
            // null fileName leaves the key out.
            data.put("filename", fileName);
            JSONArray uids = new JSONArray();
            for(String userId : users) {
                uids.put(userId);
            }
            data.put("uids", uids);
            // The failure is repeated as text only when the code is not SUCCEED. Code 2030 with
            // msg "timeout" gives "code: 2030, msg: timeout", while success gives "".
            String extra = error.getCode() == SCError.SUCCEED ? "" : "code: " + error.getCode() + ", msg: " + error.getMsg();
            data.put("extra", extra);
        } catch (JSONException e) {
            SCLog.e(Constants.DEFAULT_MODULE, String.format(Locale.US, "PullResultAck json error: %s", e.getMessage()));
            // On a JSON error the caller receives null instead of a request.
            return null;
        }

        if(isManually) {
            return new IChannelMode.RPCRequest(Constants.SERVICE_NAME, MANUALLY_FUNCTION_NAME, data.toString());
        } else {
            return new IChannelMode.RPCRequest(Constants.SERVICE_NAME, FUNCTION_NAME, data.toString());
        }
    }

    @Override
    public void onError(int reqId, int errCode, String msg) {
        SCLog.i(Constants.DEFAULT_MODULE, String.format(Locale.US, "PullResultAck error; reqId: %d, code: %d, msg: %s", reqId, errCode, msg));
        CompletionUtils.dispatchFailure(completion, SCError.ofFailed(SCError.RPC_FAILED, msg));
    }

    @Override
    public void onSuccess(int reqId, byte[] response) {
        SCLog.i(Constants.DEFAULT_MODULE, "PullResultAck success, response: " + SCLogUtils.getJsonData(response));
        CompletionUtils.dispatchSuccess(completion);
    }
}
