/*
 * Reads every row of the chalisa table from the bundled database and turns the rows into a JSON
 * array. That array is parsed back through Gson into aartiinfo objects, which go to an
 * aartiAdapter for the list. Tapping a row opens aarti_Detail when a private preference keyed by
 * the row's fileName is true, otherwise aarti_DetailLive, with the item passed as a Serializable
 * extra. The application object, cast to PrefManager, holds a shared interstitial and an adState
 * string; when adState is "true" and an interstitial is loaded, the ad is shown first and its
 * callbacks start the detail screen. A banner is built once the layout is posted, and the
 * lifecycle methods pause or destroy it.
 */
package com.zenrania.hindichalisa;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenrania.adapter.aartiAdapter;
import com.zenrania.adapter.aartiinfo;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdsInitListener;
import unnamed.AdsInitializer;
import unnamed.BannerAdRequest;
import unnamed.BannerAdSize;
import unnamed.CacheHelper;
import unnamed.DatabaseHelper;
import unnamed.FullScreenAd;
import unnamed.FullScreenAdCallback;

public class ListActivity extends AppCompatActivity {

    public static final int START_INDEX = 0;
    /**
     * Overwritten on each tap with the tapped row's saved flag; it only picks which detail screen
     * opens.
     */
    public Boolean isSaved = false;
    public CacheHelper cacheHelper;

    public aartiAdapter adapter;

    public ListView listView;

    public DatabaseHelper dbHelper;
    public PrefManager prefManager;
    public FrameLayout adContainer;
    /**
     * Stays null until the posted runnable in onCreate runs, which is why every lifecycle method
     * null-checks it.
     */
    public AdView adView;
    @Override
    public final void onBackPressed() {
        // Pauses the banner before leaving so it stops while the activity finishes.
        if (adView != null) adView.pause();
        finish();
        super.onBackPressed();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aartilist);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        cacheHelper = new CacheHelper();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The application class must be PrefManager, or this cast throws ClassCastException as the
        // screen is created.
        prefManager = (PrefManager) getApplicationContext();

        dbHelper = new DatabaseHelper(this);
        // An IOException here is only printed, so onCreate goes on to the query below.
        try {
            dbHelper.createDatabase();
            dbHelper.openDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // InitListener ignores the callback, so the banner request below does not wait for
        // initialization to finish.
        AdsInitializer.initialize(this, new InitListener());
        // Beginning BANNER AD here
        adContainer = findViewById(R.id.ad_view_container);
        // Posted so it runs after the container is attached. The banner width is taken from the
        // screen width in dp, not from the container.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        adView = new AdView(ListActivity.this);
                        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                        // Clears the container first so it holds only this banner.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        BannerAdSize adSize = BannerAdSize.forWidth(ListActivity.this,
                                getResources().getConfiguration().screenWidthDp);
                        adView.setAdSize(adSize);
                        BannerAdRequest.Builder builder = new BannerAdRequest.Builder();
                        BannerAdRequest adRequest = new BannerAdRequest(builder);
                        adView.loadAd(adRequest);
                    }
                });
        // Ending BANNER AD here

        listView = findViewById(R.id.list);//get listview from the layout
        adapter = new aartiAdapter(this);
        listView.setAdapter(adapter);
        SQLiteDatabase dbObj = dbHelper.getWritableDatabase();
        // Each row becomes a JSON object keyed by column name with every value read as a string,
        // so the SerializedName keys in aartiinfo must match the column names. JSONObject.put with a
        // null value drops the key, so a NULL column leaves that field null.
        Cursor cursor = dbObj
                .rawQuery("SELECT * from chalisa;", null);
        JSONArray resultSet = new JSONArray();
        // An empty table makes moveToFirst false, which skips the loop and leaves an empty array.
        // Otherwise each pass adds the current row, and the loop ends when moveToNext finds no
        // further row, so three rows give an array of three objects.
        if (cursor.moveToFirst()) {
            while (true) {
                int totalColumn = cursor.getColumnCount();
                JSONObject rowObject = new JSONObject();
                for (int i = 0; i < totalColumn; i++) {
                    try {
                        // getString returns every column as text, which fits the String fields of
                        // aartiinfo. A JSONException for one column is printed, and that key is
                        // left out of the row.
                        rowObject.put(cursor.getColumnName(i), cursor.getString(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                resultSet.put(rowObject);
                if (!cursor.moveToNext()) {
                    dbObj.close();
                    break;
                }
            }
        }
        cursor.close();
        dbObj.close();
        // For an empty table this is "[]", which Gson reads as an empty list, so result is not
        // null in that case.
        String jsonString = resultSet.toString();


        // The anonymous TypeToken subclass keeps the full List<aartiinfo> type, so Gson builds
        // aartiinfo elements instead of maps.
        Type type = (new TypeToken<List<aartiinfo>>() {
        }).getType();
        Gson gson = new Gson();
        Object result = null;
        if (jsonString != null) {
            JsonReader reader = new JsonReader(new StringReader(jsonString));
            // Lenient only while reading; the finally block restores strict mode before the
            // trailing-token check below.
            reader.setLenient(true);
            // isEmpty stays true only when peek reaches end of input. That is the one case
            // that leaves result null instead of throwing.
            boolean isEmpty = true;
            try {
                reader.peek();
                isEmpty = false;
                result = gson.getAdapter(TypeToken.get(type)).read(reader);
            } catch (EOFException e) {
                // An empty document gives null
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                // Rethrown with a prefixed message and the original error attached as its cause.
                AssertionError error = new AssertionError("AssertionError (GSON 2.9.0): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                reader.setLenient(false);
            }
            // Once the array is read, the reader must be at the end of the document; anything else
            // is rethrown as a Gson exception.
            if (result != null) {
                try {
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        // Gson builds an ArrayList for a List type, which the raw cast passed to AddAll relies on.
        final List<aartiinfo> aartiList = (List<aartiinfo>) result;
        adapter.AddAll((ArrayList) aartiList);
        listView.setOnItemClickListener((new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView adapterView, View view, int i, long l) {

                aartiinfo selectedAarti;
                final Intent intent;
                final Bundle bundle;
                String fileName;
                // The fileName doubles as the key in the "hindichalisa_Core" preferences. A row
                // counts as saved only when that key holds true, and a missing key defaults to
                // false.
                fileName = adapter.getItem(i).fileName;

                ListActivity.this.isSaved = ListActivity.this.getSharedPreferences("hindichalisa_Core", MODE_PRIVATE).getBoolean(fileName, false);
                if (ListActivity.this.isSaved) {
                    intent = new Intent(ListActivity.this, aarti_Detail.class);
                    bundle = new Bundle();
                    selectedAarti = adapter.getItem(i);
                    // The whole aartiinfo goes into the Intent as a Serializable under the key
                    // "aarti".
                    bundle.putSerializable("aarti", selectedAarti);
                    intent.putExtras(bundle);

                    try {
                        // Only the exact string "true" turns the interstitial on. A null adState
                        // throws here, is caught and logged below, and then no screen is started.
                        if (prefManager.adState.equals("true")) {
                            FullScreenAd mInterstitialAd = prefManager.interstitialAd;
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(ListActivity.this);
                                // On dismissal, adState becomes "false" and resetAdStateLater is
                                // called before the detail screen starts, and a failed show starts
                                // it directly. Once shown, the stored ad is cleared so onResume
                                // requests a fresh one.
                                prefManager.interstitialAd.setCallback(new FullScreenAdCallback() {
                                    @Override
                                    public void onAdDismissed() {
                                        prefManager.adState = "false";
                                        prefManager.resetAdStateLater();
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShow() {
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShown() {
                                        prefManager.interstitialAd = null;
                                    }
                                });
                            } else {
                                // With no loaded interstitial, the detail screen opens at once.
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        Log.e("Error", String.valueOf(e));
                    }

                } else {
                    // Same ad flow as the saved branch; only the target screen differs.
                    intent = new Intent(ListActivity.this, aarti_DetailLive.class);
                    bundle = new Bundle();
                    selectedAarti = adapter.getItem(i);
                    bundle.putSerializable("aarti", selectedAarti);
                    intent.putExtras(bundle);

                    try {
                        if (prefManager.adState.equals("true")) {
                            FullScreenAd mInterstitialAd = prefManager.interstitialAd;
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(ListActivity.this);
                                prefManager.interstitialAd.setCallback(new FullScreenAdCallback() {
                                    @Override
                                    public void onAdDismissed() {
                                        prefManager.adState = "false";
                                        prefManager.resetAdStateLater();
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdFailedToShow() {
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAdShown() {
                                        prefManager.interstitialAd = null;
                                    }
                                });
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        Log.e("Error", String.valueOf(e));
                    }
                }
            }
        }));
    }
    @Override
    public final void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button acts like back: it pauses the banner and finishes, consuming the
        // event.
        if (item.getItemId() == android.R.id.home) {
            if (adView != null) adView.pause();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public final void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }
    @Override
    public final void onResume() {
        // Requests a new interstitial whenever none is held. That covers the first resume and the
        // return after an ad was shown and cleared in onAdShown.
        if (prefManager.interstitialAd == null) {
            prefManager.loadInterstitial();
        }
        super.onResume();
    }
    /**
     * Empty callback: nothing in this screen waits for ad initialization.
     */
    public static final class InitListener implements AdsInitListener {
        @Override
        public final void onInitialized() {
        }
    }
}
