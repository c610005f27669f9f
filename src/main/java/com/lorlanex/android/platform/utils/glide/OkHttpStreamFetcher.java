/*
 * Fetches an image URL for Glide through an OkHttp client. It copies the URL's headers onto a
 * request, runs it synchronously on the calling thread, and hands Glide the body as a stream
 * wrapped with the body's declared length. The body and the stream stay in fields between loadData
 * and cleanup, which Glide calls once it is done with the data, so cleanup can close both.
 */
package com.lorlanex.android.platform.utils.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final OkHttpClient client;
    private final GlideUrl glideUrl;
    private InputStream stream;
    private ResponseBody body;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {

        Request.Builder builder = new Request.Builder().b(glideUrl.c());

        // Each header held by the GlideUrl is passed to the builder, one call per map entry.
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            builder.a(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = builder.build();

        Response response = null;
        try {
            // execute() blocks until the response arrives; a network failure goes to the callback
            // and no field is set.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            callback.onLoadFailed(e);
            return;
        }

        body = response.body();

        // When this check on the response fails, the body is closed at once and the HTTP status
        // code is put into the failure message; no stream is created.
        if (!response.o()) {
            if (body != null) {
                body.close();
            }
            callback.onLoadFailed(new IOException("Request failed with code: " + response.code()));
            return;
        }

        // OkHttp reports -1 here when the length is unknown; the value is passed along with the
        // byte stream so Glide can check the bytes read against it.
        long contentLength = body.contentLength();
        stream = ContentLengthInputStream.obtain(body.byteStream(), contentLength);

        callback.onDataReady(stream);
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (body != null) {
            try {
                body.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancel() {
        // 不支持取消
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the bytes came over the network, which Glide uses in its disk-cache
        // decisions.
        return DataSource.REMOTE;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
