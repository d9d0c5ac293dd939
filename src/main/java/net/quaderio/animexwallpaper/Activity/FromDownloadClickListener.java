package net.quaderio.animexwallpaper.Activity;

import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * The picture is already downloaded, so its button removes it and closes the screen.
 */
public class FromDownloadClickListener implements View.OnClickListener {
    private final FullImageShowFromDownload activity;

    public FromDownloadClickListener(FullImageShowFromDownload activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new File(activity.imagePath).delete();
        activity.refreshMediaScanner();
        Toast.makeText(activity, "Wallpaper Removed from Gallery!", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
