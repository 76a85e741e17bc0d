/*
 * Lists featured on-demand shows in a grid, fetched from the "plus/ondemand" endpoint.
 * onCreateView binds the grid and calls init, which hooks the activity's back button and starts
 * the request. onResume and onPause swap the activity's menu and back icons the same way the
 * detail screen does. The handler opens a progress dialog, turns the JSON array response into
 * Video objects filtered by Utils.AllowCountry, and hands them to a MostGridAdapter. The request
 * handle is not kept, so leaving the screen only closes the dialog.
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
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.MostGridAdapter;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class ShowsListFragment extends Fragment {
    @Bind(R.id.gv_slf)
    GridView gv_slf;
    /**
     * Rebuilt from scratch on each successful response before being handed to the grid adapter.
     */
    ArrayList<Video> shows;
    ProgressDialog pd;

    /**
     * Icons from the hosting activity's layout, looked up in init and toggled in onResume and
     * onPause.
     */
    ImageView topMenu, topBack;

    public ShowsListFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shows_list, container, false);
        // Must bind before init, because the response handler sets the adapter on gv_slf.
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

    void init() {
        // The activity layout must provide top_menu and top_back, or these references are null for
        // the lifecycle methods below.
        topMenu = (ImageView) getActivity().findViewById(R.id.top_menu);
        topBack = (ImageView) getActivity().findViewById(R.id.top_back);
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        Shows();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the back icon shows while this list is in front; onPause reverses it when leaving.
        topMenu.setVisibility(View.GONE);
        topBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        topMenu.setVisibility(View.VISIBLE);
        topBack.setVisibility(View.GONE);
    }

    private void Shows() {

        AsyncHttpClient client;
        final RequestParams params = new RequestParams();
        // Query for page Constants.PAGE of featured entries with limit 50, here put as an int
        // rather than a string, plus flags asking for show times, parent, count and favourites.
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("p", Constants.PAGE);
        params.put("limit", 50);
        params.put("t", "featured");
        params.put("channel_userid", "");
        params.put("need_show_times", "yes");
        params.put("o", "page");
        params.put("need_parent", "yes");
        params.put("need_count", "yes");
        params.put("need_fav", "yes");

        client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "plus/ondemand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                // Unlike the detail screen, touching outside does not close this dialog; it stays
                // until the response arrives, the request fails or the view is destroyed.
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
                    // The body must be a top-level JSON array; anything else throws into the catch
                    // and the grid keeps no adapter.
                    JSONArray ja = new JSONArray(body);

                    //list of all shows
                    shows = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        final Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        // The parent_id of each entry is stored as the video's category id.
                        video.setCategoryId(ja.getJSONObject(i).getString("parent_id"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        // Only the first entry of show_times is used, and its show_time string
                        // goes into the duration slot; with three entries the other two are
                        // ignored, and an empty array gives an empty duration.
                        if (ja.getJSONObject(i).getJSONArray("show_times").length() > 0) {
                            video.setDuration(ja.getJSONObject(i).getJSONArray("show_times").getJSONObject(0).getString("show_time"));
                        } else {
                            video.setDuration("");
                        }
                        String geoCountry = ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus = ja.getJSONObject(i).getString("geo_status");
                        // Entries that Utils.AllowCountry rejects for their geo settings are not
                        // shown.
                        if (Utils.AllowCountry(geoStatus, geoCountry, getActivity())) {
                            shows.add(video);
                        }
                    }
                    // Set at once, not delayed as on the detail screen; one entry missing a key
                    // throws before this line, so the grid then gets no adapter.
                    gv_slf.setAdapter(new MostGridAdapter(shows, getActivity()));

                } catch (Exception e) {
                    // Parse errors are only printed; the dialog is already closed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when the request fails or returns an error status
                if (pd != null && pd.isShowing()) {
                    // On failure only the dialog closes, leaving the grid empty.
                    pd.dismiss();
                }
            }

        });
    }
}
