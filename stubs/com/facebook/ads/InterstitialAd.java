// Stand-in for the Facebook Audience Network interstitial ad. a() would load it, but no ad ever
// loads: b() (is it loaded) is always false and c() (show) does nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void a() {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
