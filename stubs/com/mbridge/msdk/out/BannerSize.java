package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK: a banner's size type, width and height. */
public class BannerSize {
    public final int type;
    public final int width;
    public final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
