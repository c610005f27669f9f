/*
 * Asks the logging service for the state of tasks belonging to a set of user ids and delivers them
 * as a list of Task. getRequest sends the ids with the platform and an empty extra field to
 * QueryTaskState. onSuccess parses the reply's tasks array into Task objects in array order. Every
 * failure path reaches the completion as QUERY_TASK_STATE_FAILED: a transport error, a non-zero
 * reply code or malformed JSON. The other RPCs here use RPC_FAILED for transport errors.
 */
package com.yy.spidercrab.mode.rpc;

import com.yy.spidercrab.SCLog;
import com.yy.spidercrab.mode.IChannelMode;
import com.yy.spidercrab.model.Constants;
import com.yy.spidercrab.model.SCError;
import com.yy.spidercrab.model.Task;
import com.yy.spidercrab.model.completion.CompletionUtils;
import com.yy.spidercrab.model.completion.SCCompletionArg;
import com.yy.spidercrab.util.SCLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RPCQueryTaskState implements IChannelMode.RPC {

    private final static String FUNCTION_NAME = "QueryTaskState";

    /**
     * Iterated in getRequest, so it must be non-null; an empty set sends an empty "uids" array.
     */
    private final Set<String> users;
    private final SCCompletionArg<List<Task>> completion;

    public RPCQueryTaskState(Set<String> users, SCCompletionArg<List<Task>> completion) {
        this.users = users;
        this.completion = completion;
    }

    @Override
    public IChannelMode.RPCRequest getRequest() {

        JSONObject data = new JSONObject();

        try {
            JSONArray uids = new JSONArray();
            for(String user : users) {
                uids.put(user);
            }

            data.put("uids", uids);
            data.put("platform", Constants.PLATFORM);
            data.put("extra", "");
        } catch (JSONException e) {
            SCLog.e(Constants.DEFAULT_MODULE, String.format(Locale.US, "QueryTaskState error: %s", e.getMessage()));
            // On a JSON error the caller receives null instead of a request.
            return null;
        }

        return new IChannelMode.RPCRequest(Constants.SERVICE_NAME, FUNCTION_NAME, data.toString());
    }

    @Override
    public void onError(int reqId, int errCode, String msg) {
        SCLog.e(String.format(Locale.US, "RPCQueryTaskState | QueryTaskState error; reqId: %d, code: %d, msg: %s", reqId, errCode, msg));
        // Transport errors share the code used for server-side failures, so only the message tells
        // the two apart.
        CompletionUtils.dispatchFailure(completion, SCError.ofFailed(SCError.QUERY_TASK_STATE_FAILED, msg));
    }

    @Override
    public void onSuccess(int reqId, byte[] response) {
        String data = SCLogUtils.getJsonData(response);
        try {
            JSONObject object = new JSONObject(data);
            int code = object.getInt("code");
            if(code != 0) {
                String msg = object.getString("msg");
                SCLog.i(Constants.DEFAULT_MODULE, String.format(Locale.US, "QueryTaskState error, code: %d, msg: %s, reqId: %d", code, msg, reqId));
                CompletionUtils.dispatchFailure(completion, SCError.ofFailed(SCError.QUERY_TASK_STATE_FAILED, msg));
                return;
            }
            List<Task> tasks = new ArrayList<>();
            // getJSONArray throws when "tasks" is absent. A code-0 reply without the key is
            // therefore reported as "json error", not as an empty list.
            JSONArray taskList = object.getJSONArray("tasks");
            // An empty array completes with an empty list, the same result the loop would give.
            if(taskList.length() < 1) {
                CompletionUtils.dispatchSuccess(completion, tasks);
                return;
            }
            for(int i=0; i< taskList.length(); ++i) {
                JSONObject taskObject = taskList.getJSONObject(i);
                // Each entry needs uid, taskId and taskState. One malformed entry throws and
                // discards the whole list, so callers never see a partial result.
                Task task = new Task(taskObject.getString("uid"),
                        taskObject.getLong("taskId"),
                        taskObject.getInt("taskState"));
                tasks.add(task);
            }
            CompletionUtils.dispatchSuccess(completion, tasks);
        } catch (JSONException e) {
            SCLog.e(Constants.DEFAULT_MODULE, String.format(Locale.US, "QueryTaskState json parse error, msg: %s, reqId: %d", e.getMessage(), reqId));
            // The parser's message goes only to the log; the caller receives the fixed text "json
            // error".
            CompletionUtils.dispatchFailure(completion, SCError.ofFailed(SCError.QUERY_TASK_STATE_FAILED, "json error"));
        }
    }
}
