package com.maticoo.sdk.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.zmaticoo.sdk.base.common.MaticooIds;
import com.zmaticoo.sdk.flow.model.ComponentError;

/**
 * Stand-in for the ZMaticoo SDK: a banner loaded for a bid id (an empty one fails); its view
 * reports the show once on screen and taps as clicks.
 */
public class BannerAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final MaticooIds ids;
    private BannerAdListener listener;

    public BannerAd(Context context, BannerAdOptions options) {
        this.context = context;
        this.ids = new MaticooIds(options.placementId);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String bidId) {
        // Answers after a fixed 50 ms with no network request, unlike the ZMaticoo SDK, which
        // fetches the banner.
        main.postDelayed(() -> {
            if (TextUtils.isEmpty(bidId) || TextUtils.isEmpty(ids.placementId)) {
                listener.onBannerAdFailed(ids, new ComponentError(204, "no bid or placement"));
                return;
            }
            FrameLayout view = new FrameLayout(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    main.post(() -> listener.onBannerAdShow(ids));
                }
            };
            view.setOnClickListener(v -> listener.onBannerAdClicked(ids));
            listener.onBannerAdReady(ids, view);
        }, 50);
    }

    /**
     * Frees nothing here, unlike the ZMaticoo SDK's destroy.
     */
    public void destroy() {
    }
}
