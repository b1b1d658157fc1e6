package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Vungle SDK (an ad service that is not rebuilt): init succeeds later on the main
 * looper for a non-empty app id; the bidding token names the app.
 */
public class VungleAds {

    public static void init(Context context, final String appId, final InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onError(new VungleError(2, "empty app id"));
            } else {
                listener.onSuccess();
            }
        });
    }

    public static String getBiddingToken(Context context) {
        return "vungle-" + context.getPackageName();
    }
}
