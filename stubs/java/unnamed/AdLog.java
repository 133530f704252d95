package unnamed;

import android.util.Log;

/**
 * Stand-in for the ad service's logger: writes to the platform log.
 */
public final class AdLog {
    private AdLog() {
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
