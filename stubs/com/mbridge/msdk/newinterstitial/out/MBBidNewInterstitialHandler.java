package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.UUID;

/**
 * Stand-in for the Mintegral SDK: an interstitial that loads from a bid payload (an empty one
 * fails) and shows once: shown, video complete, closed.
 */
public class MBBidNewInterstitialHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private volatile boolean ready;
    private String requestId = "";

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(final String payload) {
        main.postDelayed(() -> {
            if (TextUtils.isEmpty(payload)) {
                listener.onResourceLoadFail(ids, "empty payload");
                return;
            }
            requestId = UUID.nameUUIDFromBytes(payload.getBytes()).toString();
            listener.onLoadCampaignSuccess(ids);
            ready = true;
            listener.onResourceLoadSuccess(ids);
        }, 50);
    }

    public boolean isBidReady() {
        return ready;
    }

    public String getRequestId() {
        return requestId;
    }

    public void showFromBid() {
        // Shows, completes and closes the ad in one post, with no click or end card; Mintegral's
        // closes only when the viewer closes the ad.
        main.post(() -> {
            if (!ready) {
                listener.onShowFail(ids, "not ready");
                return;
            }
            ready = false;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo());
        });
    }
}
