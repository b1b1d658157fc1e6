package com.mbridge.msdk.newinterstitial.out;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/** Stand-in for the Mintegral SDK: hears an interstitial. */
public interface NewInterstitialListener {
    void onLoadCampaignSuccess(MBridgeIds ids);

    void onResourceLoadSuccess(MBridgeIds ids);

    void onResourceLoadFail(MBridgeIds ids, String errorMsg);

    void onAdShow(MBridgeIds ids);

    void onShowFail(MBridgeIds ids, String errorMsg);

    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);

    void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo);

    void onVideoComplete(MBridgeIds ids);

    void onAdClicked(MBridgeIds ids);

    void onEndcardShow(MBridgeIds ids);
}
