/*
 * Builds a subcategory's list address from the server_url string, then fetches the body and parses
 * it as a JSON array on a background thread. It posts the array to the main thread, where it
 * replaces the empty starting array and notifyDataSetChanged makes the pager ask again. getCount
 * and getItem both read that array, so the pager shows no pages until the fetch has returned. Each
 * page is the fragment newPage returns, given its slice of the array as a JSON string argument.
 * instantiateItem and destroyItem keep a map from position to fragment so that getFragment can
 * find live pages.
 */
package app.anime.wallpaper.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.hmz.animewallpaper.R;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import app.anime.wallpaper.fragment.WallpaperPage;

/**
 * Reads a subcategory's wallpaper list from the server off the main thread, then shows it in
 * pages of PAGE_SIZE wallpapers.
 */
public class AnimePagerAdapter extends FragmentPagerAdapter {
    /**
     * Wallpapers per page; getCount's rounding and getItem's slicing both depend on it.
     */
    private static final int PAGE_SIZE = 6;
    /**
     * Holds only the positions currently instantiated: filled in instantiateItem and cleared in
     * destroyItem.
     */
    private final SparseArray<Fragment> pages = new SparseArray<>();
    /**
     * Starts empty so getCount is 0 before the fetch ends; it is replaced only on the main thread.
     */
    private JSONArray wallpapers = new JSONArray();

    public AnimePagerAdapter(FragmentManager fragmentManager, Context context, int subCategoryId, String animeName) {
        this(fragmentManager, context, "wallpapers", subCategoryId, animeName);
    }

    AnimePagerAdapter(FragmentManager fragmentManager, Context context, String list, int subCategoryId, String animeName) {
        super(fragmentManager);
        // For example, list "wallpapers", id 1 and name "Naruto" give server_url +
        // "wallpapers?subCategoryId=1&animeName=Naruto". The name is URI-encoded so that spaces or
        // an & in it can't break the query.
        final String url = context.getString(R.string.server_url) + list + "?subCategoryId=" + subCategoryId
                + "&animeName=" + Uri.encode(animeName);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // The \A delimiter makes the Scanner return the whole stream as one token.
                    final JSONArray loaded = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    // The pager reads the array on the main thread, so the swap and the change
                    // notice are posted there rather than done on this thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            wallpapers = loaded;
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    // On any failure, such as a network error, bad JSON or an empty body, the
                    // array stays empty and the pager has no pages.
                    Log.e("AnimePagerAdapter", url + ": " + e);
                }
            }
        }.start();
    }

    /**
     * Subclasses override this to choose the page type; CharacterPagerAdapter returns
     * CharacterPage here.
     */
    WallpaperPage newPage() {
        return new WallpaperPage();
    }

    @Override
    public Fragment getItem(int position) {
        JSONArray page = new JSONArray();
        // With 7 wallpapers and position 1, i runs from 6 up to min(7, 12) = 7, so the page gets
        // one wallpaper.
        for (int i = position * PAGE_SIZE; i < Math.min(wallpapers.length(), (position + 1) * PAGE_SIZE); i++) {
            page.put(wallpapers.opt(i));
        }
        Bundle arguments = new Bundle();
        // The slice goes in as a string, which WallpaperPage parses back into an array.
        arguments.putString("wallpapers", page.toString());
        WallpaperPage fragment = newPage();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getCount() {
        // Rounds up: 7 wallpapers give (7 + 5) / 6 = 2 pages, and 0 give 0.
        return (wallpapers.length() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The page that exists at this position, or null where none does.
     */
    public Fragment getFragment(int position) {
        return pages.get(position);
    }
}
