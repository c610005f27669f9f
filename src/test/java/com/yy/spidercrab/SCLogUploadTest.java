/*
 * Runs a manual log upload end to end with two fakes: LogService stands in for the RPC channel
 * SCLog talks through, and a MockWebServer stands in for the storage bucket. The test sets the
 * channel, initialises the log, reports the channel as connected, writes one error line and waits
 * for the log file, then asks for a manual upload. The token call hands back credentials whose
 * endpoint is the local bucket, so the logs are PUT there. The result call is captured, and the
 * test checks the PUT, the URL passed to the callback and the result sent back.
 */
package com.yy.spidercrab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.yy.platform.baseservice.YYServiceCore;
import com.yy.spidercrab.mode.IChannelMode;
import com.yy.spidercrab.model.SCError;
import com.yy.spidercrab.model.completion.SCCompletion;
import com.yy.spidercrab.util.StorageUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SCLogUploadTest {
    /**
     * One empty MockResponse is queued, which answers with 200 and no body; it serves the single
     * PUT.
     */
    private final MockWebServer bucket = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        bucket.shutdown();
    }

    /** The log service, as the channel reaches it: answers the calls and keeps the result sent back. */
    private class LogService implements IChannelMode {
        /**
         * Set when the log code calls addStateListener. The test calls this listener to report the
         * connection and fails with a NullPointerException if it was never added.
         */
        StateChangedListener stateListener;
        /**
         * volatile so a value written by whichever thread makes the RPC call is seen by the test
         * thread, which reads it after the latch.
         */
        volatile JSONObject result;

        @Override
        public void rpcCall(RPC rpc) {
            try {
                String function = rpc.getRequest().getFunctionName();
                // Any function other than the two below gets a plain success with an empty task
                // list.
                String answer = "{\"code\":0,\"tasks\":[]}";
                if (function.equals("GetOssToken")) {
                    // The token answer points both bucketDns and endpoint at the local server's
                    // host and port, so the upload goes to bucket.
                    String host = bucket.getHostName() + ":" + bucket.getPort();
                    answer = "{\"code\":0,\"accessKeyId\":\"key-1\",\"accessKeySecret\":\"secret\",\"securityToken\":\"sts\","
                            + "\"bucketName\":\"logs\",\"bucketDns\":\"" + host + "\",\"endpoint\":\"http://" + host + "\","
                            + "\"expiration\":0}";
                } else if (function.equals("ManuallyUploadResult")) {
                    // The request data of the result call is kept as parsed JSON for the last two
                    // assertions.
                    result = new JSONObject(rpc.getRequest().getData());
                }
                byte[] json = answer.getBytes(StandardCharsets.UTF_8);
                // The reply is the UTF-8 JSON placed behind two zero bytes; e.g. 20 bytes of JSON
                // become a 22-byte array with the JSON starting at index 2.
                byte[] data = new byte[json.length + 2];
                System.arraycopy(json, 0, data, 2, json.length);
                rpc.onSuccess(1, data);
            } catch (Exception e) {
                // Any exception here, such as a JSON error, is reported to the caller as error
                // 2000 with the exception's message.
                rpc.onError(1, 2000, e.getMessage());
            }
        }

        @Override
        public void addStateListener(StateChangedListener listener) {
            stateListener = listener;
        }

        @Override
        public void removeStateListener(StateChangedListener listener) {
        }

        @Override
        public void addNotificationHandler(NotificationHandler handler) {
        }

        @Override
        public void removeNotificationHandler(NotificationHandler handler) {
        }

        @Override
        public void subscribeGroupcast(String topic, SCCompletion completion) {
        }

        @Override
        public void unSubscribeGroupcast(String topic, SCCompletion completion) {
        }

        @Override
        public void open() {
        }

        @Override
        public void close() {
        }
    }

    @Test
    public void aManualUploadPutsTheZippedLogsToTheBucketAndSendsTheUrlBack() throws Exception {
        // The response is queued before start, so the server can answer the first request as soon
        // as it listens.
        bucket.enqueue(new MockResponse());
        bucket.start();
        Context app = RuntimeEnvironment.getApplication();
        YYServiceCore.init(app, 7L, "", null, null);
        LogService service = new LogService();
        // The fake channel is put in place before init and addUser run.
        SCLog.channel = service;
        SCLog.init(app);
        SCLog.addUser("u1");
        // Reports the connection to the listener the log code added.
        service.stateListener.onChannelConnected();
        SCLog.e("sclog", "exam page froze");
        // Waits up to 100 × 50 ms, about 5 seconds, for the log directory to hold a file. list()
        // returns null while the directory does not exist yet.
        File logs = new File(StorageUtils.getCacheDir(app), "sclog/log/sclog");
        for (int i = 0; i < 100 && (logs.list() == null || logs.list().length == 0); i++) {
            Thread.sleep(50);
        }

        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand its result back. On failure it
        // holds the error code and message, so the failing URL assertion shows them.
        String[] url = new String[1];
        SCLog.uploadLogsManually("slow exams", new SCLog.CompletionArg<String>() {
            @Override
            public void onSuccess(String arg) {
                url[0] = arg;
                done.countDown();
            }

            @Override
            public void onFailed(SCError err) {
                url[0] = "failed " + err.getCode() + " " + err.getMsg();
                done.countDown();
            }
        });

        // await returns false if neither callback ran within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        RecordedRequest put = bucket.takeRequest();
        assertEquals("PUT", put.getMethod());
        assertTrue(put.getHeader("Authorization").startsWith("OSS key-1:"));
        assertTrue(put.getBodySize() > 0);
        // The URL passed to onSuccess is expected to be the full local URL of the PUT. The same
        // URL, with code 0, must be what the result call reported.
        assertEquals(bucket.url(put.getPath()).toString(), url[0]);
        assertEquals(0, service.result.getInt("code"));
        assertEquals(url[0], service.result.getString("url"));
    }
}
