/*
 * Lower-case string constants naming three distribution channels.
 */
package com.common.common;

public class Channel {
    public static final String GOOGLE = "google";
    public static final String SAMSUNG = "samsung";
    public static final String AMAZON = "amazon";
}
