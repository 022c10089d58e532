package com.google.android.gms.ads;

/*
 * Stand-in for the ad service (not served by any registry here): only the members this app calls.
 * It fetches and shows nothing and never calls a listener.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
