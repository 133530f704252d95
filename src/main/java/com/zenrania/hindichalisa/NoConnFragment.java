/*
 * Shows a no-network screen that closes itself once ConnectionChecker reports a connection. It
 * checks when the screen is created and again on each tap of the reload text, with a long toast
 * whenever the check fails.
 */
package com.zenrania.hindichalisa;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ConnectionChecker;

public class NoConnFragment extends AppCompatActivity {

   public TextView reloadText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_nointernet);
        reloadText = findViewById(R.id.tvReload);

        if (ConnectionChecker.isConnected(this)) {
            // Finishing here ends the screen before the user sees it and returns to the caller.
            finish();
        } else {
            Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
        }
        reloadText.setOnClickListener(v -> {
            if (ConnectionChecker.isConnected(getApplicationContext())) {
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "No Network Connection", Toast.LENGTH_LONG).show();
            }
        });
    }
}
