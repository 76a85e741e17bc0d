/*
 * Robolectric tests for the news screens, run against the stub server that Api.start brings up
 * before each test. They open category pages, post details, the full news list and the sports
 * list, check the text shown for stub posts, and follow clicks into the detail screen. Two tests
 * check Utils helpers directly: date reformatting, the GMT timestamp and the hour difference used
 * to mark a post urgent. Posts added to the stub's shared data are removed in finally so later
 * tests see the usual list.
 */
package quanenia.futuretv;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import quanenia.futuretv.activities.MainActivity;
import quanenia.futuretv.fragments.MixSportFragment;
import quanenia.futuretv.fragments.NewsDetailFragment;
import quanenia.futuretv.fragments.NewsFragment;
import quanenia.futuretv.fragments.NewsItemFragment;
import quanenia.futuretv.fragments.NewsListFragment;
import quanenia.futuretv.global.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quanenia.futuretv.Api.row;
import static quanenia.futuretv.Api.text;
import static quanenia.futuretv.Api.waitFor;
import static quanenia.futuretv.StartTest.shown;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void server() throws Exception {
        Api.start();
    }

    /**
     * Scans the news screen's child fragments for the page showing the given category, matched on
     * its CAT argument; null until that page exists and has a view, so callers wait on it.
     */
    static GridView page(NewsFragment news, String category) {
        for (Fragment f : news.getChildFragmentManager().getFragments()) {
            if (f instanceof NewsItemFragment && category.equals(f.getArguments().getString("CAT")) && f.getView() != null)
                return (GridView) f.getView().findViewById(R.id.news_gridView);
        }
        return null;
    }

    /**
     * Formats in GMT so the result can be compared with Utils.timeStampGMT and with post dates the
     * app reads as GMT.
     */
    static String gmt(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    @Test
    public void aCategoryPageListsItsPostsAndMarksAFreshUrgentOne() {
        JsonObject fresh = new JsonObject();
        fresh.addProperty("id", "900");
        fresh.addProperty("category_id", "6");
        fresh.addProperty("featured", false);
        fresh.addProperty("title", "خبر عاجل");
        fresh.addProperty("post_name", "urgent");
        fresh.addProperty("thumbnail", "news.png");
        // Published one minute ago, well inside the hour in which a post counts as urgent.
        fresh.addProperty("post_date", gmt(System.currentTimeMillis() - 60000));
        fresh.addProperty("content", "<p>نص <i>الخبر</i></p>");
        fresh.addProperty("is_urgent", "1");
        fresh.add("gallery", new JsonArray());
        fresh.add("sources", new JsonArray());
        JsonArray posts = Api.server.data.getAsJsonArray("posts");
        posts.add(fresh);
        try {
            MainActivity main = StartTest.start(null);
            final NewsFragment news = (NewsFragment) shown(main);
            waitFor(() -> page(news, "6") != null && page(news, "6").getAdapter() != null);
            GridView grid = page(news, "6");
            // Category 6 holds three stub posts plus the fresh one, and the fresh one is listed
            // first.
            assertEquals(4, grid.getAdapter().getCount());
            View first = row(grid, 0);
            assertEquals("خبر عاجل", text(first, R.id.news_top_title));
            // The time is shown to the minute, so the expected value keeps the first 16 characters
            // of yyyy-MM-dd HH:mm:ss.
            assertEquals(fresh.get("post_date").getAsString().substring(0, 16), text(first, R.id.news_top_time));
            // The HTML tags are stripped from the content to make the one-line description.
            assertEquals("نص الخبر", text(first, R.id.news_top_description));
            assertEquals(View.VISIBLE, first.findViewById(R.id.tv_urgent_news).getVisibility());
            View old = row(grid, 1);
            assertEquals("افتتاح طريق جديد", text(old, R.id.news_top_title));
            assertEquals("2026-12-09 14:00", text(old, R.id.news_top_time));
            // An older post gets no urgent badge.
            assertEquals(View.GONE, old.findViewById(R.id.tv_urgent_news).getVisibility());

            old.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(main) instanceof NewsDetailFragment);
            assertEquals("501", shown(main).getArguments().getString("id"));
        } finally {
            // Removes the added post from the shared stub data whatever the outcome.
            posts.remove(fresh);
        }
    }

    @Test
    public void theDetailShowsThePostItsGalleryMorePostsAndVideoAndSharesIt() throws Exception {
        MainActivity main = StartTest.start(new Intent().putExtra("news_id", "500"));
        final View view = shown(main).getView();
        // The title, the more-posts grid and the video each load separately, so the test waits for
        // all three before checking.
        waitFor(() -> text(view, R.id.title_nd).length() > 0 && ((GridView) view.findViewById(R.id.gv_news_details)).getAdapter() != null
                && view.findViewById(R.id.video_player_parent).getVisibility() == View.VISIBLE);
        assertEquals("جلسة لمجلس الوزراء", text(view, R.id.title_nd));
        assertEquals("2026-12-10 09:15", text(view, R.id.date_nd));
        assertEquals("الوكالة الوطنية, مراسلنا", text(view, R.id.source_nd));
        assertEquals("انعقدت الجلسة اليوم.", text(view, R.id.description_nd));
        assertEquals("http://127.0.0.1:18080/media/v102.mp4", shadowOf((VideoView) view.findViewById(R.id.sampleVideoPlayer_video)).getVideoPath());

        // The gallery opens at the end where only the left arrow shows; two left taps reach the
        // other end and two right taps come back, so the stub gallery has three positions.
        View left = view.findViewById(R.id.img_left_arrow), right = view.findViewById(R.id.img_right_arrow);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        left.performClick();
        assertEquals(View.VISIBLE, right.getVisibility());
        left.performClick();
        assertEquals(View.GONE, left.getVisibility());
        right.performClick();
        right.performClick();
        assertEquals(View.GONE, right.getVisibility());

        GridView more = (GridView) view.findViewById(R.id.gv_news_details);
        // Six more posts are shown at first; "all" shows the full eight and hides itself.
        assertEquals(6, more.getAdapter().getCount());
        view.findViewById(R.id.tv_more_all).performClick();
        assertEquals(8, more.getAdapter().getCount());
        assertEquals(View.GONE, view.findViewById(R.id.tv_more_all).getVisibility());

        view.findViewById(R.id.news_share).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is a prompt, the title and a short link on the stub server.
        assertTrue(text, text.startsWith("Check out جلسة لمجلس الوزراء\nhttp://127.0.0.1:18080/s/"));
        HttpURLConnection link = (HttpURLConnection) new URL(text.substring(text.indexOf("http"))).openConnection();
        // Redirects are not followed so the test can see the 302 and where the short link points.
        link.setInstanceFollowRedirects(false);
        assertEquals(302, link.getResponseCode());
        assertTrue(link.getHeaderField("Location").startsWith("http://tv-network.example/news/500/"));

        // After the viewer map is cleared, advancing the main looper a minute must make the player
        // report itself again under a key holding the video's id, 102.
        Api.server.online.clear();
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        waitFor(() -> Api.server.online.keySet().stream().anyMatch(viewer -> viewer.contains("/102/")));
    }

    @Test
    public void aPostOrVideoThatDidNotLoadHasNothingToShare() {
        // Id 999 is unknown to the stub, so neither the post nor the video loads and neither share
        // button may start an activity.
        MainActivity main = StartTest.start(new Intent().putExtra("news_id", "999"));
        main.findViewById(R.id.news_share).performClick();
        main = StartTest.start(new Intent().putExtra("video_id", "999"));
        main.findViewById(R.id.share_icon).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homesMoreNewsListsTheLatestPostsAndBackReturns() {
        MainActivity main = StartTest.start(null);
        main.findViewById(R.id.bot_img_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_more_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof NewsListFragment);
        final GridView grid = (GridView) main.findViewById(R.id.gv_nlf);
        waitFor(() -> grid.getAdapter() != null);
        // The list shows all eight stub posts, newest first.
        assertEquals(8, grid.getAdapter().getCount());
        View first = row(grid, 0);
        assertEquals("جلسة لمجلس الوزراء", text(first, R.id.news_title));
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("500", shown(main).getArguments().getString("id"));
        // The top bar's back button returns from the post to the list that opened it.
        main.findViewById(R.id.top_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof NewsListFragment);
    }

    @Test
    public void mixSportShowsItsCategorysPosts() {
        // The screen to open and its category id and title are passed as activity extras; category
        // 2 has two posts in the stub.
        Intent extras = new Intent().putExtra("Fragment", "MixSportFragment").putExtra("id", "2").putExtra("title", "رياضة");
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class, extras).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MixSportFragment);
        assertEquals("رياضة", text(main.findViewById(android.R.id.content), R.id.title_mix_sports));
        final GridView grid = (GridView) main.findViewById(R.id.gv_mix_sports);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        View first = row(grid, 0);
        assertEquals("فوز المنتخب", text(first, R.id.news_title));
        // The description is trimmed because the shown text carries surrounding whitespace.
        assertEquals("فاز المنتخب ٢-١.", text(first, R.id.news_description).trim());
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("502", shown(main).getArguments().getString("id"));
    }

    @Test
    public void aNewsIdOfMinusOneOpensTheNewsScreen() {
        // A news id of -1 opens the news screen instead of a post detail.
        assertTrue(shown(StartTest.start(new Intent().putExtra("news_id", "-1"))) instanceof NewsFragment);
    }

    @Test
    public void formatChangeCutsDatesAndKeepsWhatDoesNotParse() {
        assertEquals("2020-01-05 14:30", Utils.formatChange("2020-01-05 14:30:12", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        assertEquals("20h30", Utils.formatChange("20:30:00", "HH:mm:ss", "HH'h'mm"));
        // 95 read as seconds is 1 minute 35 seconds, so mm:ss gives 01:35.
        assertEquals("01:35", Utils.formatChange("95", "ss", "mm:ss"));
        // A value that does not parse with the input pattern comes back unchanged.
        assertEquals("yesterday", Utils.formatChange("yesterday", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
    }

    @Test
    public void theUrgentWindowIsTheHourAfterPublishing() {
        String now = Utils.timeStampGMT();
        // The timestamp is GMT to the minute, matching the first 16 characters of gmt.
        assertEquals(gmt(System.currentTimeMillis()).substring(0, 16), now);
        // Differences are in hours and span midnight: 23:50 to 00:20 is 30 minutes, 0.5; a later
        // start gives a negative value.
        assertEquals(0.5, Utils.getTimeDifference("2026-12-10 23:50", "2026-12-11 00:20"), 1e-9);
        assertEquals(24.5, Utils.getTimeDifference("2026-12-10 10:00", "2026-12-11 10:30"), 1e-9);
        assertTrue(Utils.getTimeDifference("2026-12-10 11:00", "2026-12-10 10:30") < 0);
    }
}
