package com.zmaticoo.sdk.base.common;

/** Stand-in for the ZMaticoo SDK: the ids of an ad. */
public class MaticooIds {
    public final String placementId;

    public MaticooIds(String placementId) {
        this.placementId = placementId;
    }
}
