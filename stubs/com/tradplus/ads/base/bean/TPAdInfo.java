package com.tradplus.ads.base.bean;

/** Stand-in for the TradPlus SDK: the network and price an ad was filled by. */
public class TPAdInfo {
    public String adSourceName;
    public String adSourceId;
    public String adNetworkId;
    public String ecpm;
    public String ecpmPrecision;
    public boolean isBiddingNetwork;
}
