/*
 * Runs AppLovin's init through the SdkInitManager flow and routes interstitial events by zone. An
 * adapter registers its listener under a zone id, then shows its ad through a dialog from
 * getDialog; that dialog's callbacks look the listener up by the ad's zone id. Events for a zone
 * with no registered listener are dropped.
 */
package com.jh.adapters;

import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Inits AppLovin and hands the display, hide and click of each zone's ad to the ShowListener
 * added for that zone.
 */
public class ApplovinManager extends SdkInitManager {
    private static final ApplovinManager instance = new ApplovinManager();
    /**
     * One listener per zone id: adding again for a zone replaces the earlier one, and
     * ConcurrentHashMap throws NullPointerException on a null zone id or listener.
     */
    private final Map<String, ShowListener> showListeners = new ConcurrentHashMap<>();

    public interface ShowListener {
        void adHidden(AppLovinAd appLovinAd);

        void adClicked(AppLovinAd appLovinAd);

        void adDisplayed(AppLovinAd appLovinAd);
    }

    public static ApplovinManager getInstance() {
        return instance;
    }

    /** AppLovin is initialised by the first request that needs it. */
    public boolean InitAtRequest() {
        return true;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        getApplovinSdk(ctx).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized() {
                // Success is the only result reported, with no error value.
                onInitResult(true, null);
            }
        });
    }

    public void addShowListener(String zoneId, ShowListener listener) {
        showListeners.put(zoneId, listener);
    }

    public AppLovinSdk getApplovinSdk(Context ctx) {
        return AppLovinSdk.getInstance(ctx);
    }

    public AppLovinInterstitialAdDialog getDialog(Context ctx) {
        // A new dialog on every call, each with its own listeners below, all reading the shared
        // map.
        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(getApplovinSdk(ctx), ctx);
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                // The map is read when the event fires, so a listener added after the dialog was
                // built still hears its zone.
                ShowListener listener = showListeners.get(ad.getZoneId());
                if (listener != null) {
                    listener.adDisplayed(ad);
                }
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                ShowListener listener = showListeners.get(ad.getZoneId());
                if (listener != null) {
                    listener.adHidden(ad);
                }
            }
        });
        dialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                ShowListener listener = showListeners.get(ad.getZoneId());
                if (listener != null) {
                    listener.adClicked(ad);
                }
            }
        });
        return dialog;
    }
}
