package testsupport;

import android.os.Looper;

import com.app.util.HawkConfig;

import download.DownloadState;
import http.HttpRequest;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the store server stand-in (stubs/StoreServer) on a free loopback port and points the app at it. */
public final class StoreStub {
    static String url;

    public static String start() throws Exception {
        if (url == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Class.forName("StoreServer").getMethod("main", String[].class)
                    .invoke(null, (Object) new String[]{String.valueOf(port), "stubs/store.json"});
            url = "http://127.0.0.1:" + port;
        }
        HawkConfig.CONFIG.www = url;
        return url;
    }

    /** Runs the main looper until the condition holds (background requests post their results there). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Waits until no store request or download is running and their results are delivered, so none reaches the next test. */
    public static void settle() throws InterruptedException {
        waitFor(() -> ((ThreadPoolExecutor) HttpRequest.executor).getActiveCount() == 0
                && DownloadState.client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
