package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Unity Ads SDK (an ad service that is not rebuilt). Init takes a non-empty game
 * id; a placement id of letters, digits, '_' and '-' loads once init is done (another is unknown); a loaded placement shows once: start, then
 * completed. Callbacks come later on the main looper.
 */
public class UnityAds {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = ConcurrentHashMap.newKeySet();
    private static volatile boolean initialized;

    public enum UnityAdsLoadError {INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT}

    public enum UnityAdsShowError {NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, INTERNAL_ERROR}

    public enum UnityAdsShowCompletionState {SKIPPED, COMPLETED}

    public static void initialize(Context context, final String gameId, final IUnityAdsInitializationListener listener) {
        main.post(() -> {
            initialized = !TextUtils.isEmpty(gameId);
            if (initialized) {
                listener.onInitializationComplete();
            } else {
                listener.onInitializationFailed("empty game id");
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        main.postDelayed(() -> {
            if (!initialized) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
            } else if (placementId == null || !placementId.matches("[\\w-]+")) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "unknown placement id");
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        }, 50);
    }

    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        main.post(() -> {
            if (!loaded.remove(placementId)) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
