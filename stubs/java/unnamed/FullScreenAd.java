package unnamed;

import android.app.Activity;

/**
 * Stand-in for the ad service's full-screen ad (the service is not rebuilt).
 */
public interface FullScreenAd {
    void show(Activity activity);
}
