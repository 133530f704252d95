/*
 * Robolectric tests of the streaming player aarti_DetailLive. They cover buffering and playback,
 * seek bar and times, pause and resume, saving the stream to the audio folder for offline play,
 * audio focus changes, release of player and focus on destroy, backing out while buffering, and
 * the no-network route. Setup runs AsyncTask work inline and gives the shadow media player a 4
 * second stream at STREAM. Save tests start AudioServer and compare the saved file byte for byte
 * with the file under stubs/audio. Rows come from OfflinePlayerTest.row.
 */
package com.zenrania.hindichalisa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrania.adapter.aartiinfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import host.AudioServer;
import unnamed.AudioStorage;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {
    /**
     * The stream path ends in the row's imageName, hanuman.mp3 here; the missing-stream test uses
     * the same rule with "missing". Media info is looked up by this exact string.
     */
    private static final String STREAM = "http://ws.example/liveaarti/hindi_chalisa/hanuman.mp3";
    private final PrefManager app = (PrefManager) RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        // AsyncTask background work then runs on the calling thread, so only the main looper has
        // to be idled to see a result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // MediaInfo(4000, 0) means a 4000 ms duration and no preparation delay, so preparing
        // finishes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // A device's player reads a duration of 0 before it has a source; the shadow needs one for that.
        DataSource none = DataSource.toDataSource("none");
        ShadowMediaPlayer.addMediaInfo(none, new ShadowMediaPlayer.MediaInfo(0, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(none));
    }

    private ActivityController<aarti_DetailLive> build(aartiinfo row) {
        return Robolectric.buildActivity(aarti_DetailLive.class, new Intent(app, aarti_DetailLive.class).putExtra("aarti", row));
    }

    private aarti_DetailLive open(aartiinfo row) {
        return build(row).setup().get();
    }

    /**
     * Tells the play and pause icons apart by the drawable resource each was created from.
     */
    private static int icon(aarti_DetailLive live) {
        return shadowOf(((ImageView) live.findViewById(R.id.ivPlayLive)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void streamsAfterBufferingPausesAndResetsOnCompletion() {
        aarti_DetailLive live = open(OfflinePlayerTest.row("Shri Hanuman Chalisa", "hanuman", "hanuman_chalisa"));
        assertEquals("Shri Hanuman Chalisa", ((TextView) live.findViewById(R.id.text_title)).getText().toString());
        // The buffering dialog was created but is already dismissed, since the 0 ms preparation
        // ended during setup.
        ProgressDialog buffering = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Buffering...", shadowOf(buffering).getMessage().toString());
        assertFalse(buffering.isShowing());
        assertTrue(live.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_round, icon(live));
        SeekBar seekBar = live.findViewById(R.id.seek_bar);
        // Max 99 is a percent scale: after 1 second of a 4000 ms stream, 1000 * 100 / 4000 gives
        // progress 25.
        assertEquals(99, seekBar.getMax());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(25, seekBar.getProgress());
        assertEquals("00:04", ((TextView) live.findViewById(R.id.tvDuration)).getText().toString());
        assertEquals("00:03", ((TextView) live.findViewById(R.id.tvElapsed)).getText().toString());

        live.findViewById(R.id.ivPlayLive).performClick();
        assertFalse(live.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_round, icon(live));
        // Pausing stops the position, and a D-pad right press moves progress by the bar's key step
        // from 25 to 30.
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(30, seekBar.getProgress());
        ShadowLooper.idleMainLooper();
        // 30 percent of 4000 ms is 1200 ms, so the user's move reaches the player once the looper
        // runs.
        assertEquals(1200, live.mediaPlayer.getCurrentPosition());
        assertNull(app.interstitialAd);
        live.findViewById(R.id.ivPlayLive).performClick();
        assertTrue(live.playing);
        // From 1200 ms, 4 seconds of looper time passes the 4000 ms end, so playback completes,
        // playing turns false and the play icon returns.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(live.playing);
        assertEquals(R.drawable.ic_play_round, icon(live));
        // The seek bar's pending one-second update follows completion, so its reset is read at once.
        seekBar.setProgress(50);
        // Calling the completion listener directly checks that it sets the bar from 50 back to 0.
        shadowOf(live.mediaPlayer).invokeCompletionListener();
        assertEquals(0, seekBar.getProgress());
    }

    @Test
    public void saveDownloadsTheStreamIntoTheFolderAndMarksItSaved() throws Exception {
        // Starts the local server that the download reads from.
        AudioServer.start();
        aarti_DetailLive live = open(OfflinePlayerTest.row("Shri Hanuman Chalisa", "hanuman", "hanuman_chalisa"));
        // The save click shows a progress dialog, which is closed once the download's result
        // reaches the main looper.
        live.findViewById(R.id.iv_dload).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Aarti Saved for Offline Play successfully.", ShadowToast.getTextOfLatestToast());
        // The file is named by fileName plus .mp3 inside AudioStorage's folder.
        File saved = new File(AudioStorage.getDirectory(app), "hanuman_chalisa.mp3");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/audio/liveaarti/hindi_chalisa/hanuman.mp3")),
                Files.readAllBytes(saved.toPath()));
        // This saved flag under fileName is what makes ChalisaListTest's tap open the offline
        // player.
        assertTrue(app.getSharedPreferences("hindichalisa_Core", 0).getBoolean("hanuman_chalisa", false));
    }

    @Test
    public void saveRefusesANameOutsideTheFolder() {
        // A fileName with a parent-directory step would point outside the audio folder; the click
        // must show no toast, write no file beside the folder and set no flag.
        aarti_DetailLive live = open(OfflinePlayerTest.row("Escape", "hanuman", "../escape"));
        // Clears the toasts left from opening, so any toast seen after the click comes from it.
        ShadowToast.reset();
        live.findViewById(R.id.iv_dload).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(new File(AudioStorage.getDirectory(app).getParentFile(), "escape.mp3").exists());
        assertFalse(app.getSharedPreferences("hindichalisa_Core", 0).contains("../escape"));
    }

    @Test
    public void focusLossPausesSoPlayResumesAndARegainKeepsTheUsersPause() {
        aarti_DetailLive live = open(OfflinePlayerTest.row("Shri Hanuman Chalisa", "hanuman", "hanuman_chalisa"));
        // EMULATE makes calls in an invalid player state report an error, as a device player does,
        // instead of being silently ignored.
        shadowOf(live.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // A permanent loss pauses and shows the play icon, so the next play tap resumes.
        live.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(live.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_round, icon(live));
        live.findViewById(R.id.ivPlayLive).performClick();
        assertTrue(live.mediaPlayer.isPlaying());

        // The user pauses before a transient loss, and the later gain must not resume what the
        // user paused.
        live.findViewById(R.id.ivPlayLive).performClick();
        live.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        live.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(live.mediaPlayer.isPlaying());
    }

    @Test
    public void closingWithoutBackReleasesThePlayerAndFocus() {
        ActivityController<aarti_DetailLive> screen = build(OfflinePlayerTest.row("Shri Hanuman Chalisa", "hanuman", "hanuman_chalisa")).setup();
        MediaPlayer media = screen.get().mediaPlayer;
        // Destroy without a back press must still bring the player to END and abandon focus with
        // the activity as the listener.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(screen.get(), shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void backingOutWhileBufferingStartsNothing() {
        // Only create runs, so the stream is still preparing when back is pressed; idling
        // afterwards must not start playback or show the pause icon.
        aarti_DetailLive live = build(OfflinePlayerTest.row("Shri Hanuman Chalisa", "hanuman", "hanuman_chalisa")).create().get();
        live.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(live.isFinishing());
        assertEquals(R.drawable.ic_play_round, icon(live));
    }

    @Test
    public void saveReportsAStreamMissingFromTheServerAndMarksNothing() throws Exception {
        AudioServer.start();
        // imageName "missing" gives a stream path the server does not have, so the save must show
        // the failure toast and set no flag.
        aarti_DetailLive live = open(OfflinePlayerTest.row("Shri Durga Chalisa", "missing", "durga_chalisa"));
        live.findViewById(R.id.iv_dload).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Aarti could not be saved. Try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(app.getSharedPreferences("hindichalisa_Core", 0).contains("durga_chalisa"));
    }

    @Test
    public void offlineOpensNoConnectionScreenWhichReloadsOnceConnected() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the test can give the network back later.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // With no active network, opening the screen finishes it and starts NoConnFragment.
        shadowOf(manager).setActiveNetworkInfo(null);
        aarti_DetailLive live = open(OfflinePlayerTest.row("Shri Shiv Chalisa", "shiva", "shiv_chalisa"));
        assertTrue(live.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NoConnFragment.class.getName(), next.getComponent().getClassName());

        // NoConnFragment is started from that same intent. Reload stays on screen while offline
        // and finishes once connected, and a fresh one with a network finishes at once.
        NoConnFragment noConn = Robolectric.buildActivity(NoConnFragment.class, next).setup().get();
        assertEquals("No Network Connection", ShadowToast.getTextOfLatestToast());
        noConn.findViewById(R.id.tvReload).performClick();
        assertFalse(noConn.isFinishing());
        shadowOf(manager).setActiveNetworkInfo(connected);
        noConn.findViewById(R.id.tvReload).performClick();
        assertTrue(noConn.isFinishing());
        assertTrue(Robolectric.setupActivity(NoConnFragment.class).isFinishing());
    }
}
