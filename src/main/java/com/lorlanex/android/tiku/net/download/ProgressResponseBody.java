/*
 * Wraps a response body so that every read of its source reports three things to a
 * ProgressChangeListener: the running byte count, the content length, and whether the end was
 * reached.
 */
package com.lorlanex.android.tiku.net.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private BufferedSource source;
    private ProgressChangeListener progressListener;

    public ProgressResponseBody(ResponseBody responseBody, ProgressChangeListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override public long contentLength() {
        return responseBody.contentLength();
    }

    @Override public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override public BufferedSource source() {
        // Built once and cached, so all readers share the same counting source and the total keeps
        // growing across reads.
        if (source == null) {
            source = Okio.buffer(wrapSource(responseBody.source()));
        }
        return source;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // For a length of 8192 read as 4096, 4096, then -1, the listener gets (4096, 8192,
                // false), (8192, 8192, false) and (8192, 8192, true). An unknown length is passed
                // on as -1.
                progressListener.onProgressChange(totalBytesRead, contentLength(), (bytesRead == -1));
                return bytesRead;
            }
        };
    }
}
