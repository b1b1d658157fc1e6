package com.android.volley;

/** Stand-in for the maker's Volley build: a failed request. */
public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
