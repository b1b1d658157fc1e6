package com.inmobi.ads;

/** Stand-in for the InMobi SDK: what a loaded ad tells of itself. */
public class AdMetaInfo {
    private final String creativeID;

    public AdMetaInfo(String creativeID) {
        this.creativeID = creativeID;
    }

    public String getCreativeID() {
        return creativeID;
    }
}
