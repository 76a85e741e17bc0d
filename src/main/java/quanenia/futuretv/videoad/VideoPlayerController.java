/*
 * Plays ads around a content video, using both IMA ad tags and local ad files in one shared video
 * player. IMA breaks go through requestAds, which builds a new AdsLoader each time. The loaded
 * AdsManager's events then pause and resume content, and ALL_ADS_COMPLETED moves on to any pending
 * local preroll or postroll. Mid-roll and post-roll breaks start from Runnables, posted on
 * Handlers, that compare the player position with configured times. The isPlayingMidroll flag
 * marks that a local ad holds the player, so the completion callback restores content instead of
 * telling the SDK the content ended. A ProgressDialog is shared across these paths, and so is a
 * skip button that unlocks after a countdown.
 */
package quanenia.futuretv.videoad;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import quanenia.futuretv.R;
import quanenia.futuretv.data.GoogleADRoll;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.interfaces.OnVideoLoaded;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerController implements AdErrorEvent.AdErrorListener,
        AdsLoader.AdsLoadedListener, AdEvent.AdEventListener,
        VideoPlayerWithAdPlayback.OnContentCompleteListener {
    private String TAG = VideoPlayerController.class.getSimpleName();
    private Context mContext;
    private String mDefaultAdTagUrl;
    private String mMidAdLocalTagUrl;
    private String mPostAdLocalTagUrl;
    private String mPreAdTagUrl;
    private String mPostAdTagUrl;
    /**
     * Millisecond values compared with the player position: the mid one is the local mid-roll
     * trigger time, the post one is the content length used as the post-roll threshold.
     */
    private int mDurationMidAdTagUrl;
    private int mDurationPostAdTagUrl;
    /**
     * Armed by showMidAdsLoader and showPostAdsLoader and cleared once a break fires, which stops
     * the pollers from matching again.
     */
    private boolean hasMidRoll = false;
    private boolean hasPostRoll = false;
    /**
     * Set whenever a local ad file is swapped into the player, and cleared in onContentComplete,
     * which then restores content instead of calling mAdsLoader.contentComplete.
     */
    private boolean isPlayingMidroll = false;
    /**
     * The caller's list, kept by reference; mStatusMidAdChecker removes each break as it fires, so
     * the caller's list shrinks too.
     */
    ArrayList<GoogleADRoll> googleADRollArrayList;
    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so the checker
     * Runnables run on that thread.
     */
    Handler handlerMidAd = new Handler();
    Handler handlerPostAd = new Handler();
    private AdsLoader mAdsLoader;
    private AdsManager mAdsManager;
    private VideoPlayerWithAdPlayback mVideoPlayerWithAdPlayback;
    private OnVideoLoaded videoLoader;
    String VideoURL = null;
    private AdDisplayContainer mAdDisplayContainer;
    private ImaSdkFactory mSdkFactory;
    private Button mDismissLocalAd;
    /**
     * Replaced each time a request or local ad starts; each replacement first dismisses the old
     * dialog if it is showing.
     */
    private ProgressDialog pd;
    private Timer timer;
    /**
     * A break fires when the position is strictly inside (break position, break position + 2000)
     * ms, mid-roll is armed and no ad is displayed; for example, a break at 30000 matches a
     * position of 31000 but not 30000 or 32000, and the 2-second window is wider than the 1-second
     * poll interval.
     */
    Runnable mStatusMidAdChecker = new Runnable() {
        @Override
        public void run() {
            // A null or empty list stops the polling and disarms mid-roll, so all IMA breaks are
            // finished once every entry has been removed.
            if (mContext != null && googleADRollArrayList != null && googleADRollArrayList.size() > 0) {
                for (int index = 0; index < googleADRollArrayList.size(); index++) {
                    if (mVideoPlayerWithAdPlayback.getCurrentPosition() > googleADRollArrayList.get(index).getPosition() &&
                            mVideoPlayerWithAdPlayback.getCurrentPosition() < googleADRollArrayList.get(index).getPosition() + 2000 &&
                            hasMidRoll && !mVideoPlayerWithAdPlayback.isAdDisplayed()) {
                        // Ad tag URLs arrive with "&amp" escapes, and the ad request needs plain
                        // "&" separators.
                        String adTagUrl = googleADRollArrayList.get(index).getAdroll().replace("&amp", "&");
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
                        pd.setMessage(mContext.getResources().getString(R.string.loading));
                        requestAds(adTagUrl);
                        mVideoPlayerWithAdPlayback.savePosition();
                        // Removing the fired entry keeps the same break from matching again on the
                        // next tick while the position is still inside its window.
                        googleADRollArrayList.remove(index);

                    }

                }
                // The checker reschedules itself every second for as long as breaks remain.
                handlerMidAd.postDelayed(mStatusMidAdChecker, 1000);
            } else {
                handlerMidAd.removeCallbacks(mStatusMidAdChecker);
                hasMidRoll = false;
            }
        }
    };

    /**
     * Uses a single trigger time with a 1000 ms window, polled every 500 ms; for example, a
     * trigger of 60000 fires at a position of 60200, and at that point the local file replaces
     * content, plays from 0 and the skip button appears.
     */
    Runnable mStatusMidAdLocalChecker = new Runnable() {
        @Override
        public void run() {
            if (mVideoPlayerWithAdPlayback.getCurrentPosition() > mDurationMidAdTagUrl &&
                    mVideoPlayerWithAdPlayback.getCurrentPosition() < mDurationMidAdTagUrl + 1000 && hasMidRoll && !mVideoPlayerWithAdPlayback.isAdDisplayed()) {
                // Polling stops and mid-roll is disarmed before the swap, so the local ad's own
                // positions cannot fire the break again.
                handlerMidAd.removeCallbacks(mStatusMidAdLocalChecker);
                hasMidRoll = false;
                isPlayingMidroll = true;
                mVideoPlayerWithAdPlayback.savePositionMidroll();
                mVideoPlayerWithAdPlayback.getVideoPlayer().stopPlayback();
                mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(mMidAdLocalTagUrl);
                mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(0);
                mVideoPlayerWithAdPlayback.getVideoPlayer().play();
                showSkipButton();

            } else {
                // Until it matches, the check keeps reposting every 500 ms.
                handlerMidAd.postDelayed(mStatusMidAdLocalChecker, 500);
            }
        }
    };
    /**
     * Fires once the position passes the content length minus 1000 ms; for example, with a
     * duration of 120000 it fires at any position above 119000.
     */
    Runnable mStatusPostAdChecker = new Runnable() {
        @Override
        public void run() {
            if (mVideoPlayerWithAdPlayback.getCurrentPosition() > mDurationPostAdTagUrl - 1000 && hasPostRoll && !mVideoPlayerWithAdPlayback.isAdDisplayed()) {
                handlerPostAd.removeCallbacks(mStatusPostAdChecker);
                hasPostRoll = false;
                // Same "&amp" to "&" unescaping as the mid-roll path, applied to the stored URL
                // itself.
                mPostAdTagUrl = mPostAdTagUrl.replace("&amp", "&");
                Log.e("", "mPostAdTagUrl =" + mPostAdTagUrl);
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
                pd.setMessage(mContext.getResources().getString(R.string.loading));
                Log.e("pause midroll", "show pd 2");
                requestAds(mPostAdTagUrl);
            } else {
                handlerPostAd.postDelayed(mStatusPostAdChecker, 1000);
            }
        }
    };
    /**
     * Local post-roll shares the IMA threshold and the 1-second poll, but it swaps the player to
     * the local file instead of making an ad request.
     */
    Runnable mStatusPostAdLocalChecker = new Runnable() {
        @Override
        public void run() {
            if (mVideoPlayerWithAdPlayback.getCurrentPosition() > mDurationPostAdTagUrl - 1000 && hasPostRoll && !mVideoPlayerWithAdPlayback.isAdDisplayed()) {
                handlerPostAd.removeCallbacks(mStatusPostAdLocalChecker);
                hasPostRoll = false;
                isPlayingMidroll = true;
                // Unlike the local mid-roll path, this one calls savePosition rather than
                // savePositionMidroll.
                mVideoPlayerWithAdPlayback.savePosition();
                mVideoPlayerWithAdPlayback.getVideoPlayer().stopPlayback();
                mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(mPostAdLocalTagUrl);
                mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(0);
                mVideoPlayerWithAdPlayback.getVideoPlayer().play();
                showSkipButton();

            } else {
                handlerPostAd.postDelayed(mStatusPostAdLocalChecker, 1000);
            }
        }
    };

    /**
     * Builds the playback wrapper, registers this controller as its completion listener, creates a
     * first AdsLoader with this object as both listeners, and installs the prepared listener.
     */
    public VideoPlayerController(Context context, VideoPlayer videoPlayer, Button dismissLocalAd,
                                 ViewGroup adUiContainer, OnVideoLoaded onVideoLoaded) {
        mContext = context;
        videoLoader = onVideoLoaded;
        mVideoPlayerWithAdPlayback = new VideoPlayerWithAdPlayback(videoPlayer, adUiContainer);
        mVideoPlayerWithAdPlayback.init();
        mVideoPlayerWithAdPlayback.setOnContentCompleteListener(this);
        mSdkFactory = ImaSdkFactory.getInstance();
        mAdsLoader = mSdkFactory.createAdsLoader(mContext);
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(this);
        mDismissLocalAd = dismissLocalAd;
        ((VideoView) mVideoPlayerWithAdPlayback.getVideoPlayer()).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // close the progress bar dialog
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                    Log.e("", "dismiss4");
                }
                // The skip button is visible only while a local ad is set up, so the countdown
                // starts only for those sources.
                if (mDismissLocalAd.getVisibility() == View.VISIBLE) {
                    activateDismissButton();
                }

                if (videoLoader != null)
                    videoLoader.onVideoPrepared();

            }
        });
    }

    /**
     * Plays the local preroll at once only when no IMA tag has been set through showAdsLoader;
     * otherwise the path waits in mPreAdTagUrl until showLocalPrerollAfterDfp runs after
     * ALL_ADS_COMPLETED.
     */
    public void showPreAdsLocalLoader(String googleDoubleClick) {
        mPreAdTagUrl = googleDoubleClick;
        isPlayingMidroll = true;
        if (mDefaultAdTagUrl == null) {
            mVideoPlayerWithAdPlayback.getVideoPlayer().stopPlayback();
            mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(mPreAdTagUrl);
            mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(0);
            mVideoPlayerWithAdPlayback.getVideoPlayer().play();
            // Marking the ad as displayed keeps the mid-roll and post-roll pollers from firing
            // while the local preroll plays.
            mVideoPlayerWithAdPlayback.setAdDisplayed(true);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            showSkipButton();
        }
    }

    /**
     * Stores the unescaped tag in mDefaultAdTagUrl, and a non-null value there defers any local
     * preroll requested afterwards.
     */
    public void showAdsLoader(String googleDoubleClick) {
        mDefaultAdTagUrl = googleDoubleClick.replace("&amp", "&");
        Log.e("", "mDefaultAdTagUrl =" + mDefaultAdTagUrl);
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
        pd.setMessage(mContext.getResources().getString(R.string.loading));
        requestAds(mDefaultAdTagUrl);
    }

    /**
     * Arms mid-roll and starts the matching poller; in local mode only the first entry is used,
     * and the list must hold at least one entry or get(0) throws.
     */
    public void showMidAdsLoader(ArrayList<GoogleADRoll> googleADRollArrayList, boolean localads) {
        hideSkipButton();
        hasMidRoll = true;
        this.googleADRollArrayList = googleADRollArrayList;
        if (localads) {
            mMidAdLocalTagUrl = googleADRollArrayList.get(0).getAdroll();
            mDurationMidAdTagUrl = googleADRollArrayList.get(0).getPosition();
            Log.e("TAG", "mMidAdLocalTagUrl =" + mMidAdLocalTagUrl);
            // Calling run directly performs the first check at once on the caller's thread, and
            // later checks are posted to handlerMidAd.
            mStatusMidAdLocalChecker.run();
        } else {
            if (googleADRollArrayList.size() > 0) {
                mStatusMidAdChecker.run();
            }
        }
    }

    /**
     * Arms post-roll with duration as the content length in milliseconds and starts the IMA or
     * local poller.
     */
    public void showPostAdsLoader(String googleDoubleClick, int duration, boolean localads) {
        hasPostRoll = true;
        mDurationPostAdTagUrl = duration;
        if (!localads) {
            Log.e("", "mPostAdTagUrl =" + mPostAdTagUrl);
            mPostAdTagUrl = googleDoubleClick;
            mStatusPostAdChecker.run();
        } else {
            mPostAdLocalTagUrl = googleDoubleClick;
            mStatusPostAdLocalChecker.run();
        }
    }

    /**
     * Each call creates a new AdsLoader and registers this controller on it again, so later events
     * and contentComplete go to the most recent loader.
     */
    private void requestAds(String adTagUrl) {
        mSdkFactory = ImaSdkFactory.getInstance();
        mAdsLoader = mSdkFactory.createAdsLoader(mContext);
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(this);
        Log.e(TAG, "requestAds adTagUrl =" + adTagUrl);
        // Create the ads request.
        mAdDisplayContainer = mSdkFactory.createAdDisplayContainer();
        // The wrapper's VideoAdPlayer renders the ad, and its UI container holds the SDK's ad
        // controls.
        mAdDisplayContainer.setPlayer(mVideoPlayerWithAdPlayback.getVideoAdPlayer());
        mAdDisplayContainer.setAdContainer(mVideoPlayerWithAdPlayback.getAdUiContainer());
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        request.setAdDisplayContainer(mAdDisplayContainer);
        // The content progress provider gives the SDK the content position for cue-point
        // scheduling.
        request.setContentProgressProvider(mVideoPlayerWithAdPlayback.getContentProgressProvider());
        // Request the ad.
        mAdsLoader.requestAds(request);
    }

    /**
     * The loading dialog closes as soon as a manager arrives; the LOADED event that follows init
     * is what calls start.
     */
    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        Log.e("", "onAdsManagerLoaded");
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            Log.e("", "dismiss1");
        }
        // A manager still held from an earlier break is cleaned up before the new one replaces it.
        pauseADS();
        // Get the ads manager.
        mAdsManager = adsManagerLoadedEvent.getAdsManager();
        // Set the ad error and event listeners.
        mAdsManager.addAdErrorListener(this);
        mAdsManager.addAdEventListener(this);
        mAdsManager.init();
    }

    /**
     * Destroys the held manager and clears the reference rather than pausing it; pause() is the
     * method that pauses a running ad.
     */
    public void pauseADS() {
        if (mAdsManager != null) {
            // Be sure to clean up the ads manager when it's no longer needed.
            mAdsManager.destroy();
            mAdsManager = null;
        }
    }

    /**
     * Only LOADED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED and ALL_ADS_COMPLETED are
     * acted on; every other event type is only logged.
     */
    @Override
    public void onAdEvent(AdEvent adEvent) {
        Log.i("ImaExample", "Event: " + adEvent.getType());

        switch (adEvent.getType()) {
            case LOADED:
                Log.e("", "LOADED");
                // Ads were successfully loaded, so start the ads manager.
                mAdsManager.start();
                break;
            case CONTENT_PAUSE_REQUESTED:
                Log.e("", "CONTENT_PAUSE_REQUESTED");
                // Pause the content for the SDK to play ads.
                mVideoPlayerWithAdPlayback.pauseContentForAdPlayback();
                break;
            case CONTENT_RESUME_REQUESTED:
                Log.e("", "CONTENT_RESUME_REQUESTED");
                // Resume the content since the SDK is done playing ads (at least for now).
                mVideoPlayerWithAdPlayback.resumeContentAfterAdPlayback();
                break;
            // The finished manager is destroyed before the local chain runs, so resume and pause
            // no longer reach it.
            case ALL_ADS_COMPLETED:
                Log.e("", "ALL_ADS_COMPLETED");
                if (mAdsManager != null) {
                    mAdsManager.destroy();
                    mAdsManager = null;
                }
                showLocalPrerollAfterDfp();
                break;
            default:
                break;
        }
    }

    /**
     * Plays a pending local preroll first, otherwise a pending local postroll, otherwise restarts
     * content; each path clears its URL after use, so a later ALL_ADS_COMPLETED moves on to the
     * next case.
     */
    private void showLocalPrerollAfterDfp() {
        try {
            // Play the local preroll, if any.
            if (mPreAdTagUrl != null) {
                showSkipButton();
                Log.e(getClass().getSimpleName(), "mPreAdTagUrl =" + mPreAdTagUrl);
                mVideoPlayerWithAdPlayback.getVideoPlayer().stopPlayback();
                mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(mPreAdTagUrl);
                mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(0);
                mVideoPlayerWithAdPlayback.getVideoPlayer().play();
                mPreAdTagUrl = null;
            } else if (mPostAdLocalTagUrl != null) {
                // Otherwise play the local postroll, if any.
                showSkipButton();
                Log.e(getClass().getSimpleName(), "mPostAdLocalTagUrl =" + mPostAdLocalTagUrl);
                // Set so that the end of this local file restores content instead of reporting
                // content completion to the SDK.
                isPlayingMidroll = true;
                mVideoPlayerWithAdPlayback.savePosition();
                mVideoPlayerWithAdPlayback.getVideoPlayer().stopPlayback();
                mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(mPostAdLocalTagUrl);
                mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(0);
                mVideoPlayerWithAdPlayback.getVideoPlayer().play();
                mPostAdLocalTagUrl = null;


            } else {
                // An exception from restartVideoAfterMidRoll is printed and swallowed, so ad
                // completion never throws out of the event callback.
                try {
                    hideSkipButton();
                    mVideoPlayerWithAdPlayback.restartVideoAfterMidRoll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any error, from the loader or from the manager, closes the dialog and resumes content, so
     * playback continues without the failed ad.
     */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        Log.e("", "onAdError");

        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            Log.e("", "dismiss2");
        }
        Log.e("ImaExample", "Ad Error: " + adErrorEvent.getError().getMessage());
        mVideoPlayerWithAdPlayback.resumeContentAfterAdPlayback();
    }

    /**
     * Also called by the skip button's click listener, so skipping a local ad follows the same
     * path as that ad ending.
     */
    @Override
    public void onContentComplete() {
        Log.e("", "onContentComplete isPlayingMidroll =" + isPlayingMidroll);
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            Log.e("", "dismiss3");
        }

        // A local ad has ended: the flag is cleared, the listener is told, the skip button is
        // hidden and content restarts with the ad-displayed mark removed.
        if (isPlayingMidroll) {
            isPlayingMidroll = false;
            pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
            pd.setMessage(mContext.getResources().getString(R.string.loading));
            Log.e("pause midroll", "show pd 3");
            videoLoader.onContentComplete();
            hideSkipButton();
            mVideoPlayerWithAdPlayback.restartVideoAfterMidRoll();
            mVideoPlayerWithAdPlayback.setAdDisplayed(false);
        } else {
            // Notify the SDK that preroll, postroll and in video cue points are done.
            mAdsLoader.contentComplete();

        }
    }

    /**
     * setPosition reads VideoURL, so this must be called before it.
     */
    public void setVideoUrl(String videoPath) {
        VideoURL = videoPath;
    }

    /**
     * A positive position loads VideoURL, seeks there and plays; zero or a negative value only
     * sets the content path without starting playback.
     */
    public void setPosition(int position) {
        if (position > 0) {
            mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(VideoURL);
            mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(position);
            mVideoPlayerWithAdPlayback.getVideoPlayer().play();
            mVideoPlayerWithAdPlayback.setContentVideoPath(VideoURL);
        } else {
            mVideoPlayerWithAdPlayback.setContentVideoPath(VideoURL);
        }
    }

    /**
     * With a positive position, playback starts first and the seek is left to a timer that retries
     * until the duration is known.
     */
    public void setContentVideo(String videoPath, int position) {
        if (position > 0) {
            mVideoPlayerWithAdPlayback.getVideoPlayer().setVideoPath(videoPath);
            mVideoPlayerWithAdPlayback.getVideoPlayer().play();
            mVideoPlayerWithAdPlayback.setContentVideoPath(videoPath);
            videoResumeTimerCounter(position);
        } else {
            mVideoPlayerWithAdPlayback.setContentVideoPath(videoPath);
        }
    }

    /**
     * Retries the resume seek every second until the content duration is known. A target beyond a
     * known duration seeks to the end instead, and the retries end there too.
     */
    private void videoResumeTimerCounter(final int position) {
        timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                updateUI(position);
            }
        };
        // The first run is immediate and then repeats every 1000 ms on the Timer's own thread, not
        // on the Handler thread.
        timer.schedule(task, 0, 1000);
    }

    /**
     * Example: current 0, position 30000, duration 600000 seeks to 30000 and cancels; with
     * duration 20000 it seeks to 20000 and cancels because the duration is positive; with a
     * duration of 0 it keeps retrying.
     */
    private void updateUI(final int position) {

        if (mVideoPlayerWithAdPlayback.getVideoPlayer() != null) {
            int currentPosition = mVideoPlayerWithAdPlayback.getVideoPlayer().getCurrentPosition();
            if (currentPosition + position <= mVideoPlayerWithAdPlayback.getVideoPlayer().getDuration()) {
                // Waits 200 ms on the timer thread before seeking.
                SystemClock.sleep(200);
                mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(currentPosition + position);
                timer.cancel();
            } else {
                mVideoPlayerWithAdPlayback.getVideoPlayer().seekTo(mVideoPlayerWithAdPlayback.getVideoPlayer().getDuration());
                if (mVideoPlayerWithAdPlayback.getVideoPlayer().getDuration() > 0) {
                    timer.cancel();
                }
            }
        }
    }

    public void play() {
        mVideoPlayerWithAdPlayback.playVideo();
    }

    /**
     * Replaces the completion listener. From then on, the end of content reloads url and plays it
     * again instead of notifying the SDK, and the end of an ad uses restartVideoAfterMidRoll.
     */
    public void playvideo(final String url) {
        // The listener is replaced only if the player has not started yet, so calls after playback
        // has begun do nothing.
        if (!mVideoPlayerWithAdPlayback.getVideoPlayerStartPlaying()) {
            mVideoPlayerWithAdPlayback.playVideo();
            mVideoPlayerWithAdPlayback.setOnContentCompleteListener(new VideoPlayerWithAdPlayback.OnContentCompleteListener() {
                @Override
                public void onContentComplete() {
                    Log.e("", "isPlayingMidroll =" + isPlayingMidroll);
                    // Local ad finished: return to content through restartVideoAfterMidRoll.
                    if (isPlayingMidroll) {
                        isPlayingMidroll = false;
                        mVideoPlayerWithAdPlayback.restartVideoAfterMidRoll();
                        Log.e("LocalAds", "playing video after midroll");
                    } else {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
                        pd.setMessage(mContext.getResources().getString(R.string.loading));
                        Log.e("pause midroll", "show pd 3");
                        // Dismiss the loading dialog after 3 seconds.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                    Log.e("", "dismiss5");
                                }
                            }
                        }, 3000);
                        Log.e("LocalAds", "playing video after loca ads");
                        // Content ended: the same url is loaded again and plays from the start.
                        mVideoPlayerWithAdPlayback.setContentVideoPath(url);
                        mVideoPlayerWithAdPlayback.playVideo();
                    }

                }
            });
        }
    }

    /**
     * Restores the saved position, and resumes the ad manager only while an ad is displayed.
     */
    public void resume() {
        mVideoPlayerWithAdPlayback.restorePosition();
        if (mAdsManager != null && mVideoPlayerWithAdPlayback.getIsAdDisplayed()) {
            mAdsManager.resume();
        }
    }

    /**
     * Saves the position first so resume can restore it, then pauses an ad that is displayed.
     */
    public void pause() {
        mVideoPlayerWithAdPlayback.savePosition();
        if (mAdsManager != null && mVideoPlayerWithAdPlayback.getIsAdDisplayed()) {
            mAdsManager.pause();
        }
    }

    public boolean idAdPlayed() {
        return mVideoPlayerWithAdPlayback.getIsAdDisplayed();
    }

    /**
     * The button stays disabled until activateDismissButton's countdown ends; onPrepared starts
     * that countdown when it sees the button visible.
     */
    private void showSkipButton() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            Log.e("", "dismiss7");
        }
        mDismissLocalAd.setEnabled(false);
        mDismissLocalAd.setVisibility(View.VISIBLE);
        mDismissLocalAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentComplete();
            }
        });
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        pd = new ProgressDialog(mContext, Constants.DIALOG_TYPE);
        pd.setMessage(mContext.getResources().getString(R.string.loading));
    }

    private void hideSkipButton() {
        mDismissLocalAd.setVisibility(View.GONE);
    }

    Handler activateDismissButtonHandler = new Handler();
    /**
     * Milliseconds left in the countdown, decremented by 1000 each tick; it is shared by every
     * activateDismissButton call.
     */
    int delay = 6000;

    /**
     * With delay 6000 the ticks at 1 to 6 seconds show 6 down to 1 second, and at 7 seconds delay
     * is 0, so the text becomes "skip" and the button is enabled.
     */
    private void activateDismissButton() {
        activateDismissButtonHandler.postDelayed(new Runnable() {
            public void run() {
                if (delay < 1000) {
                    mDismissLocalAd.setText("skip");
                    mDismissLocalAd.setEnabled(true);
                } else {
                    int second = delay / 1000;
                    mDismissLocalAd.setText("You can skip ad in (" + second + " seconds)");
                    delay = delay - 1000;
                    activateDismissButtonHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }
}
