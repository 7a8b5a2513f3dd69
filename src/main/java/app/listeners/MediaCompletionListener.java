/*
 * When a MediaPlayer finishes playing, it is stopped and released, and the static
 * MainActivity.mediaPlayer field is set to null. One shared INSTANCE serves all players.
 */
package app.listeners;

import android.media.MediaPlayer;

import m.green.gamescore.MainActivity;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final MediaCompletionListener INSTANCE = new MediaCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.release();
        MainActivity.mediaPlayer = null;
    }
}
