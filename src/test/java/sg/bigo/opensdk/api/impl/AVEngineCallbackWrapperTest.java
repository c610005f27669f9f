/*
 * Robolectric tests that take the callback wrapper from an AVContext on the main looper, register
 * anonymous IAVEngineCallback listeners, and call the wrapper's methods directly to check that
 * calls fan out to listeners. Each test records what its listeners receive in a local list and
 * compares the whole list at the end. The cases are a listener removing itself during dispatch, a
 * report with null details, and a streaming-state change whose arguments are all null.
 */
package sg.bigo.opensdk.api.impl;

import static org.junit.Assert.assertEquals;

import com.polly.mobile.mediasdk.KMediaRtmpStreamErrCode;
import com.polly.mobile.mediasdk.KMediaRtmpStreamState;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import sg.bigo.opensdk.api.IAVEngineCallback;

@RunWith(RobolectricTestRunner.class)
public class AVEngineCallbackWrapperTest {

    @Test
    public void aListenerRemovedDuringAFrameLeavesTheNextOneTheFrame() {
        AVEngineCallbackWrapper wrapper =
                new AVContext(RuntimeEnvironment.getApplication(), Looper.getMainLooper()).getCallbackWrapper();
        List<String> seen = new ArrayList<>();
        wrapper.addCallback(new IAVEngineCallback() {
            @Override
            public void onFrameData(byte[] data, int length, int width, int height, int format, int rotation, long timestamp) {
                seen.add("first");
                // This listener removes itself while the wrapper is still dispatching this frame,
                // and the second listener must still be called.
                wrapper.removeCallback(this);
            }
        });
        wrapper.addCallback(new IAVEngineCallback() {
            @Override
            public void onFrameData(byte[] data, int length, int width, int height, int format, int rotation, long timestamp) {
                seen.add("second");
            }
        });

        // The buffer is 4 bytes with a 1x1 size, because only delivery and order are checked, not
        // the frame contents.
        wrapper.onFrameData(new byte[4], 4, 1, 1, 0, 0, 0L);

        // If the self-removal skipped the next listener, this list would be just "first".
        assertEquals(Arrays.asList("first", "second"), seen);
    }

    @Test
    public void aReportWithNoDetailsStillReachesListeners() {
        AVEngineCallbackWrapper wrapper =
                new AVContext(RuntimeEnvironment.getApplication(), Looper.getMainLooper()).getCallbackWrapper();
        List<Integer> seen = new ArrayList<>();
        wrapper.addCallback(new IAVEngineCallback() {
            @Override
            public void onReport(int eventType, Map<String, String> eventDetails) {
                seen.add(eventType);
            }
        });

        // The details map is null, and event type 2 must still reach the listener exactly once.
        wrapper.onReport(2, null);

        assertEquals(Arrays.asList(2), seen);
    }

    @Test
    public void aStreamingStateWithNoUrlStateOrErrorIsReportedWithoutACrash() {
        AVEngineCallbackWrapper wrapper =
                new AVContext(RuntimeEnvironment.getApplication(), Looper.getMainLooper()).getCallbackWrapper();
        List<String> seen = new ArrayList<>();
        wrapper.addCallback(new IAVEngineCallback() {
            @Override
            public void onRtmpStreamingStateChanged(String url, KMediaRtmpStreamState state, KMediaRtmpStreamErrCode errCode) {
                seen.add(url);
            }
        });

        wrapper.onRtmpStreamingStateChanged(null, null, null);

        // A list holding one null entry shows that the listener ran once and received the null url
        // as given.
        assertEquals(Arrays.asList((String) null), seen);
    }
}
