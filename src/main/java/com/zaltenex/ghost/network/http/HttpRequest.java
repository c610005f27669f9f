/*
 * Builds an OkHttp request from a url, a method, parameters and files, then runs it synchronously
 * and returns the body as text. Builder collects everything, and build decides the encoding. GET
 * puts the parameters into the query; other methods send a url-encoded form, or a multipart form
 * when multipart is chosen or any file is added. Every request shares one OkHttpClient.
 */
package com.zaltenex.ghost.network.http;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A blocking HTTP call that answers the response body as text; GET sends its parameters in the
 * query, POST as a form or, with files, as multipart.
 */
public class HttpRequest {
    /**
     * One client for all requests, so they share its connection pool and thread pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    private HttpRequest(Request request) {
        this.request = request;
    }

    /** Runs the call on this thread; a reply other than 2xx is an IOException. */
    public String execute() throws IOException {
        // try-with-resources closes the response, which returns its connection, after the body is
        // read or the exception is thrown.
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // Reads the whole body into memory as a string.
            return response.body().string();
        }
    }

    public static class Builder {
        private String url;
        /**
         * The method is GET unless one is set; build compares it ignoring case.
         */
        private String method = "GET";
        private ContentType contentType = ContentType.application_x_www_form_urlencoded;
        /**
         * Insertion order is kept, so parameters go out in the order they were added; a repeated
         * name keeps only its last value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        /**
         * Maps each part name to a file path; the file is read only when the request body is
         * written.
         */
        private final Map<String, String> files = new LinkedHashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder setMethod(String method) {
            return method(method);
        }

        public Builder setContentType(ContentType contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder param(String name, String value) {
            params.put(name, value);
            return this;
        }

        public Builder addParam(String name, String value) {
            return param(name, value);
        }

        public Builder addFile(String name, String path) {
            files.put(name, path);
            return this;
        }

        public HttpRequest build() {
            // GET ignores contentType and files; HttpUrl.get throws IllegalArgumentException for a
            // url it can't parse.
            if ("GET".equalsIgnoreCase(method)) {
                HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Each name and value is percent-encoded and appended after any query the url
                    // already has.
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
                return new HttpRequest(new Request.Builder().url(urlBuilder.build()).get().build());
            }
            RequestBody body;
            // Any file forces multipart, even when the content type was left as url-encoded.
            if (contentType == ContentType.multipart_form_data || !files.isEmpty()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
                for (Map.Entry<String, String> file : files.entrySet()) {
                    File f = new File(file.getValue());
                    // Each file part carries the file's own name and a generic binary type.
                    multipart.addFormDataPart(file.getKey(), f.getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), f));
                }
                body = multipart.build();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                body = form.build();
            }
            // The method is upper-cased for OkHttp, so "post" becomes "POST".
            return new HttpRequest(new Request.Builder().url(url).method(method.toUpperCase(), body).build());
        }
    }
}
