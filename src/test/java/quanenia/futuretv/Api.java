package quanenia.futuretv;

import android.os.Looper;

import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The API stub server the app is pointed at (surefire's futuretv.api.host), started once, and a
 * wait that lets the app's requests come back on the main looper.
 */
public class Api {

    static ApiStubServer server;

    public static ApiStubServer start() throws Exception {
        if (server == null) {
            server = new ApiStubServer(Paths.get("stubs/server/data.json"));
            try {
                server.start(Integer.parseInt(System.getProperty("stub.port")));
            } catch (BindException e) {
                // Started already by an earlier sandbox of this run.
            }
        }
        return server;
    }

    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
