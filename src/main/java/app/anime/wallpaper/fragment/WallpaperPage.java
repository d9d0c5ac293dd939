/*
 * Parses the "wallpapers" argument that AnimePagerAdapter.getItem sets, and collects each object's
 * fullImageUrl for a two-column grid built on DownloadedAdapter. It overrides open to start
 * FullImageShow with the tapped wallpaper's URL, id and resolution. The grid is kept in a field so
 * that handleBackPressed can scroll it back to its top.
 */
package app.anime.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.quaderio.animexwallpaper.Activity.FullImageShow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.anime.wallpaper.adapter.DownloadedAdapter;

/**
 * A grid of the wallpapers in its "wallpapers" argument; a tap opens one in FullImageShow.
 */
public class WallpaperPage extends Fragment {
    /**
     * Null until onCreateView runs, which handleBackPressed checks for.
     */
    private RecyclerView grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final JSONArray wallpapers;
        try {
            wallpapers = new JSONArray(getArguments().getString("wallpapers"));
        } catch (JSONException e) {
            // A malformed argument fails the view creation instead of showing an empty grid.
            throw new IllegalArgumentException(e);
        }
        ArrayList<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < wallpapers.length(); i++) {
            // A missing fullImageUrl gives "" from optString. Positions in imageUrls match
            // positions in wallpapers, which open relies on.
            imageUrls.add(wallpapers.optJSONObject(i).optString("fullImageUrl"));
        }
        grid = new RecyclerView(getContext());
        grid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        grid.setAdapter(new DownloadedAdapter(getContext(), imageUrls) {
            @Override
            protected void open(int position) {
                // The same position indexes both lists, so the tapped picture's own id and
                // resolution are sent.
                JSONObject wallpaper = wallpapers.optJSONObject(position);
                startActivity(new Intent(context, FullImageShow.class)
                        .putExtra("fullImageUrl", wallpaper.optString("fullImageUrl"))
                        .putExtra("imageId", wallpaper.optString("imageId"))
                        .putExtra("imageResolution", wallpaper.optString("imageResolution")));
            }
        });
        return grid;
    }

    /**
     * Scrolls a grid that is away from its top back to it. Returns false when there was nothing
     * to scroll, so the activity closes.
     */
    public boolean handleBackPressed() {
        // canScrollVertically(-1) is true only when the grid can still move up, that is, when it
        // is not at its top.
        if (grid == null || !grid.canScrollVertically(-1)) {
            return false;
        }
        grid.scrollToPosition(0);
        return true;
    }
}
