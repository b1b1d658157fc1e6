/*
 * Starts Vungle SDK initialisation for platform ids 154, 224, 238 and 239, and passes privacy
 * state updates to the shared VungleInitManager once it has initialised.
 */
package com.jh.adapters;

import android.app.Application;

import adcore.PlatSdkInitBase;
import adcore.VungleInitManager;

public class VungleSdkAdapter extends PlatSdkInitBase {
    public static final int[] PLAT_IDS = new int[]{154, 224, 238, 239};

    @Override
    public void initAdsSdk(Application application, String adIdVals) {
        VungleInitManager.getInstance().initSDK(application, adIdVals, null);
    }

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy updates that come before initialisation are not forwarded.
        if (VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public boolean isFastApp() {
        return true;
    }
}
