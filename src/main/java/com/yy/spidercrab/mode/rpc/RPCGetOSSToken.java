/*
 * Requests temporary upload credentials from the logging service and passes them to a caller's
 * completion. getRequest builds a GetOssToken call on Constants.SERVICE_NAME with an empty JSON
 * body. onError handles a transport failure and onSuccess handles a reply. Transport errors become
 * RPC_FAILED. A non-zero reply code or unparseable JSON becomes GET_OSS_TOKEN_FAILED. Otherwise
 * the token fields are parsed into an AliOSSToken and dispatched as success.
 */
package com.yy.spidercrab.mode.rpc;

import com.yy.spidercrab.SCLog;
import com.yy.spidercrab.mode.IChannelMode;
import com.yy.spidercrab.model.Constants;
import com.yy.spidercrab.model.SCError;
import com.yy.spidercrab.model.completion.CompletionUtils;
import com.yy.spidercrab.model.completion.SCCompletionArg;
import com.yy.spidercrab.util.SCLogUtils;
import com.yy.spidercrab.util.upload.YYaliOSS.AliOSSToken;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RPCGetOSSToken implements IChannelMode.RPC {

    private final static String FUNCTION_NAME = "GetOssToken";

    /**
     * Receives either the parsed token or an SCError; it is the only state and is fixed at
     * construction.
     */
    private final SCCompletionArg<AliOSSToken> completion;

    public RPCGetOSSToken(SCCompletionArg<AliOSSToken> completion) {
        this.completion = completion;
    }

    @Override
    public IChannelMode.RPCRequest getRequest() {
        // The call takes no parameters, so the body is the empty JSON object "{}".
        return new IChannelMode.RPCRequest(Constants.SERVICE_NAME, FUNCTION_NAME, "{}");
    }

    @Override
    public void onError(int reqId, int errCode, String msg) {
        SCLog.i(Constants.DEFAULT_MODULE, String.format(Locale.US, "GetOSSToken error; reqId: %d, code: %d, msg: %s", reqId, errCode, msg));
        // Transport-level failures are reported as RPC_FAILED with the channel's message, unlike
        // the application errors below, which use GET_OSS_TOKEN_FAILED.
        CompletionUtils.dispatchFailure(completion, SCError.ofFailed(SCError.RPC_FAILED, msg));
    }

    @Override
    public void onSuccess(int reqId, byte[] response) {
        String data = SCLogUtils.getJsonData(response);
        try {
            JSONObject object = new JSONObject(data);
            // A missing or non-numeric "code" throws JSONException and ends in the catch block
            // below.
            int code = object.getInt("code");
            if(code != 0) {
                String msg = object.getString("msg");
                SCLog.i(Constants.DEFAULT_MODULE, String.format(Locale.US, "GetOSSToken error, code: %d, msg: %s, reqId: %d", code, msg, reqId));
                CompletionUtils.dispatchFailure(completion, SCError.ofFailed(SCError.GET_OSS_TOKEN_FAILED, msg));
                return;
            }
            // Every field is required; a missing key or a non-numeric "expiration" throws before
            // dispatch, so a partial token never reaches the completion.
            AliOSSToken ossToken = new AliOSSToken(
                    object.getString("accessKeyId"),
                    object.getString("accessKeySecret"),
                    object.getString("securityToken"),
                    object.getString("bucketName"),
                    object.getString("bucketDns"),
                    object.getString("endpoint"),
                    object.getLong("expiration"));

            CompletionUtils.dispatchSuccess(completion, ossToken);
        } catch (JSONException e) {
            SCLog.e(Constants.DEFAULT_MODULE, String.format(Locale.US, "GetOSSToken json parse error, msg: %s, reqId: %d", e.getMessage(), reqId));
            // The parser's message goes only to the log; the caller receives the fixed text "json
            // error".
            CompletionUtils.dispatchFailure(completion, SCError.ofFailed(SCError.GET_OSS_TOKEN_FAILED, "json error"));
        }
    }
}
