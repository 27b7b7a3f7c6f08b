/*
 * Stand-in for Fast Android Networking's request (see AndroidNetworking): a POST sent on a
 * background thread through HttpURLConnection, its answer handed to the listener on the main
 * looper. A null parameter value is left out.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private final Map<String, String> params;
    private final Map<String, File> files;
    private AnalyticsListener analyticsListener;
    private UploadProgressListener uploadProgressListener;

    private ANRequest(String url, Map<String, String> params, Map<String, File> files) {
        this.url = url;
        this.params = params;
        this.files = files;
    }

    public ANRequest setAnalyticsListener(AnalyticsListener analyticsListener) {
        this.analyticsListener = analyticsListener;
        return this;
    }

    public ANRequest setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        send(JSONObject::new, listener::onResponse, listener::onError);
    }

    public <T> void getAsObject(final Class<T> type, final ParsedRequestListener<T> listener) {
        send(body -> {
            T object = new Gson().fromJson(body, type);
            if (object == null) throw new IOException("empty answer");
            return object;
        }, listener::onResponse, listener::onError);
    }

    private interface Parser<T> {
        T parse(String body) throws Exception;
    }

    private interface Callback<T> {
        void call(T value);
    }

    private <T> void send(final Parser<T> parser, final Callback<T> onResponse, final Callback<ANError> onError) {
        EXECUTOR.execute(() -> {
            try {
                long start = System.currentTimeMillis();
                String boundary = UUID.randomUUID().toString();
                byte[] body = files == null ? formBody() : multipartBody(boundary);
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", files == null
                        ? "application/x-www-form-urlencoded; charset=utf-8"
                        : "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                if (uploadProgressListener != null) {
                    // Progress is reported once, as total over total, only after the whole body is
                    // written, whereas the library reports progress repeatedly while the upload
                    // runs.
                    onMain(() -> uploadProgressListener.onProgress(body.length, body.length));
                }
                int code = connection.getResponseCode();
                if (code >= 400) throw new IOException("HTTP " + code);
                String text;
                try (InputStream in = connection.getInputStream()) {
                    text = new String(readAll(in), StandardCharsets.UTF_8);
                }
                long time = System.currentTimeMillis() - start;
                if (analyticsListener != null) {
                    // The cache flag is always false here, and the received count is the length of
                    // the decoded text in characters rather than a byte count.
                    onMain(() -> analyticsListener.onReceived(time, body.length, text.length(), false));
                }
                T value = parser.parse(text);
                onMain(() -> onResponse.call(value));
            } catch (Exception e) {
                onMain(() -> onError.call(new ANError(e.toString(), e)));
            }
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private byte[] formBody() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] multipartBody(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> param : params.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                    + "\"\r\n\r\n" + param.getValue() + "\r\n");
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            String type = URLConnection.guessContentTypeFromName(file.getValue().getName());
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getValue().getName() + "\"\r\nContent-Type: "
                    + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
            out.write(Files.readAllBytes(file.getValue().toPath()));
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public static class PostRequestBuilder {
        final String url;
        final Map<String, String> params = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            if (value != null) params.put(key, value);
            return this;
        }

        /**
         * The priority is ignored in this stub, whereas the library uses it to order requests in
         * its queue.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, params, null);
        }
    }

    public static class MultiPartBuilder {
        final String url;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, File> files = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            if (value != null) params.put(key, value);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            if (file != null) files.put(key, file);
            return this;
        }

        public MultiPartBuilder setPriority(Priority priority) {
            return this;
        }

        /**
         * The tag is ignored here, so it cannot be used to cancel the request as it can in the
         * library.
         */
        public MultiPartBuilder setTag(Object tag) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, params, files);
        }
    }
}
