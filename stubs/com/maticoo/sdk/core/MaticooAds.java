package com.maticoo.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the ZMaticoo SDK (an ad service that is not rebuilt): init succeeds later on the
 * main looper for a non-empty app key; a bidding token names its placement and time.
 */
public class MaticooAds {

    public interface InitCallback {
        void onSuccess();

        void onError(String error);
    }

    public static void init(Context context, final String appKey, final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appKey)) {
                callback.onError("empty app key");
            } else {
                callback.onSuccess();
            }
        });
    }

    public static String getBiddingToken(String placementId, long timestamp) {
        return "zm-" + placementId + "-" + timestamp;
    }
}
