package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the InMobi SDK (an ad service that is not rebuilt): init succeeds later on the main
 * looper for a non-empty account id; the token carries the extras it is given.
 */
public class InMobiSdk {

    public interface SdkInitializationListener {
        void onInitializationComplete(Error error);
    }

    public static void init(Context context, final String accountId, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationComplete(TextUtils.isEmpty(accountId) ? new Error("empty account id") : null));
    }

    public static String getToken(Map<String, String> extras, String keywords) {
        return "inmobi-" + new TreeMap<>(extras);
    }
}
