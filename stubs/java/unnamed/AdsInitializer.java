package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad service's initialiser (the service is not rebuilt): nothing is fetched, and
 * it reports ready at once.
 */
public class AdsInitializer {
    public static void initialize(Context context) {
    }

    public static void initialize(Context context, AdsInitListener listener) {
        listener.onInitialized();
    }

    public static void initialize(Context context, InitListener listener) {
        listener.onComplete();
    }
}
