package unnamed;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for androidx.core's permission check: hands on to the platform's checkPermission.
 */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
