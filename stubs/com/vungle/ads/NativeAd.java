package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Collection;

/**
 * Stand-in for the Vungle SDK: a native ad loaded from its bid markup, a JSON object with title,
 * body, cta and creativeId (a markup that isn't one fails). Registered views report the
 * impression and count taps as clicks.
 */
public class NativeAd extends BaseAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeAdListener listener;
    private String title = "";
    private String body = "";
    private String cta = "";

    /**
     * The placement id is ignored here; in Vungle it picks the placement the ad loads for.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load(final String adMarkup) {
        main.postDelayed(() -> {
            try {
                JsonObject ad = JsonParser.parseString(adMarkup).getAsJsonObject();
                title = ad.get("title").getAsString();
                body = ad.has("body") ? ad.get("body").getAsString() : "";
                cta = ad.has("cta") ? ad.get("cta").getAsString() : "";
                creativeId = ad.has("creativeId") ? ad.get("creativeId").getAsString() : "";
            } catch (Exception e) {
                listener.onAdFailedToLoad(this, new VungleError(10001, "invalid ad markup"));
                return;
            }
            listener.onAdLoaded(this);
        }, 50);
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdBodyText() {
        return body;
    }

    public String getAdCallToActionText() {
        return cta;
    }

    /**
     * The mediaView and iconView are ignored here; Vungle fills them with the ad's media and icon.
     */
    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconView, Collection<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        main.post(() -> listener.onAdImpression(this));
    }

    public void unregisterView() {
    }
}
