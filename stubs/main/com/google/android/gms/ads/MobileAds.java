package com.google.android.gms.ads;

import android.content.Context;

/*
 * Stand-in for the ad service (not served by any registry here): only the members this app calls.
 * It fetches and shows nothing and never calls a listener.
 */
public class MobileAds {
    /**
     * Initializes nothing here, unlike the real SDK.
     */
    public static void initialize(Context context, String appId) {
    }
}
