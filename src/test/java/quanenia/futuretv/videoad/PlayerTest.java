/*
 * Tests the live and video screens against the local API server at HOST: the stream, now and next
 * titles, pause, fullscreen and online reports on live; details, related videos, sharing and the
 * per-device resume point on a video page; and the controller's local pre-, mid- and post-rolls
 * and a tag request ending in an ad error. Timers run by advancing the paused main looper with
 * idleFor, and network answers are awaited with waitFor. Tests that change server data restore it
 * in finally.
 */
package quanenia.futuretv.videoad;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import quanenia.futuretv.Api;
import quanenia.futuretv.R;
import quanenia.futuretv.StartTest;
import quanenia.futuretv.activities.MainActivity;
import quanenia.futuretv.data.GoogleADRoll;
import quanenia.futuretv.fragments.LiveFragment;
import quanenia.futuretv.fragments.VideoFragment;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quanenia.futuretv.Api.row;
import static quanenia.futuretv.Api.text;
import static quanenia.futuretv.Api.waitFor;
import static quanenia.futuretv.StartTest.shown;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    static final String HOST = "http://127.0.0.1:18080";
    static final String AD = HOST + "/media/ad.mp4";

    @Before
    public void server() throws Exception {
        Api.start();
    }

    /**
     * Moves the main looper's clock on by ms and runs every task due in that span, so countdowns
     * and repeating reports run without real waiting.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Opens the app and taps the live tab; idle runs the fragment change, so shown then gives the
     * LiveFragment.
     */
    static MainActivity live() {
        MainActivity main = StartTest.start(null);
        main.findViewById(R.id.bot_img_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static JsonObject programme(String title, String start) {
        JsonObject programme = new JsonObject();
        programme.addProperty("title", title);
        programme.addProperty("start", start);
        return programme;
    }

    @Test
    public void liveChecksTheChannelPlaysItsStreamAndShowsNowAndNext() {
        String[] days = new String[2];
        Calendar day = Calendar.getInstance();
        // English weekday names of today and tomorrow, the keys of the schedule object; the loop's
        // update steps the calendar one day after each name.
        for (int i = 0; i < 2; i++, day.add(Calendar.DATE, 1)) days[i] = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day.getTime());
        JsonObject schedule = Api.server.data.getAsJsonObject("schedule");
        JsonElement today = schedule.get(days[0]), tomorrow = schedule.get(days[1]);
        JsonArray first = new JsonArray(), second = new JsonArray();
        // 00:00:00 is at or before any time of day, so it plays now; 23:59:59 is later than the
        // clock at every other moment, so it comes next.
        first.add(programme("الآن", "00:00:00"));
        first.add(programme("بعده", "23:59:59"));
        // Tomorrow's three follow "بعده", so under the next title the screen lists exactly these
        // three rows, as asserted below.
        second.add(programme("غدا ١", "06:00:00"));
        second.add(programme("غدا ٢", "07:00:00"));
        second.add(programme("غدا ٣", "08:00:00"));
        schedule.add(days[0], first);
        schedule.add(days[1], second);
        try {
            // Emptied first so the waits below see only reports from this screen.
            Api.server.online.clear();
            MainActivity main = live();
            LiveFragment fragment = (LiveFragment) shown(main);
            View view = fragment.getView();
            SampleVideoPlayer player = (SampleVideoPlayer) view.findViewById(R.id.sampleVideoPlayer);
            waitFor(() -> shadowOf(player).getVideoPath() != null && text(view, R.id.live_now_title).length() > 0);
            assertEquals(HOST + "/media/live.m3u8", shadowOf(player).getVideoPath());
            assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
            // The shadow never prepares by itself, so the prepared callback is fired by hand; the
            // app must then hide the loader and the play icon.
            shadowOf(player).getOnPreparedListener().onPrepared(null);
            assertEquals(View.GONE, view.findViewById(R.id.progressBar_live).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.live_play_icon).getVisibility());
            assertEquals("الآن", text(view, R.id.live_now_title));
            assertEquals("بعده", text(view, R.id.live_next_title));
            LinearLayout after = (LinearLayout) view.findViewById(R.id.live_next_parent);
            assertEquals(3, after.getChildCount());
            assertEquals("غدا ١", text(after.getChildAt(0), R.id.title_next));

            view.findViewById(R.id.live_pause_icon).performClick();
            assertEquals(ShadowVideoView.PAUSE, shadowOf(player).getCurrentVideoState());
            assertEquals(View.VISIBLE, view.findViewById(R.id.live_play_icon).getVisibility());
            view.findViewById(R.id.live_play_icon).performClick();
            assertEquals(View.VISIBLE, view.findViewById(R.id.live_pause_icon).getVisibility());

            // Fullscreen hides the top bar and the details under the player and asks for
            // landscape; the second tap brings the bottom bar back and asks for portrait.
            view.findViewById(R.id.zoom_btn).performClick();
            assertTrue(fragment.fullScreenTest());
            assertEquals(View.GONE, main.findViewById(R.id.top_layout).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.live_linear_parent).getVisibility());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
            view.findViewById(R.id.zoom_btn).performClick();
            assertEquals(View.VISIBLE, main.findViewById(R.id.bot_layout).getVisibility());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());

            // The screen reports at once and again after 60 s of looper time; once the news tab
            // replaces it, 61 s pass with no report, so the timer ends with the screen.
            waitFor(() -> !Api.server.online.isEmpty());
            Api.server.online.clear();
            idleFor(60000);
            waitFor(() -> !Api.server.online.isEmpty());
            main.findViewById(R.id.bot_img_news).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Api.server.online.clear();
            idleFor(61000);
            assertTrue(Api.server.online.isEmpty());
        } finally {
            // Put back even when an assertion fails, so later tests see the schedule as it was.
            schedule.add(days[0], today);
            schedule.add(days[1], tomorrow);
        }
    }

    @Test
    public void liveDeniedInTheViewersCountryPlaysNothing() {
        JsonObject channel = Api.server.data.getAsJsonObject("channel");
        // With LB in the channel's list the geo check denies the viewer; finally restores FR for
        // the other tests.
        channel.addProperty("geo_countries", "LB");
        try {
            MainActivity main = live();
            String message = main.getString(R.string.this_channel_is_not_allowed_in_your_country);
            waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
            // Another 500 ms on the looper lets any playback that would follow the check run; the
            // path stays null, so no stream was set.
            idleFor(500);
            assertNull(shadowOf((SampleVideoPlayer) main.findViewById(R.id.sampleVideoPlayer)).getVideoPath());
        } finally {
            channel.addProperty("geo_countries", "FR");
        }
    }

    @Test
    public void aVideoPlaysShowsItsInfoSharesAndStoresWhereItStopped() throws Exception {
        MainActivity main = StartTest.start(new Intent().putExtra("video_id", "101"));
        VideoFragment fragment = (VideoFragment) shown(main);
        View view = fragment.getView();
        SampleVideoPlayer player = (SampleVideoPlayer) view.findViewById(R.id.sampleVideoPlayer_video);
        GridView related = (GridView) view.findViewById(R.id.gv_related_videos);
        // The related grid getting its adapter is taken as the sign that the video details have
        // arrived.
        waitFor(() -> related.getAdapter() != null);
        assertEquals(HOST + "/media/v101.mp4", shadowOf(player).getVideoPath());
        assertEquals("صباح الخير ٢", text(view, R.id.video_title));
        assertEquals("برنامج صباحي يومي", text(view, R.id.video_description));
        assertEquals(1, related.getAdapter().getCount());
        assertEquals("صباح الخير ١", text(row(related, 0), R.id.title));

        assertEquals(View.GONE, view.findViewById(R.id.video_description).getVisibility());
        view.findViewById(R.id.drop_arrow).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.video_description).getVisibility());
        view.findViewById(R.id.more_episode).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.recycleview_more_video).getVisibility());

        // The player's own fullscreen control.
        player.fullScreenIcon.performClick();
        assertTrue(fragment.fullScreenTest());
        assertEquals(View.GONE, player.fullScreenIcon.getVisibility());
        assertEquals(View.VISIBLE, player.exitFullScreenIcon.getVisibility());
        player.exitFullScreenIcon.performClick();
        assertFalse(fragment.fullScreenTest());
        assertEquals(View.VISIBLE, player.fullScreenIcon.getVisibility());

        view.findViewById(R.id.share_icon).performClick();
        // The share text waits on a short-link request, so the intent comes later; peek waits
        // without taking it, and get then takes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        String share = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The text is "Check out", the title, then the short link on a new line; only that prefix
        // is fixed, and the whole text is the failure message.
        assertTrue(share, share.startsWith("Check out صباح الخير ٢\n" + HOST + "/s/"));

        // A 95 s duration and a seek to 65400 ms, which is 65 whole seconds whether truncated or
        // rounded: the value the server must end up holding.
        shadowOf(player).setDuration(95000);
        player.seekTo(65400);
        assertEquals(View.VISIBLE, main.findViewById(R.id.top_back).getVisibility());
        main.findViewById(R.id.top_back).performClick();
        assertTrue(main.isFinishing());
        main.findViewById(R.id.bot_img_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app's ANDROID_ID is the device id the lookup must use, as points are kept per
        // viewer.
        String device = android.provider.Settings.Secure.getString(main.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        waitFor(() -> "65".equals(resumePosition("101", device)));
    }

    /**
     * Reads the stored point from the fullVideo answer: resume_position holds position as a string
     * when a point is stored and is empty otherwise, giving null. Failures are rethrown unchecked
     * so it can be called inside a lambda.
     */
    static String resumePosition(String video, String device) {
        try {
            URL url = new URL(HOST + "/analytics/index.php/nand/fullVideo?id=" + video + "&device_id=" + device);
            JsonObject resume = new JsonParser().parse(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("resume_position");
            return resume.has("position") ? resume.get("position").getAsString() : null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aNegativePositionIsStoredAsZero() {
        MainActivity main = StartTest.start(new Intent().putExtra("video_id", "100"));
        SampleVideoPlayer player = (SampleVideoPlayer) main.findViewById(R.id.sampleVideoPlayer_video);
        waitFor(() -> shadowOf(player).getVideoPath() != null);
        // A 1500 s video seeked to -3000 ms: the point sent must come out as 0, not a negative
        // number.
        shadowOf(player).setDuration(1500000);
        player.seekTo(-3000);
        main.findViewById(R.id.bot_img_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String device = android.provider.Settings.Secure.getString(main.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        waitFor(() -> "0".equals(resumePosition("100", device)));
    }

    @Test
    public void aStoredPointOutlastsALeaveBeforePreparingAndStopsAtTheEndOfAShorterVideo() throws Exception {
        String device = android.provider.Settings.Secure.getString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // Stores 65 s for video 102 and this device through the app's own API client; execute runs
        // the call on this thread, so the point is in place before the page opens.
        quanenia.futuretv.webservices.RestClient.getApiService().setResumePosition(Constants.KEY, Constants.USER_ID, "102", "", device, device, "65").execute();
        MainActivity main = StartTest.start(new Intent().putExtra("video_id", "102"));
        SampleVideoPlayer player = (SampleVideoPlayer) main.findViewById(R.id.sampleVideoPlayer_video);
        waitFor(() -> shadowOf(player).getVideoPath() != null);
        // The page is left while the player is still unprepared; after 1 s of real time the stored
        // 65 must still be there, untouched by that leave.
        main.findViewById(R.id.bot_img_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        assertEquals("65", resumePosition("102", device));

        main = StartTest.start(new Intent().putExtra("video_id", "102"));
        SampleVideoPlayer again = (SampleVideoPlayer) main.findViewById(R.id.sampleVideoPlayer_video);
        waitFor(() -> shadowOf(again).getVideoPath() != null);
        // On the second visit the video lasts only 10 s, less than the stored 65, so the player
        // must stop at its end, 10000 ms, instead.
        shadowOf(again).setDuration(10000);
        waitFor(() -> again.getCurrentPosition() == 10000);
        // A seek to 3000 must then hold through 2.5 s of real time, so the stored point is not
        // applied again.
        again.seekTo(3000);
        Thread.sleep(2500);
        assertEquals(3000, again.getCurrentPosition());
    }

    /** The controller LiveFragment builds, with the live stream set as its content. */
    static LiveFragment playingLive(MainActivity main) {
        LiveFragment fragment = (LiveFragment) shown(main);
        SampleVideoPlayer player = (SampleVideoPlayer) fragment.getView().findViewById(R.id.sampleVideoPlayer);
        waitFor(() -> shadowOf(player).getVideoPath() != null);
        return fragment;
    }

    @Test
    public void aLocalPreRollPlaysFirstWithASkipCountdown() {
        LiveFragment fragment = playingLive(live());
        SampleVideoPlayer player = (SampleVideoPlayer) fragment.getView().findViewById(R.id.sampleVideoPlayer);
        Button skip = (Button) fragment.getView().findViewById(R.id.skipButton);
        // The ad's path replaces the content and the skip button shows, still disabled, before the
        // ad is prepared.
        fragment.mVideoPlayerController.showPreAdsLocalLoader(AD);
        assertEquals(AD, shadowOf(player).getVideoPath());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertFalse(skip.isEnabled());
        // The countdown starts on prepare. Traced: at 1.05 s it reads 6; five more seconds bring
        // it to 1, still disabled; at 7.05 s it turns to skip and enables. The extra 50 ms keeps
        // each check just past a tick.
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        idleFor(1050);
        assertEquals("You can skip ad in (6 seconds)", skip.getText().toString());
        for (int i = 0; i < 5; i++) {
            idleFor(1000);
        }
        assertEquals("You can skip ad in (1 seconds)", skip.getText().toString());
        assertFalse(skip.isEnabled());
        idleFor(1000);
        assertEquals("skip", skip.getText().toString());
        assertTrue(skip.isEnabled());
        // Skipping puts the live stream back, hides the button and leaves idAdPlayed false.
        skip.performClick();
        assertEquals(HOST + "/media/live.m3u8", shadowOf(player).getVideoPath());
        assertEquals(View.GONE, skip.getVisibility());
        assertFalse(fragment.mVideoPlayerController.idAdPlayed());
    }

    @Test
    public void localMidAndPostRollsPlayAtTheirPositionsAndReturnToTheContent() {
        LiveFragment fragment = playingLive(live());
        SampleVideoPlayer player = (SampleVideoPlayer) fragment.getView().findViewById(R.id.sampleVideoPlayer);
        String content = shadowOf(player).getVideoPath();
        ArrayList<GoogleADRoll> rolls = new ArrayList<>();
        rolls.add(new GoogleADRoll(AD, 5000));
        // One roll at 5000 ms with the player at that same point: 550 ms later the content still
        // plays, and only after a seek to 5500 and another 550 ms is the ad set. Completing it
        // returns to the content at 5500.
        player.seekTo(5000);
        fragment.mVideoPlayerController.showMidAdsLoader(rolls, true);
        idleFor(550);
        assertEquals(content, shadowOf(player).getVideoPath());
        player.seekTo(5500);
        idleFor(550);
        assertEquals(AD, shadowOf(player).getVideoPath());
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertEquals(content, shadowOf(player).getVideoPath());
        assertEquals(5500, player.getCurrentPosition());

        // Post-roll for content ending at 10000: at 9500 the ad is on within 1.05 s. The ad's
        // position is set to 0 before it completes, so the 9500 seen after is the content's saved
        // point, not the ad's.
        fragment.mVideoPlayerController.showPostAdsLoader(AD, 10000, true);
        player.seekTo(9500);
        idleFor(1050);
        assertEquals(AD, shadowOf(player).getVideoPath());
        player.seekTo(0);
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        assertEquals(content, shadowOf(player).getVideoPath());
        assertEquals(9500, player.getCurrentPosition());
    }

    @Test
    public void anAdTagGetsTheStandInsErrorAndTheContentGoesOn() {
        LiveFragment fragment = playingLive(live());
        SampleVideoPlayer player = (SampleVideoPlayer) fragment.getView().findViewById(R.id.sampleVideoPlayer);
        String content = shadowOf(player).getVideoPath();
        // Content paused at 4000 ms on both the player and the controller before the tag is
        // requested.
        player.seekTo(4000);
        player.pause();
        fragment.mVideoPlayerController.pause();
        fragment.mVideoPlayerController.showAdsLoader("https://ads.example/tag?a=1&amp;b=2");
        // Runs the queued main-looper tasks, where the ad answer is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        // After the error the same content is started again at 4000 ms, and no ad counts as
        // played.
        assertEquals(content, shadowOf(player).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        assertEquals(4000, player.getCurrentPosition());
        assertFalse(fragment.mVideoPlayerController.idAdPlayed());
    }
}
