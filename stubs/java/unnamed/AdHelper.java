package unnamed;

import android.app.Activity;

/**
 * Stand-in for an ad service helper on an activity (the service is not rebuilt): it only takes the
 * activity.
 */
public final class AdHelper {
    public AdHelper(Activity activity) {
    }
}
