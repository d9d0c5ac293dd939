/*
 * Reuses AnimePagerAdapter's fetch and paging unchanged. It requests the "characters" list instead
 * of "wallpapers" and builds each page as a CharacterPage, so the screen can tell its pages apart
 * by type.
 */
package app.anime.wallpaper.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.anime.wallpaper.fragment.CharacterPage;
import app.anime.wallpaper.fragment.WallpaperPage;

/**
 * AnimePagerAdapter over the subcategory's character list, in CharacterPages.
 */
public class CharacterPagerAdapter extends AnimePagerAdapter {

    public CharacterPagerAdapter(FragmentManager fragmentManager, Context context, int subCategoryId, String animeName) {
        super(fragmentManager, context, "characters", subCategoryId, animeName);
    }

    @Override
    WallpaperPage newPage() {
        return new CharacterPage();
    }
}
