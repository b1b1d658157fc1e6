package com.common.common;

import config.ConfigSwitch;

public class AppHelper {

    /**
     * Whether the app runs the ads A/B test (the AdsABTest setting).
     */
    public static boolean isAdsABTest() {
        return ConfigSwitch.getBoolean("AdsABTest", false);
    }
}
