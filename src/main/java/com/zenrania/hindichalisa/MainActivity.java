/*
 * Runs the home screen: it asks for storage write access when it is missing, wires the index,
 * rate, share and more-apps tiles to their intents, and starts a native ad load into the ad
 * container. Rating choices live in the private "hindichalisacore" preferences. onCreate copies
 * them into the static status fields, and onBackPressed reads those fields on a second press
 * within two seconds to either close the task or show the rate dialog. showRateDialog writes the
 * user's choice back to the same preferences before closing every activity of the task.
 */
package com.zenrania.hindichalisa;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.ads.zzbko;

import java.util.Objects;

import unnamed.ActivityBinder;
import unnamed.AdListenerBridge;
import unnamed.AdLog;
import unnamed.AdRequestParams;
import unnamed.AdViewListener;
import unnamed.NativeAdBinder;
import unnamed.NativeAdFetcher;
import unnamed.NativeAdListenerBridge;

public class MainActivity extends AppCompatActivity
{
    public LinearLayout indexLayout,rateAppLayout,shareAppLayout,moreLayout;


    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later; a second press
     * while it is true goes on to exit or to the rate dialog.
     */
    public boolean backPressedOnce = false;
    public int permissionRequestCode = 1;
    public SharedPreferences prefs;
    /**
     * Static, so values loaded in onCreate stay for the life of the process; each holds its stored
     * marker string, or null when its key was never found.
     */
    public static  String rateStatus;
    public static  String laterStatus;
    public static  String noStatus;
    public PrefManager prefApp;
    public String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onBackPressed()
    {
        if (backPressedOnce) {
            // Example: rateStatus "rateThisApp" with laterStatus null makes this true and the
            // inner check false, so the task closes; with all three null the else branch shows the
            // dialog.
            if ("rateThisApp".equals(rateStatus) || "laterThisApp".equals(laterStatus) || "noThisApp".equals(noStatus)) {
                if("laterThisApp".equals(laterStatus)) {
                    showRateDialog();
                }else{
                    finishAffinity();
                }
            }else{
                showRateDialog();
            }
            return;
        }
        backPressedOnce = true;
        Toast.makeText(getApplicationContext(), "Please click Again", Toast.LENGTH_SHORT).show();
        // After 2000 ms the flag resets, so presses further apart than that each only show the
        // toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);

    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The cast holds only when the manifest names PrefManager as the application class;
        // otherwise it throws ClassCastException.
        prefApp = (PrefManager) getApplicationContext();
        boolean hasPermissions = true;
        // Below API 23 permissions are granted at install, so the check is skipped and
        // hasPermissions stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requiredPermissions != null) {
            for (String p : requiredPermissions) {
                if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    break;
                }
            }
        }
        if (!hasPermissions) {
            // The request is asynchronous; onCreate keeps building the screen while the system
            // dialog is pending.
            ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
        }
        indexLayout = findViewById(R.id.llindex);
        rateAppLayout =findViewById(R.id.btnRateAsApp);
        shareAppLayout =findViewById(R.id.btnShareApp);
        moreLayout =findViewById(R.id.btnMore);

       indexLayout.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, ListActivity.class)));

        rateAppLayout.setOnClickListener(v ->
                new Handler().postDelayed(() -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        }, 100));

        LinearLayout adView = findViewById(R.id.ad_view);
        // Each delegate call below may throw RemoteException; each is caught and logged on its
        // own, so one failed step does not stop the remaining setup or the load.
        NativeAdFetcher.Builder builder = new NativeAdFetcher.Builder(this, "YOUR_NATIVE_AD_UNIT_ID");
        NativeAdBinder nativeAdBinder = new NativeAdBinder(adView);
        try {
            builder.delegate.addNativeAdListener(new NativeAdListenerBridge(nativeAdBinder));
        } catch (RemoteException e) {
            AdLog.warn("Failed to add google native ad listener", e);
        }
        AdViewListener adViewListener = new AdViewListener(adView);
        try {
            builder.delegate.setAdListener(new AdListenerBridge(adViewListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to set AdListener.", e);
        }
        try {
            builder.delegate.setNativeAdOptions(new zzbko(4, false, -1, false, 1, null, false, 0));
        } catch (RemoteException e) {
            AdLog.warn("Failed to specify native ad options", e);
        }
        NativeAdFetcher ad = builder.build();
        AdRequestParams adRequest = new AdRequestParams(new AdRequestParams.Builder());
        // Results reach adView through the two listener bridges registered above.
        ad.load (adRequest) ;

        prefs = getSharedPreferences("hindichalisacore", Context.MODE_PRIVATE);

        // Each key is read only when present, so a missing key leaves the static field with its
        // earlier value in this process, or null on first run.
        if ( prefs.contains("rate") )
        {
            rateStatus = prefs.getString("rate" , null);
            Log.d("check sharedPref1", String.valueOf(rateStatus));
        }
        if (prefs.contains("true")) {
            laterStatus = prefs.getString("true", null);
            Log.d("check sharedPref2", String.valueOf(laterStatus));
        }
        if (prefs.contains("no")) {
            noStatus = prefs.getString("no", null);
            Log.d("check sharedPref2", String.valueOf(noStatus));
        }

        if (!"rateThisApp".equals(rateStatus) && !"latterThisApp".equals(laterStatus)) {
            if ("noThisApp".equals(noStatus)) {

            }
        }

        //Rate As
        ActivityBinder.bind(MainActivity.this);
        // A view keeps one click listener, so this replaces the rate handler set earlier. If no
        // app handles the market: scheme, ActivityNotFoundException sends the user to the web
        // store URL instead.
        rateAppLayout.setOnClickListener(view -> new Handler().postDelayed(() -> {
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException e)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }
        }, 100));
        //ShareApp
        shareAppLayout.setOnClickListener(view ->  new Handler().postDelayed(() -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "Let's Do Chalisa\nHey, Best App to Do Chalisa, Kavach, Amrit bani, Aarti,  You can try it now at: https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(share, "Best App"));
        }, 100));


        moreLayout.setOnClickListener(view -> new Handler().postDelayed(() -> {
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                startActivity(intent);
            } catch (ActivityNotFoundException e)
            {

                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));

            }
        }, 100));
    }
     public void showRateDialog(){
         View view = LayoutInflater.from(this).inflate(R.layout.ratedialog, null);
         AlertDialog.Builder builder = new AlertDialog.Builder(this);
         builder.setView(view);
         Dialog ratedialog = builder.create();
         TextView exitTextButton = view.findViewById(R.id.tvExit);
         TextView ratenowButton = view.findViewById(R.id.tvRateit);
         exitTextButton.setOnClickListener(v -> {
             SharedPreferences.Editor editor = prefs.edit();
             // Putting null removes the "true" key, so the next onCreate sets nothing from it.
             editor.putString("true", null);
             editor.apply();
             finishAffinity();
         });
         ratenowButton.setOnClickListener(v -> {
             SharedPreferences.Editor editor = prefs.edit();
             // With both markers stored, a later launch loads rateStatus and noStatus, and a
             // double back press then closes the task without this dialog.
             editor.putString("rate", "rateThisApp");
             editor.putString("no", "noThisApp");
             editor.putString("true", null);
             editor.apply();
             Uri uri = Uri.parse("market://details?id=" + getPackageName());
             Intent showApp = new Intent(Intent.ACTION_VIEW, uri);
             try{
                 startActivity(showApp);
             }catch (ActivityNotFoundException anf){
                 startActivity(new Intent(Intent.ACTION_VIEW,
                         Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
             }

             finishAffinity();
         });
         Window ratewindow = ratedialog.getWindow();
         // The transparent background lets the inflated layout's own background show;
         // requireNonNull throws if the dialog has no window.
         Objects.requireNonNull(ratewindow).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
         ratedialog.show();
     }

}
