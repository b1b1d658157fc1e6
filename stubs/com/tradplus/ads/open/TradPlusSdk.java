package com.tradplus.ads.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the TradPlus SDK (an ad service that is not rebuilt): init succeeds later on the
 * main looper for a non-empty app id. What fills each placement is what the mediation's
 * dashboard would set: the fills put here; a placement with none gets no fill.
 */
public class TradPlusSdk {
    public static final Map<String, TPAdInfo> fills = new ConcurrentHashMap<>();

    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    public static void initSdk(Context context, String appId, final TradPlusInitListener listener) {
        if (!TextUtils.isEmpty(appId)) {
            new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
        }
    }
}
