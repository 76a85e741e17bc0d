/*
 * Shows the latest posts in a grid and, while it is in front, swaps the activity's top menu icon
 * for a back button. onCreateView binds gv_nlf, then init wires the back button and starts a GET
 * for up to 50 posts. A ProgressDialog covers the request from its start until it succeeds or
 * fails. onResume hides the menu icon and shows the back icon, and onPause reverses this, so the
 * bar is restored whenever the fragment leaves the foreground. onDestroyView cancels the request
 * and closes the dialog.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.NewsGridAdapter;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListFragment extends Fragment {

    @Bind(R.id.gv_nlf)
    GridView gv_nlf;
    ArrayList<Video> latestNews;
    ProgressDialog pd;
    RequestHandle request;

    ImageView topBack,topMenu;
    public NewsListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the screen stops its request and closes its dialog; onCreateView asks again.
        request.cancel(true);
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    void init() {
        // These views belong to the activity's layout, not to this fragment, so they are found
        // through getActivity. Both must exist there, or the setOnClickListener call below throws.
        topMenu =(ImageView) getActivity().findViewById(R.id.top_menu);
        topBack = (ImageView) getActivity().findViewById(R.id.top_back);


        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to the activity's normal back handling.
                getActivity().onBackPressed();
            }
        });

        LatestNews();

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so topMenu and topBack are already set here.
        topMenu.setVisibility(View.GONE);
        topBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        topMenu.setVisibility(View.VISIBLE);
        topBack.setVisibility(View.GONE);
    }

    /**
     * Uses the same endpoint and key fields as NewsItemFragment, but sends category_id, featured
     * and channel_userid as empty strings. The handle is kept in request so onDestroyView can
     * cancel it.
     */
    private void LatestNews() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("limit", 50);
        params.put("scope", "mango_cms");
        params.put("action", "posts");
        params.put("page", Constants.PAGE);
        params.put("category_id", "");
        params.put("featured", "");
        params.put("channel_userid", "");
        AsyncHttpClient client = new AsyncHttpClient();
        request = client.get(Constants.API_BASE_URL+"nand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // A new dialog is made each time a request starts. setCanceledOnTouchOutside lets
                // the user close it by tapping outside, which does not cancel the request.
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                pd.setCanceledOnTouchOutside(true);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: "+body);
                // The dialog is dismissed only when it exists and is still showing, since the user
                // may already have closed it by touch.
                if (pd != null)
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                try {
                    // Expects the same "data" array layout as NewsItemFragment. A parse error
                    // leaves the grid unchanged and only prints a stack trace.
                    JSONArray ja=new JSONObject(body).getJSONArray("data");
                    latestNews = new ArrayList<>();
                    for (int i=0;i<ja.length();i++)
                    {
                        Video video=new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title"));
                        // post_name fills the English title, and post_date goes into
                        // setCreateTime, whereas NewsItemFragment stores it as the start time.
                        video.setTitleEn(ja.getJSONObject(i).getString("post_name"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        video.setCreateTime(ja.getJSONObject(i).getString("post_date"));
                        latestNews.add(video);
                    }
                   // The list's size is passed in as the item count, so an empty array gives the
                   // adapter a count of zero.
                   gv_nlf.setAdapter(new NewsGridAdapter(latestNews,getActivity(),latestNews.size(),true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure only closes the dialog, with no message, so the grid stays as it was.
                if (pd != null)
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
            }
        });

    }


}
