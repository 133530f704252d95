package unnamed;

/**
 * Stand-in for the ad service's bridge to a native-ad listener: hands a loaded ad to the binder.
 */
public final class NativeAdListenerBridge {
    private final NativeAdBinder binder;

    public NativeAdListenerBridge(NativeAdBinder binder) {
        this.binder = binder;
    }

    public void onLoaded(NativeAd ad) {
        binder.onNativeAdLoaded(ad);
    }
}
