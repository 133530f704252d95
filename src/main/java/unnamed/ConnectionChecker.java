/*
 * Reports whether the device has an active network that is connected, by asking the system
 * connectivity service; the private constructor leaves only the static call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a connected network.
 */
public final class ConnectionChecker {
    private ConnectionChecker() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // When no network is active, getActiveNetworkInfo gives null, and that counts as not
        // connected instead of throwing.
        return network != null && network.isConnected();
    }
}
