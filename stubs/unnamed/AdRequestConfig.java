// Stand-in for the ad SDK's ad request. It carries nothing: no ad is ever requested.
package unnamed;

public class AdRequestConfig {

    public static class Builder {
        public AdRequestConfig build() {
            return new AdRequestConfig();
        }
    }
}
