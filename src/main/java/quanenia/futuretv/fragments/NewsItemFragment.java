/*
 * Shows one category's posts in a grid. onCreateView binds the views, then init reads the "CAT"
 * argument and starts an HTTP GET whose handler fills the grid. The progress bar is visible from
 * the start of the request until it succeeds or fails. Each item of the JSON "data" array becomes
 * a Video, and the whole list goes to a LatestNewsAdapter. onDestroyView cancels the pending
 * request and releases the bound views, so a later onCreateView binds again and starts a fresh
 * request.
 */
package quanenia.futuretv.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.LatestNewsAdapter;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsItemFragment extends Fragment {

    @Bind(R.id.news_gridView)
    GridView news_gridView;
    @Bind(R.id.pb_news)
    ProgressBar pb_news;
    private String Categorie , CATTEXT;
    ArrayList<Video> futureVideos;
    RequestHandle request;

    public NewsItemFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_news_item, container, false);
        // Binding must come before init, because the response callbacks write to pb_news and
        // news_gridView.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page that leaves the pager stops its request and lets go of its views; onCreateView
        // binds and asks again.
        request.cancel(true);
        ButterKnife.unbind(this);
    }

    void init()
    {
        // The fragment must be created with arguments, or getArguments returns nothing to read;
        // the "CAT" value becomes category_id in the request.
        Categorie = getArguments().getString("CAT");
        CATTEXT = getArguments().getString("CATTEXT");
        futureVideos = new ArrayList<>();
        CategoriesList(Categorie);

    }

    /**
     * Asks for up to 50 posts of one category on page Constants.PAGE, with featured set to "no".
     * The returned handle is kept in request so onDestroyView can cancel it.
     */
    private void CategoriesList(String id) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("page", Constants.PAGE);
        params.put("limit", 50);
        params.put("category_id", id);
        params.put("action", "posts");
        params.put("scope", "mango_cms");
        params.put("featured", "no");
        AsyncHttpClient client = new AsyncHttpClient();
        // A new client is made for each call, and the results arrive only through the handler
        // callbacks below.
        request = client.get(Constants.API_BASE_URL+"nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pb_news.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset.
                String body = new String(responseBody);
                pb_news.setVisibility(View.GONE);
                Log.d("TAG", "onSuccess: "+body);
                try {
                    // Expects a top-level object holding a "data" array. A missing key or a wrong
                    // type throws, which leaves the grid as it was and only prints a stack trace.
                    JSONArray ja=new JSONObject(body).getJSONArray("data");
                    // A fresh list on each response, so a repeated response replaces the items
                    // instead of appending to them.
                    futureVideos = new ArrayList<>();
                    for (int i=0;i<ja.length();i++)
                    {
                        Video video=new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setStartTime(ja.getJSONObject(i).getString("post_date"));
                        video.setDescriptionAr(ja.getJSONObject(i).getString("content"));
                        // The "is_urgent" string is stored through setIslocked.
                        video.setIslocked(ja.getJSONObject(i).getString("is_urgent"));
                        futureVideos.add(video);

                    }
                      // An empty "data" array still sets an adapter, with zero items.
                      news_gridView.setAdapter(new LatestNewsAdapter(futureVideos , getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure only the spinner is hidden, and the grid keeps whatever it already
                // showed.
                pb_news.setVisibility(View.GONE);
            }
        });

    }

}
