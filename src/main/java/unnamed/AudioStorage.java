package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The folder where chalisas saved for offline play are kept, created when missing.
 */
public final class AudioStorage {
    private AudioStorage() {
    }

    public static File getDirectory(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "audio");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
