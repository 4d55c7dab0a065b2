// Stand-in for the ad SDK's interstitial listener. No ad ever loads, so nothing calls it.
package unnamed;

public interface AdEventListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();
}
