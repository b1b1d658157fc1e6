/*
 * Sets up the Vungle S2S SDK for every platform id in PLAT_IDS through its init manager, and
 * passes privacy state on once that SDK is initialized.
 */
package com.jh.adapters;

import android.app.Application;

public class MultiPlatSdkAdapter extends adcore.PlatSdkInitBase {

    public static final int[] PLAT_IDS = new int[]{111, 790, 195, 196};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String platAppkey) {
        adcore.VungleS2SInitManager.getInstance().initSDK(application, platAppkey, null);
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy updates are skipped until initialization has finished.
        if (adcore.VungleS2SInitManager.getInstance().isInit()) {
            adcore.VungleS2SInitManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }
}
