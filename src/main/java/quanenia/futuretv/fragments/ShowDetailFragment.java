/*
 * Shows one show's details: a cover image, a title, a time and a grid of its videos, fetched from
 * the "plus/show" endpoint for the "id" argument. onCreateView binds the views and calls init,
 * which wires the activity's back button and starts the request. onResume and onPause swap the
 * activity's menu and back icons while this screen is active. The response handler opens a
 * progress dialog, fills the header views from the "cat" object and builds the video list from
 * "videos". The stored request handle and dialog are shared with onDestroyView, which cancels the
 * request and closes the dialog.
 */
package quanenia.futuretv.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.VideoListAdapter;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;
import quanenia.futuretv.view.ExpandableHeightGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowDetailFragment extends Fragment {
    @Bind(R.id.img_top_sd)
    ImageView img_top_sd;
    @Bind(R.id.title_sd)
    TextView title_sd;
    @Bind(R.id.time_sd)
    TextView time_sd;
    @Bind(R.id.gv_show_details)
    ExpandableHeightGridView gv_show_details;
    /**
     * Rebuilt on each successful response and read later by the delayed runnable that attaches the
     * grid adapter.
     */
    ArrayList<Video> latestShows;
    ProgressDialog pd;
    /**
     * Set in ShowDetail; onDestroyView cancels it, which relies on init having always issued the
     * request from onCreateView.
     */
    RequestHandle request;

    /**
     * These belong to the hosting activity's layout, not to this fragment's view, so they are
     * looked up through getActivity.
     */
    ImageView topMenu, topBack;

    public ShowDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_show_detail, container, false);
        // Binding must come before init, because the response handler writes into the bound
        // fields.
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
        // The activity layout must contain top_menu and top_back; onResume and onPause use these
        // same references.
        topMenu = (ImageView) getActivity().findViewById(R.id.top_menu);
        topBack = (ImageView) getActivity().findViewById(R.id.top_back);
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        //show detail
        ShowDetail(getArguments().getString("id"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // While this screen is visible only the back icon shows; onPause restores the menu icon.
        topMenu.setVisibility(View.GONE);
        topBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        topMenu.setVisibility(View.VISIBLE);
        topBack.setVisibility(View.GONE);
    }

    private void ShowDetail(String id) {
        AsyncHttpClient client;
        final RequestParams params = new RequestParams();

        // Query parameters for the GET request: credentials from Constants, the show id, page
        // Constants.PAGE and a limit of 50 sent as a string.
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("cast", "1");
        params.put("season", "0");
        params.put("show_id", id);
        params.put("p", Constants.PAGE);
        params.put("limit", "50");

        client = new AsyncHttpClient();
        // The returned RequestHandle is kept so onDestroyView can cancel the request.
        request = client.get(Constants.API_BASE_URL + "plus/show", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
                // The dialog only exists once the request starts, which is why every dismiss
                // checks pd for null first; touching outside closes the dialog but leaves the
                // request running.
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                pd.setCanceledOnTouchOutside(true);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the bytes with the platform default charset.
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    // The body is parsed twice; a missing "videos" array or "cat" object throws
                    // into the catch below and no view is updated.
                    JSONArray ja = new JSONObject(body).getJSONArray("videos");
                    JSONObject jo = new JSONObject(body).getJSONObject("cat");

                    Picasso.with(getActivity()).load(Constants.IMG_BASE_URL + jo.getString("cover")).into(img_top_sd);
                    // The cover spans the screen width and is 100 pixels shorter than
                    // Utils.getCellHeightFilm; requestLayout applies the changed layout params.
                    img_top_sd.getLayoutParams().width = Utils.getScreenWidth(getActivity());
                    img_top_sd.getLayoutParams().height = (int) Utils.getCellHeightFilm(getActivity()) - 100;
                    img_top_sd.requestLayout();

                    title_sd.setText(jo.getString("title_ar"));
                    // Keeps only the hours and minutes of create_time, reformatted from the full
                    // date-time pattern.
                    time_sd.setText(Utils.formatChange(jo.getString("create_time"), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
                    // list of videos
                    // VIDEOS LIST
                    latestShows = new ArrayList<>();
                    // Every field is read with getString, so one entry missing any key aborts the
                    // loop; the header views are already filled but the grid stays empty.
                    for (int i = 0; i < ja.length(); i++) {
                        final Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("img"));
                        video.setCreateTime(ja.getJSONObject(i).getString("create_time"));
                        video.setDuration(ja.getJSONObject(i).getString("duration"));
                        String geoCountry = ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus = ja.getJSONObject(i).getString("geo_status");
                        // Videos rejected by Utils.AllowCountry for their geo status and countries
                        // are left out of the list.
                        if (Utils.AllowCountry(geoStatus, geoCountry, getActivity())) {
                            latestShows.add(video);
                        }
                    }

                    // The adapter is attached one second later, through a Handler bound to the
                    // looper of the thread running this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gv_show_details.setAdapter(new VideoListAdapter(latestShows, getActivity(),true));
                            gv_show_details.setExpanded(true);
                        }
                    }, 1000);

                } catch (Exception e) {
                    // A parse failure is only printed; the dialog was already dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when the request fails or returns an error status
                if (pd != null && pd.isShowing()) {
                    // A failed request just closes the dialog; nothing else is shown.
                    pd.dismiss();
                }
            }

        });
    }
}
