/*
 * Shows a disclaimer screen whose allow button can be used only after the terms checkbox is
 * checked. Pressing allow stores the "inst" flag in the default shared preferences and then checks
 * the write-external-storage permission. If the permission is granted, it also stores "per" and
 * opens MainActivity; otherwise it opens PermissionActivity. Either way this screen then finishes,
 * while cancel just finishes without writing anything.
 */
package com.zenrania.hindichalisa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class DisclaimActivity extends AppCompatActivity {
    public Intent permissionIntent;
    public SharedPreferences preferences;
    public TextView cancelButton, allowButton, messageText;
    /**
     * Lets the anonymous listeners below pass this activity as a Context.
     */
    public DisclaimActivity activity;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;

        setContentView(R.layout.disclaimer);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        cancelButton = findViewById(R.id.tv_cancel);
        allowButton = findViewById(R.id.tv_allow);
        messageText = findViewById(R.id.textmsg);


        CheckBox checkBox = findViewById(R.id.checkterm);
        // Only the checkbox toggles the allow button, and its state before the first toggle comes
        // from the layout.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    allowButton.setEnabled(true);

                } else {
                    allowButton.setEnabled(false);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Written before the permission check, so both branches store it.
                preferences.edit().putBoolean("inst", true).apply();

                // Check if the app has permission to write external storage
                if (ContextCompat.checkSelfPermission(
                        activity,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED) {
                    // Permission already granted

                    preferences.edit().putBoolean("per", true).apply();
                    Intent intent = new Intent(activity, MainActivity.class);
                    startActivity(intent);
                    // Each branch finishes after starting the next screen, so going back does not
                    // return here.
                    finish();

                } else {
                    // Permission not granted
                    permissionIntent = new Intent(activity, PermissionActivity.class);
                    permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(permissionIntent);
                    finish();
                }

            }
        });
        // Makes links in the message clickable.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
