/*
 * Plays one video chosen by the "video_id" argument, shows its title, description and related
 * videos, and reports viewing to the server. onCreateView binds the views and calls init, which
 * wires the activity's bars and buttons, builds the VideoPlayerController and requests the video's
 * details; that response starts playback at any stored resume position and fills the related
 * lists. While the fragment is resumed, a Handler task reports the session once a minute; onPause
 * stops it, sends the current position back as the resume point and stops the player. The share
 * button requests a short link and hands it to a send intent, and showFullScreen switches between
 * a third-height portrait player and a full-height landscape one.
 */
package quanenia.futuretv.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.MoreVideoAdapter;
import quanenia.futuretv.adapters.VideoListAdapter;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;
import quanenia.futuretv.interfaces.OnVideoLoaded;
import quanenia.futuretv.videoad.SampleVideoPlayer;
import quanenia.futuretv.videoad.VideoPlayerController;
import quanenia.futuretv.view.ExpandableHeightGridView;
import quanenia.futuretv.webservices.RestClient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class VideoFragment extends Fragment {

  @Bind(R.id.progressBar_video)
  ProgressBar progressBar_video;
  @Bind(R.id.skipButton)
  Button skipButton;
  @Bind(R.id.sampleVideoPlayer_video)
  SampleVideoPlayer mVideoPlayer;
  /**
   * Created in init; its callback hides the loading state and keeps the screen on once the video
   * is prepared.
   */
  public VideoPlayerController mVideoPlayerController;
  int seekTo = 0;
  String URL;
  String TITLE;
  /**
   * Screen height taken once in init; the player gets a third of it in normal view and all of it
   * in full screen.
   */
  int height;
  /**
   * Flipped by each showFullScreen call and read through fullScreenTest.
   */
  boolean isfullscreen = false;
  /**
   * Created and shown by the share request; the load callbacks and onDestroyView dismiss it if it
   * is still showing.
   */
  ProgressDialog pd;
  @Bind(R.id.video_player_parent)
  RelativeLayout video_player_parent;
  @Bind(R.id.video_linear_parent)
  LinearLayout video_linear_parent;
  @Bind(R.id.video_title)
  TextView video_title;
  @Bind(R.id.drop_arrow)
  ImageView drop_arrow;
  @Bind(R.id.video_description)
  TextView video_description;
  @Bind(R.id.gv_related_videos)
  ExpandableHeightGridView gv_related_videos;
  @Bind(R.id.recycleview_more_video)
  RecyclerView recycleview_more_video;
  @Bind(R.id.more_episode)
  ImageView more_episode;
  @Bind(R.id.share_icon)
  ImageView share_icon;
  RelativeLayout topBar, bottomBar;
  ImageView topMenu, topBack;
  /**
   * Eight-digit value from 10000000 to 99999999, drawn anew on each Videos call and repeated to
   * build the online-report session id.
   */
  int random_number;
  String cat_id;
  ArrayList<Video> relatedVideo;
  String video_id;
  /**
   * Device id sent to the server when no channel user is set; setResumePosition may overwrite it
   * with an empty string for a logged-in user.
   */
  String android_id;

  private static final int INTERVAL = 1000 * 60; //1 min

  public VideoFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_video, container, false);
    // Binding must come before init, which touches every bound view.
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

  /**
   * Everything runs inside one try, so an exception such as missing arguments or an absent
   * activity view skips every later step, including the button listeners.
   */
  void init() {
    try {
      topMenu = (ImageView) getActivity().findViewById(R.id.top_menu);
      topBack = (ImageView) getActivity().findViewById(R.id.top_back);
      topBack.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getActivity().onBackPressed();
        }
      });
      // The fragment's arguments must carry "video_id"; with no arguments at all, this line throws
      // and init stops here.
      video_id = getArguments().getString("video_id");
      // Read before Videos, which sends it as device_id when no channel user id is configured.
      android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
      Videos(video_id);

      topBar = (RelativeLayout) getActivity().findViewById(R.id.top_layout);
      bottomBar = (RelativeLayout) getActivity().findViewById(R.id.bot_layout);
      topBar.setVisibility(View.VISIBLE);
      bottomBar.setVisibility(View.VISIBLE);
      height = Utils.getScreenHeight(getActivity());

      // Example: a 1920-pixel screen gives the player area 640 pixels; requestLayout applies the
      // edited params.
      ViewGroup.LayoutParams homeLayoutsparams = video_player_parent.getLayoutParams();
      homeLayoutsparams.height = height / 3;

      ((ViewGroup.MarginLayoutParams) video_player_parent.getLayoutParams()).setMargins(0, 0, 0, 0);
      video_player_parent.requestLayout();

      mVideoPlayer.setVideoFragment(this);
      mVideoPlayer.setIconVisibility(View.VISIBLE, View.GONE);
      // The controller drives playback in mVideoPlayer and is handed the skip button and the
      // player parent.
      mVideoPlayerController = new VideoPlayerController(getActivity(),
              mVideoPlayer,
              skipButton,
              video_player_parent, new OnVideoLoaded() {
        @Override
        public void onVideoPrepared() {
          try {


            if (pd != null && pd.isShowing()) {
              pd.dismiss();
            }
            progressBar_video.setVisibility(View.GONE);
            // Keeps the display awake while playing; onDestroy clears this flag.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onContentComplete() {

        }

      });
      // Nothing plays yet: playback starts only when the Videos response arrives with a URL.
      if (mVideoPlayer != null) {
        mVideoPlayer.pause();
      }

      if (mVideoPlayerController != null)
        mVideoPlayerController.pause();
      drop_arrow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Toggles the description and swaps the arrow icon to match its new state.
          if (video_description.getVisibility() == View.VISIBLE) {
            video_description.setVisibility(View.GONE);
            drop_arrow.setImageResource(R.mipmap.down_arrow);
          } else {
            video_description.setVisibility(View.VISIBLE);
            drop_arrow.setImageResource(R.mipmap.down_arrow_selected);
          }
        }
      });
      more_episode.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          moreVideosVisibility();
        }
      });
      share_icon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // There is nothing to share until the video's title has loaded.
          if (TITLE != null) getShortUrl();
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * isShown is false if the list or any ancestor is hidden, so the list is made visible in that
   * case; the animation attached matches the new state.
   */
  void moreVideosVisibility() {
    Animation animation;
    if (recycleview_more_video.isShown()) {
      recycleview_more_video.setVisibility(View.GONE);
      animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);
    } else {
      recycleview_more_video.setVisibility(View.VISIBLE);
      animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
    }
    recycleview_more_video.setAnimation(animation);
  }

  public boolean fullScreenTest() {
    return isfullscreen;
  }


  /**
   * Stops the player and suspends it, then undoes the screen-on flag and any landscape lock left
   * by full screen, since both are set on the activity and outlive the fragment.
   */
  @Override
  public void onDestroy() {

    super.onDestroy();
    // clear FLAG_KEEP_SCREEN_ON
    stopPlayback();
    mVideoPlayer.suspend();

    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

  }


  /**
   * Each call flips between the two layouts; hiding the activity bars and the info area lets the
   * player fill the screen, and the orientation request follows the layout.
   */
  public void showFullScreen() {

    if (isfullscreen) {
      isfullscreen = false;
      try {
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        video_linear_parent.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams homeLayoutsparams = video_player_parent
                .getLayoutParams();
        homeLayoutsparams.height = height / 3;

        ((ViewGroup.MarginLayoutParams) video_player_parent.getLayoutParams()).setMargins(0, 0, 0,
                0);
        video_player_parent.requestLayout();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      isfullscreen = true;
      try {
        topBar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        video_linear_parent.setVisibility(View.GONE);
        ViewGroup.LayoutParams homeLayoutsparams = video_player_parent.getLayoutParams();
        homeLayoutsparams.height = height;
        ((ViewGroup.MarginLayoutParams) video_player_parent.getLayoutParams()).setMargins(0, 0, 0, 0);
        video_player_parent.requestLayout();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Fetches full details for one video id and starts its playback; a new random_number is drawn
   * first, so each load gets a fresh session id for the online reports.
   */
  public void Videos(String id) {
    random_number = 10000000 + new Random().nextInt(90000000);
    RequestParams params = new RequestParams();
    params.put("user_id", Constants.USER_ID);
    params.put("key", Constants.KEY);
    params.put("id", id);
    params.put("full_info", "yes");
    // A configured channel user id longer than one character identifies the viewer; otherwise the
    // device id is sent.
    if (Constants.CHANNEL_USER_ID.length() > 1)
      params.put("channel_userid", Constants.CHANNEL_USER_ID);
    else
      params.put("device_id", android_id);
    AsyncHttpClient client = new AsyncHttpClient();
    client.get(Constants.API_BASE_URL
            + "nand/fullVideo", params, new AsyncHttpResponseHandler() {

      @Override
      public void onStart() {
        super.onStart();
        progressBar_video.setVisibility(View.VISIBLE);
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String body = new String(response);

        if (pd != null && pd.isShowing()) {
          pd.dismiss();
        }
        // started records whether play was reached, so the catch below starts playback only if
        // parsing failed before that point.
        int resumeVideo = 0;
        boolean started = false;
        try {
          JSONObject jo = new JSONObject(body);

          URL = jo.getString("playbackURL");

          TITLE = jo.getString("title_ar");
          video_title.setText(TITLE);
          // A missing parent object or description_ar throws and skips to the catch; a description
          // under five characters is replaced by a fixed placeholder text.
          String descp = jo.getJSONObject("parent").getString("description_ar");
          if (descp == null || descp.length() < 5)
            descp = "لايوجد معلومات";
          video_description.setText(descp);
          /**
           * resume Video Position info
           */
          try {
            if (jo.has("resume_position")) {
              JSONObject resume = jo.getJSONObject("resume_position");
              // The server's position is in whole seconds and the controller takes milliseconds,
              // e.g. "65" becomes 65000; a parse error leaves the start at 0 without failing the
              // outer parse.
              if (resume.has("position"))
                resumeVideo = Integer.parseInt(resume.getString("position")) * 1000;
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

          mVideoPlayerController.setContentVideo(URL, resumeVideo);
          mVideoPlayerController.play();
          started = true;
          Log.i("onSuccess: ", URL);
          /** related video info */
          JSONArray ja = jo.getJSONArray("related");

          // Built fresh on each response; only entries that Utils.AllowCountry accepts for their
          // geo_status and geo_countries are kept, and one list backs both the grid and the
          // horizontal strip.
          relatedVideo = new ArrayList<>();
          for (int i = 0; i < ja.length(); i++) {
            Video video = new Video();
            video.setTitleAr(ja.getJSONObject(i)
                    .getString("title_ar"));
            video.setTitleEn(ja.getJSONObject(i)
                    .getString("title_en"));
            video.setId(ja.getJSONObject(i).getString("id"));
            video.setImg(ja.getJSONObject(i).getString("img"));
            video.setCreateTime(ja.getJSONObject(i)
                    .getString("create_time"));
            // Duration is not read from the response and is left empty.
            video.setDuration("");

            String geoCountry = ja.getJSONObject(i).getString("geo_countries");
            String geoStatus = ja.getJSONObject(i).getString("geo_status");


            if (Utils.AllowCountry(geoStatus, geoCountry, getActivity())) {
              relatedVideo.add(video);
            }
          }
          gv_related_videos.setAdapter(new VideoListAdapter(relatedVideo, getActivity(), false));
          gv_related_videos.setExpanded(true);
          LinearLayoutManager layoutManager
                  = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
          MoreVideoAdapter mMoreVideoAdapter = new MoreVideoAdapter(relatedVideo, getActivity());
          recycleview_more_video.setAdapter(mMoreVideoAdapter);
          recycleview_more_video.setLayoutManager(layoutManager);
          recycleview_more_video.setItemAnimator(new DefaultItemAnimator());

        } catch (Exception e) {
          e.printStackTrace();
          // Reached when any later field such as "related" is missing; URL may still be null if
          // "playbackURL" itself was absent. Playback that already started is not restarted.
          if (!started) {
            mVideoPlayerController.setContentVideo(URL, resumeVideo);
            mVideoPlayerController.play();
          }
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] response,
                            Throwable error) {
        // On failure nothing plays and the spinner is hidden; no retry is made.
        if (pd != null && pd.isShowing()) {
          pd.dismiss();
        }
        progressBar_video.setVisibility(View.GONE);
      }

    });
  }

  Handler mHandler = new Handler();
  /**
   * Once run, it reposts itself every INTERVAL until stopRepeatingTask removes it; the report
   * itself is sent only for a real id, not null or "0".
   */
  Runnable mHandlerTask = new Runnable() {
    @Override
    public void run() {
      if ((video_id != null) && (!video_id.equals("0"))) {
        UpdateOnline();
      }


      mHandler.postDelayed(mHandlerTask, INTERVAL);

    }
  };

  void UpdateOnline() {


    // Four copies of random_number, e.g. 12345678 gives a 32-digit string; it stays the same for
    // every report until Videos runs again.
    String session_id = "" + random_number
            + "" + random_number
            + "" + random_number
            + "" + random_number;
    // Empty defaults keep the call going if UTF-8 encoding throws; Base64.DEFAULT output ends with
    // a line break.
    byte[] user_id = new byte[0];
    String channelid_base64 = "";
    try {
      user_id = Constants.USER_ID.getBytes("UTF-8");
      channelid_base64 = Base64.encodeToString(Constants.CHANNEL_ID.getBytes("UTF-8"), Base64.DEFAULT);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    String userid_base64 = Base64.encodeToString(user_id, Base64.DEFAULT);

    // Both callbacks ignore the result; the report is sent without waiting on or checking the
    // response.
    Call<Object> updateOnline = RestClient.getApiService().UpdateOnline(Constants.KEY, userid_base64, "android", video_id, channelid_base64, session_id, "", "3");
    updateOnline.enqueue(new retrofit2.Callback<Object>() {
      @Override
      public void onResponse(Call<Object> call, Response<Object> response) {
      }

      @Override
      public void onFailure(Call<Object> call, Throwable t) {
      }
    });

  }


  /**
   * Sends a report at once when the id allows, then runs the task, which checks the id again,
   * reports, and schedules its next run a minute later.
   */
  public void startRepeatingTask() {
    if ((video_id != null) && (!video_id.equals("0"))) {
      UpdateOnline();

    }
    mHandlerTask.run();
  }

  /**
   * Removes pending runs so no reports are sent while paused.
   */
  void stopRepeatingTask() {
    if (mHandler != null)
      mHandler.removeCallbacks(mHandlerTask);
  }

  /**
   * Shared by onPause and onDestroy.
   */
  private void stopPlayback() {
    if (mVideoPlayer != null) {
      mVideoPlayer.stopPlayback();
      mVideoPlayer.suspend();

    }
  }

  /**
   * Restores the activity's menu icon in place of the back arrow, then pauses, records the
   * position, and stops the minute reports and playback in that order.
   */
  @Override
  public void onPause() {
    super.onPause();
    topMenu.setVisibility(View.VISIBLE);
    topBack.setVisibility(View.GONE);
    if (mVideoPlayer != null) {
      mVideoPlayer.pause();
      // Reads the position before stopPlayback below; the player returns milliseconds and the
      // server expects whole seconds, e.g. 65400 ms becomes 65. A player that has not prepared
      // the video yet has no duration, and its position would overwrite the stored one.
      if (mVideoPlayer.getDuration() > 0)
        setResumePosition(mVideoPlayer.getCurrentPosition() / 1000);
    }
    if (mVideoPlayerController != null)
      mVideoPlayerController.pause();
    stopRepeatingTask();
    stopPlayback();

  }

  /**
   * Reverses onPause's bar icons, resumes the controller and restarts the reports; this also runs
   * on first display after onCreateView.
   */
  @Override
  public void onResume() {
    super.onResume();

    topMenu.setVisibility(View.GONE);
    topBack.setVisibility(View.VISIBLE);
    if (mVideoPlayerController != null)
      mVideoPlayerController.resume();

    startRepeatingTask();

  }

  /**
   * Sends the given position in seconds for this video, identifying the viewer by the channel user
   * saved in preferences if there is one, otherwise by the device id.
   */
  private void setResumePosition(int position) {
    String channel_userid;
    try {
      // Re-read on each call because an earlier call may have cleared the field; a failure keeps
      // the old value.
      android_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

    } catch (Exception e) {

    }

    channel_userid = Utils.getPref(Constants.PREFERENCE_USER_ID, getActivity());
    // a logged-in user is identified by the channel user id instead of the device id
    if (channel_userid != null) {
      android_id = "";
    } else {
      channel_userid = "";
    }
    // Negative positions are sent as 0.
    if (position < 1)
      position = 0;
    // android_id fills two parameters; when a channel user is set both are empty and only
    // channel_userid identifies the viewer.
    Call<Object> setResumePosition = RestClient.getApiService().setResumePosition(Constants.KEY, Constants.USER_ID, video_id, channel_userid, android_id, android_id, position + "");
    setResumePosition.enqueue(new retrofit2.Callback<Object>() {
      @Override
      public void onResponse(Call<Object> call, Response<Object> response) {
        Log.e("setResume", "seccess");
      }

      @Override
      public void onFailure(Call<Object> call, Throwable t) {
        Log.e("setResume", "failure");

      }
    });
  }

  /**
   * Only reached once TITLE is loaded; in the full link the title has slashes turned into dashes
   * and each whitespace run turned into one dash, then is URL-encoded.
   */
  private void getShortUrl() {

    RequestParams params = new RequestParams();
    params.put("user_id", Constants.USER_ID);
    params.put("key", Constants.KEY);
    params.put("video_id", video_id);
    params.put("device", "Android");
    params.put("platform", "App");
    params.put("full_url", "http://channel-site.example/video/" + video_id + "/" + Uri.encode((TITLE.replace("\\s+", "")).replaceAll("/", "-").replaceAll("\\s+", "-"), "utf-8") + "/");
    AsyncHttpClient client = new AsyncHttpClient();
    client.post(Constants.API_BASE_URL + "endpoint/shorten_url/generate", params, new AsyncHttpResponseHandler() {
      @Override
      public void onStart() {
        super.onStart();

        // Stored in pd so the load callbacks and onDestroyView can dismiss it; touching outside
        // cancels it.
        pd = new ProgressDialog(getActivity());
        pd.setMessage(getString(R.string.loading));
        pd.setCanceledOnTouchOutside(true);
        pd.show();
      }

      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String body = new String(response);
        if (pd != null && pd.isShowing()) {
          pd.dismiss();
        }
        try {
          JSONObject jo = new JSONObject(body);
          // optString yields an empty string when full_shorten_link is absent, so the share still
          // opens without a link; a missing data object throws and nothing is shared.
          String url = jo.getJSONObject("data").optString("full_shorten_link");
          Log.e("url", url);

          Intent sendIntent = new Intent();
          sendIntent.setAction(Intent.ACTION_SEND);
          sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out " + TITLE + Constants.SHARING_TITLE + url);
          sendIntent.setType("text/plain");
          startActivity(sendIntent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
        // On failure the dialog closes and nothing is shared.
        if (pd != null && pd.isShowing()) {
          pd.dismiss();
        }
      }
    });
  }


}
