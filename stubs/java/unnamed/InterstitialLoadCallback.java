package unnamed;

/**
 * Stand-in for the ad service's interstitial load callback (the service is not rebuilt).
 */
public interface InterstitialLoadCallback {
    void onLoaded(Object ad);

    void onFailed(AdLoadError error);
}
