/*
 * Shows a splash screen for three seconds while a settings request runs in the background, then
 * opens MainActivity and finishes. The timer and the request are independent: the redirect fires
 * when the delay ends whether or not the response has arrived. When the launch extras carry a
 * news, video or show id, the redirect turns them into the "Fragment" and id extras that
 * MainActivity.initView reads.
 */
package quanenia.futuretv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import quanenia.futuretv.R;
import quanenia.futuretv.data.Settings;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;
import quanenia.futuretv.webservices.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Holds the redirect, which onDestroy drops when the splash is left before it fires.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSettings();
        // Delay is 3000 ms; the Handler was created on the main thread, so run executes there and
        // may start activities.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle extras = getIntent().getExtras();
                // A "profile" key, or no extras at all, opens MainActivity with no extras, which
                // then defaults to the news screen.
                if (extras != null && !extras.containsKey("profile")) {

                    Bundle bundle = new Bundle();
                    String news_id = extras.getString("news_id");
                    String video_id = extras.getString("video_id");
                    String show_id = extras.getString("show_id");
                    // Ids are checked in the order news, video, show and the first non-null one
                    // wins; the last branch covers all three being null, so the bundle always gets
                    // a "Fragment" entry. Example: news_id "-1" gives NewsFragment, while news_id
                    // "15" gives NewsDetailFragment with id "15".
                    if (news_id != null) {
                        bundle.putString("id", news_id);
                        if (news_id.equalsIgnoreCase("-1"))
                            bundle.putString("Fragment", "NewsFragment");
                        else
                            bundle.putString("Fragment", "NewsDetailFragment");
                    } else if (video_id != null) {
                        // Stored under "video_id" rather than "id", unlike the other cases.
                        bundle.putString("video_id", video_id);
                        bundle.putString("Fragment", "VideoFragment");
                    } else if (show_id != null && video_id == null && news_id == null) {
                        bundle.putString("id", show_id);
                        bundle.putString("Fragment", "ShowDetailFragment");
                    } else if (show_id == null && video_id == null && news_id == null) {
                        bundle.putString("id", "");
                        bundle.putString("Fragment", "LiveFragment");
                    }
                    startActivity(new Intent(getApplication(), MainActivity.class).putExtras(bundle));

                } else {
                    startActivity(new Intent(getApplication(), MainActivity.class));
                }
                // Removes the splash from the back stack, so Back from MainActivity does not
                // return to it.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, not only the
        // one Runnable.
        handler.removeCallbacksAndMessages(null);
    }

    private void getSettings() {

        // Without a network the request is skipped, and the stored country prefs keep whatever
        // values they already had.
        if (Utils.isNetworkAvailable(this)) {
            Call<Settings> call = RestClient.getApiService().getSettings(Constants.KEY, Constants.USER_ID);
            // enqueue runs the call asynchronously, and on Android Retrofit delivers the callbacks
            // on the main thread.
            call.enqueue(new Callback<Settings>() {

                @Override
                public void onResponse(Call<Settings> call, Response<Settings> response) {
                    // Writes nothing unless the splash is not finishing and the country code is
                    // present; the name and IP are then stored without null checks of their own.
                    if (!isFinishing() && response.body() != null && response.body().getGeo() != null && response.body().getGeo().getCountry() != null && response.body().getGeo().getCountry().getCode() != null) {

                        Utils.setPref(Constants.PREF_COUNTRY_CODE, response.body().getGeo().getCountry().getCode(), SplashActivity.this);
                        Utils.setPref(Constants.PREF_COUNTRY_NAME, response.body().getGeo().getCountry().getName(), SplashActivity.this);
                        Utils.setPref(Constants.PREF_COUNTRY_IP, response.body().getGeo().getIp(), SplashActivity.this);
                    }
                }

                // Failures are ignored: earlier prefs stay in place and the redirect is not
                // delayed.
                @Override
                public void onFailure(Call<Settings> call, Throwable t) {

                }
            });
        }
    }
}
