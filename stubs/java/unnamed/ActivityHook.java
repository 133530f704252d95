package unnamed;

import android.app.Activity;

/**
 * Stand-in for an ad service hook on an activity (the service is not rebuilt): it only takes the
 * activity.
 */
public final class ActivityHook {
    public ActivityHook(Activity activity) {
    }
}
