package com.android.volley;

/** Stand-in for the maker's Volley build: a request that could not be authorised. */
public class AuthFailureError extends VolleyError {
    public AuthFailureError(String message) {
        super(message);
    }
}
