package unnamed;

/**
 * Stand-in for the ad service's full-screen content listener (the service is not rebuilt).
 */
public interface FullScreenContentListener {
    void onAdDismissed();

    void onAdShown();

    void onAdFinished();
}
