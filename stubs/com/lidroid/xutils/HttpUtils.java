// Working replacement for xUtils 2 HttpUtils: written from this app's calls. Sends on a background thread
// (HttpURLConnection), answers on the main thread.
package com.lidroid.xutils;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each send runs on a cached pool of daemon threads. Params go out as a URL-encoded form, or as
 * multipart when files are attached. The reply is posted to the main thread: codes under 300 pass
 * the body text to onSuccess, and other codes or exceptions go to onFailure. Unlike xUtils,
 * onStart and onLoading are never called.
 */
public class HttpUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "xutils-http");
        t.setDaemon(true);
        return t;
    });
    private final int timeout;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    // xUtils caches GET replies for this long; this app sends POST only.
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
                                   final RequestParams params, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // A reply that comes back after its app has gone is dropped, as it is with the process on a
        // device (under the test host one app follows another in one process).
        final ActivityThread app = ActivityThread.currentActivityThread();
        POOL.execute(() -> {
            try {
                final int[] code = new int[1];
                final String body = request(method, url, params == null ? new RequestParams() : params, code);
                main.post(() -> {
                    if (ActivityThread.currentActivityThread() != app) return;
                    if (code[0] < 300) callBack.onSuccess(new ResponseInfo<T>((T) body));
                    else callBack.onFailure(new HttpException(code[0] + " " + body, null), body);
                });
            } catch (final Exception e) {
                final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
                main.post(() -> {
                    if (ActivityThread.currentActivityThread() == app) callBack.onFailure(new HttpException(msg, e), msg);
                });
            }
        });
        // The returned handler is new and never linked to the request, so, unlike xUtils's
        // handler, it cannot cancel it.
        return new HttpHandler<T>();
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params, int[] code) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod(method.name());
        byte[] body;
        if (params.getFileParams().isEmpty()) {
            body = encode(params.getBodyParams()).getBytes("UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        } else {
            String boundary = "----xutils" + System.nanoTime();
            body = multipart(params, boundary);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        }
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
        try {
            code[0] = conn.getResponseCode();
            InputStream in = code[0] < 400 ? conn.getInputStream() : conn.getErrorStream();
            return in == null ? conn.getResponseMessage() : new String(readAll(in), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(List<NameValuePair> pairs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : pairs) {
            if (p.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] multipart(RequestParams params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (NameValuePair p : params.getBodyParams()) {
            if (p.getValue() == null) continue;
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
                    + "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey() + "\"; filename=\""
                    + f.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            out.write(Files.readAllBytes(f.getValue().toPath()));
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
