package quanenia.futuretv.videoad;

import android.media.MediaPlayer;

/**
 * The player that content and local ads share; times are in milliseconds.
 */
public interface VideoPlayer {

    void play();

    void pause();

    void stopPlayback();

    void setVideoPath(String videoPath);

    /**
     * Positions refer to whatever path was set last, so a content position must be read before an
     * ad's path replaces it.
     */
    void seekTo(int msec);

    int getCurrentPosition();

    int getDuration();

    /**
     * Called when whatever is playing, content or a local ad, reaches its end.
     */
    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);
}
