package com.maticoo.sdk.ad.banner;

/** Stand-in for the ZMaticoo SDK: a banner's placement and refresh. */
public class BannerAdOptions {
    final String placementId;

    private BannerAdOptions(String placementId) {
        this.placementId = placementId;
    }

    public static class Builder {
        private final String placementId;

        public Builder(String placementId) {
            this.placementId = placementId;
        }

        /**
         * Ignores the flag, unlike the ZMaticoo SDK, which applies it.
         */
        public Builder setAutoRefresh(boolean autoRefresh) {
            return this;
        }

        public BannerAdOptions build() {
            return new BannerAdOptions(placementId);
        }
    }
}
