/*
 * Plays content and ads in turn on one VideoPlayer. It remembers the content URL and the positions
 * saved before an ad, so content can resume there afterwards. The ad flag, the two saved positions
 * and the started flag are shared by the pause, resume and restart paths. init must run before
 * completion events reach the listener, and setContentVideoPath must come before playVideo or
 * resume have anything to play. The VideoAdPlayer and ContentProgressProvider that init creates
 * are handed out through getters.
 */
package quanenia.futuretv.videoad;

import android.media.MediaPlayer;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/**
 * Plays content and ads on the one player: it keeps the content's path and position while an ad
 * plays, and brings the content back after it.
 */
public class VideoPlayerWithAdPlayback {

    public interface OnContentCompleteListener {
        void onContentComplete();
    }

    private VideoPlayer mVideoPlayer;
    private ViewGroup mAdUiContainer;
    private boolean mIsAdDisplayed;
    private String mContentVideoUrl;
    /**
     * The position saved by savePosition, which pauseContentForAdPlayback calls; restorePosition
     * seeks back to it.
     */
    private int mSavedContentPosition = 0;
    /**
     * Zero means no midroll position is pending; restartVideoAfterMidRoll clears it back to zero
     * after use.
     */
    private int mSavedMidrollPosition = 0;
    /**
     * Set only once playVideo has actually started content; nothing here clears it.
     */
    private boolean mVideoPlayerStartPlaying = false;
    private OnContentCompleteListener mOnContentCompleteListener;
    private VideoAdPlayer mVideoAdPlayer;
    private ContentProgressProvider mContentProgressProvider;

    public VideoPlayerWithAdPlayback(VideoPlayer videoPlayer, ViewGroup adUiContainer) {
        mVideoPlayer = videoPlayer;
        mAdUiContainer = adUiContainer;
    }

    public void init() {
        mIsAdDisplayed = false;
        mSavedContentPosition = 0;
        // init replaces any adapter or provider built by an earlier call, so getters called before
        // init return null.
        mVideoAdPlayer = new VideoAdPlayer() {
        };
        mContentProgressProvider = new ContentProgressProvider() {
        };
        mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The listener is read when playback ends, not when init runs, so it may be set
                // before or after init. With none set, the end of playback is ignored.
                if (mOnContentCompleteListener != null) {
                    mOnContentCompleteListener.onContentComplete();
                }
            }
        });
    }

    public void setOnContentCompleteListener(OnContentCompleteListener listener) {
        mOnContentCompleteListener = listener;
    }

    public VideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    public ViewGroup getAdUiContainer() {
        return mAdUiContainer;
    }

    public VideoAdPlayer getVideoAdPlayer() {
        return mVideoAdPlayer;
    }

    public ContentProgressProvider getContentProgressProvider() {
        return mContentProgressProvider;
    }

    /**
     * Reads the shared player, so during an ad this is the ad's position, not the content's.
     */
    public int getCurrentPosition() {
        return mVideoPlayer.getCurrentPosition();
    }

    public boolean isAdDisplayed() {
        return mIsAdDisplayed;
    }

    /**
     * Returns the same flag as isAdDisplayed.
     */
    public boolean getIsAdDisplayed() {
        return mIsAdDisplayed;
    }

    public void setAdDisplayed(boolean adDisplayed) {
        mIsAdDisplayed = adDisplayed;
    }

    /**
     * Overwritten on each call, including a pause during an ad, which is why the midroll position
     * is kept apart.
     */
    public void savePosition() {
        mSavedContentPosition = mVideoPlayer.getCurrentPosition();
    }

    /**
     * Keeps the content position apart from savePosition, which a pause during the ad overwrites.
     */
    public void savePositionMidroll() {
        mSavedMidrollPosition = mVideoPlayer.getCurrentPosition();
    }

    public void restorePosition() {
        mVideoPlayer.seekTo(mSavedContentPosition);
    }

    /**
     * The position is saved before stopPlayback, because the player gives no content position once
     * stopped. The ad flag goes up before the stop.
     */
    public void pauseContentForAdPlayback() {
        savePosition();
        mIsAdDisplayed = true;
        mVideoPlayer.stopPlayback();
    }

    public void resumeContentAfterAdPlayback() {
        mIsAdDisplayed = false;
        // The ad flag is cleared even when no content URL is set. In that case nothing plays.
        if (mContentVideoUrl == null || mContentVideoUrl.isEmpty()) {
            return;
        }
        mVideoPlayer.setVideoPath(mContentVideoUrl);
        // Seeking comes after setVideoPath, because setting the path loads the content again from
        // its start.
        restorePosition();
        mVideoPlayer.play();
    }

    /**
     * Brings the content back after a local ad, where it was when the ad began.
     */
    public void restartVideoAfterMidRoll() {
        mIsAdDisplayed = false;
        // Example: midroll 30000 and content 42000 resumes at 30000. Midroll 0 falls back to
        // 42000.
        int position = mSavedMidrollPosition > 0 ? mSavedMidrollPosition : mSavedContentPosition;
        // Cleared so that a later restart without a new midroll save falls back to the content
        // position.
        mSavedMidrollPosition = 0;
        mVideoPlayer.setVideoPath(mContentVideoUrl);
        mVideoPlayer.seekTo(position);
        mVideoPlayer.play();
    }

    public void setContentVideoPath(String contentVideoUrl) {
        mContentVideoUrl = contentVideoUrl;
    }

    public void playVideo() {
        if (mContentVideoUrl == null || mContentVideoUrl.isEmpty()) {
            return;
        }
        // The started flag is set only on this path, after a non-empty URL has been handed to the
        // player.
        mVideoPlayer.setVideoPath(mContentVideoUrl);
        mVideoPlayer.play();
        mVideoPlayerStartPlaying = true;
    }

    public boolean getVideoPlayerStartPlaying() {
        return mVideoPlayerStartPlaying;
    }
}
