/*
 * Plays one aarti's audio alongside its text in a font loaded from assets, with a seek bar, time
 * labels, a repeat toggle and text-size buttons, and shows banner and interstitial ads. onCreate
 * reads the aarti from the intent extra "aarti", prepares a MediaPlayer on the matching mp3 and
 * wires the listeners. The play button schedules progressUpdater, which reposts itself every 100
 * ms to keep the seek bar, labels and play icon in step with the player. The paused and repeat
 * flags are shared by the click handlers, the focus callback, the updater and the completion
 * listener. The player is released by releasePlayer on Back or up, or otherwise in onDestroy,
 * which also gives up audio focus.
 */
package com.zenrania.hindichalisa;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenrania.adapter.aartiinfo;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityHook;
import unnamed.AdsInitializer;
import unnamed.AudioStorage;
import unnamed.BannerRequest;
import unnamed.BannerSize;

public class aarti_Detail extends AppCompatActivity implements AudioManager.OnAudioFocusChangeListener {
    public AdView adView;
    public static final int NO_FLAGS = 0;
    public ImageView playButton;
    public ImageView incButton;
    public ImageView decButton;
    public TextView contentView;
    public TextView titleView;
    public FrameLayout adContainer;
    /**
     * Starts true so the first tap on play starts playback; only the play button, full focus loss
     * and the end-of-track check change it, so it records the user's intent rather than the
     * player's state.
     */
    public boolean paused = true;
    /**
     * Kept equal to the player's looping flag by the repeat menu item, and also decides whether
     * finishing a track shows an interstitial.
     */
    public boolean repeat = false;
    /**
     * Sizes in pixels, as returned by getTextSize, used only by the font buttons.
     */
    public float newTextSize = 0;
    public float oldTextSize = 0;
    public Handler handler = new Handler();
    /**
     * Positions and duration in milliseconds, held as doubles from the player's int values.
     */
    public double currentPosition = 0;
    public double duration = 0;
    public TextView durationView;
    public TextView elapsedView;
    /**
     * Last formatted remaining time; progressUpdater compares it with "00:00" to detect the end of
     * the track.
     */
    public String remainingText = "00:00";
    public SeekBar seekBar;
    public MediaPlayer player;
    public aartiinfo aartiInfo;
    public Typeface typeface;
    public PrefManager prefManager;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_aarti);
        // Keeps the screen on while the text is being read along with the audio.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The application object is cast to PrefManager, which holds the shared interstitial; a
        // new one is loaded only when none is held yet.
        prefManager = (PrefManager) getApplicationContext();
        if(prefManager.interstitialAd == null) {
            prefManager.loadInterstitial();
        }
        AdsInitializer.initialize(this, new EmptyCallback());
        adContainer = findViewById(R.id.ad_view_container);
        // The banner is built once the container has been laid out
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(aarti_Detail.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adContainer.removeAllViews();
                adContainer.addView(adView);
                // The banner width is the current screen width in dp.
                BannerSize adSize = BannerSize.forWidth(aarti_Detail.this, getResources().getConfiguration().screenWidthDp);
                adView.setAdSize(adSize);
                BannerRequest.Builder adRequestBuilder = new BannerRequest.Builder();
                BannerRequest adRequest = new BannerRequest(adRequestBuilder);
                adView.loadAd(adRequest);
            }
        });
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested before any playback; changes arrive in onAudioFocusChange.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        new ActivityHook(this);
        // The extra must be present, since the audio path built below reads its fileName.
        aartiInfo = (aartiinfo) getIntent().getSerializableExtra("aarti");
        typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/shruti.ttf");
        player = new MediaPlayer();
        // File name is the aarti's fileName plus ".mp3" in the audio directory, e.g. fileName "a1"
        // gives ".../a1.mp3".
        String path = AudioStorage.getDirectory(this).getPath()+"/"+aartiInfo.fileName+".mp3";
        // A failure to open or prepare the file is only printed, and onCreate goes on to set up
        // the views.
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        contentView = findViewById(R.id.tvContent);
        titleView = findViewById(R.id.text_title);
        durationView = findViewById(R.id.tvDuration);
        elapsedView = findViewById(R.id.tvElapsed);
        playButton = findViewById(R.id.ivPlay);
        incButton = findViewById(R.id.ivInc);
        decButton = findViewById(R.id.ivDec);
        // Errors while setting the text are ignored so the screen still opens; the typeface is
        // applied either way.
        try {
            contentView.setText(aartiInfo.content);
            titleView.setText(aartiInfo.name);
        }catch (Exception ignored){}
        contentView.setTypeface(typeface);
        titleView.setTypeface(typeface);
        // The duration in ms becomes the seek bar maximum, so bar progress values are player
        // positions in ms.
        duration = player.getDuration();
        seekBar = findViewById(R.id.seek_bar);
        seekBar.setMax((int) duration);
        seekBar.setPadding(0, 0, 0, 0);
        // On each touch event, seeks to the bar's current progress only while playing, and returns
        // false so the SeekBar still handles the drag itself.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (player != null && player.isPlaying()) {
                    SeekBar sb = (SeekBar) v;
                    player.seekTo(sb.getProgress());
                }
                return false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; setProgress calls from progressUpdater arrive with
                // fromUser false and so do not feed back into seekTo.
                if (fromUser) {
                    player.seekTo(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // An interstitial is shown at the end of a track only when repeat is off.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(!repeat){
                    prefManager.showInterstitial(aarti_Detail.this);
                }
            }
        });
        playButton.setOnClickListener(playClickListener);
        incButton.setOnClickListener(increaseFontListener);
        decButton.setOnClickListener(decreaseFontListener);
    }

    /**
     * Full loss pauses the player as if the user had, so play starts it again; transient loss and
     * ducking both pause it, and regaining focus starts it unless the user has paused it.
     */
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // After a transient loss paused is still false, so regaining focus resumes
                // playback; after a full loss or a user pause it stays stopped.
                if (player != null && !paused) {
                    player.start();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (player != null) {
                    player.pause();
                    paused = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (player != null) {
                    player.pause();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (player != null) {
                    player.pause();
                }
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    // Refreshes the seek bar and time labels every 100 ms while a player exists
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            if (player != null) {
                currentPosition = player.getCurrentPosition();
                seekBar.setProgress((int) currentPosition);
                // Remaining time splits into whole minutes and leftover seconds: 125,400 ms gives
                // 2 minutes and 125 - 120 = 5 seconds, shown as "02:05".
                double remainingTimeL = duration - currentPosition;
                remainingText = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes((long) remainingTimeL),
                        (TimeUnit.MILLISECONDS.toSeconds((long) remainingTimeL) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) remainingTimeL))));
                // durationView shows the elapsed time and elapsedView the remaining time.
                durationView.setText(String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes((long) currentPosition),
                        (TimeUnit.MILLISECONDS.toSeconds((long) currentPosition) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) currentPosition)))));
                elapsedView.setText("" + remainingText);
                // The repost comes before the end check, so the loop keeps running after the track
                // ends; it stops only once player has been set to null.
                handler.postDelayed(this, 100);
                // Less than one second left formats as "00:00" and marks the end: without repeat
                // the flag becomes paused and the bar resets; with repeat, paused stays false
                // while the looping player carries on.
                if (remainingText.equals("00:00")) {
                    if (!repeat) {
                        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_round));
                        paused = true;
                        seekBar.setProgress(0);
                    } else {
                        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_round));
                        paused = false;
                        seekBar.setProgress(0);
                    }
                }
                // The icon is set again from paused on every tick, so it ends up matching the flag
                // whatever the block above set.
                if (paused) {
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_round));
                } else {
                    playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_round));
                }
            }
        }
    };
    /**
     * The menu is kept so the repeat icon can be changed when the item is toggled.
     */
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }
    public Menu menu;
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_repeat:
                // Toggles repeat and the player's looping together so the two stay equal.
                if (repeat) {
                    repeat = false;
                    Toast.makeText(getApplicationContext(), "Repeat OFF", Toast.LENGTH_LONG).show();
                    player.setLooping(false);
                } else {
                    repeat = true;
                    Toast.makeText(getApplicationContext(), "Repeat ON", Toast.LENGTH_LONG).show();
                    player.setLooping(true);
                }
                MenuItem repeatMenuItem = menu.findItem(R.id.action_repeat);
                if (menu != null) {
                    if (repeat) {
                        repeatMenuItem.setIcon(R.drawable.ic_repeat_on);
                    } else {
                        repeatMenuItem.setIcon(R.drawable.ic_repeat_off);
                    }
                }
                break;
            // The up arrow releases the player and finishes the activity, as Back does.
            case android.R.id.home:
                releasePlayer();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public final void onBackPressed() {
        releasePlayer();
        super.onBackPressed();
    }
    /**
     * Stops and releases the player, pauses the banner and finishes the activity; setting player
     * to null ends progressUpdater's reposting and keeps onDestroy from releasing it a second
     * time.
     */
    public final void releasePlayer(){
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (adView != null){
            adView.pause();
        }
        finish();
    }
    /**
     * Destroys the banner and abandons the audio focus requested in onCreate.
     */
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Closed without Back or up (rotated, or by the system): the player and focus go here.
        if (player != null) {
            player.release();
            player = null;
        }
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
        super.onDestroy();
    }
    /**
     * Toggles playback on the paused flag; starting also syncs the bar at once and schedules
     * progressUpdater.
     */
    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (paused) {
                player.start();
                currentPosition = player.getCurrentPosition();
                seekBar.setProgress((int) currentPosition);
                handler.postDelayed(progressUpdater, 100);
                playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_round));
                paused = false;
            } else {
                player.pause();
                playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_round));
                paused = true;
                // Each user pause asks PrefManager to show an interstitial.
                prefManager.showInterstitial(aarti_Detail.this);
            }
        }
    };
    /**
     * getTextSize returns pixels but setTextSize(float) takes sp, so the final call divides by
     * scaledDensity: at density 2, 40 px plus 2 gives 42 px, set as 21 sp. Growth stops once the
     * size reaches 64 px.
     */
    public View.OnClickListener increaseFontListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (contentView.getTextSize() < 64) {
                oldTextSize = contentView.getTextSize();
                newTextSize = oldTextSize + 2;
                contentView.setTextSize(newTextSize);
                contentView.setTextSize(newTextSize / getApplicationContext().getResources().getDisplayMetrics().scaledDensity);
            }
        }
    };
    public View.OnClickListener decreaseFontListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shrinks by 2 px only while above 22 px, so the smallest reachable size lies between
            // 20 and 22 px; for example 23 px becomes 21 px and then stops.
            if (contentView.getTextSize() > 22) {
                oldTextSize = contentView.getTextSize();
                newTextSize = oldTextSize - 2;
                contentView.setTextSize(newTextSize);
                contentView.setTextSize(newTextSize / getApplicationContext().getResources().getDisplayMetrics().scaledDensity);
            }
        }
    };
}
