/*
 * Builds a programs screen that asks the API for a category list and fills a spinner with an "all
 * programs" entry, followed by the categories that Utils.AllowCountry accepts. Each spinner
 * selection loads either the featured on-demand list or one category's list into the grid. When
 * the category request ends, it also starts a request for the most viewed videos, shown in a
 * horizontal list. One ProgressDialog, pd, is created when the category request starts and is
 * reused by the grid requests. It is shown at their start and dismissed when they answer, when
 * they fail, or when the view is destroyed. Every request is asynchronous, and its callbacks write
 * the fragment's fields and views directly.
 */
package quanenia.futuretv.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.MostGridAdapter;
import quanenia.futuretv.adapters.MostViewedAdapter;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramFragment extends Fragment {
    /**
     * ButterKnife.bind in onCreateView fills these four fields, and they are null until then.
     */
    @Bind(R.id.prog_spin)
    Spinner prog_spin;

    @Bind(R.id.recyclerview_most_viewed)
    RecyclerView recyclerview_most_viewed;

    @Bind(R.id.prog_cat)
    TextView prog_cat;

    @Bind(R.id.gv_programs)
    GridView gv_programs;

    /**
     * spinTitles and spinIds are parallel lists: index i of each describes the same spinner entry,
     * and index 0 is the "all programs" entry.
     */
    ArrayList<String> spinTitles = new ArrayList<>();
    ArrayList<String> spinIds = new ArrayList<>();
    /**
     * Replaced by a new list on each successful most-viewed response.
     */
    ArrayList<Video> mostViewedVideos;
    /**
     * Holds the grid's current items, replaced by whichever of Shows or Categories last answered
     * with parseable data.
     */
    ArrayList<Video> shows;

    /**
     * Shared by every request, and only SpinnerItems creates it.
     */
    ProgressDialog pd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program, container, false);
        // Binding before init means the view fields are set by the time any request callback uses
        // them.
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
        SpinnerItems();
    }

    /**
     * Requests the category list with no_order set to yes; its callbacks build the spinner and
     * start the most-viewed request.
     */
    private void SpinnerItems() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("channel_id", Constants.CHANNEL_ID);
        params.put("no_order", "yes");
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Constants.API_BASE_URL + "plus/categories", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created here and not in the grid requests, which only show and
                // dismiss this same instance.
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                // Cancelling only hides the dialog, because no code here stops the request.
                pd.setCancelable(true);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset.
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                // Most-viewed is requested before parsing, so it loads even when the category body
                // fails to parse.
                MostViewedVideos();
                try {
                    // Fresh lists are built on every response, so a repeated response does not add
                    // duplicate entries.
                    spinTitles = new ArrayList<>();
                    spinIds = new ArrayList<>();
                    spinTitles.add(getString(R.string.all_programs));
                    // The id slot of entry 0 repeats the title, and it is never sent as an id
                    // because position 0 goes to Shows.
                    spinIds.add(getString(R.string.all_programs));
                    // The body must be a JSON array; anything else throws, and the catch below
                    // runs.
                    JSONArray ja = new JSONArray(body);
                    for (int i = 0; i < ja.length(); i++) {
                        String geoCountry = ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus = ja.getJSONObject(i).getString("geo_status");
                        // A category that is refused is left out of both lists together, which
                        // keeps the indexes aligned. With three categories where the second is
                        // refused, the lists hold all, first, third, and position 2 maps to the
                        // third category's id.
                        if (Utils.AllowCountry(geoStatus, geoCountry, getActivity())) {
                        spinIds.add(ja.getJSONObject(i).getString("id"));
                        spinTitles.add(ja.getJSONObject(i).getString("title_ar"));
                    }}
                    //Set categories title in spinner
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout
                            .simple_spinner_dropdown_item1, spinTitles);
                    dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    // Once the spinner has an adapter it reports its initial selection, position
                    // 0, so the grid first loads through Shows without user action.
                    prog_spin.setAdapter(dataAdapter);
                    prog_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The label above the grid mirrors the chosen title, using the same
                            // index as the id list.
                            prog_cat.setText(spinTitles.get(position));
                            // Position 0 loads the featured list across all categories, and any
                            // other position loads the category at that index.
                            if (position == 0) {
                                Shows();
                            } else {
                                Categories(spinIds.get(position));
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // With no spinner nothing loads the grid, whose answer would close the dialog.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // The grid request will not run now, so the dialog is closed here; the most viewed
                // videos are still requested.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                MostViewedVideos();
            }
        });

    }

    /**
     * Fetches the videos most viewed over a past duration of 30 and fills the horizontal list with
     * those that Utils.AllowCountry accepts.
     */
    private void MostViewedVideos() {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("p", Constants.PAGE);
        params.put("limit", Constants.LIMIT);
        params.put("duration", 30);
        params.put("channel_userid", "");

        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Constants.API_BASE_URL + "nand/mostInPastDuration", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {

                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);

                try {
                    // A missing key in any entry throws, which ends the loop and skips setting the
                    // adapter, so nothing from this response is shown.
                    JSONArray ja = new JSONArray(body);
                    mostViewedVideos = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        video.setCategoryId(ja.getJSONObject(i).getString("cat_id"));
                        video.setCatTitle(ja.getJSONObject(i).getString("cat_title"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("img"));
                        video.setStartTime(ja.getJSONObject(i).getString("start_time"));
                        video.setRecorderDate(ja.getJSONObject(i).getString("recorder_date"));
                        String geoCountry = ja.getJSONObject(i).getString("show_geo_countries");
                        String geoStatus = ja.getJSONObject(i).getString("show_geo_status");
                        if (Utils.AllowCountry(geoStatus,geoCountry,getActivity())) {
                            mostViewedVideos.add(video);
                            // The list becomes visible once the first allowed video is added; with
                            // none allowed, its visibility stays as the layout set it.
                            recyclerview_most_viewed.setVisibility(View.VISIBLE);
                    }}

                    // The adapter is set even when the list is empty.
                    MostViewedAdapter mostViewedAdapter = new MostViewedAdapter(mostViewedVideos,
                            getActivity());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                            LinearLayoutManager.HORIZONTAL, false);
                    recyclerview_most_viewed.setAdapter(mostViewedAdapter);
                    recyclerview_most_viewed.setLayoutManager(layoutManager);
                    recyclerview_most_viewed.setItemAnimator(new DefaultItemAnimator());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // Only failure touches the dialog here, because on success the grid requests own
                // its dismissal.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Fetches up to 50 featured on-demand shows, with show times and parent ids, and puts the
     * allowed ones in the grid.
     */
    private void Shows() {
        RequestParams params = new RequestParams();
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
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Constants.API_BASE_URL + "plus/ondemand", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // pd is not null here, because Shows runs only from the spinner listener, which is
                // set after SpinnerItems' onStart created the dialog.
                if (!pd.isShowing()) pd.show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                // The dialog is dismissed before parsing, so a parse error cannot leave it
                // showing.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                try {
                    JSONArray ja = new JSONArray(body);
                    shows = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        // The show's parent id is stored as its category id.
                        video.setCategoryId(ja.getJSONObject(i).getString("parent_id"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        // Only the first show time is kept, stored as the duration; an empty
                        // show_times array gives an empty string, while a missing show_times key
                        // throws and skips the grid update.
                        if (ja.getJSONObject(i).getJSONArray("show_times").length()>0){
                            video.setDuration(ja.getJSONObject(i).getJSONArray("show_times").getJSONObject(0).getString("show_time"));
                        }else{
                            video.setDuration("");
                        }
                        String geoCountry = ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus = ja.getJSONObject(i).getString("geo_status");
                        if (Utils.AllowCountry(geoStatus,geoCountry,getActivity())) {
                        shows.add(video);}
                    }
                    // A new adapter replaces the old one, so the grid shows only the latest list
                    // and not a merge with earlier ones.
                    gv_programs.setAdapter(new MostGridAdapter(shows, getActivity()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Fetches up to 50 featured shows of the category with the given id and puts the allowed ones
     * in the grid, parsed the same way as in Shows.
     */
    private void Categories(String id) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("p", Constants.PAGE);
        params.put("limit", 50);
        params.put("t", "featured");
        params.put("channel_userid", "");
        params.put("id",id);
        params.put("o", "category");
        AsyncHttpClient client = new AsyncHttpClient();

        client.get(Constants.API_BASE_URL + "plus/category", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // As in Shows, pd was already created by SpinnerItems, because this method is
                // called only from the spinner listener.
                if (!pd.isShowing()) pd.show();
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String body = new String(responseBody);
                Log.d("TAG", "onSuccess: " + body);
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                try {
                    // Unlike the on-demand list, this response is an object whose "results" key
                    // holds the array; without that key the catch runs and the grid keeps its
                    // previous content.
                    JSONObject jo = new JSONObject(body);
                    JSONArray ja = jo.getJSONArray("results");
                    shows = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        Video video = new Video();
                        video.setTitleAr(ja.getJSONObject(i).getString("title_ar"));
                        video.setTitleEn(ja.getJSONObject(i).getString("title_en"));
                        video.setCategoryId(ja.getJSONObject(i).getString("parent_id"));
                        video.setId(ja.getJSONObject(i).getString("id"));
                        video.setImg(ja.getJSONObject(i).getString("thumbnail"));
                        if (ja.getJSONObject(i).getJSONArray("show_times").length()>0){
                            video.setDuration(ja.getJSONObject(i).getJSONArray("show_times").getJSONObject(0).getString("show_time"));
                        }else{
                            video.setDuration("");
                        }
                        String geoCountry = ja.getJSONObject(i).getString("geo_countries");
                        String geoStatus = ja.getJSONObject(i).getString("geo_status");
                        if (Utils.AllowCountry(geoStatus,geoCountry,getActivity())) {
                            shows.add(video);
                        }
}
                    // This replaces whatever Shows or an earlier category request put in the grid.
                    gv_programs.setAdapter(new MostGridAdapter(shows, getActivity()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

                // On failure the grid keeps its previous content, while the spinner label already
                // shows the newly chosen title.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }
}
