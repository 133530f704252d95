package unnamed;

/**
 * Stand-in for the ad service's native ad (the service is not rebuilt): a headline only.
 */
public final class NativeAd {
    public final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }
}
