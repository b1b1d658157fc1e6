package com.tradplus.ads.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

/**
 * Stand-in for the TradPlus SDK: a full-screen ad filled as TradPlusSdk.fills says (none fails),
 * later on the main looper; it shows once. Callbacks go to the listener set when they come.
 */
public abstract class TPAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private TPAdInfo info;

    protected TPAd(String placementId) {
        this.placementId = placementId;
    }

    protected abstract void onLoaded(TPAdInfo info);

    protected abstract void onFailed(TPAdError error);

    protected abstract void onShown(TPAdInfo info);

    public void loadAd() {
        main.postDelayed(() -> {
            info = TradPlusSdk.fills.get(placementId);
            if (info == null) {
                onFailed(new TPAdError(12, "no fill"));
            } else {
                onLoaded(info);
            }
        }, 50);
    }

    public boolean isReady() {
        return info != null;
    }

    public void showAd(Activity activity, String sceneId) {
        final TPAdInfo shown = info;
        info = null;
        main.post(() -> onShown(shown));
    }

    public void onDestroy() {
        info = null;
    }
}
