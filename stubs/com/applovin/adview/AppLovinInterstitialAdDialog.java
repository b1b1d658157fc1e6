package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

/** Stand-in for the AppLovin SDK: shows an ad: displayed, then hidden, later on the main looper. */
public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void setAdClickListener(AppLovinAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Hides the ad at once and never reports a click; AppLovin's dialog stays up until the viewer
     * closes it.
     */
    public void showAndRender(final AppLovinAd ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            displayListener.adDisplayed(ad);
            displayListener.adHidden(ad);
        });
    }
}
