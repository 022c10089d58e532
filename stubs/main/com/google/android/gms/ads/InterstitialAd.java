package com.google.android.gms.ads;

import android.content.Context;

/*
 * Stand-in for the ad service (not served by any registry here): only the members this app calls.
 * It fetches and shows nothing and never calls a listener.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests no ad here, unlike the real one.
     */
    public void loadAd(AdRequest request) {
    }
}
