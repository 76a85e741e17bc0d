/*
 * Shows one news post: its title, date, sources and text, a gallery or thumbnail header, an
 * optional streamed video, and a grid of other recent posts. init wires the buttons and starts
 * NewsDetail, whose response triggers AllNews for the grid and, when the post carries a video_id,
 * Videos, which fetches the stream URL and hands it to mVideoPlayerController. Shared fields carry
 * state between these asynchronous callbacks: pd is one loading dialog that several requests may
 * dismiss, images and topIndex drive the header arrows, and video_id and random_number feed an
 * online ping. onResume starts that ping every INTERVAL milliseconds and onPause stops it, while
 * showFullScreen toggles the player between a third-height portrait box and a landscape layout.
 */
package quanenia.futuretv.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.NewsGridAdapter;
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
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailFragment extends Fragment{
    @Bind(R.id.img_top_nd)
    ImageView img_top_nd;
    @Bind(R.id.title_nd)
    TextView title_nd;
    @Bind(R.id.date_nd)
    TextView date_nd;
    @Bind(R.id.source_nd)
    TextView source_nd;
    @Bind(R.id.description_nd)
    TextView description_nd;
    @Bind(R.id.gv_news_details)
    ExpandableHeightGridView gv_news_details;
    @Bind(R.id.news_share)
    ImageView news_share;
    @Bind(R.id.scroll_view_nd)
    ScrollView scroll_view_nd;
    @Bind(R.id.img_left_arrow)
    ImageView img_left_arrow;
    @Bind(R.id.img_right_arrow)
    ImageView img_right_arrow;
    @Bind(R.id.news_detail_parent)
    LinearLayout news_detail_parent;
    @Bind(R.id.news_grid_parent)
    LinearLayout news_grid_parent;
    @Bind(R.id.tv_more_all)
    TextView tv_more_all;
    @Bind(R.id.progressBar_video)
    ProgressBar progressBar_video;
    @Bind(R.id.skipButton)
    Button skipButton;
    @Bind(R.id.sampleVideoPlayer_video)
    SampleVideoPlayer mVideoPlayer;
    @Bind(R.id.video_player_parent)
    RelativeLayout video_player_parent;

    /**
     * Index into images of the header picture now shown; the arrow handlers move it by one and
     * setTopImg loads that entry.
     */
    int topIndex = 0;
    /**
     * How many posts of allLatestNews the grid adapter shows: it starts at six, grows by six per
     * tap on tv_more_all and is capped at the list size.
     */
    int listCount = 6;
    /**
     * news_id comes from the arguments, and video_id is set by Videos and checked before each
     * ping. URL is the stream address. TITLE stays null until NewsDetail succeeds, and the share
     * button waits for it.
     */
    String news_id, video_id, cat_id, android_id, URL, TITLE;
    int width = 0;
    ImageView topMenu;
    RelativeLayout topBar, bottomBar;
    public VideoPlayerController mVideoPlayerController;
    ProgressDialog pd;
    /**
     * Whether showFullScreen last entered full screen; starts false.
     */
    boolean isfullscreen = false;
    /**
     * Screen height and width are read once in init; showFullScreen reuses both when it resizes
     * the player.
     */
    int height;
    /**
     * allLatestNews holds every post of the last AllNews response; latestNews keeps only its first
     * six.
     */
    ArrayList<Video> latestNews, allLatestNews;
    /**
     * Gallery pictures of the post, using Video only for its image URL; the list is empty when the
     * response has no gallery.
     */
    ArrayList<Video> images;
    ImageView topBack;
    /**
     * Schedules mHandlerTask; stopRepeatingTask removes its pending posts from here.
     */
    Handler mHandler = new Handler();
    /**
     * Delay between online pings in milliseconds: 60000 ms is one minute.
     */
    private static final int INTERVAL = 60000;
    /**
     * Eight-digit value set by Videos and repeated to build the ping's session id; it is zero
     * until a video is requested.
     */
    int random_number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views must be bound before init, because init reads the bound fields right away.
        View view = inflater.inflate(R.layout.fragment_news_detail, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Needs the fragment's arguments to carry the post id under "id". The hosting activity must
     * also have top_menu, top_back, top_layout and bot_layout views. If any of these is missing, a
     * call on null throws here.
     */
    void init() {
        topMenu = (ImageView) getActivity().findViewById(R.id.top_menu);
        topBack = (ImageView) getActivity().findViewById(R.id.top_back);
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        news_id = getArguments().getString("id");
        // NewsDetail only starts an asynchronous request; its results arrive in callbacks after
        // init has finished setting up the views below.
        NewsDetail(news_id);
        topBar = (RelativeLayout) getActivity().findViewById(R.id.top_layout);
        bottomBar = (RelativeLayout) getActivity().findViewById(R.id.bot_layout);
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);

        height = Utils.getScreenHeight(getActivity());
        width = Utils.getScreenWidth(getActivity());
        // The player box spans the screen width and a third of its height, with margins of 30, 20,
        // 30 and 30 pixels. For example, a 1080 by 1920 screen gives a 1080 by 640 box.
        ViewGroup.LayoutParams homeLayoutsparams = video_player_parent.getLayoutParams();
        homeLayoutsparams.height = height / 3;
        homeLayoutsparams.width = width;
        ((ViewGroup.MarginLayoutParams) video_player_parent.getLayoutParams())
                .setMargins(30, 20, 30, 30);
        video_player_parent.requestLayout();

        // Set the fragment on the player
        mVideoPlayer.setVideoFragment(this);
        mVideoPlayer.setIconVisibility(View.VISIBLE, View.GONE);
        // Build the video display objects and pass them to VideoPlayerController
        mVideoPlayerController = new VideoPlayerController(getActivity(),
                mVideoPlayer, skipButton, video_player_parent, new OnVideoLoaded() {
            @Override
            public void onVideoPrepared() {
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    progressBar_video.setVisibility(View.GONE);
                    getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onContentComplete() {
            }
        });
        // The player starts paused; playback begins when Videos calls play after the stream URL
        // arrives.
        if (mVideoPlayer != null) mVideoPlayer.pause();
        if (mVideoPlayerController != null) mVideoPlayerController.pause();
        news_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to share until the post's title has loaded.
                if (TITLE != null) getShortUrl();
            }
        });

        // The left arrow steps forward through images. With three pictures, topIndex going from 0
        // to 1 shows the right arrow. Going from 1 to 2 hides the left arrow, because 2 equals
        // size minus one.
        img_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topIndex++;
                setTopImg(topIndex);
                img_right_arrow.setVisibility(View.VISIBLE);
                if (images.size() - 1 == topIndex) {
                    img_left_arrow.setVisibility(View.GONE);
                }
            }
        });

        // The right arrow steps back and is hidden at index 0, so these buttons never take
        // topIndex below zero.
        img_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topIndex--;
                setTopImg(topIndex);
                img_left_arrow.setVisibility(View.VISIBLE);
                if (topIndex == 0) {
                    img_right_arrow.setVisibility(View.GONE);
                }
            }
        });

        // Rebuilds the grid with six more posts. With 30 posts, listCount goes 6, 12, 18, 24, then
        // 30, which reaches the list size and hides the link. The catch covers a tap while
        // allLatestNews is still null.
        tv_more_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    gv_news_details.setAdapter(null);
                    listCount += 6;
                    if (listCount >= allLatestNews.size()) {
                        listCount = allLatestNews.size();
                        tv_more_all.setVisibility(View.GONE);
                    }
                    NewsGridAdapter newsGridAdapter = new NewsGridAdapter(allLatestNews, getActivity(), listCount, false);
                    gv_news_details.setAdapter(newsGridAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports to the server that this device is watching video_id. User and channel ids are sent
     * as Base64 of their UTF-8 bytes. The session id is random_number written four times, so
     * 12345678 gives a 32-digit string. The response and any failure are ignored, and the next
     * timer run sends a fresh ping.
     */
    void UpdateOnline() {
        String session_id = "" + random_number + random_number + random_number + random_number;
        // getBytes with a charset name declares UnsupportedEncodingException, but UTF-8 is always
        // available in Java, so these empty fallbacks are not expected to be used.
        byte[] user_id = new byte[0];
        String channelid_base64 = "";
        try {
            user_id = Constants.USER_ID.getBytes("UTF-8");
            channelid_base64 = Base64.encodeToString(Constants.CHANNEL_ID.getBytes("UTF-8"), Base64.DEFAULT);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String userid_base64 = Base64.encodeToString(user_id, Base64.DEFAULT);
        Call<Object> updateOnlineCall = RestClient.getApiService().UpdateOnline(Constants.KEY, userid_base64, "android", video_id, channelid_base64, session_id, "", "3");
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
     * Pings only while a real video id is known (not null and not "0"). It always re-posts itself,
     * so the loop keeps running until stopRepeatingTask removes it.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {
            if (video_id != null && !video_id.equals("0"))
                UpdateOnline();
            mHandler.postDelayed(mHandlerTask, INTERVAL);

        }
    };

    /**
     * Called from onResume; mHandlerTask.run() pings and posts its next run for one minute later,
     * which starts the loop.
     */
    public void startRepeatingTask() {
        if (video_id != null && !video_id.equals("0"))
            UpdateOnline();
        mHandlerTask.run();
    }

    /**
     * Removes any pending run so the ping loop ends. onPause calls this, so pings only go out
     * while the fragment is resumed.
     */
    void stopRepeatingTask() {
        if (mHandler != null) mHandler.removeCallbacks(mHandlerTask);
    }

    /**
     * Stops the player and releases its stream; called from onPause and onDestroy.
     */
    private void stopPlayback() {
        if (mVideoPlayer != null) {
            mVideoPlayer.stopPlayback();
            mVideoPlayer.suspend();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Swaps the activity's menu icon for the back icon while this screen shows; onPause swaps
        // them back.
        topMenu.setVisibility(View.GONE);
        topBack.setVisibility(View.VISIBLE);
        if (mVideoPlayerController != null) mVideoPlayerController.resume();
        startRepeatingTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        topMenu.setVisibility(View.VISIBLE);
        topBack.setVisibility(View.GONE);
        if (mVideoPlayer != null) mVideoPlayer.pause();
        if (mVideoPlayerController != null) mVideoPlayerController.pause();
        stopRepeatingTask();
        stopPlayback();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still loading goes with the screen, so its window does not outlive it.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the window-wide changes this fragment makes: the keep-screen-on flag from
        // onVideoPrepared and any landscape orientation set by showFullScreen.
        super.onDestroy();
        stopPlayback();
        mVideoPlayer.suspend();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Fetches one post with action post_details and fills the header, text and sources from its
     * "data" object. A loading dialog shows during the request. Success and failure both dismiss
     * it and go on to AllNews, so the grid of other posts loads even when this post does not.
     */
    private void NewsDetail(String id) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("scope", "mango_cms");
        params.put("action", "post_details");
        params.put("id", id);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog is kept in pd so that AllNews, the failure handler of Videos
                        // and onDestroyView can also dismiss it.
                        pd = new ProgressDialog(getActivity());
                        pd.setMessage(getString(R.string.loading));
                        pd.setCanceledOnTouchOutside(true);
                        pd.show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String body = new String(responseBody);
                        Log.d("TAG", "onSuccess: " + body);
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        // AllNews starts before the body is parsed, so a malformed body still lets
                        // the grid load.
                        AllNews();
                        try {
                            JSONObject jo = new JSONObject(body).getJSONObject("data");

                            // The header image spans the screen width; its height is
                            // Utils.getCellHeightFilm minus 100 pixels.
                            img_top_nd.getLayoutParams().width = Utils.getScreenWidth(getActivity());
                            img_top_nd.getLayoutParams().height = (int) Utils.getCellHeightFilm(getActivity()) - 100;
                            img_top_nd.requestLayout();

                            TITLE = jo.getString("title");
                            title_nd.setText(TITLE);
                            // post_date arrives with seconds and is shown with them dropped.
                            date_nd.setText(Utils.formatChange(jo.getString("post_date"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
                            String description = jo.getString("content");
                            // Content is HTML and is turned into plain text. The compact-mode
                            // overload is used from Android N on, where the one-argument form is
                            // deprecated.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                description = String.valueOf(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                description = String.valueOf(Html.fromHtml(description));
                            }
                            // Leading and trailing whitespace left by the HTML conversion is
                            // dropped before display.
                            String newDesc = description.trim();
                            description_nd.setText(newDesc);

                            // Only a post that carries video_id starts the stream request;
                            // otherwise the player stays as init left it.
                            if (jo.has("video_id")) {
                                String video = jo.getString("video_id");
                                if (video != null)
                                    Videos(video);
                            }
                            try {
                                // The list is created before the array is read, so a missing
                                // gallary key leaves images empty rather than null and the
                                // thumbnail branch below is taken.
                                images = new ArrayList<>();
                                JSONArray gallary = jo.getJSONArray("gallary");
                                for (int i = 0; i < gallary.length(); i++) {
                                    Video video = new Video();
                                    video.setImg(gallary.getJSONObject(i).getString("image_url"));
                                    images.add(video);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            final ArrayList<String> sources = new ArrayList<>();
                            try {
                                JSONArray source = jo.getJSONArray("sources");
                                for (int i = 0; i < source.length(); i++) {
                                    String name = source.getJSONObject(i).getString("name");
                                    sources.add(name);
                                    // The source line is shown only if at least one source exists.
                                    // Several names are joined with commas, so two names give "A,
                                    // B".
                                    source_nd.setVisibility(View.VISIBLE);
                                }
                                if (sources.size() == 1) {
                                    source_nd.setText(sources.get(0));
                                } else if (sources.size() > 1) {
                                    source_nd.setText(TextUtils.join(", ", sources));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // With no gallery pictures, the post's thumbnail becomes the header
                            // and no arrows show. Otherwise the first picture is shown, and the
                            // left arrow appears only when there is a second one to step to.
                            if (images.size() < 1) {
                                Picasso.with(getActivity())
                                        .load(jo.getString("thumbnail"))
                                        .into(img_top_nd);
                            } else {
                                setTopImg(0);

                                if (images.size() > 1) {
                                    img_left_arrow.setVisibility(View.VISIBLE);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        AllNews();
                    }
                });
    }

    /**
     * Loads images[index] into the header; a null or empty URL leaves the current picture in
     * place. Callers keep index within 0 to images.size() - 1.
     */
    void setTopImg(int index) {
        String img = images.get(index).getImg();
        if (img != null && !img.isEmpty() && !img.equals(""))
            Picasso.with(getActivity()).load(img).into(img_top_nd);
    }

    /**
     * Fetches up to 30 posts of page Constants.PAGE and shows them in the grid, listCount at a
     * time. tv_more_all is shown only while more posts remain than listCount. For example, 30
     * posts with listCount 6 show it, while 4 posts cap listCount at 4 and hide it.
     */
    private void AllNews() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("limit", 30);
        params.put("scope", "mango_cms");
        params.put("action", "posts");
        params.put("page", Constants.PAGE);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String body = new String(responseBody);
                        Log.d("TAG", "onSuccess: " + body);
                        // Dismisses the dialog from NewsDetail in case it is still showing.
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }

                        try {
                            JSONArray ja = new JSONObject(body).getJSONArray("data");
                            // Both lists are rebuilt on each response, replacing any earlier ones.
                            latestNews = new ArrayList<>();
                            allLatestNews = new ArrayList<>();

                            for (int i = 0; i < ja.length(); i++) {
                                Video video = new Video();
                                video.setTitleAr(ja.getJSONObject(i).getString("title"));
                                video.setTitleEn(ja.getJSONObject(i).getString("post_name"));
                                video.setId(ja.getJSONObject(i).getString("id"));
                                video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                                video.setCreateTime(ja.getJSONObject(i).getString("post_date"));
                                allLatestNews.add(video);
                                if (i < 6) {
                                    latestNews.add(video);
                                }
                            }
                            if (listCount >= allLatestNews.size()) {
                                listCount = allLatestNews.size();
                                tv_more_all.setVisibility(View.GONE);
                            } else tv_more_all.setVisibility(View.VISIBLE);

                            NewsGridAdapter newsGridAdapter = new NewsGridAdapter(allLatestNews, getActivity(), listCount, false);
                            gv_news_details.setAdapter(newsGridAdapter);
                            // Scrolling back to the top after the grid fills leaves the screen
                            // starting at the post's header.
                            scroll_view_nd.setSmoothScrollingEnabled(true);
                            scroll_view_nd.smoothScrollTo(0, 0);

                            gv_news_details.setExpanded(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                });
    }

    /**
     * Asks the server for a short link to the post's site URL and opens the share sheet with it.
     * TITLE must be loaded first; the share button waits for it.
     */
    private void getShortUrl() {

        RequestParams params = new RequestParams();
        params.put("user_id", Constants.USER_ID);
        params.put("key", Constants.KEY);
        params.put("news_id", news_id);
        params.put("device", "Android");
        params.put("platform", "App");
        // The site URL is built from the news id plus the title with slashes and whitespace runs
        // turned into hyphens, then URL-encoded. For example, the title "A/B C" becomes "A-B-C".
        params.put("full_url", "http://tv-network.example/news/" + news_id + "/" + Uri.encode(TITLE.replace("\\s+", "").
                replaceAll("/", "-").replaceAll("\\s+", "-"), "utf-8") + "/");
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(Constants.API_BASE_URL + "endpoint/shorten_url/generate", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Replaces pd with a new dialog for this request.
                        pd = new ProgressDialog(getActivity());
                        pd.setMessage(getString(R.string.loading));
                        pd.setCanceledOnTouchOutside(true);
                        pd.show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String body = new String(responseBody);
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        try {
                            // optString does not throw when full_shorten_link is missing, so the
                            // share sheet still opens.
                            String st = new JSONObject(body).getJSONObject("data").optString("full_shorten_link");
                            Log.e("url", st);
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // The text is "Check out ", then the title, Constants.SHARING_TITLE
                            // and the short link, joined with no extra spaces.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out " + TITLE + Constants.SHARING_TITLE + st);
                            sendIntent.setType("text/plain");
                            // ACTION_SEND with type text/plain lets the user pick any app that
                            // accepts shared text.
                            startActivity(sendIntent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                });
    }

    /**
     * Reports whether showFullScreen last switched into full screen.
     */
    public boolean fullScreenTest() {
        return isfullscreen;
    }

    /**
     * Toggles isfullscreen and swaps the layout. Leaving full screen restores the bars, the post
     * text, the grid, the third-height box with margins and portrait orientation. Entering hides
     * them, drops the margins and forces landscape, taking width and height from the values init
     * measured. On a 1080 by 1920 screen the box becomes 1770 wide and 1080 tall.
     */
    public void showFullScreen() {

        if (isfullscreen) {
            isfullscreen = false;
            try {
                topBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                news_detail_parent.setVisibility(View.VISIBLE);
                news_grid_parent.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams homeLayoutsparams = video_player_parent.getLayoutParams();
                homeLayoutsparams.height = height / 3;
                homeLayoutsparams.width = width;
                ((ViewGroup.MarginLayoutParams) video_player_parent.getLayoutParams())
                        .setMargins(30, 20, 30, 30);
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
                news_detail_parent.setVisibility(View.GONE);
                news_grid_parent.setVisibility(View.GONE);
                ViewGroup.LayoutParams homeLayoutsparams = video_player_parent.getLayoutParams();
                homeLayoutsparams.height = width;
                homeLayoutsparams.width = height - 150;
                ((ViewGroup.MarginLayoutParams) video_player_parent.getLayoutParams())
                        .setMargins(0, 0, 0, 0);
                video_player_parent.requestLayout();
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the stream for a video from plus/getStreamURL. On success it passes the "URL" field
     * to the controller, calls play and makes the player box visible. The spinner shown at the
     * start is hidden by onVideoPrepared once the player is ready, or here if the body cannot be
     * parsed or the request fails.
     */
    public void Videos(String id) {
        // nextInt(90000000) gives 0 to 89999999, so the number always has eight digits, from
        // 10000000 to 99999999.
        random_number = 10000000 + new Random().nextInt(90000000);
        // The online pings report this video.
        video_id = id;

        RequestParams params = new RequestParams();
        params.put("user_id", Constants.USER_ID);
        params.put("key", Constants.KEY);
        params.put("video_id", id);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "plus/getStreamURL", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar_video.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String body = new String(responseBody);
                        try {
                            URL = new JSONObject(body).getString("URL");
                            mVideoPlayerController.setContentVideo(URL, 0);
                            mVideoPlayerController.play();
                            Log.i("onSuccess: ", URL);
                            video_player_parent.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBar_video.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Also dismisses pd in case the post's loading dialog is still up.
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        progressBar_video.setVisibility(View.GONE);
                    }
                });

    }
}
