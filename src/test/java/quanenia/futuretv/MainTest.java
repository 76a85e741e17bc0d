/*
 * Robolectric tests for the main activity, each run against a stub HTTP server that Api.start
 * brings up before every test. StartTest.start launches the app, optionally with notification
 * extras, and shown returns the fragment on screen, so tests click views, let queued work run with
 * idle or waitFor, and then check that fragment and its views. The helpers compare bar icons by
 * the resource they were inflated from and day tabs by their background colour. Tests that edit
 * the stub's shared JSON data, the default locale or the server's socket put them back in a
 * finally block.
 */
package quanenia.futuretv;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import quanenia.futuretv.activities.MainActivity;
import quanenia.futuretv.fragments.CatchUpFragment;
import quanenia.futuretv.fragments.HomeFragment;
import quanenia.futuretv.fragments.LiveFragment;
import quanenia.futuretv.fragments.NewsDetailFragment;
import quanenia.futuretv.fragments.NewsFragment;
import quanenia.futuretv.fragments.ProgramFragment;
import quanenia.futuretv.fragments.ScheduleFragment;
import quanenia.futuretv.fragments.SearchFragment;
import quanenia.futuretv.fragments.ShowDetailFragment;
import quanenia.futuretv.fragments.VideoFragment;
import quanenia.futuretv.fragments.WebViewFragment;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quanenia.futuretv.Api.idle;
import static quanenia.futuretv.Api.row;
import static quanenia.futuretv.Api.text;
import static quanenia.futuretv.Api.waitFor;
import static quanenia.futuretv.StartTest.shown;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void server() throws Exception {
        // Runs before each test, so every test starts with the stub server answering requests.
        Api.start();
    }

    /**
     * Asks the Robolectric shadow of the view's drawable which resource id it was created from, so
     * tests can tell a selected icon from a plain one without comparing bitmaps.
     */
    static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Checks all four bottom-bar icons at once; pass the selected mipmap for the tab that should
     * be highlighted and the plain mipmap for the others.
     */
    static void assertBar(MainActivity main, int home, int prog, int search, int news) {
        assertEquals(home, icon(main, R.id.bot_img_home));
        assertEquals(prog, icon(main, R.id.bot_img_prog));
        assertEquals(search, icon(main, R.id.bot_img_search));
        assertEquals(news, icon(main, R.id.bot_img_news));
    }

    static int background(View view) {
        // The cast throws ClassCastException if the view's background is not a plain colour, which
        // fails the test instead of comparing the wrong thing.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void splashStoresTheCountryAndMainSubscribesThePushTopics() {
        MainActivity main = StartTest.start(null);
        // The IP preference is waited for as the sign that the country lookup has finished; the
        // code and name are then checked against what the stub returns.
        waitFor(() -> Utils.getPref(Constants.PREF_COUNTRY_IP, main) != null);
        assertEquals("LB", Utils.getPref(Constants.PREF_COUNTRY_CODE, main));
        assertEquals("Lebanon", Utils.getPref(Constants.PREF_COUNTRY_NAME, main));
        assertEquals("127.0.0.1", Utils.getPref(Constants.PREF_COUNTRY_IP, main));
        // The second topic is per device, suffixed with the ANDROID_ID read here, so the test must
        // read the same value the app used.
        String device = Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("/topics/mangomolo_102"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("/topics/mangomolo_102_" + device));
    }

    @Test
    public void splashRoutesEachNotificationExtra() {
        // When a push carries both video_id and show_id, the video screen wins and gets the video
        // id as its argument.
        MainActivity main = StartTest.start(new Intent().putExtra("video_id", "101").putExtra("show_id", "10"));
        assertTrue(shown(main) instanceof VideoFragment);
        assertEquals("101", shown(main).getArguments().getString("video_id"));
        // show_id alone opens the show detail, passing the id under the key "id".
        main = StartTest.start(new Intent().putExtra("show_id", "10"));
        assertTrue(shown(main) instanceof ShowDetailFragment);
        assertEquals("10", shown(main).getArguments().getString("id"));
        // The next checks cover the other routes: a campaign extra opens the live screen, profile
        // together with news_id opens the news list rather than a post, and news_id with video_id
        // opens the post detail.
        assertTrue(shown(StartTest.start(new Intent().putExtra("campaign", "x"))) instanceof LiveFragment);
        assertTrue(shown(StartTest.start(new Intent().putExtra("profile", "1").putExtra("news_id", "500"))) instanceof NewsFragment);
        assertTrue(shown(StartTest.start(new Intent().putExtra("news_id", "500").putExtra("video_id", "101"))) instanceof NewsDetailFragment);
    }

    @Test
    public void theBottomBarTopBarAndMenuOpenTheirScreens() {
        MainActivity main = StartTest.start(null);
        // With no extras the app lands on news, so the news icon is the only one highlighted at
        // start.
        assertBar(main, R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news_selected);
        main.findViewById(R.id.bot_img_home).performClick();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertBar(main, R.mipmap.bot_home_selected, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news);
        main.findViewById(R.id.bot_img_prog).performClick();
        idle();
        assertTrue(shown(main) instanceof ProgramFragment);
        assertBar(main, R.mipmap.bot_home, R.mipmap.bot_prog_selected, R.mipmap.bot_search, R.mipmap.bot_news);
        main.findViewById(R.id.bot_img_search).performClick();
        idle();
        assertTrue(shown(main) instanceof SearchFragment);
        assertBar(main, R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search_selected, R.mipmap.bot_news);
        // The live button is not one of the four bar icons, so opening live leaves all four
        // unselected.
        main.findViewById(R.id.bot_img_live).performClick();
        idle();
        assertTrue(shown(main) instanceof LiveFragment);
        assertBar(main, R.mipmap.bot_home, R.mipmap.bot_prog, R.mipmap.bot_search, R.mipmap.bot_news);
        main.findViewById(R.id.bot_img_news).performClick();
        idle();
        assertTrue(shown(main) instanceof NewsFragment);
        // The top bar's live button reaches the same live screen as the bottom one.
        main.findViewById(R.id.top_live).performClick();
        idle();
        assertTrue(shown(main) instanceof LiveFragment);

        View menu = main.findViewById(R.id.menu_layout_parent);
        // Tapping the selected-menu icon, the menu backdrop, the channel item or the login item
        // each has to close the menu and bring back the menu button; only the first column is
        // read.
        int[][] items = {{R.id.top_menu_selected, 0}, {R.id.menu_layout_parent, 0}, {R.id.menu_ftv, 0}, {R.id.menu_login, 0}};
        // The menu is reopened at the start of each pass because the previous item closed it.
        for (int[] item : items) {
            main.findViewById(R.id.top_menu).performClick();
            assertEquals(View.VISIBLE, menu.getVisibility());
            main.findViewById(item[0]).performClick();
            assertEquals(View.GONE, menu.getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.top_menu).getVisibility());
        }
        main.findViewById(R.id.top_menu).performClick();
        main.findViewById(R.id.menu_schedule).performClick();
        idle();
        assertTrue(shown(main) instanceof ScheduleFragment);
        main.findViewById(R.id.top_menu).performClick();
        main.findViewById(R.id.menu_program).performClick();
        idle();
        assertTrue(shown(main) instanceof ProgramFragment);
        assertEquals(View.GONE, menu.getVisibility());

        // Ids are kept as strings so each row can hold the id and its expected link; they are
        // parsed back before the click.
        String[][] links = {{"" + R.id.img_fb, "https://www.facebook.com/FutureTVLebanon/"},
                {"" + R.id.img_twitter, "https://twitter.com/futuretvnews"},
                {"" + R.id.img_youtube, "https://www.youtube.com/channel/UCBrIvQGxLdxfpeAKXy5wALA"}};
        for (String[] link : links) {
            main.findViewById(Integer.parseInt(link[0])).performClick();
            // Each social icon must hand its link to an outside browser as an ACTION_VIEW intent
            // rather than opening it in the app.
            Intent browser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(link[1], browser.getDataString());
        }

        // The logo opens the channel's site in an in-app web view; back then returns to the
        // programme screen opened just before.
        main.findViewById(R.id.top_logo).performClick();
        idle();
        assertTrue(shown(main) instanceof WebViewFragment);
        assertEquals("http://channel-site.example/", shadowOf((android.webkit.WebView) shown(main).getView()).getLastLoadedUrl());
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof ProgramFragment);
    }

    @Test
    public void searchRunsTheChosenTabsSearchAndOpensAResult() {
        MainActivity main = StartTest.start(null);
        main.findViewById(R.id.bot_img_search).performClick();
        idle();
        View search = shown(main).getView();
        EditText query = (EditText) search.findViewById(R.id.search_query);
        final GridView videos = (GridView) search.findViewById(R.id.gv_search_videos);
        // The query is sent with the IME search action, the same path as the keyboard's search
        // key; the stub returns two matching videos and one show for it.
        query.setText("صباح");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> videos.getAdapter() != null);
        assertEquals(2, videos.getAdapter().getCount());
        assertEquals("صباح الخير ١", text(row(videos, 0), R.id.title));
        assertEquals(1, ((GridView) search.findViewById(R.id.gv_search_shows)).getAdapter().getCount());

        // An empty query still searches and returns every video in the stub data, three here.
        query.setText("");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> videos.getAdapter() != null);
        assertEquals(3, videos.getAdapter().getCount());

        // Switching to the news tab makes the next search run against news instead of videos.
        search.findViewById(R.id.tv_search_news).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_news).getVisibility());
        final GridView news = (GridView) search.findViewById(R.id.gv_search_news);
        query.setText("المنتخب");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> news.getAdapter() != null);
        assertEquals(1, news.getAdapter().getCount());
        assertEquals("فوز المنتخب", text(row(news, 0), R.id.title_search_news));
        // Opening a result pushes the post detail with the post's id; coming back must leave the
        // query field cleared.
        row(news, 0).performClick();
        idle();
        assertEquals("502", shown(main).getArguments().getString("id"));
        main.onBackPressed();
        idle();
        assertEquals("", ((TextView) shown(main).getView().findViewById(R.id.search_query)).getText().toString());
    }

    @Test
    public void theScheduleShowsTenDaysAndEachDaysAllowedProgrammes() {
        // Builds the next ten days from today: keys hold yyyy-MM-dd dates and weekdays hold
        // English day names, the form the stub schedule is keyed by.
        Calendar day = Calendar.getInstance();
        String[] keys = new String[10], weekdays = new String[10];
        for (int i = 0; i < 10; i++) {
            keys[i] = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime());
            weekdays[i] = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day.getTime());
            day.add(Calendar.DATE, 1);
        }
        // The stub's schedule is shared data, so the two days changed here are kept and put back
        // in finally.
        JsonObject schedule = Api.server.data.getAsJsonObject("schedule");
        // Day four gets only a programme limited to viewers in AE, while the stored country is LB,
        // so that day should list nothing; day five is removed outright.
        JsonElement blockedDay = schedule.get(weekdays[3]), emptyDay = schedule.get(weekdays[4]);
        JsonObject blocked = new JsonObject();
        blocked.addProperty("title", "ممنوع");
        blocked.addProperty("start", "12:00:00");
        blocked.addProperty("geo_status", "allow");
        blocked.addProperty("geo_countries", "AE");
        JsonArray onlyBlocked = new JsonArray();
        onlyBlocked.add(blocked);
        schedule.add(weekdays[3], onlyBlocked);
        schedule.remove(weekdays[4]);
        try {
            MainActivity main = StartTest.start(null);
                main.findViewById(R.id.top_menu).performClick();
            main.findViewById(R.id.menu_schedule).performClick();
            idle();
            View view = shown(main).getView();
            final ListView list = (ListView) view.findViewById(R.id.schedule_list);
            waitFor(() -> list.getAdapter() != null);
            String[] arabic = {"الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة", "السبت", "الأحد"};
            String[] english = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
            // The first two tabs read as today and tomorrow, the third as its Arabic weekday name,
            // found by matching its English name's index in the two arrays.
            assertEquals("اليوم", text(view, R.id.title1));
            assertEquals("غدا", text(view, R.id.title2));
            assertEquals(arabic[java.util.Arrays.asList(english).indexOf(weekdays[2])], text(view, R.id.title3));
            // The tenth tab shows the date as day/month cut from the yyyy-MM-dd key, so characters
            // 8-10 come first and 5-7 after the slash.
            assertEquals(keys[9].substring(8, 10) + "/" + keys[9].substring(5, 7), text(view, R.id.time10));
            JsonArray today = schedule.getAsJsonArray(weekdays[0]);
            View first = row(list, 0);
            assertEquals(today.get(0).getAsJsonObject().get("title").getAsString(), text(first, R.id.title_next));
            // The first programme of today is expected to start at midnight.
            assertEquals("00:00:00", text(first, R.id.time_next));

            // Picking day four marks it with the theme colour, turns day one black, and shows the
            // no-results text since its one programme is blocked for LB.
            view.findViewById(R.id.parent4).performClick();
            assertEquals(main.getResources().getColor(R.color.colorTheme), background(view.findViewById(R.id.parent4)));
            assertEquals(main.getResources().getColor(R.color.black), background(view.findViewById(R.id.parent1)));
            assertEquals(View.VISIBLE, view.findViewById(R.id.tv_no_results).getVisibility());
            view.findViewById(R.id.parent1).performClick();
            assertEquals(View.VISIBLE, list.getVisibility());
            // A day with no schedule entry at all also shows no results, and the list is hidden.
            view.findViewById(R.id.parent5).performClick();
            assertEquals(View.VISIBLE, view.findViewById(R.id.tv_no_results).getVisibility());
            assertEquals(View.GONE, list.getVisibility());
        } finally {
            schedule.add(weekdays[3], blockedDay);
            schedule.add(weekdays[4], emptyDay);
        }
    }

    @Test
    public void theScheduleFindsItsDaysInAnArabicLocale() {
        // The locale is swapped globally for the app under test, so the old one is kept and
        // restored in finally even when an assertion fails.
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            MainActivity main = StartTest.start(null);
            main.findViewById(R.id.top_menu).performClick();
            main.findViewById(R.id.menu_schedule).performClick();
            idle();
            final ListView list = (ListView) shown(main).getView().findViewById(R.id.schedule_list);
            waitFor(() -> list.getAdapter() != null);
            // Finding a programme proves the schedule still matches its day names when dates are
            // formatted in Arabic.
            assertEquals("ليل", text(row(list, 0), R.id.title_next));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The progress dialog that the screen pushed by name shows while its request goes unanswered. */
    static Dialog loading(MainActivity main, String screen, Bundle args) {
        // The latest dialog before the push is kept so the wait below only ends on a new dialog,
        // not one left from an earlier screen.
        Dialog before = ShadowDialog.getLatestDialog();
        Utils.pushFragment(main, screen, R.id.main_fragment, true, args);
        // Waiting for isShowing as well as a new dialog avoids returning one that was created but
        // not yet shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void leavingAScreenWhileItLoadsClosesItsDialog() throws Exception {
        // The activity is built directly with a Fragment extra so the catch-up screen is the one
        // back returns to.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Fragment", "CatchUpFragment")).setup().get();
        idle();
        Bundle show = new Bundle();
        show.putString("id", "10");
        // While this socket is held, requests get no answer, so each screen stays on its loading
        // dialog.
        ServerSocket silent = Api.silence();
        try {
            for (Object[] screen : new Object[][]{{"NewsFragment", null}, {"ShowDetailFragment", show}, {"NewsListFragment", null}}) {
                Dialog dialog = loading(main, (String) screen[0], (Bundle) screen[1]);
                // Going back while the request is pending must close that screen's dialog; the
                // screen's name is the failure message.
                main.onBackPressed();
                idle();
                assertTrue(shown(main) instanceof CatchUpFragment);
                assertFalse((String) screen[0], dialog.isShowing());
            }
        } finally {
            silent.close();
            // The real stub is started again on the port from the stub.port system property, so
            // later tests find it where they expect.
            Api.server.start(Integer.parseInt(System.getProperty("stub.port")));
        }
    }

    @Test
    public void catchUpMarksTheChosenDay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Fragment", "CatchUpFragment")).setup().get();
        idle();
        assertTrue(shown(main) instanceof CatchUpFragment);
        View today = main.findViewById(R.id.catch_up_today), yesterday = main.findViewById(R.id.catch_up_yesterday), before = main.findViewById(R.id.catch_up_b4);
        int theme = main.getResources().getColor(R.color.colorTheme), black = main.getResources().getColor(R.color.black);
        // Tapping a day paints it with the theme colour and every other day black.
        yesterday.performClick();
        assertEquals(theme, background(yesterday));
        assertEquals(black, background(today));
        assertEquals(black, background(before));
        before.performClick();
        assertEquals(theme, background(before));
        assertEquals(black, background(yesterday));
    }
}
