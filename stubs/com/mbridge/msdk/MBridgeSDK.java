package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Mintegral SDK (an ad service that is not rebuilt): init succeeds later on the
 * main looper for a non-empty app id and key.
 */
public class MBridgeSDK {

    public interface SDKInitStatusListener {
        void onInitSuccess();

        void onInitFail(String error);
    }

    public static void init(Context context, final String appId, final String appKey, final SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                listener.onInitFail("empty app id or key");
            } else {
                listener.onInitSuccess();
            }
        });
    }
}
