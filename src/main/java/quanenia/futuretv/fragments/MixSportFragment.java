/*
 * Shows a grid of posts for one category, named by the fragment's arguments. onCreateView inflates
 * the layout, binds the grid and title, then runs init, which wires the host activity's back icon
 * and starts an asynchronous GET. The response handler shows a progress dialog while loading,
 * parses the returned "data" array into Video objects and gives them to the grid's adapter.
 * onResume and onPause swap the activity's menu and back icons, and onDestroyView closes a dialog
 * that is still showing.
 */
package quanenia.futuretv.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.NewsListAdapter;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MixSportFragment extends Fragment {

    @Bind(R.id.gv_mix_sports)
    GridView gv_mix_sports;

    @Bind(R.id.title_mix_sports)
    TextView title_mix_sports;

    /**
     * Created anew in each request's onStart and closed on success, on failure or when the view is
     * destroyed.
     */
    ProgressDialog pd;
    /**
     * Replaced by a fresh list on every successful response, never appended to.
     */
    ArrayList<Video> news;


    /**
     * Found in the activity's layout, not the fragment's, so these icons are shared with the host
     * and its other screens.
     */
    ImageView topBack, topMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mix_sport, container, false);

        ButterKnife.bind(this, view);

        // Must follow bind, because init writes to the bound title view, and must run before
        // onResume, which uses the icons that init looks up.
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

    void init() {

        // If the activity's layout lacks either id, the lookup gives null and the listener setup
        // below throws.
        topMenu = (ImageView) getActivity().findViewById(R.id.top_menu);
        topBack = (ImageView) getActivity().findViewById(R.id.top_back);

        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });


        // Arguments are required: without them args is null and the title line throws.
        Bundle args = getArguments();
        title_mix_sports.setText(args.getString("title"));

        News(args.getString("id"));

    }

    @Override
    public void onResume() {
        super.onResume();

        // While this fragment is resumed, only the back icon shows; onPause restores the menu
        // icon.
        topMenu.setVisibility(View.GONE);
        topBack.setVisibility(View.VISIBLE);

    } @Override
    public void onPause() {
        super.onPause();
        topMenu.setVisibility(View.VISIBLE);
        topBack.setVisibility(View.GONE);
    }

    /**
     * Requests up to 50 posts of the given category, on the page held in Constants.PAGE.
     */
    private void News(String cat){
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("limit", 50);
        params.put("scope", "mango_cms");
        params.put("action", "posts");
        params.put("page", Constants.PAGE);
        params.put("category_id", cat);

        AsyncHttpClient client = new AsyncHttpClient();
        // Callbacks below run when the request starts, succeeds or fails.
        client.get(Constants.API_BASE_URL + "nand", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                pd.setCancelable(true);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Decodes the bytes with the platform's default charset.
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                // The dialog closes before parsing, so it goes away even if the JSON turns out to
                // be bad.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                try {

                    // Each element needs all six keys; one missing key throws, the catch below
                    // skips the rest, and the grid keeps whatever adapter it had before.
                    JSONObject obj = new JSONObject(body);
                    JSONArray ja = obj.getJSONArray("data");
                    news = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title"));
                        video.setTitleEn(ja.getJSONObject(i).getString("post_name"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setCreateTime(ja.getJSONObject(i).getString("post_date"));
                        video.setDescriptionAr(ja.getJSONObject(i).getString("content"));
                        news.add(video);
                    }

                    // A new adapter is set each time, replacing any earlier list.
                    gv_mix_sports.setAdapter(new NewsListAdapter(news, getActivity()));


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
