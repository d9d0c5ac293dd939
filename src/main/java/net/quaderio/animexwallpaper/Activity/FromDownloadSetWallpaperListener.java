package net.quaderio.animexwallpaper.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Offers the downloaded file to the apps that can use it, such as wallpaper setters.
 */
public class FromDownloadSetWallpaperListener implements View.OnClickListener {
    private final FullImageShowFromDownload activity;

    public FromDownloadSetWallpaperListener(FullImageShowFromDownload activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).addCategory(Intent.CATEGORY_DEFAULT)
                .setDataAndType(Uri.fromFile(new File(activity.imagePath)), "image/*").putExtra("mimeType", "image/*");
        // createChooser always shows the picker, even when one app alone could take the intent.
        activity.startActivity(Intent.createChooser(intent, "Set as:"));
    }
}
