// Stand-in for the ad network's SDK (no ad service is reached here): a banner view that stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** There is no ad server here: the load finds no ad, so the empty banner takes no room. */
    public void loadAd() {
        setVisibility(GONE);
    }

    /** No ad was loaded, so there is nothing to let go of. */
    public void destroy() {
    }
}
