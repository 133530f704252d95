package unnamed;

import com.zenrania.hindichalisa.PrefManager;

/**
 * Keeps the splash screen's loaded interstitial in the PrefManager, or null when the load fails.
 */
public final class SplashAdLoadCallback implements InterstitialLoadCallback {
    private final PrefManager prefManager;

    public SplashAdLoadCallback(PrefManager prefManager) {
        this.prefManager = prefManager;
    }

    @Override
    public void onLoaded(Object ad) {
        prefManager.interstitialAd = (InterstitialAdUnit) ad;
    }

    @Override
    public void onFailed(AdLoadError error) {
        prefManager.interstitialAd = null;
    }
}
