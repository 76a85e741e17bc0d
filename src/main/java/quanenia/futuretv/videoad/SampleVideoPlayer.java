/*
 * Wraps the platform VideoView as the app's VideoPlayer, adding only play(). The other VideoPlayer
 * methods are VideoView's own public ones. A MediaController carries two icons in its top-end
 * corner: one to enter and one to leave fullscreen. Both icons share one toggle, which asks the
 * owning fragment to switch and then reads the fragment's state back to choose the icon to show.
 * The fragment must be set with setVideoFragment before the toggle does anything.
 */
package quanenia.futuretv.videoad;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import quanenia.futuretv.fragments.NewsDetailFragment;
import quanenia.futuretv.fragments.VideoFragment;

/**
 * The device's video view as the app's VideoPlayer, with a media controller that carries a
 * fullscreen control for the fragment that shows the player.
 */
public class SampleVideoPlayer extends VideoView implements VideoPlayer {

    private MediaController mMediaController;
    ImageView fullScreenIcon;
    ImageView exitFullScreenIcon;
    private Fragment mVideoFragment;

    public SampleVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public SampleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SampleVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors, so a player made from XML gets the same controller and
     * icons as one made in code.
     */
    private void init(Context context) {
        OnClickListener toggle = new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        };
        fullScreenIcon = new ImageView(context);
        fullScreenIcon.setImageResource(android.R.drawable.ic_menu_zoom);
        fullScreenIcon.setOnClickListener(toggle);
        exitFullScreenIcon = new ImageView(context);
        exitFullScreenIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        exitFullScreenIcon.setOnClickListener(toggle);
        // The exit icon starts hidden because playback begins out of fullscreen.
        exitFullScreenIcon.setVisibility(GONE);
        // The override puts the icons inside the controller's frame on each anchoring.
        mMediaController = new MediaController(context) {
            @Override
            public void setAnchorView(View view) {
                super.setAnchorView(view);
                // One params object places both icons in the same top-end corner. They overlap,
                // and setIconVisibility decides which one is seen.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
                addView(fullScreenIcon, params);
                addView(exitFullScreenIcon, params);
            }
        };
        mMediaController.setAnchorView(this);
        setMediaController(mMediaController);
    }

    @Override
    public void play() {
        start();
    }

    /**
     * Only VideoFragment and NewsDetailFragment are acted on. Any other fragment, or null, makes
     * the toggle do nothing.
     */
    public void setVideoFragment(Fragment fragment) {
        mVideoFragment = fragment;
    }

    /**
     * Shows the first icon to enter fullscreen and the second to leave it.
     */
    public void setIconVisibility(int fullScreenVisibility, int exitFullScreenVisibility) {
        fullScreenIcon.setVisibility(fullScreenVisibility);
        exitFullScreenIcon.setVisibility(exitFullScreenVisibility);
    }

    /**
     * Shows the controller, icons included, with MediaController's default timeout.
     */
    public void showMediController() {
        mMediaController.show();
    }

    private void toggleFullScreen() {
        boolean fullScreen;
        if (mVideoFragment instanceof VideoFragment) {
            ((VideoFragment) mVideoFragment).showFullScreen();
            // The state is read after showFullScreen has run, so the icons follow what the
            // fragment actually did rather than a local guess.
            fullScreen = ((VideoFragment) mVideoFragment).fullScreenTest();
        } else if (mVideoFragment instanceof NewsDetailFragment) {
            ((NewsDetailFragment) mVideoFragment).showFullScreen();
            fullScreen = ((NewsDetailFragment) mVideoFragment).fullScreenTest();
        } else {
            return;
        }
        // Example: when fullScreenTest returns true, the enter icon goes GONE and the exit icon
        // becomes VISIBLE. When it returns false, the reverse happens.
        setIconVisibility(fullScreen ? GONE : VISIBLE, fullScreen ? VISIBLE : GONE);
    }
}
