package com.android.volley;

/** Stand-in for the maker's Volley build: the timeout a request waits for its answer. */
public class DefaultRetryPolicy {
    private final int timeoutMs;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
    }

    public int getCurrentTimeout() {
        return timeoutMs;
    }
}
