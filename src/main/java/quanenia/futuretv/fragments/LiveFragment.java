/*
 * Plays one live channel in an embedded video player and shows the channel's now and next schedule
 * beside it. onCreateView binds the views and runs init, which sizes the player to a third of the
 * screen height, wires play, pause, zoom and touch handlers, and builds the VideoPlayerController.
 * It then starts two independent request chains: the schedule fetch, and a geo check that leads to
 * the stream-URL fetch and playback. While the fragment is resumed, a handler reports the viewing
 * session every minute, using a random number drawn when a stream URL arrives. Full-screen state
 * lives in isfullscreen and is flipped only by showFullScreen.
 */
package quanenia.futuretv.fragments;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;
import quanenia.futuretv.interfaces.OnVideoLoaded;
import quanenia.futuretv.videoad.SampleVideoPlayer;
import quanenia.futuretv.videoad.VideoPlayerController;
import quanenia.futuretv.webservices.RestClient;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveFragment extends Fragment {
    /**
     * Only showFullScreen changes this; fullScreenTest exposes it.
     */
    boolean isfullscreen = false;
    /**
     * Found in the host activity's layout, not the fragment's, and hidden while in full screen.
     */
    RelativeLayout topBar, bottomBar;
    /**
     * Screen height read once in init; the player gets a third of it normally and all of it in
     * full screen.
     */
    int height;
    @Bind(R.id.progressBar_live)
    ProgressBar progressBar_live;
    /**
     * Created in the schedule request's onStart, so it stays null until that request starts; every
     * dismiss checks for null and showing first.
     */
    ProgressDialog pd;
    public VideoPlayerController mVideoPlayerController;
    @Bind(R.id.skipButton)
    Button skipButton;
    @Bind(R.id.sampleVideoPlayer)
    SampleVideoPlayer mVideoPlayer;
    @Bind(R.id.live_player_parent)
    RelativeLayout live_player_parent;
    @Bind(R.id.live_linear_parent)
    LinearLayout live_linear_parent;
    @Bind(R.id.tv_live_top)
    TextView tv_live_top;
    @Bind(R.id.live_play_icon)
    ImageView live_play_icon;
    @Bind(R.id.live_pause_icon)
    ImageView live_pause_icon;
    @Bind(R.id.live_scroll)
    ScrollView live_scroll;
    @Bind(R.id.live_now_title)
    TextView live_now_title;
    @Bind(R.id.live_now_time)
    TextView live_now_time;
    @Bind(R.id.live_next_title)
    TextView live_next_title;
    @Bind(R.id.live_next_time)
    TextView live_next_time;
    @Bind(R.id.live_next_parent)
    LinearLayout live_next_parent;
    @Bind(R.id.parent_control)
    RelativeLayout parent_control;
    @Bind(R.id.zoom_btn)
    ImageView zoom_btn;
    /**
     * Zero until a stream URL arrives, then between 10000000 and 99999999 and used to build the
     * session id.
     */
    int random_number;

    /**
     * A public no-argument constructor lets the system re-create the fragment.
     */
    public LiveFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here; the caller places the returned view into the container.
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        // Must come before init, which reads the bound fields.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still loading goes with the screen, so its window does not outlive it.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    public boolean fullScreenTest() {
        return isfullscreen;
    }

    /**
     * Flips between the two layouts; the new state is stored before the view changes, so a failure
     * in the try block still leaves the flag flipped. Example with a 1920 px screen height: normal
     * mode gives the player 640 px in portrait, full screen gives it 1920 px and requests
     * landscape.
     */
    public void showFullScreen() {
        if (isfullscreen) {
            isfullscreen = false;
            try {
                tv_live_top.setVisibility(View.VISIBLE);
                topBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                live_linear_parent.setVisibility(View.VISIBLE);
                // inner linear params manipulation
                ViewGroup.LayoutParams homeLayoutsparams = live_player_parent.getLayoutParams();
                homeLayoutsparams.height = height / 3;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // The height was changed on the existing LayoutParams object, so a layout pass has
                // to be requested for it to take effect.
                live_player_parent.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isfullscreen = true;
            try {
                tv_live_top.setVisibility(View.GONE);
                topBar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                live_linear_parent.setVisibility(View.GONE);
                // inner linear params manipulation
                ViewGroup.LayoutParams homeLayoutsparams = live_player_parent.getLayoutParams();
                homeLayoutsparams.height = height;
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                live_player_parent.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Depends on the fragment being attached, since it reads the activity's views and screen
     * height. Any exception is caught at the end and skips the remaining steps, including the geo
     * check.
     */
    void init() {
        try {
            topBar = (RelativeLayout) getActivity().findViewById(R.id.top_layout);
            bottomBar = (RelativeLayout) getActivity().findViewById(R.id.bot_layout);
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            height = Utils.getScreenHeight(getActivity());
            // inner linear params manipulation
            ViewGroup.LayoutParams homeLayoutsparams = live_player_parent.getLayoutParams();
            homeLayoutsparams.height = height / 3;
            live_player_parent.requestLayout();
            // The schedule request runs on its own and does not wait for playback.
            LiveNextNow();
            live_play_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the icons so only the action not currently available is shown.
                    mVideoPlayer.play();
                    live_play_icon.setVisibility(View.GONE);
                    live_pause_icon.setVisibility(View.VISIBLE);
                }
            });
            live_pause_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideoPlayer.pause();
                    live_play_icon.setVisibility(View.VISIBLE);
                    live_pause_icon.setVisibility(View.GONE);
                }
            });
            zoom_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFullScreen();
                }
            });

            mVideoPlayer.setIconVisibility(View.VISIBLE, View.GONE); // here we will set the icon
            // The callbacks hide the loading dialog and progress bar once the video is ready, and
            // stop the session reports when the content ends.
            mVideoPlayerController = new VideoPlayerController(getActivity(), mVideoPlayer,
                    skipButton, live_player_parent, new OnVideoLoaded() {
                @Override
                public void onVideoPrepared() {
                    try {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        live_play_icon.setVisibility(View.GONE);
                        progressBar_live.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onContentComplete() {
                    stopRepeatingTask();
                }
            });
            mVideoPlayer.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Touching the player shows the controls and restarts their hide timer.
                    mVideoPlayer.showMediController();
                    showMedia();

                    // Returning false leaves the touch unconsumed, so the player still receives
                    // it.
                    return false;
                }
            });
            // Holds playback until the geo check and stream URL lead to play.
            if (mVideoPlayer != null) {
                mVideoPlayer.pause();
            }
            if (mVideoPlayerController != null) {
                mVideoPlayerController.pause();
            }

            // Starts the chain geo check, then stream URL, then playback.
            checkGeo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the one pending hide of the controls, so each touch restarts its 3 s.
     */
    Handler mediaHandler = new Handler();

    /**
     * Clearing pending callbacks first keeps only the newest hide scheduled, so the controls
     * vanish 3000 ms after the last touch.
     */
    void showMedia() {
        parent_control.setVisibility(View.VISIBLE);
        mediaHandler.removeCallbacksAndMessages(null);
        mediaHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent_control.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public void onResume() {
        // The controller is null if init failed before building it.
        if (mVideoPlayerController != null) {
            mVideoPlayerController.resume();
        }
        // Session reports run only between onResume and onPause.
        startRepeatingTask();

        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player before suspend releases its resources.
        stopPlayback(); // stop playback
        mVideoPlayer.suspend(); // release resource for videoview
    }

    @Override
    public void onPause() {

        // Stops playback and reporting while the fragment is not visible; onResume resumes the
        // controller and restarts the reports.
        if (mVideoPlayer != null) {
            mVideoPlayer.stopPlayback();
        }
        if (mVideoPlayerController != null) {
            mVideoPlayerController.pause();
        }
        stopRepeatingTask();
        super.onPause();
    }

    private void stopPlayback() {
        if (mVideoPlayer != null) {
            mVideoPlayer.stopPlayback();
        }

    }

    ///////////////////    Repeating Task  /////////////////////////////

    private static final int INTERVAL = 60 * 1000; //1 Min

    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment.
     */
    Handler mHandler = new Handler();
    /**
     * Each run sends one report and schedules the next one INTERVAL (60000 ms) later, so the cycle
     * continues until stopRepeatingTask removes it.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            UpdateOnline();
            mHandler.postDelayed(mHandlerTask, INTERVAL);
        }
    };

    /**
     * Reports the current viewing session. The result and any failure are ignored, so nothing on
     * screen depends on this call.
     */
    void UpdateOnline() {
        // The random number written four times; for 12345678 that gives a 32-digit id. The id
        // stays the same until a new stream URL redraws the number.
        String session_id = "" + random_number + random_number + random_number + random_number;
        // Stays empty if the UTF-8 conversion throws, so the encoded user id would then be empty
        // as well.
        byte[] user_id = new byte[0];
        String channelid_base64 = "";
        try {
            user_id = Constants.USER_ID.getBytes("UTF-8");
            channelid_base64 = Base64.encodeToString(Constants.CHANNEL_ID.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String userid_base64 = Base64.encodeToString(user_id, Base64.DEFAULT);
        // User and channel ids are sent Base64-encoded, the other arguments as fixed values.
        Call<Object> updateOnlineCall = RestClient.getApiService().UpdateOnline(Constants.KEY, userid_base64, "android", "", channelid_base64, session_id, "", "3");

        updateOnlineCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });


    }


    /**
     * Sends a report right away and then runs the task, which sends again and schedules the next
     * run.
     */
    public void startRepeatingTask() {
        UpdateOnline();
        mHandlerTask.run();
    }

    /**
     * Removes only this task's pending runs from mHandler.
     */
    void stopRepeatingTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mHandlerTask);
        }
    }

    /**
     * Asks the server whether the channel may play in the viewer's location. Only a parsed
     * "allowed" value other than "yes" blocks playback; a parse error or failed request still goes
     * on to fetch the stream URL.
     */
    private void checkGeo() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("channel_id", Constants.CHANNEL_ID);
        params.put("need_geo", "yes");
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "plus/getChannelDetails", params, new AsyncHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();

                // The progress bar stays up until the video is prepared or a request ends in
                // failure.
                progressBar_live.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform's default charset.
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                try {
                    JSONObject jo = new JSONObject(body);
                    JSONObject geo = jo.getJSONObject("geo_details");
                    String can_play = geo.getString("allowed");
                    // The comparison ignores case, so "YES" also allows playback.
                    if (can_play.equalsIgnoreCase("yes")) {
                        PlayBackURL();
                    } else {
                        progressBar_live.setVisibility(View.GONE);
                        live_pause_icon.setVisibility(View.GONE);
                        // Playback is not started in this branch; the user only sees the message.
                        Utils.showMessage(getActivity(), getString(R.string.this_channel_is_not_allowed_in_your_country));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that cannot be read as the expected JSON is treated like an allowed
                    // channel.
                    progressBar_live.setVisibility(View.VISIBLE);
                    PlayBackURL();

                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed geo request also goes on to playback.
                progressBar_live.setVisibility(View.VISIBLE);
                PlayBackURL();
            }
        });
    }

    /**
     * Fetches the stream URL and hands it to the controller to play. The progress bar is hidden
     * later by onVideoPrepared, or here on a failure.
     */
    private void PlayBackURL() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("channel_id", Constants.CHANNEL_ID);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "plus/getStreamURL", params, new AsyncHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                try {
                    JSONObject jo = new JSONObject(body);
                    String URL = jo.getString("URL");
                    Random rnd = new Random();
                    // nextInt(90000000) gives 0 to 89999999, so the sum is always an eight-digit
                    // number from 10000000 to 99999999.
                    random_number = 10000000 + rnd.nextInt(90000000);
                    // Playback starts only after a URL has been read, so a body without "URL" goes
                    // to the catch without touching the player.
                    mVideoPlayerController.setContentVideo(URL, 0);
                    mVideoPlayerController.play();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clears the loading indicators, since no video will arrive to clear them.
                    progressBar_live.setVisibility(View.GONE);
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Also hides the pause icon, since nothing is playing.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                progressBar_live.setVisibility(View.GONE);
                live_pause_icon.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the now-playing item and up to four upcoming items and fills the schedule views,
     * keeping only items that Utils.AllowCountry accepts for the device.
     */
    private void LiveNextNow() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("channel_id", Constants.CHANNEL_ID);
        params.put("next_limit", 4);
        params.put("app_id", Constants.APP_ID);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "plus/live", params, new AsyncHttpResponseHandler() {


            @Override
            public void onStart() {
                super.onStart();
                // Shown for the duration of the schedule request and dismissed by whichever
                // callback finishes it.
                pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
                pd.setMessage(getString(R.string.loading));
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                try {
                    JSONObject jo = new JSONObject(body);
                    // Clearing old rows first keeps a repeated load from adding duplicate rows.
                    live_next_parent.removeAllViews();
                    if (jo.has("now")) {
                        JSONArray now_array = jo.getJSONArray("now");
                        // Only the first element of "now" is shown.
                        JSONObject now = now_array.getJSONObject(0);
                        String geoCountry = now.getString("geo_countries");
                        String geoStatus = now.getString("geo_status");
                        if (Utils.AllowCountry(geoStatus,geoCountry,getActivity())){
                            live_now_title.setText(now.getString("title"));
                            live_now_time.setText(now.getString("start_time"));
                            live_scroll.setVisibility(View.VISIBLE);
                        }
                    }

                    if (jo.has("next")) {
                        JSONArray next = jo.getJSONArray("next");
                        for (int k = 0; k < next.length(); k++) {
                            String geoCountry = next.getJSONObject(k).getString("geo_countries");
                            String geoStatus = next.getJSONObject(k).getString("geo_status");
                                // Item 0 fills the fixed next title and time views; each later
                                // item gets its own inflated row. With four items, item 0 fills
                                // the fixed views and up to three rows are added.
                                if (k > 0) {
                                    View child = getLayoutInflater().inflate(R.layout.live_next_view, null);
                                    TextView tv_title = (TextView) child.findViewById(R.id.title_next);
                                    tv_title.setText(next.getJSONObject(k).getString("title"));
                                    TextView tv_time = (TextView) child.findViewById(R.id.time_next);
                                    tv_time.setText(next.getJSONObject(k).getString("start_time"));
                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // Margins are in pixels, 15 above and below each row.
                                    lp.setMargins(0, 15, 0, 15);
                                    // The row is always inflated but only added when the item is
                                    // allowed.
                                    if (Utils.AllowCountry(geoStatus,geoCountry,getActivity())){
                                        live_next_parent.addView(child, lp);
                                        live_next_parent.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    if (Utils.AllowCountry(geoStatus,geoCountry,getActivity())){
                                        live_next_title.setText(next.getJSONObject(k).getString("title"));
                                        live_next_time.setText(next.getJSONObject(k).getString("start_time"));}
                                }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both a successful parse and a caught error, so the dialog closes
                // either way.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request leaves the schedule views as they were.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }
}
