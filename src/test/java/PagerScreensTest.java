/*
 * Lays out seven 100 × 150 wallpapers and two character images under subcategory 1 of a temporary
 * folder and serves it. The tests start CategoryActivity or CharacterCategoryActivity with
 * subCategoryId and animeName extras. grid waits until the pager's first page shows a grid with
 * the expected item count. They check paging, the intent a tap sends, back handling, and an
 * unknown subcategory.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import net.hmz.animewallpaper.R;
import net.quaderio.animexwallpaper.Activity.CategoryActivity;
import net.quaderio.animexwallpaper.Activity.CharacterCategoryActivity;
import net.quaderio.animexwallpaper.Activity.FullImageShow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PagerScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Seven wallpapers make one full page of six and a second page of one.
        for (int i = 1; i <= 7; i++) {
            TestSupport.image(new File(folder.getRoot(), "wallpapers/1"), i + ".png", 100, 150);
        }
        TestSupport.image(new File(folder.getRoot(), "characters/1"), "a.png", 80, 80);
        TestSupport.image(new File(folder.getRoot(), "characters/1"), "b.png", 80, 80);
        server = TestSupport.startServer(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static <T extends Activity> T start(Class<T> screen, int subCategoryId) {
        Intent intent = new Intent().putExtra("subCategoryId", subCategoryId).putExtra("animeName", "Naruto");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView grid(Activity activity, int itemCount) throws Exception {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // All three must hold: the first page exists, its adapter has the expected count, and rows
        // are laid out so that they can be clicked.
        TestSupport.waitFor("a grid of " + itemCount, () -> viewPager.getChildCount() > 0
                && ((RecyclerView) viewPager.getChildAt(0)).getAdapter().getItemCount() == itemCount
                && ((RecyclerView) viewPager.getChildAt(0)).getChildCount() > 0);
        return (RecyclerView) viewPager.getChildAt(0);
    }

    @Test
    public void categoryShowsWallpapersInPagesAndOpensOne() throws Exception {
        CategoryActivity activity = start(CategoryActivity.class, 1);
        // The first page holds six of the seven, and (7 + 5) / 6 = 2 pages.
        RecyclerView grid = grid(activity, 6);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());

        // Child 1 is the second wallpaper, served as 2.png, so its id is "2" and its resolution
        // "100 x 150".
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullImageShow.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("fullImageUrl").endsWith("/wallpapers/1/2.png"));
        assertEquals("2", opened.getStringExtra("imageId"));
        assertEquals("100 x 150", opened.getStringExtra("imageResolution"));

        // Scrolls off the top so that the first back press scrolls the grid instead of closing the
        // screen.
        grid.scrollBy(0, 300);
        assertTrue(grid.canScrollVertically(-1));
        activity.onBackPressed();
        // scrollToPosition takes effect on a later layout pass, so the test waits for it.
        TestSupport.waitFor("the grid at its top", () -> !grid.canScrollVertically(-1));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void characterScreenShowsItsList() throws Exception {
        CharacterCategoryActivity activity = start(CharacterCategoryActivity.class, 1);
        grid(activity, 2);
        // Two characters fit on one page.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void unknownSubcategoryLeavesAnEmptyPager() throws Exception {
        // The server has no folder 9, so the list stays empty.
        CategoryActivity activity = start(CategoryActivity.class, 9);
        PagerAdapter adapter = ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        long end = System.nanoTime() + 1_000_000_000L;
        // No event arrives when nothing loads, so the test waits out a fixed second.
        TestSupport.waitFor("a second for the server's answer", () -> System.nanoTime() > end);
        assertEquals(0, adapter.getCount());
        // With no pages there is no grid to scroll, and back closes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
