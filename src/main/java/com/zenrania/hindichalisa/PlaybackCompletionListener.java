package com.zenrania.hindichalisa;

import android.media.MediaPlayer;

/**
 * When a track ends, this resets its owner's player UI: the playing flag goes false, the play icon
 * comes back and the seek bar returns to 0.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final com.zenrania.hindichalisa.PrepareTask holder;

    public PlaybackCompletionListener(com.zenrania.hindichalisa.PrepareTask holder) {
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        holder.owner.isPlaying = false;
        holder.owner.playButton.setImageResource(R.drawable.ic_play_round);
        holder.owner.seekBar.setProgress(0);
    }

}
