/*
 * Serves a 200 × 100 PNG, padded to 2.5 MiB, from a local HTTP server and opens FullImageShow on
 * its URL. Each test starts once the download bar shows, then checks the details shown and the
 * save, delete and set-wallpaper actions. A MediaStoreProvider is registered under the "media"
 * authority so that saving has a store to insert into. cleanUp stops the server, resets the image
 * loader and removes the saved file and its folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import net.hmz.animewallpaper.R;
import net.quaderio.animexwallpaper.Activity.FullImageShow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class FullImageShowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The saved copy: the AnimeX folder plus "AnimeX_" and the imageId 5 that the intent passes.
     */
    private final File saved = new File("/sdcard/Pictures/AnimeX/AnimeX_5.jpeg");
    private HttpServer server;
    private FullImageShow activity;

    @Before
    public void openWallpaper() throws Exception {
        File image = TestSupport.image(new File(folder.getRoot(), "wallpapers/1"), "5.png", 200, 100);
        try (RandomAccessFile file = new RandomAccessFile(image, "rw")) {
            // 2,621,440 bytes is 2.5 × 1,048,576, the value the size check expects.
            file.setLength(2621440);  // padded after the picture's end: 2.5 Mb
        }
        server = TestSupport.startServer(folder.getRoot());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The URL path matches the file laid out under the temporary folder's wallpapers/1.
        Intent intent = new Intent().putExtra("fullImageUrl", "http://127.0.0.1:" + server.getAddress().getPort()
                + "/wallpapers/1/5.png").putExtra("imageId", "5").putExtra("imageResolution", "200 x 100");
        activity = Robolectric.buildActivity(FullImageShow.class, intent).setup().get();
        TestSupport.waitFor("the picture", () -> activity.findViewById(R.id.downloadBar).getVisibility() == View.VISIBLE);
    }

    @After
    public void cleanUp() {
        server.stop(0);
        ImageLoader.getInstance().destroy();  // so that each test loads the picture anew
        saved.delete();
        saved.getParentFile().delete();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePictureAndSetsItAsWallpaper() throws Exception {
        assertEquals("200 x 100", text(R.id.imageResolution));
        // The size arrives from a separate background load, so the test waits for it instead of
        // asserting at once.
        TestSupport.waitFor("the size", () -> text(R.id.imageSize).equals("Size: 2.5 Mb"));
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.fullImageView)).getDrawable());
        // Progress reaches 100 once the whole body, padding included, has arrived.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertEquals("Download", text(R.id.downloadText));

        activity.findViewById(R.id.setWallpaper).performClick();
        // Setting an unsaved picture saves it first, so the file exists and the button now reads
        // Delete.
        assertTrue(saved.isFile());
        assertEquals("Delete", text(R.id.downloadText));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // the row that the store gave the saved picture, its first
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());
    }

    @Test
    public void downloadTogglesBothWays() {
        activity.findViewById(R.id.download).performClick();
        assertTrue(saved.isFile());
        assertEquals("Delete", text(R.id.downloadText));
        // Exactly one log entry under the InterstitialAd tag is expected after one save.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        // A second tap removes the saved copy and turns the label back.
        activity.findViewById(R.id.download).performClick();
        assertFalse(saved.exists());
        assertEquals("Download", text(R.id.downloadText));
    }
}
