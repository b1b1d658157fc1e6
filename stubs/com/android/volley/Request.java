/*
 * Keeps only the method, URL, error listener and retry policy. Volley's Request also has headers,
 * priority, tags and cancellation.
 */
package com.android.volley;

import java.util.Map;

/**
 * Stand-in for the maker's Volley build (outside this project): a request that RequestQueue
 * sends, with the members that build adds to plain Volley.
 */
public abstract class Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public boolean useFrameworkEncryption() {
        return false;
    }

    public String getBizName() {
        return "";
    }

    protected abstract T parseResponse(byte[] data);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
