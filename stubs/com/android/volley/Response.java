package com.android.volley;

/** Stand-in for the maker's Volley build: the answer listeners. */
public class Response {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
