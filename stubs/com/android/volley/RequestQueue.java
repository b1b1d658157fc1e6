package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's Volley build: sends each request over HTTP off the main thread (a POST
 * as a form of getParams) and answers on the main thread.
 */
public class RequestQueue {
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike Volley's queue, which dispatches only after start() and may answer from cache, this
     * sends each request at once on a pool thread. It has no cache, cancellation or retry. Any
     * failure reaches deliverError as a plain VolleyError whose message is the exception's
     * toString.
     */
    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T response = request.parseResponse(perform(request));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(new VolleyError(e.toString()));
                        }
                    });
                }
            }
        });
        return request;
    }

    private static byte[] perform(Request<?> request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(request.getRetryPolicy().getCurrentTimeout());
        connection.setReadTimeout(request.getRetryPolicy().getCurrentTimeout());
        Map<String, String> params = request.getParams();
        if (request.getMethod() == Request.Method.POST) {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() >= 400) {
            throw new VolleyError("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
