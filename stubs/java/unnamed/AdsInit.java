package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's initialiser under a second name: it reports ready at once.
 */
public final class AdsInit extends AdsInitializer {
    public static void initialize(Context context, InitCallback callback) {
        callback.onReady();
    }
}
