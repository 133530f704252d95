package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's interstitial ad (the service is not rebuilt): nothing is fetched.
 * A load hands over a new ad at once. Shown once, it reports shown, dismissed and finished on the
 * main looper, so after the caller has set its callbacks; shown again, it reports failed to show.
 */
public final class InterstitialAdUnit implements FullScreenAd {
    private FullScreenContentListener contentCallback;
    private FullScreenAdCallback callback;
    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequestParams request,
                            InterstitialLoadCallback loadCallback) {
        loadCallback.onLoaded(new InterstitialAdUnit());
    }

    public void setContentCallback(FullScreenContentListener contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void setCallback(FullScreenAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
        final boolean shownBefore = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shownBefore) {
                if (callback != null) callback.onAdFailedToShow();
                return;
            }
            if (callback != null) callback.onAdShown();
            if (contentCallback != null) contentCallback.onAdShown();
            if (callback != null) callback.onAdDismissed();
            if (contentCallback != null) {
                contentCallback.onAdDismissed();
                contentCallback.onAdFinished();
            }
        });
    }
}
