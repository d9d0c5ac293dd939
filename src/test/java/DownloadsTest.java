/*
 * Robolectric tests of the downloaded-pictures list and of the screen that shows one picture. They
 * write small PNG files named .jpeg under /sdcard/Pictures/AnimeX, build the activities and drive
 * them with clicks. TestSupport.waitFor runs the main looper until the asynchronous work has
 * happened, such as image loading or the banner appearing. cleanUp removes the files and the
 * folder after each test, so every test starts from an empty state.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.hmz.animewallpaper.R;
import net.quaderio.animexwallpaper.Activity.DownloadedActivity;
import net.quaderio.animexwallpaper.Activity.FullImageShowFromDownload;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * The folder DownloadedActivity lists; the file names follow the AnimeX_<id>.jpeg form.
     */
    private final File folder = new File("/sdcard/Pictures/AnimeX");
    private final File[] pictures = {new File(folder, "AnimeX_1.jpeg"), new File(folder, "AnimeX_2.jpeg"),
            new File(folder, "AnimeX_3.jpeg")};

    @After
    public void cleanUp() {
        for (File picture : pictures) {
            picture.delete();
        }
        // File.delete removes a folder only when it is empty, so the pictures are deleted first.
        folder.delete();
    }

    @Test
    public void listsDownloadedPicturesAndOpensOne() throws Exception {
        // Two files exist before the screen starts, so its first listing must count two.
        TestSupport.image(folder, pictures[0].getName(), 40, 40);
        TestSupport.image(folder, pictures[1].getName(), 40, 40);
        DownloadedActivity activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("Downloaded", ((TextView) activity.findViewById(R.id.showText)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        TestSupport.waitFor("the banner", () -> activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE);

        // A third file added after start is seen only once onRefresh runs, which checks that the
        // list is re-read in place.
        TestSupport.image(folder, pictures[2].getName(), 40, 40);
        activity.onRefresh();
        assertEquals(3, list.getAdapter().getItemCount());

        // Clicks only once rows are laid out and no adapter updates are pending; otherwise
        // getChildAt(0) could be null or stale.
        TestSupport.waitFor("the list laid out", () -> list.getChildCount() > 0 && !list.hasPendingAdapterUpdates());
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageShowFromDownload.class.getName(), opened.getComponent().getClassName());
        // The imagePath extra must name an existing file, not just any string.
        assertTrue(new File(opened.getStringExtra("imagePath")).isFile());
    }

    @Test
    public void emptyFolderSaysSo() {
        // Creates an existing but empty folder, which must still give the empty-state text.
        folder.mkdirs();
        DownloadedActivity activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        assertEquals("No Wallpaper Found", ((TextView) activity.findViewById(R.id.showText)).getText().toString());
    }

    @Test
    public void fullImageFromDownloadSetsAsWallpaperAndDeletes() throws Exception {
        File picture = TestSupport.image(folder, pictures[0].getName(), 40, 40);
        Intent intent = new Intent().putExtra("imagePath", picture.getPath());
        FullImageShowFromDownload activity = Robolectric.buildActivity(FullImageShowFromDownload.class, intent).setup().get();
        TestSupport.waitFor("the picture", () -> activity.findViewById(R.id.downloadBar).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) activity.findViewById(R.id.fullImageView)).getDrawable());

        activity.findViewById(R.id.setWallpaper).performClick();
        // The started activity is the chooser; the ACTION_ATTACH_DATA intent sits inside it under
        // EXTRA_INTENT.
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(picture), attach.getData());

        // On this screen the download button deletes the file and closes the screen.
        activity.findViewById(R.id.download).performClick();
        assertFalse(picture.exists());
        assertTrue(activity.isFinishing());
    }
}
