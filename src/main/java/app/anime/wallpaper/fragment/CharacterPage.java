package app.anime.wallpaper.fragment;

/**
 * A page of CharacterPagerAdapter. It shows its pictures and handles back as WallpaperPage does;
 * the type is what CharacterCategoryActivity looks its pages up by.
 */
public class CharacterPage extends WallpaperPage {
}
