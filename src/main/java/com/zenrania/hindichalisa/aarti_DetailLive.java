/*
 * Plays one aarti passed in the launching Intent by streaming its mp3 from a fixed web path, shows
 * its title and text, and can save the file for offline play. onCreate wires the views and
 * listeners, then starts PrepareTask, which prepares the player off the UI thread and then starts
 * playback and two timer loops: progressRunnable updates the time labels every 60 ms, and
 * updateSeekBar moves the bar every second. The click, touch, focus and task callbacks all share
 * mediaPlayer, playing and maxDuration. releasePlayer and onDestroy set mediaPlayer to null, and
 * both loops check for that to stop. DownloadTask writes the same URL to localFilePath, which the
 * download click must set first.
 */
package com.zenrania.hindichalisa;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenrania.adapter.aartiinfo;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import unnamed.AdHelper;
import unnamed.AdRequest;
import unnamed.AdSizes;
import unnamed.AdsInit;
import unnamed.AartiStore;
import unnamed.AudioStorage;
import unnamed.ConnectionChecker;
import unnamed.PathUtils;

public class aarti_DetailLive extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {
    public PrefManager prefManager;
    public AartiStore store;
    public static final int DEFAULT_INDEX = 0;
    public FrameLayout adContainerView;
    public TextView contentText;
    public TextView titleText;
    public ImageView playManager;
    public ImageView download;
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    /**
     * Track length in milliseconds as read from the player; both seek listeners and updateSeekBar
     * scale by it, so it only means something after preparation, e.g. 200000 ms gives 2000 ms per
     * bar percent.
     */
    public int maxDuration;
    /**
     * Intended play state, not the player's own: the transient focus losses pause the player but
     * leave this true, so a later AUDIOFOCUS_GAIN resumes playback.
     */
    public boolean playing;
    public AdView adView;
    public TextView totalDuration, currentPlayedDuration;
    /**
     * Time-left text shown in currentPlayedDuration, rebuilt as mm:ss on every progressRunnable
     * tick; the initial value only lasts until the first tick.
     */
    public String remainingDuration = "0 : 0 sec";
    public aartiinfo dua;
    /**
     * currentDuration is the last position read, and maxDurationInMillisec is the length used for
     * the time labels, refreshed on every tick.
     */
    public long currentDuration = 0, maxDurationInMillisec = 0;
    public String song = "";
    /**
     * handler drives progressRunnable and seekHandler drives updateSeekBar; both are built with
     * the thread that creates the activity, so their runnables run on that thread and may touch
     * views.
     */
    public Handler handler = new Handler();
    public Handler seekHandler = new Handler();
    public BroadcastReceiver onDownloadComplete;
    /**
     * Resume data: the resume branch in onCreate runs only when audioName equals the shown title
     * and savedPosition is not empty. savedPosition is a millisecond position and savedSeek a bar
     * percent, and both are read with Integer.parseInt.
     */
    public String savedPosition = "";
    public String savedSeek = "";
    public String audioName = "";


    @Override
    public final void onAudioFocusChange(int focusState) {
        // Transient losses pause the player but keep playing true, whereas a permanent loss also
        // clears playing and shows the play icon, so only a user click restarts it.
        switch (focusState) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback, unless the user has paused it
                if (mediaPlayer != null && playing) mediaPlayer.start();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause playback as if the user had,
                // so the play button starts it again
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    playing = false;
                    playManager.setImageResource(R.drawable.ic_play_round);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume
                if (mediaPlayer != null) mediaPlayer.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time: pause playback
                if (mediaPlayer != null) mediaPlayer.pause();
                break;
        }
    }
    @Override
    public final void onBackPressed() {
        // Stops and frees the player and banner before the default back handling; releasePlayer
        // already calls finish.
        releasePlayer();
        super.onBackPressed();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarti_detail_live);
        // Keeps the screen on while this activity is shown, so the text stays readable during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        store = new AartiStore();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }
        // The application object is cast to PrefManager, which holds the shared interstitial; the
        // cast throws ClassCastException if the app uses another Application class.
        prefManager = (PrefManager) getApplicationContext();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Asks for lasting focus on the music stream; later changes arrive in onAudioFocusChange.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
        AdsInit.initialize(this, new ReadyCallback());
        // Loads an interstitial only when none is held, so reopening this screen reuses one
        // already loaded.
        if((prefManager.interstitialAd)==null)
        {
            prefManager.loadInterstitial();
        }

        // initialize top banner
        adContainerView = findViewById(R.id.ad_view_container);
        // In the call-back, an application can get the banner's size if needed.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(aarti_DetailLive.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adContainerView.removeAllViews();
                adContainerView.addView(adView);

                // The banner size follows the current screen width in dp.
                AdSizes adSize = AdSizes.fromWidth(aarti_DetailLive.this, getResources().getConfiguration().screenWidthDp);
                adView.setAdSize(adSize);

                // Start loading the ad in the background.
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(builder);
                adView.loadAd(adRequest);
            }
        });
        new AdHelper(this);

        // The aarti arrives as a Serializable extra under the key "aarti". It may be null, which
        // the try blocks below absorb.
        dua = (aartiinfo) getIntent().getSerializableExtra("aarti");
        Typeface shruti = Typeface.createFromAsset(getResources().getAssets(), "fonts/shruti.ttf");
        contentText = findViewById(R.id.tvContent);
        titleText = findViewById(R.id.text_title);
        playManager = findViewById(R.id.ivPlayLive);
        download = findViewById(R.id.iv_dload);
        seekBar = findViewById(R.id.seek_bar);
        totalDuration = findViewById(R.id.tvDuration);
        currentPlayedDuration = findViewById(R.id.tvElapsed);
        LinearLayout content = findViewById(R.id.content);

        // With a null dua both views stay empty instead of the activity crashing.
        try {
            contentText.setText(dua.content);
            titleText.setText(dua.name);
        } catch (Exception e) {

        }
        try {
            // For imageName "x" this gives ".../hindi_chalisa/x.mp3". If dua is null, the exception
            // is caught and song stays "".
            song = "http://ws.example/liveaarti/hindi_chalisa/" + dua.imageName + ".mp3";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One player serves the activity's whole life. This activity is its listener for
        // buffering, which sets the bar's secondary progress, and for completion, which sets the
        // play icon.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = AudioStorage.getDirectory(aarti_DetailLive.this);
                // The file is saved in the download directory under fileName plus ".mp3", even though
                // the audio is fetched from the imageName URL.
                localFilePath = PathUtils.buildPath(new StringBuilder().append(file.getPath()).append("/"), dua.fileName, ".mp3");
                // isInsideDir rejects a fileName such as "../x" whose path resolves outside the
                // storage directory, and then nothing is downloaded.
                if (!isInsideDir(file, localFilePath)) {
                    return;
                }
                // url[0] is the stream URL; url[1] is the key that DownloadTask marks true in
                // preferences once the file is written.
                new DownloadTask().execute(song, dua.fileName);
            }
        });

        playManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // While playback is meant to be running, playing is true, so each click flips
                // between playing and paused.
                if (!playing) {
                    playManager.setImageResource(R.drawable.ic_pause_round);
                    // maxDuration is re-read only while the player is idle, that is before it
                    // starts; during playback it keeps the value read earlier.
                    if (!mediaPlayer.isPlaying()) {
                        maxDuration = mediaPlayer.getDuration();
                    }

                    mediaPlayer.start();
                    playing = true;
                } else {
                    if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                    playing = false;
                    playManager.setImageResource(R.drawable.ic_play_round);
                    // Each pause click also shows the interstitial held by PrefManager.
                    prefManager.showInterstitial(aarti_DetailLive.this);

                }
                // When playing, this restarts the one-second bar loop; when paused, it sets the
                // bar once and schedules nothing.
                updateSeekBar();
            }
        });

        // This is read before any data source is set; progressRunnable and PrepareTask overwrite
        // it once the real length is known.
        maxDurationInMillisec = mediaPlayer.getDuration();
        seekBar.setMax(99); // 100% (0~99)
        // On each touch event while playing, seeks to the bar's current percent, e.g. maxDuration
        // 200000 and progress 25 give 2000 * 25 = 50000 ms. Returning false lets the SeekBar still
        // handle the touch and move its thumb.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mediaPlayer.isPlaying()) {
                    SeekBar seekBar = (SeekBar) view;
                    int playPosition = (maxDuration / 100) * seekBar.getProgress();
                    mediaPlayer.seekTo(playPosition);
                }
                return false;
            }
        });
        // A stream cannot be prepared offline, so in that case the screen closes and
        // NoConnFragment is started instead.
        if (ConnectionChecker.isConnected(this)) {
            new PrepareTask().execute(song);
            // Playback starts on its own once preparation succeeds, so the flag is set to "playing"
            // up front.
            playing = true;
        } else {
            finish();
            startActivity(new Intent(this, NoConnFragment.class));
        }

        // Only user-driven changes seek. setProgress calls from updateSeekBar also reach this
        // listener with fromUser false and are ignored, so they do not trigger seeks.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is a percentage, scaled to the track as in the touch listener.
                    mediaPlayer.seekTo((maxDuration / 100) * progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Resume branch: when the same aarti is reopened, playback continues from the saved
        // position.
        if (audioName.equals(titleText.getText().toString()) && !savedPosition.equals("")) {

            new BufferTask().execute(song);

            try {
                mediaPlayer.prepareAsync();
            } catch (Exception e) {

            }
            // Once preparation finishes, restores the saved bar percent and millisecond position
            // and starts playing if the player is not already running.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    if (!player.isPlaying()) {
                        seekBar.setProgress(Integer.parseInt(savedSeek));
                        mediaPlayer.seekTo(Integer.parseInt(savedPosition));
                        mediaPlayer.start();
                        playManager.setImageResource(R.drawable.ic_pause_round);
                        playing = true;
                    }
                }
            });

            // Applies the same toggle as the play button's click, once.
            if (!playing) {
                playManager.setImageResource(R.drawable.ic_pause_round);
                if (!mediaPlayer.isPlaying()) {
                    maxDuration = mediaPlayer.getDuration();
                }
                mediaPlayer.start();
                playing = true;
            } else {
                if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                playing = false;
                playManager.setImageResource(R.drawable.ic_play_round);
                prefManager.showInterstitial(aarti_DetailLive.this);

            }
            updateSeekBar();

        }

    }

    /**
     * Repeats every 60 ms while mediaPlayer is non-null. Time left is computed with the length
     * from the previous tick, because maxDurationInMillisec is refreshed just after. Example:
     * length 245000 ms and position 65000 ms leave 180000 ms, shown as 03:00, and the length shows
     * as 04:05.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                currentDuration = mediaPlayer.getCurrentPosition();
                long timeRemaining = maxDurationInMillisec - currentDuration;
                maxDurationInMillisec = mediaPlayer.getDuration();
                // The seconds part is the total seconds minus the whole minutes in seconds, e.g.
                // 185000 ms gives 185 - 180 = 5, shown as 03:05.
                remainingDuration = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeRemaining),
                        TimeUnit.MILLISECONDS.toSeconds(timeRemaining) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeRemaining)));
                totalDuration.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(maxDurationInMillisec), TimeUnit.MILLISECONDS.toSeconds(maxDurationInMillisec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(maxDurationInMillisec))));


                currentPlayedDuration.setText(remainingDuration);
                // Rescheduling stops once releasePlayer or onDestroy has set mediaPlayer to null.
                handler.postDelayed(this, 60);
            }
        }
    };

    /**
     * Target path for DownloadTask, set by the download click before the task starts.
     */
    public String localFilePath;

    /**
     * Canonical paths resolve ".", ".." and symbolic links, so a path passes only if it lies under
     * dir. The appended separator keeps a sibling such as "/data/music2" from matching the base
     * "/data/music/". Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, String path) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class DownloadTask extends AsyncTask<String, String, String> {
        public ProgressDialog mProgressDialog;

        @Override
        protected String doInBackground(String... url) {
            try {
                URL u = new URL(url[0]);
                // This connection is opened only to read Content-Length; the bytes come from a
                // second stream opened with openStream.
                URLConnection conn = u.openConnection();
                conn.connect();
                int lenghtOfFile = conn.getContentLength();

                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);
                InputStream in = new BufferedInputStream(u.openStream());
                OutputStream output = new FileOutputStream(localFilePath);
                byte data[] = new byte[1024];
                int count;
                long total = 0;
                while ((count = in.read(data)) != -1) {
                    total += count;
                    // Percent done, e.g. 512000 of 2048000 bytes gives 25; the multiply is done in
                    // long, since total is a long.
                    int progress = (int) ((total * 100) / lenghtOfFile);
                    // Progress travels as a string because the task's progress type is String;
                    // onProgressUpdate parses it back.
                    publishProgress("" + progress);
                    output.write(data, 0, count);
                }
                // Remember that this aarti is available offline
                SharedPreferences.Editor editor = aarti_DetailLive.this.getSharedPreferences("hindichalisa_Core", Context.MODE_PRIVATE).edit();
                // The key is the aarti's fileName; apply writes the change in the background.
                editor.putBoolean(url[1], true);
                editor.apply();
                output.flush();
                output.close();
                in.close();

            } catch (Exception e) {
                // A failed download is not marked as saved, and onPostExecute reports it.
                return String.valueOf(e);
            }
            // null means the whole file was saved.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            // Runs on the UI thread, so the dialog can be updated directly.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(getApplicationContext(), "Aarti is Saving for Offline Player wait....", Toast.LENGTH_LONG).show();
            mProgressDialog = new ProgressDialog(aarti_DetailLive.this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setTitle(R.string.dloading);
            // The user cannot dismiss it, so it stays up until onPostExecute closes it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

        }

        @Override
        protected void onPostExecute(String error) {
            mProgressDialog.dismiss();
            // error is null only when doInBackground finished without an exception.
            Toast.makeText(aarti_DetailLive.this.getApplicationContext(), error == null ? "Aarti Saved for Offline Play successfully." : "Aarti could not be saved. Try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets the stream as data source and calls the blocking prepare on a worker thread while a
     * "Buffering..." dialog is shown. Any of the caught exceptions turns the result false.
     */
    public final class PrepareTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Reference to the enclosing activity, reachable from the task object that is handed to
         * PlaybackCompletionListener.
         */
        public final aarti_DetailLive owner = aarti_DetailLive.this;
        /**
         * The dialog is built when the task is created, which happens on the UI thread in
         * onCreate.
         */
        public ProgressDialog progressDialog = new ProgressDialog(aarti_DetailLive.this);

        @Override
        protected Boolean doInBackground(String... url) {
            Boolean result = true;

            try {
                mediaPlayer.setDataSource(url[0]);

                // Replaces the completion listener set in onCreate, so after this point
                // onCompletion of this activity is no longer called.
                mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
                // Blocks until enough of the stream is buffered, which is why this runs in
                // doInBackground.
                mediaPlayer.prepare();
            } catch (IllegalArgumentException e) {
                Log.d("IllegarArgument", e.getMessage());
                result = false;
                e.printStackTrace();
            } catch (SecurityException e) {
                result = false;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                result = false;
                e.printStackTrace();
            } catch (IOException e) {
                result = false;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Buffering...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) progressDialog.cancel();
            Log.d("Prepared", "//" + result);
            // Nothing plays when preparation failed or the player was released while buffering.
            if (!result || mediaPlayer == null) return;
            try {
                // If getDuration throws here, the earlier maxDuration is kept.
                maxDuration = mediaPlayer.getDuration();
            } catch (Exception e) {

            }
            mediaPlayer.start();
            updateSeekBar();
            playManager.setImageResource(R.drawable.ic_pause_round);
            maxDurationInMillisec = mediaPlayer.getDuration();
            // Starts the 60 ms label loop only after playback has begun.
            handler.postDelayed(progressRunnable, 60);
        }
    }

    /**
     * Called by Back and the up button. It stops and frees the player, destroys the banner and
     * closes the activity. Setting mediaPlayer to null ends both timer loops and makes onDestroy
     * skip a second release.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (adView != null) {
            adView.destroy();
        }
        finish();
    }

    /**
     * Only sets the data source on a worker thread for the resume branch; preparation and the
     * start happen through prepareAsync and the onPrepared listener in onCreate.
     */
    public final class BufferTask extends AsyncTask<String, Void, Boolean> {
        public ProgressDialog progressDialog = new ProgressDialog(aarti_DetailLive.this);

        @Override
        protected Boolean doInBackground(String... url) {
            Boolean result = true;
            try {
                mediaPlayer.setDataSource(url[0]);

            } catch (IllegalArgumentException e) {
                Log.d("IllegarArgument", e.getMessage());
                result = false;
                e.printStackTrace();
            } catch (SecurityException e) {
                result = false;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                result = false;
                e.printStackTrace();
            } catch (IOException e) {
                result = false;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Audio is Buffering...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The dialog closes only if the bar already shows the saved percent, that is once
            // onPrepared has restored it; otherwise it stays open.
            if (seekBar.getProgress() == Integer.parseInt(savedSeek)) {
                if (progressDialog.isShowing()) progressDialog.cancel();
            }
        }
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // i is the buffered percent of the stream, 0 to 100, drawn as the bar's secondary
        // progress.
        seekBar.setSecondaryProgress(i);
    }

    /**
     * Sets the bar to the played percent and, while playing, calls itself again after one second
     * through seekHandler. Example: position 50000 ms of maxDuration 200000 gives 0.25 * 100 = 25;
     * the float division keeps the fraction that int division would drop.
     */
    public final void updateSeekBar() {
        if (mediaPlayer != null) {
            int currentPlayerPosition = (int) (((float) mediaPlayer.getCurrentPosition() / maxDuration) * 100);

            seekBar.setProgress(currentPlayerPosition);
            if (mediaPlayer.isPlaying()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        updateSeekBar();
                    }
                };

                seekHandler.postDelayed(runnable, 1000);
            }
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Only the icon is reset; the playing flag is left as it was.
        playManager.setImageResource(R.drawable.ic_play_round);
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Closed without Back or up (rotated, or offline): releasing the player also ends the
        // timer loops, which stop once it is null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the receiver only listens while the
        // activity is in front. The pairing must be kept, because unregisterReceiver throws for a
        // receiver that is not registered.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        onDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                long[] referenceId = intent.getLongArrayExtra(
                        DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);

                // Clicked downloads are not acted upon
                for (long id : referenceId) {
                }
            }
        };
        registerReceiver(onDownloadComplete, filter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow acts like Back: the player is released and the activity finishes.
        if (id == android.R.id.home) {
            releasePlayer();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        unregisterReceiver(onDownloadComplete);
        if (adView != null) {
            // Pauses the banner while the activity is not in front.
            adView.pause();
        }
        super.onPause();
    }
}
