// Stand-in for the ad SDK's interstitial ad. It never loads an ad, so isLoaded() is always false
// and show() does nothing.
package unnamed;

import android.content.Context;

public class FullScreenAd {

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
    }

    public void loadAd(AdRequestConfig request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
