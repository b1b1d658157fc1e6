package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AppLovin SDK (an ad service that is not rebuilt): init completes later on the
 * main looper; a zone id of letters, digits, '_' and '-' loads an ad, another fails with 204.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    static final Handler main = new Handler(Looper.getMainLooper());

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        main.post(listener::onSdkInitialized);
    }

    public AppLovinAdService getAdService() {
        return new AppLovinAdService();
    }

    public static class AppLovinAdService {
        public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
            main.postDelayed(() -> {
                if (zoneId == null || !zoneId.matches("[\\w-]+")) {
                    listener.failedToReceiveAd(204);
                } else {
                    listener.adReceived(new AppLovinAd(zoneId));
                }
            }, 50);
        }
    }
}
