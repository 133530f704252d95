package unnamed;

import android.app.Activity;

/**
 * Stand-in for an ad service binding to an activity (the service is not rebuilt): it only takes
 * the activity.
 */
public final class ActivityBinder {
    private ActivityBinder() {
    }

    public static void bind(Activity activity) {
    }
}
