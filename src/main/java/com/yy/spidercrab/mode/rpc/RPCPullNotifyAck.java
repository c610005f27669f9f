/*
 * Acknowledges a pull notification for one task by telling the logging service which user ids it
 * covered on this platform. getRequest serialises the task id, platform and user ids into a
 * PullNotifyResponse body with a fixed success code. Any reply is logged and turned into plain
 * success on the completion. A transport error becomes RPC_FAILED.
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

public class RPCPullNotifyAck implements IChannelMode.RPC {

    private final static String FUNCTION_NAME = "PullNotifyResponse";

    private final long taskId;
    /**
     * Iterated in getRequest, so it must be non-null. An empty set sends an empty "uids" array,
     * and the set's iteration order decides the array order.
     */
    private final Set<String> userIds;
    private final SCCompletion completion;

    public RPCPullNotifyAck(long taskId, Set<String> userIds, SCCompletion completion) {
        this.taskId = taskId;
        this.userIds = userIds;
        this.completion = completion;
    }

    @Override
    public IChannelMode.RPCRequest getRequest() {

        JSONObject data = new JSONObject();
        try {
            // Code 0 and an empty msg are hard-coded, so this acknowledgement reports success
            // whatever happened. RPCPullResultAck, by contrast, forwards an SCError.
            data.put("code", 0);
            data.put("msg", "");
            data.put("taskId", taskId);
            data.put("platform", Constants.PLATFORM);
            JSONArray uids = new JSONArray();
            for(String userId : userIds) {
                uids.put(userId);
            }
            data.put("uids", uids);
        } catch (JSONException e) {
            SCLog.e(Constants.DEFAULT_MODULE, String.format(Locale.US, "ack pullNotify error: %s", e.getMessage()));
            // On a JSON error the caller receives null instead of a request.
            return null;
        }

        return new IChannelMode.RPCRequest(Constants.SERVICE_NAME, FUNCTION_NAME, data.toString());
    }

    @Override
    public void onError(int reqId, int errCode, String msg) {
        SCLog.e(Constants.DEFAULT_MODULE, String.format(Locale.US, "[RPCPullNotifyAck] onError | error; reqId: %d, code: %d, msg: %s", reqId, errCode, msg));
        CompletionUtils.dispatchFailure(completion, SCError.ofFailed(SCError.RPC_FAILED, msg));
    }

    @Override
    public void onSuccess(int reqId, byte[] response) {
        // The reply body is not checked for a code; any reply counts as success.
        SCLog.i(Constants.DEFAULT_MODULE, "success, response: " + SCLogUtils.getJsonData(response));
        CompletionUtils.dispatchSuccess(completion);
    }
}
