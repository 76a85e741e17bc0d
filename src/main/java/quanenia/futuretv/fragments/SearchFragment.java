/*
 * A search screen with three tabs (videos, shows and news) sends the typed query to a web API and
 * fills one grid per tab with the results. Tapping a tab label goes through onClick, which
 * highlights the label, shows that tab's layout and stores the choice in tab. Pressing the
 * keyboard's search action then reads tab to pick one of three request methods. Each request uses
 * the shared pd progress dialog, parses the JSON into Video objects, drops videos and shows for
 * which Utils.AllowCountry returns false, and hands the lists to grid adapters; the videos and
 * shows requests call the same endpoint and both fill the videos and shows grids.
 */
package quanenia.futuretv.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.MostGridAdapter;
import quanenia.futuretv.adapters.NewsSearchAdapter;
import quanenia.futuretv.adapters.VideoListAdapter;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for the three tab labels; init registers it on each.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.search_query)
    EditText search_query;
    @Bind(R.id.tv_search_news)
    TextView tv_search_news;
    @Bind(R.id.tv_search_shows)
    TextView tv_search_shows;
    @Bind(R.id.tv_search_videos)
    TextView tv_search_videos;
    @Bind(R.id.gv_search_videos)
    GridView gv_search_videos;
    @Bind(R.id.gv_search_shows)
    GridView gv_search_shows;
    @Bind(R.id.gv_search_news)
    GridView gv_search_news;
    @Bind(R.id.layout_news)
    RelativeLayout layout_news;
    @Bind(R.id.layout_videos)
    RelativeLayout layout_videos;
    @Bind(R.id.layout_shows)
    RelativeLayout layout_shows;
    /**
     * Only shows starts as an empty list; latestVideos and latestNews stay null until the first
     * successful response builds them, and each response replaces the whole list rather than
     * adding to it.
     */
    ArrayList<Video> shows = new ArrayList<>();
    ArrayList<Video> latestVideos;
    ArrayList<Video> latestNews;
    /**
     * One reference for whichever request is running: every onStart overwrites it, and onSuccess,
     * onFailure and onDestroyView dismiss whatever it holds at that moment.
     */
    ProgressDialog pd;
    // selected tab: 1 = videos, 2 = shows, 3 = news
    int tab=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Binding must come before init, which uses the bound fields straight away.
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
     * Runs once per view creation and only installs listeners, so no search starts until the user
     * presses the search key.
     */
    void init() {
        tv_search_news.setOnClickListener(this);
        tv_search_shows.setOnClickListener(this);
        tv_search_videos.setOnClickListener(this);

        search_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action triggers a request; any other action id skips straight to
                // return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hidekeyboard(getActivity());
                    // Adapters are cleared first so results from an earlier search, or from
                    // another tab searched before, do not remain while the new request is in
                    // flight; if the request fails the grids stay empty.
                    gv_search_videos.setAdapter(null);
                    gv_search_shows.setAdapter(null);
                    gv_search_news.setAdapter(null);

                    // The request method is chosen by tab and the other two layouts are hidden,
                    // while the current tab's layout keeps the visibility onClick gave it. For
                    // example with tab 2, Shows runs and layout_videos and layout_news become
                    // GONE, even though Shows also fills gv_search_videos.
                    if (tab == 1) {
                        VideoDetail(search_query.getText().toString());
                        layout_shows.setVisibility(View.GONE);
                        layout_news.setVisibility(View.GONE);
                    } else if (tab == 2) {
                        Shows(search_query.getText().toString());
                        layout_videos.setVisibility(View.GONE);
                        layout_news.setVisibility(View.GONE);
                    } else if (tab == 3) {
                        News(search_query.getText().toString());
                        layout_videos.setVisibility(View.GONE);
                        layout_shows.setVisibility(View.GONE);
                    }

                }
                // Returning false leaves the event unconsumed, so the text view's default handling
                // of the action still runs after the search starts.
                return false;
            }});}

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment clears the query and goes back to the videos tab, with its
        // highlight and layout.
        search_query.getText().clear();
        onClick(tv_search_videos);
    }

    @Override
    public void onClick(View v) {
        // Every case does the same four things: clears the other two labels' backgrounds, colours
        // the chosen one, shows only its layout and stores its number in tab. A view with any
        // other id changes nothing.
        int id = v.getId();
        switch (id) {
            case R.id.tv_search_news:
                // Colour 0 is fully transparent in ARGB, which removes the highlight.
                tv_search_videos.setBackgroundColor(0);
                tv_search_shows.setBackgroundColor(0);
                tv_search_news.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                layout_videos.setVisibility(View.GONE);
                layout_shows.setVisibility(View.GONE);
                layout_news.setVisibility(View.VISIBLE);
                tab = 3;
                break;
            case R.id.tv_search_shows:
                tv_search_news.setBackgroundColor(0);
                tv_search_videos.setBackgroundColor(0);
                tv_search_shows.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                layout_videos.setVisibility(View.GONE);
                layout_news.setVisibility(View.GONE);
                layout_shows.setVisibility(View.VISIBLE);
                tab = 2;
                break;
            case R.id.tv_search_videos:
                tv_search_news.setBackgroundColor(0);
                tv_search_shows.setBackgroundColor(0);
                tv_search_videos.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                layout_shows.setVisibility(View.GONE);
                layout_news.setVisibility(View.GONE);
                layout_videos.setVisibility(View.VISIBLE);
                tab = 1;
                break;
        }


    }

    /**
     * Search request for the videos tab. It asks plus/search_result for up to 50 results and reads
     * two arrays from one response: videos into gv_search_videos, then categories into
     * gv_search_shows, so both grids are filled although only the videos layout is shown.
     */
    private void VideoDetail(String query)  {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("query", query);
        params.put("p", Constants.PAGE);
        params.put("limit", "50");
        AsyncHttpClient client = new AsyncHttpClient();
        // The handler's callbacks run as onStart first, then either onSuccess or onFailure, and
        // they touch the views and pd directly.
        client.get(Constants.API_BASE_URL + "plus/search_result", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                // A tap outside closes the dialog here, but no cancel listener is set, so the
                // request keeps running and its results still arrive.
                pd.setCanceledOnTouchOutside(true);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                // The dialog is closed before parsing so that a malformed body, which throws
                // below, does not leave it on screen.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                try {

                    // Expected shape: a top-level object whose results object holds the arrays
                    // videos and categories. A missing key throws JSONException and jumps to the
                    // catch.
                    JSONArray ja=new JSONObject(body).getJSONObject("results").getJSONArray("videos");
                    latestVideos = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("img"));
                        video.setCreateTime(ja.getJSONObject(i).getString("create_time"));
                        video.setDuration(ja.getJSONObject(i).getString("duration"));
                        String geoCountry = ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus = ja.getJSONObject(i).getString("geo_status");
                        // Entries for which Utils.AllowCountry returns false are dropped. The
                        // layout is made visible once per kept entry; with none kept, it keeps the
                        // visibility it had before.
                        if (Utils.AllowCountry(geoStatus, geoCountry,getActivity())) {
                            latestVideos.add(video);
                            layout_videos.setVisibility(View.VISIBLE);
                        }
                    }
                    // The adapter is set even for an empty list, which gives an empty grid.
                    gv_search_videos.setAdapter(new VideoListAdapter(latestVideos, getActivity(), true));
                    // The body is parsed a second time for the categories array. If this part
                    // throws, the videos grid above is already filled and the shows grid keeps the
                    // null adapter set before the request.
                    ja=new JSONObject(body).getJSONObject("results").getJSONArray("categories");
                    shows=new ArrayList<>();
                    for (int i=0;i<ja.length();i++)
                    {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        video.setCategoryId(ja.getJSONObject(i).getString("parent_id"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        // Categories carry their picture under thumbnail and their parent under
                        // parent_id, whereas videos use img.
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setDuration(ja.getJSONObject(i).getString("create_time"));
                        String geoCountry = ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus = ja.getJSONObject(i).getString("geo_status");
                        if (Utils.AllowCountry(geoStatus, geoCountry,getActivity())) {shows.add(video);}

                    }
                    gv_search_shows.setAdapter(new MostGridAdapter(shows,getActivity()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Search request for the shows tab, sending the same parameters to the same endpoint as
     * VideoDetail. It reads categories first, into gv_search_shows, and videos second, so an error
     * in the videos part still leaves the shows grid filled.
     */
    private void Shows(String query) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("query", query);
        params.put("p", Constants.PAGE);
        params.put("limit", "50");
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "plus/search_result", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                // Unlike the other two requests, a tap outside does not close this dialog.
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                try {

                    JSONArray ja=new JSONObject(body).getJSONObject("results").getJSONArray("categories");
                    shows=new ArrayList<>();
                    for (int i=0;i<ja.length();i++)
                    {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        video.setCategoryId(ja.getJSONObject(i).getString("parent_id"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setDuration(ja.getJSONObject(i).getString("create_time"));
                        String geoCountry = ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus = ja.getJSONObject(i).getString("geo_status");
                        // Here the shows layout, not the videos one, is made visible for each kept
                        // entry.
                        if (Utils.AllowCountry(geoStatus, geoCountry,getActivity())) {shows.add(video);layout_shows.setVisibility(View.VISIBLE);}

                    }
                    gv_search_shows.setAdapter(new MostGridAdapter(shows,getActivity()));

                    ja=new JSONObject(body).getJSONObject("results").getJSONArray("videos");
                    latestVideos = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("img"));
                        video.setCreateTime(ja.getJSONObject(i).getString("create_time"));
                        video.setDuration(ja.getJSONObject(i).getString("duration"));
                        String geoCountry = ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus = ja.getJSONObject(i).getString("geo_status");
                        if (Utils.AllowCountry(geoStatus, geoCountry,getActivity())) {latestVideos.add(video);}
                    }
                    // The videos grid is filled although layout_videos was hidden when this search
                    // started.
                    gv_search_videos.setAdapter(new VideoListAdapter(latestVideos, getActivity(), true));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Search request for the news tab. It goes to a different endpoint, nand, with scope and
     * action parameters, sends the page number under page rather than p, and reads a top-level
     * data array.
     */
    private void News(String query) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        // This put takes an int where the other requests pass the string "50"; RequestParams sends
        // both as the same text.
        params.put("limit", 50);
        params.put("scope","mango_cms");
        params.put("action", "search");

       params.put("page", Constants.PAGE);
        params.put("query", query);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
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
                try {
                  // Expected shape: an object whose data key holds the array of articles.
                  JSONArray ja= new JSONObject(body).getJSONArray("data");
                    latestNews = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        // News items reuse Video: title goes into titleAr, post_name into titleEn
                        // and post_date into the creation time.
                        video.setTitleAr(ja.getJSONObject(i).getString("title"));
                        video.setTitleEn(ja.getJSONObject(i).getString("post_name"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setCreateTime(ja.getJSONObject(i).getString("post_date"));
                        // No country filter applies to news, so every parsed entry is kept and the
                        // layout is made visible from the first one on.
                        latestNews.add(video);
                        layout_news.setVisibility(View.VISIBLE);
                    }
                    gv_search_news.setAdapter(new NewsSearchAdapter(latestNews, getActivity() ));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }


}
