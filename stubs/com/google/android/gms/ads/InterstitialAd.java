// Stand-in for the mobile ads SDK (no ad service is reached here): a full-page ad that is never loaded.
package com.google.android.gms.ads;

public class InterstitialAd {

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
