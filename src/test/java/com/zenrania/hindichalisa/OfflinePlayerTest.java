/*
 * Robolectric tests of the offline player aarti_Detail, opened on a saved Hanuman chalisa whose
 * path in the audio folder gets a 5 second shadow duration. They check title, verses and typeface,
 * play and pause with seek bar and times, the repeat toggle, text size bounds, an ad after a
 * completion without repeat, audio focus changes and release on destroy. row builds the aartiinfo
 * extra that the live player tests use as well.
 */
package com.zenrania.hindichalisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import unnamed.AudioStorage;

@RunWith(RobolectricTestRunner.class)
public class OfflinePlayerTest {
    private final PrefManager app = (PrefManager) RuntimeEnvironment.getApplication();
    private ActivityController<aarti_Detail> screen;
    private aarti_Detail player;

    /**
     * content is "Verses of " plus the title, which the player shows in tvContent.
     */
    static aartiinfo row(String title, String img, String file) {
        aartiinfo row = new aartiinfo();
        row.name = title;
        row.content = "Verses of " + title;
        row.imageName = img;
        row.fileName = file;
        return row;
    }

    @Before
    public void openSavedChalisa() {
        // The path joins AudioStorage's folder, the row's fileName and .mp3; media info must be
        // added for this exact string, or the shadow player has no duration for it.
        String path = AudioStorage.getDirectory(app).getPath() + "/hanuman_chalisa.mp3";
        // MediaInfo(5000, 0) means a 5000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Intent intent = new Intent(app, aarti_Detail.class)
                .putExtra("aarti", row("Shri Hanuman Chalisa", "hanuman", "hanuman_chalisa"));
        screen = Robolectric.buildActivity(aarti_Detail.class, intent).setup();
        player = screen.get();
    }

    private int icon(int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheSavedFileWithSeekBarAndTimes() {
        assertEquals("Shri Hanuman Chalisa", ((TextView) player.findViewById(R.id.text_title)).getText().toString());
        assertEquals("Verses of Shri Hanuman Chalisa", ((TextView) player.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(player.typeface, ((TextView) player.findViewById(R.id.tvContent)).getTypeface());
        SeekBar seekBar = player.findViewById(R.id.seek_bar);
        // Here the seek bar's max is the duration in milliseconds, unlike the live player's 0 to
        // 99 scale.
        assertEquals(5000, seekBar.getMax());
        player.findViewById(R.id.ivPlay).performClick();
        assertTrue(player.player.isPlaying());
        // After 2.5 seconds of a 5 second file both time fields read 00:02, and progress is only
        // checked loosely as at least 2000.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("00:02", ((TextView) player.findViewById(R.id.tvDuration)).getText().toString());
        assertEquals("00:02", ((TextView) player.findViewById(R.id.tvElapsed)).getText().toString());
        assertEquals(R.drawable.ic_pause_round, icon(R.id.ivPlay));
        assertTrue(seekBar.getProgress() >= 2000);

        player.findViewById(R.id.ivPlay).performClick();
        assertFalse(player.player.isPlaying());
        // The play icon is checked after the looper runs; the shared adState must read "false" and
        // no interstitial may be stored.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.ic_play_round, icon(R.id.ivPlay));
        assertEquals("false", app.adState);
        assertNull(app.interstitialAd);

        // Up from the toolbar sets the player field to null and finishes the screen.
        ChalisaListTest.navigateUp(player.findViewById(R.id.toolbar));
        assertNull(player.player);
        assertTrue(player.isFinishing());
    }

    @Test
    public void repeatTogglesLoopingWithToastAndIcon() {
        // Each action_repeat press flips looping, shows a Repeat ON or OFF toast and swaps the
        // menu icon to match.
        player.menu.performIdentifierAction(R.id.action_repeat, 0);
        assertTrue(player.player.isLooping());
        assertEquals("Repeat ON", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_on, shadowOf(player.menu.findItem(R.id.action_repeat).getIcon()).getCreatedFromResId());
        player.menu.performIdentifierAction(R.id.action_repeat, 0);
        assertFalse(player.player.isLooping());
        assertEquals("Repeat OFF", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_off, shadowOf(player.menu.findItem(R.id.action_repeat).getIcon()).getCreatedFromResId());
    }

    @Test
    public void textSizeStaysBetweenItsBounds() {
        TextView content = player.findViewById(R.id.tvContent);
        float start = content.getTextSize();
        player.findViewById(R.id.ivInc).performClick();
        // Each ivInc press adds 2 to the text size in pixels; 40 more presses stop at 64, and 40
        // ivDec presses stop at 22.
        assertEquals(start + 2, content.getTextSize(), 0.01);
        for (int i = 0; i < 40; i++) player.findViewById(R.id.ivInc).performClick();
        assertEquals(64, content.getTextSize(), 0.01);
        for (int i = 0; i < 40; i++) player.findViewById(R.id.ivDec).performClick();
        assertEquals(22, content.getTextSize(), 0.01);
    }

    @Test
    public void completionShowsAnAdOnlyWithoutRepeat() {
        // With repeat on, 6 seconds pass the 5000 ms end and playback loops while the interstitial
        // stays stored; with repeat off, another 5 seconds end playback and the stored ad is
        // cleared.
        player.menu.performIdentifierAction(R.id.action_repeat, 0);
        player.findViewById(R.id.ivPlay).performClick();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(player.player.isPlaying());
        assertNotNull(app.interstitialAd);
        player.menu.performIdentifierAction(R.id.action_repeat, 0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(player.player.isPlaying());
        assertNull(app.interstitialAd);
    }

    @Test
    public void focusLossPausesSoPlayResumesAndARegainKeepsTheUsersPause() {
        // EMULATE makes calls in an invalid state report an error, as on a device, so a pause or
        // start in a wrong state is not silently ignored.
        shadowOf(player.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        player.findViewById(R.id.ivPlay).performClick();
        // A permanent loss pauses playback, so the next play tap resumes it.
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(player.player.isPlaying());
        player.findViewById(R.id.ivPlay).performClick();
        assertTrue(player.player.isPlaying());

        // The user pauses before a transient loss and stays paused after the gain; the icon reads
        // play once 200 ms of looper time has run.
        player.findViewById(R.id.ivPlay).performClick();
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(player.player.isPlaying());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.ic_play_round, icon(R.id.ivPlay));
    }

    @Test
    public void closingWithoutBackReleasesThePlayer() {
        // Held locally because release can set the activity's player field to null, as up does.
        MediaPlayer media = player.player;
        player.findViewById(R.id.ivPlay).performClick();
        // Destroy without the up button must still bring the player to END, even while it is
        // playing.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
    }
}
