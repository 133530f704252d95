/*
 * Resets the player UI of the PrepareTask owner when playback ends: it clears the playing flag,
 * restores the play icon and rewinds the seek bar to zero.
 */
package com.zenrania.hindichalisa;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final aarti_DetailLive.PrepareTask holder;

    public PlaybackCompletionListener(aarti_DetailLive.PrepareTask holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        holder.owner.playing = false;
        holder.owner.playManager.setImageResource(R.drawable.ic_play_round);
        holder.owner.seekBar.setProgress(0);
    }

}
