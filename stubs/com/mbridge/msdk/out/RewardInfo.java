package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK: what a closed ad rewarded; the adapters read nothing of it. */
public class RewardInfo {
}
