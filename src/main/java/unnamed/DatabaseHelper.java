/*
 * Installs a prebuilt SQLite file shipped in the app's assets and then opens it through
 * SQLiteOpenHelper. createDatabase() must run before openDatabase(): it copies the asset byte for
 * byte to the platform's database path for chalisa.db, and getWritableDatabase() then opens that
 * copied file.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bundled chalisa database. createDatabase() copies it from the assets into the app's database
 * path on first run; openDatabase() opens it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "chalisa.db";
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing file is kept as it is, so the copy happens once per install and a later
        // asset never replaces it.
        if (file.exists()) {
            return;
        }
        // The databases directory may not exist yet on a fresh install, and the FileOutputStream
        // cannot create the file without it.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at end of stream; only count bytes are written, because the last
            // read may fill the buffer only partly.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    public void openDatabase() {
        getWritableDatabase();
    }

    /**
     * Left empty because the tables come from the copied asset rather than from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
