/*
 * Shows a ten-day channel schedule: a row of day tabs from today onward, and a list of programmes
 * for the chosen day. onCreateView binds the views, addLinearList gathers the tab views into
 * arrays and wires their clicks, and init labels each tab and records its yyyy-MM-dd key before
 * Schedules fetches the whole schedule in one request. The parsed JSON object is kept in
 * parentObject. Each tab click, and the first successful response, calls setObject with a tab
 * index, which looks up that day's key, keeps only the entries Utils.AllowCountry accepts and
 * fills the list through ScheduleAdapter.
 */
package quanenia.futuretv.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import quanenia.futuretv.R;
import quanenia.futuretv.adapters.ScheduleAdapter;
import quanenia.futuretv.data.Video;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for the ten tab rows, and onClick turns each row id into
 * its tab index.
 */
public class ScheduleFragment extends Fragment implements View.OnClickListener {


    @Bind(R.id.parent1)
    LinearLayout parent1;
    @Bind(R.id.title1)
    TextView title1;
    @Bind(R.id.time1)
    TextView time1;
    @Bind(R.id.parent2)
    LinearLayout parent2;
    @Bind(R.id.title2)
    TextView title2;
    @Bind(R.id.time2)
    TextView time2;
    @Bind(R.id.parent3)
    LinearLayout parent3;
    @Bind(R.id.title3)
    TextView title3;
    @Bind(R.id.time3)
    TextView time3;
    @Bind(R.id.parent4)
    LinearLayout parent4;
    @Bind(R.id.title4)
    TextView title4;
    @Bind(R.id.time4)
    TextView time4;
    @Bind(R.id.parent5)
    LinearLayout parent5;
    @Bind(R.id.title5)
    TextView title5;
    @Bind(R.id.time5)
    TextView time5;
    @Bind(R.id.parent6)
    LinearLayout parent6;
    @Bind(R.id.title6)
    TextView title6;
    @Bind(R.id.time6)
    TextView time6;
    @Bind(R.id.parent7)
    LinearLayout parent7;
    @Bind(R.id.title7)
    TextView title7;
    @Bind(R.id.time7)
    TextView time7;
    @Bind(R.id.parent8)
    LinearLayout parent8;
    @Bind(R.id.title8)
    TextView title8;
    @Bind(R.id.time8)
    TextView time8;
    @Bind(R.id.parent9)
    LinearLayout parent9;
    @Bind(R.id.title9)
    TextView title9;
    @Bind(R.id.time9)
    TextView time9;
    @Bind(R.id.parent10)
    LinearLayout parent10;
    @Bind(R.id.title10)
    TextView title10;
    @Bind(R.id.time10)
    TextView time10;
    @Bind(R.id.tv_no_results)
    TextView tv_no_results;
    @Bind(R.id.schedule_list)
    ListView schedule_list;


    /**
     * Index i in these three arrays is tab i, which lines up with day offset i from today,
     * datesArray entry i and onClick's index i; addLinearList must fill them before init writes
     * through them.
     */
    LinearLayout[] parents = new LinearLayout[10];
    TextView[] times = new TextView[10];
    TextView[] titles = new TextView[10];

    ProgressDialog pd;
    /**
     * Both arrays run Saturday to Friday in the same order, so an index found in enDays selects
     * the matching entry in arDays; reordering one without the other mislabels the tabs.
     */
    String[] enDays = {"Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday"};
    String[] arDays = {"السبت", "الأحد", "الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة"};
    /**
     * Stays null until a response body parses as JSON, and setObject treats null as no data for
     * every tab.
     */
    JSONObject parentObject = null;
    /**
     * init appends one key per tab in tab order, so entry i is the key setObject uses for tab i.
     */
    ArrayList<String> datesArray = new ArrayList<>();
    /**
     * setObject replaces this with a new list rather than clearing it, so the adapter built for
     * the previous day keeps its own list.
     */
    ArrayList<Video> schedules = new ArrayList<>();

    public ScheduleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        // Binding must come first: addLinearList copies the bound fields into the arrays and sets
        // listeners on them, and init writes through those arrays, so reordering these calls would
        // hit null views.
        ButterKnife.bind(this, view);
        addLinearList();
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

    void addLinearList() {
        parents[0] = parent1;
        parents[1] = parent2;
        parents[2] = parent3;
        parents[3] = parent4;
        parents[4] = parent5;
        parents[5] = parent6;
        parents[6] = parent7;
        parents[7] = parent8;
        parents[8] = parent9;
        parents[9] = parent10;

        times[0] = time1;
        times[1] = time2;
        times[2] = time3;
        times[3] = time4;
        times[4] = time5;
        times[5] = time6;
        times[6] = time7;
        times[7] = time8;
        times[8] = time9;
        times[9] = time10;

        titles[0] = title1;
        titles[1] = title2;
        titles[2] = title3;
        titles[3] = title4;
        titles[4] = title5;
        titles[5] = title6;
        titles[6] = title7;
        titles[7] = title8;
        titles[8] = title9;
        titles[9] = title10;

        parent1.setOnClickListener(this);
        parent2.setOnClickListener(this);
        parent3.setOnClickListener(this);
        parent4.setOnClickListener(this);
        parent5.setOnClickListener(this);
        parent6.setOnClickListener(this);
        parent7.setOnClickListener(this);
        parent8.setOnClickListener(this);
        parent9.setOnClickListener(this);
        parent10.setOnClickListener(this);

        // The first two tabs get fixed labels here; init only sets weekday names from tab 2 on, so
        // these are not overwritten.
        title1.setText("اليوم");
        title2.setText("غدا");
    }

    void init() {
        for (int i = 0; i < 10; i++) {
            // Each pass takes a fresh Calendar at the current time and adds i days, so tab 0 is
            // today and tab 9 is nine days ahead; add rolls over month and year ends, so the 30th
            // of a 31-day month plus 3 gives the 2nd of the next month.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, i);
            Date d = c.getTime();
            // "dd/MM" uses the default locale, so digits may render in that locale's numerals. The
            // "yyyy-MM-dd" key below must match the response keys exactly, so it is written in
            // English digits whatever the locale.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM");
            times[i].setText(df.format(d));
            datesArray.add(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(d));

            // Example: if today is Thursday, tab 2 falls on Saturday, which is index 0 in enDays,
            // so the tab gets arDays[0].
            if (i > 1){
                // English day name is looked up in enDays to pick the Arabic one
                String dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d);
                int currentDay = Arrays.asList(enDays).indexOf(dayOfTheWeek);
                titles[i].setText(arDays[currentDay]);
            }
        }
        Schedules();
    }

    public void highlightTab(int pos) {
        // Recolours all ten rows on every call: the row at pos gets colorTheme and the rest black,
        // so exactly one tab is highlighted for pos 0 to 9.
        for (int i = 0; i < parents.length; i++) {
            if (pos == i) {
                parents[i].setBackgroundColor(getResources().getColor(R.color.colorTheme));
            } else {
                parents[i].setBackgroundColor(getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the ten rows fall through with no action; each case highlights the row
        // first, then loads that day's list.
        switch (v.getId()) {
            case R.id.parent1:
                highlightTab(0);
                setObject(0);
                break;
            case R.id.parent2:
                highlightTab(1);
                setObject(1);
                break;
            case R.id.parent3:
                highlightTab(2);
                setObject(2);
                break;
            case R.id.parent4:
                highlightTab(3);
                setObject(3);
                break;
            case R.id.parent5:
                highlightTab(4);
                setObject(4);
                break;
            case R.id.parent6:
                highlightTab(5);
                setObject(5);
                break;
            case R.id.parent7:
                highlightTab(6);
                setObject(6);
                break;
            case R.id.parent8:
                highlightTab(7);
                setObject(7);
                break;
            case R.id.parent9:
                highlightTab(8);
                setObject(8);
                break;
            case R.id.parent10:
                highlightTab(9);
                setObject(9);
                break;
        }
    }

    private void Schedules() {
        // Sends the key, user id and channel id from Constants as request parameters to the
        // GetSchedule endpoint; the handler's callbacks show and close the dialog and trigger the
        // first list fill.
        RequestParams params = new RequestParams();
        params.put("key", Constants.KEY);
        params.put("user_id", Constants.USER_ID);
        params.put("channel_id", Constants.CHANNEL_ID);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.API_BASE_URL + "plus/GetSchedule", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // A new dialog is made per request and kept in pd so onSuccess, onFailure and
                // onDestroyView can all dismiss it; it is cancelable, so the user can close it
                // while waiting.
                pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.loading));
                pd.setCancelable(true);
                pd.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Decodes the bytes with the platform default charset before JSON parsing.
                String body = new String(response);
                Log.d("TAG", "onSuccess: " + body);

                // Hide Progress Dialog
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }

                try {

                    // The body must be a JSON object whose keys are yyyy-MM-dd dates matching
                    // datesArray, each mapping to an array of entries; a parse error is caught
                    // below before the assignment happens, so parentObject is left unchanged.
                    parentObject = new JSONObject(body);
                    // The first tab is shown on load, but highlightTab(0) is not called, so no tab
                    // is highlighted.
                    setObject(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                // Hide Progress Dialog
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }

        });
    }

    void setObject(int index) {
        // The old adapter is removed first so a previous day's entries do not linger, even on the
        // branches below that set no new adapter.
        schedule_list.setAdapter(null);
        // Example: index 3 looks up datesArray.get(3), the key for three days from today; a
        // missing key, or no response parsed yet, goes to the else branch.
        if (parentObject != null && parentObject.has(datesArray.get(index))) {
            try {
                JSONArray jsonArray = parentObject.getJSONArray(datesArray.get(index));
                schedules = new ArrayList<>();
                tv_no_results.setVisibility(View.VISIBLE);
                schedule_list.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Video video = new Video();
                    // getString throws when an entry lacks title, start, geo_countries or
                    // geo_status, which sends the whole day to the catch below even if earlier
                    // entries were already accepted.
                    video.setTitle(jsonArray.getJSONObject(i).getString("title"));
                    video.setStartTime(jsonArray.getJSONObject(i).getString("start"));
                    String geo_countries = jsonArray.getJSONObject(i).getString("geo_countries");
                    String geo_status = jsonArray.getJSONObject(i).getString("geo_status");
                    // Entries that Utils.AllowCountry rejects for this device are dropped, so a
                    // day with three entries of which one is allowed lists just that one.
                    boolean allowed = Utils.AllowCountry(geo_status, geo_countries, getActivity());
                    if (allowed) {
                        schedules.add(video);
                        // Visibility switches to the list only when at least one entry passes the
                        // country check. If all entries are filtered out, the no-results view stays.
                        tv_no_results.setVisibility(View.GONE);
                        schedule_list.setVisibility(View.VISIBLE);
                    }
                }
                // The adapter gets the filtered list even when it is empty; in that case the list
                // stays hidden behind the no-results text.
                schedule_list.setAdapter(new ScheduleAdapter(schedules, getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
                // Any JSON error ends in the no-results state with no adapter set, since the old
                // one was already removed at the top.
                tv_no_results.setVisibility(View.VISIBLE);
                schedule_list.setVisibility(View.GONE);
            }
        } else {
            tv_no_results.setVisibility(View.VISIBLE);
            schedule_list.setVisibility(View.GONE);
        }

    }
}
