/*
 * Helpers shared by the Robolectric tests. waitFor polls a condition while advancing the main
 * looper, image writes a blank PNG of a given size, and startServer starts WallpaperServer over a
 * folder on the port of the app's server_url.
 */
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import net.hmz.animewallpaper.R;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

final class TestSupport {

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 20 seconds, in nanoseconds.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            // Advancing the looper runs posted callbacks such as the adapter's data swap; the
            // short sleep gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    static File image(File folder, String name, int width, int height) throws IOException {
        // Creates missing folders so that callers can name nested paths.
        folder.mkdirs();
        File file = new File(folder, name);
        // The file is written as PNG whatever its name's extension, for example the .jpeg names in
        // DownloadsTest.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The stand-in wallpaper server on the folder, at the port the app's server_url names. */
    static HttpServer startServer(File folder) throws IOException {
        String serverUrl = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        // Only the port is read from server_url; the server listens on it so that the app's own
        // requests reach it.
        return WallpaperServer.start(folder, Uri.parse(serverUrl).getPort());
    }
}
