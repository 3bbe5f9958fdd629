// Stand-in for the ad network's SDK (no ad service is reached here): a full-page ad that never loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** There is no ad server here: every load ends in an error, so nothing is shown. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public void show() {
    }

    /** Lets go of the listener, and with it the screen that made this ad. */
    public void destroy() {
        listener = null;
    }
}
