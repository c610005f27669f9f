/*
 * Wraps an InputStream as an OkHttp request body. The content length is whatever available()
 * reports, or 0 if it throws. writeTo drains the stream into the sink and then closes it, so the
 * body has data for one write only.
 */
package com.lorlanex.android.platform.bs2;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class RequestBodyUtil {
    public static RequestBody fromStream(final MediaType mediaType, final InputStream stream) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                try {
                    // available() equals the full length only for streams that know their size,
                    // such as the ByteArrayInputStream built in uploadBitmap.
                    return stream.available();
                } catch (IOException e) {
                    return 0;
                }
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(stream);
                    sink.writeAll(source);
                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
    }
}
