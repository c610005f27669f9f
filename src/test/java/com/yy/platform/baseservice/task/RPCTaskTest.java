/*
 * Drives an RPCTask through one call, with the test playing the server. The task is built with a
 * request, a callback and a main-looper Handler. Its marshalled bytes are unmarshalled field by
 * field to check the layout of the call. A hand-built answer is then unmarshalled into the task
 * and onResponseSuccess is called. Finally the main looper is idled, so anything the task posted
 * on its handler runs and the callback records what it got.
 */
package com.yy.platform.baseservice.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.yy.platform.baseservice.IRPCChannel;
import com.yy.platform.baseservice.marshal.Marshallable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RPCTaskTest {

    @Test
    public void theServersAnswerToACallReachesTheCallbackOnItsHandler() {
        Map<String, String> headers = Collections.singletonMap("lang", "zh");
        // The null sixth argument is expected on the wire as the empty map popped right after the
        // context.
        RPCTask.RequestParam request = new RPCTask.RequestParam("svc", "queryTask", "json",
                "{\"id\":7}".getBytes(), "ctx", null, headers, "trace-1");
        Bundle options = new Bundle();
        options.putLong(TaskOptions.OPT_TIMOUTTS, 250);
        List<String> got = new ArrayList<>();
        // 42 is the sequence id, which appears in the sent call and is passed back to the
        // callback.
        RPCTask task = new RPCTask(42, request, new IRPCChannel.RPCCallback<RPCTask.ResponseParam>() {
            @Override
            public void onSuccess(int seqId, RPCTask.ResponseParam response) {
                got.add(seqId + " " + response.mResCode + " " + response.mFuncName + " "
                        + new String(response.mResponseData) + " " + response.mServerHeaders + " " + response.mTraceId);
            }

            @Override
            public void onFail(int seqId, int errCode, int resCode, Exception exception) {
                got.add("fail " + errCode);
            }
        }, options, new Handler(Looper.getMainLooper()));

        // The test plays the server: it reads the call as the link sends it, then answers.
        Marshallable sent = new Marshallable();
        sent.unmarshall(task.marshall());
        assertEquals("svc", sent.popString16("UTF-8"));
        assertEquals("queryTask", sent.popString16("UTF-8"));
        assertEquals("json", sent.popString16("UTF-8"));
        // The payload is written with a 32-bit length, so it is read back with popBytes32 rather
        // than popBytes.
        assertEquals("{\"id\":7}", new String(sent.popBytes32()));
        assertEquals("ctx", sent.popString16("UTF-8"));
        assertEquals(0, sent.popMap(String.class, String.class).size());
        assertEquals(headers, sent.popMap(String.class, String.class));
        assertEquals("trace-1", sent.popString16("UTF-8"));
        // The sequence id 42 follows the trace id in the call.
        assertEquals(42, sent.popInt());
        assertEquals(0, sent.popMap(String.class, Byte.class).size());
        // The options are expected on the wire as a map holding only a "timeout" entry of 1000.
        assertEquals(Collections.singletonMap("timeout", 1000L), sent.popMap(String.class, Long.class));

        // The answer is pushed in the order the task is expected to read it: context, an int,
        // "ok", then the service, function and "json" names, the 32-bit-length data, the server
        // headers and the trace id. The expected callback line shows the int 0 coming back as
        // mResCode.
        Marshallable answer = new Marshallable();
        answer.pushBytes("ctx".getBytes());
        answer.pushInt(0);
        answer.pushBytes("ok".getBytes());
        answer.pushBytes("svc".getBytes());
        answer.pushBytes("queryTask".getBytes());
        answer.pushBytes("json".getBytes());
        answer.pushBytes32("{\"state\":2}".getBytes());
        answer.pushMap(headers, String.class);
        answer.pushBytes("trace-1".getBytes());
        task.unmarshall(answer.marshall());
        // The sequence id passed here matches the task's 42, which the callback is expected to
        // report.
        task.onResponseSuccess(42, (int) RPCTask.URI);
        // Runs whatever the task posted on its main-looper handler, so the callback has recorded
        // its line before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected line holds seqId 42, result code 0, function queryTask, the answer data,
        // the server headers and the trace id.
        assertEquals("[42 0 queryTask {\"state\":2} {lang=zh} trace-1]", got.toString());
    }
}
