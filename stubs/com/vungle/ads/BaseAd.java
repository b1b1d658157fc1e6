package com.vungle.ads;

/** Stand-in for the Vungle SDK: an ad of a placement. */
public class BaseAd {
    protected String creativeId = "";

    public String getCreativeId() {
        return creativeId;
    }
}
