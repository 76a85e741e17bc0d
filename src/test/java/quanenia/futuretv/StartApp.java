/*
 * Runs the splash into MainActivity through StartTest.start and waits until the news tabs and the
 * top post's title view are there. It prints each tab's label and that title, then draws the
 * window's decor view into an ARGB_8888 bitmap and saves it as a PNG. NATIVE graphics mode makes
 * the draw call put real pixels in the bitmap.
 */
package quanenia.futuretv;

import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import quanenia.futuretv.activities.MainActivity;

/**
 * Starts the app against the API stub server: `mvn -q test -Dtest=StartApp`. It prints what the
 * first screen shows and writes it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Api.start();
        MainActivity main = StartTest.start(null);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        Api.waitFor(() -> tabs.getTabCount() > 0 && main.findViewById(R.id.news_top_title) != null);
        System.out.println("News screen, " + tabs.getTabCount() + " tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  " + ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText());
        }
        System.out.println("First post: " + ((TextView) main.findViewById(R.id.news_top_title)).getText());
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // FileOutputStream does not create folders, so target must already exist, as it does after
        // a Maven build.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }
}
