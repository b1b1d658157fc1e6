package com.vungle.ads;

/**
 * Stand-in for the Vungle SDK's privacy settings (an ad service that is not rebuilt): it keeps the
 * consent it is given.
 */
public class VunglePrivacySettings {
    public static Boolean gdprStatus;

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
    }
}
