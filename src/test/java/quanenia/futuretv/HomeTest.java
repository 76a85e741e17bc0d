/*
 * Robolectric tests that drive MainActivity against the stub API server. They check what the home,
 * programmes, shows list and show detail screens display and where taps lead. The stub server and
 * its JSON data are static and shared, so a test that edits the data restores it in a finally
 * block. Network replies arrive on the main looper, so each test idles or polls with waitFor
 * before reading views.
 */
package quanenia.futuretv;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quanenia.futuretv.activities.MainActivity;
import quanenia.futuretv.fragments.HomeFragment;
import quanenia.futuretv.fragments.ShowDetailFragment;
import quanenia.futuretv.fragments.ShowsListFragment;
import quanenia.futuretv.fragments.VideoFragment;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;
import quanenia.futuretv.webservices.RestClient;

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
public class HomeTest {

    @Before
    public void server() throws Exception {
        // Api.start creates the server only once, so every test after the first reuses the same
        // server and data.
        Api.start();
    }

    @Test
    public void homeFillsEverySectionWithWhatTheViewerMaySee() throws Exception {
        // Runs synchronously through Retrofit before the app starts. This leaves a stored resume
        // position, so the continue-watching section has an item to show.
        RestClient.getApiService().setResumePosition(Constants.KEY, Constants.USER_ID, "102", "", "device", "device", "120").execute();
        MainActivity main = StartTest.start(null);
        main.findViewById(R.id.bot_img_home).performClick();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
        final View home = shown(main).getView();
        // The latest-news section becomes visible only after its request returns, so it is used as
        // the sign that the home screen has loaded.
        waitFor(() -> home.findViewById(R.id.lin_latest_news).getVisibility() == View.VISIBLE);

        assertEquals(2, ((LinearLayout) home.findViewById(R.id.lin_horizontal)).getChildCount());
        assertEquals("نشرة المساء", text(home, R.id.slider_title));
        assertEquals("20h30 | يوميا", text(home, R.id.slider_day_time));
        View left = home.findViewById(R.id.img_arrow_left), right = home.findViewById(R.id.img_arrow_right);
        android.widget.HorizontalScrollView pager = (android.widget.HorizontalScrollView) home.findViewById(R.id.horizontal_pager);
        // One slider page is one screen wide. The slider starts on the second page, "left" scrolls
        // to 0 and hides the left arrow, and "right" scrolls back to 1 x page.
        int page = Utils.getScreenWidth(main);
        left.performClick();
        assertEquals("صباح الخير", text(home, R.id.slider_title));
        assertEquals("08h00 | الاثنين", text(home, R.id.slider_day_time));
        assertEquals(0, pager.getScrollX());
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        assertEquals("نشرة المساء", text(home, R.id.slider_title));
        assertEquals(page, pager.getScrollX());
        assertEquals(View.GONE, right.getVisibility());

        RecyclerView mostViewed = (RecyclerView) home.findViewById(R.id.recyclerview_most_viewed);
        assertEquals(4, mostViewed.getAdapter().getItemCount());
        assertEquals("صباح الخير ٢", text(row(mostViewed, 0), R.id.title));

        GridView shows = (GridView) home.findViewById(R.id.gv_most_viewed);
        assertEquals(2, shows.getAdapter().getCount());
        assertEquals("صباح الخير", text(row(shows, 0), R.id.title));
        // "08h00" comes from MostGridAdapter rewriting the show's duration from HH:mm:ss to
        // HH'h'mm.
        assertEquals("08h00", text(row(shows, 0), R.id.time));

        RecyclerView continueWatching = (RecyclerView) home.findViewById(R.id.recyclerview_continue_view);
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_continue_view).getVisibility());
        assertEquals("نشرة ١ كانون الأول", text(row(continueWatching, 0), R.id.title));

        assertEquals(6, ((GridView) home.findViewById(R.id.gv_latest_news)).getAdapter().getCount());

        // Api.row binds a fresh item view, so the click listener set in onBindViewHolder is the
        // one tapped.
        row(mostViewed, 0).performClick();
        idle();
        assertTrue(shown(main) instanceof VideoFragment);
        assertEquals("101", shown(main).getArguments().getString("video_id"));
        main.onBackPressed();
        idle();
        // After returning home, the slider is on the banner that opens show "11", which is what
        // the watch button passes on.
        home.findViewById(R.id.btn_slider_watch).performClick();
        idle();
        assertTrue(shown(main) instanceof ShowDetailFragment);
        assertEquals("11", shown(main).getArguments().getString("id"));
    }

    @Test
    public void aSectionWhoseItemsAreAllBlockedStaysHidden() {
        com.google.gson.JsonObject data = Api.server.data;
        // The copy is edited so that the original array stays intact for the finally block to put
        // back.
        com.google.gson.JsonArray banners = data.getAsJsonArray("banners"), blocked = banners.deepCopy();
        for (com.google.gson.JsonElement banner : blocked) {
            // An "allow" rule for AE alone blocks any viewer whose stored country is not AE or is
            // unknown, so every banner is filtered out.
            banner.getAsJsonObject().addProperty("geo_status", "allow");
            banner.getAsJsonObject().addProperty("geo_countries", "AE");
        }
        data.add("banners", blocked);
        try {
            MainActivity main = StartTest.start(null);
            main.findViewById(R.id.bot_img_home).performClick();
            idle();
            final View home = shown(main).getView();
            waitFor(() -> home.findViewById(R.id.lin_latest_news).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, home.findViewById(R.id.layout_slider).getVisibility());
            // Only the slider is hidden; the other sections still load, which shows the hiding is
            // per section.
            assertEquals(View.VISIBLE, home.findViewById(R.id.lin_shows).getVisibility());
        } finally {
            data.add("banners", banners);
        }
    }

    @Test
    public void programsListsAllowedCategoriesAndTheirShows() {
        MainActivity main = StartTest.start(null);
        main.findViewById(R.id.bot_img_prog).performClick();
        idle();
        final View programs = shown(main).getView();
        final Spinner spinner = (Spinner) programs.findViewById(R.id.prog_spin);
        final GridView grid = (GridView) programs.findViewById(R.id.gv_programs);
        // Both adapters are set by separate replies, so the test waits for both before counting.
        waitFor(() -> grid.getAdapter() != null && spinner.getAdapter() != null);
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("كل البرامج", text(programs, R.id.prog_cat));
        assertEquals(2, grid.getAdapter().getCount());
        waitFor(() -> ((RecyclerView) programs.findViewById(R.id.recyclerview_most_viewed)).getAdapter() != null);
        assertEquals(4, ((RecyclerView) programs.findViewById(R.id.recyclerview_most_viewed)).getAdapter().getItemCount());

        final android.widget.ListAdapter all = grid.getAdapter();
        spinner.setSelection(1);
        // Choosing a category makes the screen set a new adapter, so the wait is on the adapter
        // instance changing rather than on its count.
        waitFor(() -> grid.getAdapter() != all);
        assertEquals("دراما", text(programs, R.id.prog_cat));
        assertEquals(1, grid.getAdapter().getCount());
        View show = row(grid, 0);
        assertEquals("صباح الخير", text(show, R.id.title));
        show.performClick();
        idle();
        assertEquals("10", shown(main).getArguments().getString("id"));
    }

    @Test
    public void showsListOpensAShowAndBackReturnsHome() {
        MainActivity main = StartTest.start(null);
        main.findViewById(R.id.bot_img_home).performClick();
        idle();
        main.findViewById(R.id.tv_more_show).performClick();
        idle();
        assertTrue(shown(main) instanceof ShowsListFragment);
        final GridView grid = (GridView) main.findViewById(R.id.gv_slf);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("نشرة المساء", text(row(grid, 1), R.id.title));
        row(grid, 1).performClick();
        idle();
        assertEquals("11", shown(main).getArguments().getString("id"));
        // Back pops the show detail off the back stack, so top_back then acts from the shows list.
        main.onBackPressed();
        idle();
        main.findViewById(R.id.top_back).performClick();
        idle();
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void showDetailListsTheShowsAllowedVideos() {
        com.google.gson.JsonObject first = Api.server.data.getAsJsonArray("videos").get(0).getAsJsonObject();
        // Example: 5400 seconds is 1 h 30 min, shown as "01:30:00". The finally block puts back
        // the stub's "1500" for the other tests.
        first.addProperty("duration", "5400");
        try {
            // The "show_id" extra makes the app open ShowDetailFragment straight away instead of
            // the home screen.
            MainActivity main = StartTest.start(new Intent().putExtra("show_id", "10"));
            assertTrue(shown(main) instanceof ShowDetailFragment);
            final View detail = shown(main).getView();
            final GridView grid = (GridView) detail.findViewById(R.id.gv_show_details);
            waitFor(() -> grid.getAdapter() != null);
            assertEquals("صباح الخير", text(detail, R.id.title_sd));
            assertEquals("08:00", text(detail, R.id.time_sd));
            assertEquals(2, grid.getAdapter().getCount());
            assertEquals("01:30:00", text(row(grid, 0), R.id.duration));
            View video = row(grid, 1);
            assertEquals("صباح الخير ٢", text(video, R.id.title));
            assertEquals("2026-11-02", text(video, R.id.time));
            assertEquals("01:35", text(video, R.id.duration));
            video.performClick();
            idle();
            assertEquals("101", shown(main).getArguments().getString("video_id"));
        } finally {
            first.addProperty("duration", "1500");
        }
    }

    @Test
    public void allowCountryReadsTheRuleAgainstTheStoredCountry() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // No country is stored yet, so it is in no list: "allow" fails, "deny" passes, and an
        // empty status passes.
        assertTrue(Utils.AllowCountry("", "", context));
        assertFalse(Utils.AllowCountry("allow", "AE,LB", context));
        assertTrue(Utils.AllowCountry("deny", "AE,LB", context));
        Utils.setPref(Constants.PREF_COUNTRY_CODE, "LB", context);
        assertTrue(Utils.AllowCountry("allow", "AE,LB", context));
        assertFalse(Utils.AllowCountry("allow", "AE", context));
        // Spaces are removed before splitting, so "AE, LB" still lists LB and "deny" refuses the
        // viewer.
        assertFalse(Utils.AllowCountry("deny", "AE, LB", context));
        assertTrue(Utils.AllowCountry("deny", "FR", context));
        assertTrue(Utils.AllowCountry("", "FR", context));
    }
}
