package com.jh.adapters;

import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import adsdk.InitListener;

/**
 * Base of the ad SDK init managers: keeps the init state, queues listeners while init runs and
 * hands the user's privacy consent (the app's "privacy_consent" preference) to the SDK once init
 * is done. Each manager adds its SDK's init call; by default init completes at once.
 */
public abstract class SdkInitManager {
    private volatile boolean init;
    private boolean initing;
    private final List<InitListener> listeners = new ArrayList<>();
    /** The consent last handed to the SDK; null until then. */
    protected Boolean privacyConsent;

    public void initSDK(Context ctx, String appId, InitListener listener) {
        synchronized (this) {
            if (!init) {
                if (listener != null) {
                    listeners.add(listener);
                }
                if (initing) {
                    return;
                }
                initing = true;
            }
        }
        if (init) {
            if (listener != null) {
                listener.onInitSucceed(null);
            }
            return;
        }
        startInit(ctx, appId);
    }

    protected void startInit(Context ctx, String appId) {
        onInitResult(true, null);
    }

    protected void onInitResult(boolean success, Object info) {
        List<InitListener> waiting;
        synchronized (this) {
            init = success;
            initing = false;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        if (success) {
            updatePrivacyStates();
        }
        for (InitListener listener : waiting) {
            if (success) {
                listener.onInitSucceed(info);
            } else {
                listener.onInitFail(info);
            }
        }
    }

    public boolean isInit() {
        return init;
    }

    public void updatePrivacyStates() {
        if (init) {
            privacyConsent = SharedPreferencesUtil.getInstance().getBoolean("privacy_consent", false);
        }
    }
}
