/*
 * Gates entry to MainActivity on the storage write permission. A tap on the click view checks the
 * permission. When it is granted, the code stores "per" = true in the default preferences and
 * opens MainActivity; otherwise it requests the permission with code 2000.
 * onRequestPermissionsResult repeats the same store-and-open step on a grant, and on some denials
 * it tells the user to use settings. SplashScreenActivity reads "per" to skip this screen on later
 * launches.
 */
package com.zenrania.hindichalisa;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionActivity extends AppCompatActivity {


    public SharedPreferences prefs;
    public PermissionActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.permission);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        TextView clickButton = findViewById(R.id.click);
        clickButton.setOnClickListener(v -> {
            boolean storage = false;
         // check permission granted or not ---- Storage
            if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                storage = true;
            }
            ArrayList<String> permissionsToRequest = new ArrayList<>();
            if (!storage) {
                permissionsToRequest.add("android.permission.WRITE_EXTERNAL_STORAGE");

            }
            // True only when nothing needed requesting; after a request the outcome arrives later
            // in onRequestPermissionsResult, so this path does nothing more.
            boolean permissionGranted = false;
            // check permission list is empty or not
            if (permissionsToRequest.isEmpty()) {
                // permission all already granted
                permissionGranted = true;
            } else {
                // pop dialog for grant permission
                ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(
                        new String[permissionsToRequest.size()]),
                        2000);
            }
            if (permissionGranted) {
                prefs.edit().putBoolean("per", true).apply();
                Intent goToMain = new Intent(activity, MainActivity.class);
                startActivity(goToMain);
                finish();
            }
        });
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);

        switch (permsRequestCode) {

            case 2000:
                // Initialize a HashMap of permissions
                Map<String, Integer> perms = new HashMap<>();

                // Initialize the map with the storage permission
                 perms.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED); // Storage

                // An empty grantResults means the request was interrupted, and nothing happens.
                // Because the map is seeded with GRANTED, the check below passes when the results
                // omit the storage permission; for a result of DENIED (-1) the loop overwrites the
                // seed.
                if (grantResults.length > 0) {

                    // Fill the permission map with each permission result
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    // Check if the storage permission was granted
                    if (perms.get("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        // Same key and destination as the already-granted path in onCreate.
                        prefs.edit().putBoolean("per", true).apply();
                        Intent goToHome = new Intent(PermissionActivity.this, MainActivity.class);
                        startActivity(goToHome);
                        finish();
                    } else {
                        // The hint shows only when the platform reports that no rationale is
                        // needed, which includes a denial with don't ask again, after which a new
                        // request shows no dialog.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            Toast.makeText(activity, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
    }
}
