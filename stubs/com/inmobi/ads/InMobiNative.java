package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the InMobi SDK: a native ad loaded from its bid payload, a JSON object with title,
 * description, cta, icon and creativeId (a payload that isn't one fails). Its primary view
 * reports the impression once on screen; a click opens the landing page, which is then closed.
 */
public class InMobiNative {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final NativeAdEventListener listener;
    private JsonObject ad = new JsonObject();

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the extras; InMobi sends them with its ad request.
     */
    public void setExtras(Map<String, String> extras) {
    }

    public void load(final byte[] payload) {
        main.postDelayed(() -> {
            try {
                ad = JsonParser.parseString(new String(payload, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.REQUEST_INVALID, "invalid payload"));
                return;
            }
            AdMetaInfo info = new AdMetaInfo(field("creativeId"));
            listener.onAdFetchSuccessful(this, info);
            listener.onAdLoadSucceeded(this, info);
        }, 50);
    }

    private String field(String name) {
        return ad.has(name) ? ad.get(name).getAsString() : "";
    }

    public String getAdTitle() {
        return field("title");
    }

    public String getAdDescription() {
        return field("description");
    }

    public String getAdCtaText() {
        return field("cta");
    }

    public String getAdIconUrl() {
        return field("icon");
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        FrameLayout view = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                // Reports the impression as soon as the view is attached; InMobi counts one only
                // once the ad is visible on screen.
                main.post(() -> listener.onAdImpression(InMobiNative.this));
            }
        };
        view.setMinimumWidth(width);
        return view;
    }

    public void reportAdClickAndOpenLandingPage() {
        main.post(() -> {
            listener.onAdClicked(this);
            listener.onAdFullScreenDismissed(this);
        });
    }

    /**
     * Does nothing, unlike InMobi's destroy, which frees the ad's resources.
     */
    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
