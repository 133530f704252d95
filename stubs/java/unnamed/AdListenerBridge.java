package unnamed;

/**
 * Stand-in for the ad service's bridge to an ad listener: hands a failed load to the listener.
 */
public final class AdListenerBridge {
    private final AdViewListener listener;

    public AdListenerBridge(AdViewListener listener) {
        this.listener = listener;
    }

    public void onFailed(AdLoadError error) {
        listener.onAdFailedToLoad(error);
    }
}
