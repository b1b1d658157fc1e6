package com.mbridge.msdk.mbbid.out;

import android.content.Context;

/** Stand-in for the Mintegral SDK: the buyer uid a bid carries, one per app. */
public class BidManager {

    public static String getBuyerUid(Context context) {
        return "mb-buyer-" + context.getPackageName();
    }
}
