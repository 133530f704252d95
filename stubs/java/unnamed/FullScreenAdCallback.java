package unnamed;

/**
 * Stand-in for the ad service's full-screen ad callback (the service is not rebuilt).
 */
public interface FullScreenAdCallback {
    void onAdDismissed();

    void onAdFailedToShow();

    void onAdShown();
}
