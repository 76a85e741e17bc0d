package quanenia.futuretv;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The API stub server the app is pointed at (surefire's futuretv.api.host), started once, a wait
 * that lets the app's requests come back on the main looper, and ways to read what lists show.
 */
public class Api {

    /**
     * This is static, so one server and its data serve every test in the JVM. Tests that change
     * the data restore it.
     */
    public static ApiStubServer server;

    public static ApiStubServer start() throws Exception {
        if (server == null) {
            server = new ApiStubServer(Paths.get("stubs/server/data.json"));
            try {
                // stub.port must be set for the run.
                server.start(Integer.parseInt(System.getProperty("stub.port")));
            } catch (BindException e) {
                // Started already by an earlier sandbox of this run.
            }
        }
        return server;
    }

    /**
     * Stops the stub server and holds its port with a socket that takes requests and never
     * answers, so that screens stay loading; close it and start the server again after.
     */
    public static ServerSocket silence() throws IOException {
        server.stop();
        ServerSocket socket = new ServerSocket();
        // Reuse lets the bind succeed right after the server has let go of the port.
        socket.setReuseAddress(true);
        // A bound ServerSocket listens, so connections queue and requests go out, but nothing
        // accepts or replies.
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(System.getProperty("stub.port"))));
        return socket;
    }

    /** The row view that list's adapter makes for position i. */
    public static View row(AdapterView<?> list, int i) {
        // A null convertView gives a fresh view on each call, not the one on screen.
        return list.getAdapter().getView(i, null, list);
    }

    /** The item view that the RecyclerView's adapter binds for position i. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // This is a fresh holder that is not attached to the list. Its click listener is still the
        // adapter's.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, a little clock time at a go, until done. */
    public static void waitFor(BooleanSupplier done) {
        // The wait allows 15 s of real time in all.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The loop advances the looper clock and also sleeps, so that background HTTP threads
            // can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
