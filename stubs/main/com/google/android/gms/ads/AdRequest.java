package com.google.android.gms.ads;

/*
 * Stand-in for the ad service (not served by any registry here): only the members this app calls.
 * It fetches and shows nothing and never calls a listener.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
