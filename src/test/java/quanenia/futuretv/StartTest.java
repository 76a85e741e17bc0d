/*
 * Covers app launch. start drives SplashActivity, waits in real time for the country preference,
 * then steps the main looper to check that MainActivity starts at 3 s and not at 2 s, and builds
 * it from the splash's intent. shown gives the fragment in main_fragment, which tells which screen
 * opened. The tests expect the news list with its category tabs, or, given a news_id extra, that
 * post's detail.
 */
package quanenia.futuretv;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import quanenia.futuretv.activities.MainActivity;
import quanenia.futuretv.activities.SplashActivity;
import quanenia.futuretv.fragments.NewsDetailFragment;
import quanenia.futuretv.fragments.NewsFragment;
import quanenia.futuretv.global.Constants;
import quanenia.futuretv.global.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() throws Exception {
        Api.start();
    }

    /**
     * Starts the splash with these extras and returns the MainActivity it opens after 3 s.
     */
    public static MainActivity start(Intent extras) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, extras).setup().get();
        // The settings answer on the network's thread while the splash shows.
        long end = System.currentTimeMillis() + 15000;
        // Spins on wall time; if no country arrives within 15 s it falls through, and the asserts
        // below fail instead.
        while (Utils.getPref(Constants.PREF_COUNTRY_CODE, splash) == null && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Nothing may start within the first 2 s, and the next second must bring the MainActivity
        // intent, so the handover falls between 2 s and 3 s of looper time.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the intent the splash sent, so any extras it forwarded reach MainActivity;
        // idle then runs what the activity posted during setup, so shown finds its first fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    @Test
    public void splashOpensNewsWithTheCategoriesAsTabs() {
        MainActivity main = start(null);
        assertTrue(shown(main) instanceof NewsFragment);
        final TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        Api.waitFor(() -> tabs.getTabCount() == 3);
        String[] names = {"لبنان", "رياضة", "فن"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
    }

    @Test
    public void aNewsIdOpensThatPost() {
        MainActivity main = start(new Intent().putExtra("news_id", "501"));
        Fragment shown = shown(main);
        assertTrue(shown instanceof NewsDetailFragment);
        // The detail fragment receives the post id as its string argument "id".
        assertEquals("501", shown.getArguments().getString("id"));
        final TextView title = (TextView) main.findViewById(R.id.title_nd);
        Api.waitFor(() -> title.getText().length() > 0);
        assertEquals("افتتاح طريق جديد", title.getText().toString());
    }
}
