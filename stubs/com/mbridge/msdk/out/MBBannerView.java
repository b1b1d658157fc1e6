package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.UUID;

/**
 * Stand-in for the Mintegral SDK: a banner that loads from a bid payload (an empty one fails),
 * logs its impression once it is on screen and reports taps as clicks.
 */
public class MBBannerView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;
    private MBridgeIds ids;
    private String requestId = "";

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(v -> listener.onClick(ids));
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
        setMinimumWidth(size.width);
        setMinimumHeight(size.height);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    /**
     * The refresh time is ignored here; the Mintegral SDK reloads the banner at that interval.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(final String payload) {
        main.postDelayed(() -> {
            if (TextUtils.isEmpty(payload)) {
                listener.onLoadFailed(ids, "empty payload");
            } else {
                requestId = UUID.nameUUIDFromBytes(payload.getBytes()).toString();
                listener.onLoadSuccessed(ids);
            }
        }, 50);
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        main.post(() -> listener.onLogImpression(ids));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Does nothing here, unlike Mintegral, where it frees the banner.
     */
    public void release() {
    }
}
