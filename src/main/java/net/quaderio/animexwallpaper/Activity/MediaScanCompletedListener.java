/*
 * Takes the screen's local class name as the log tag when built, then logs at error level each
 * scanned path with the content URI the scanner gave it.
 */
package net.quaderio.animexwallpaper.Activity;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs each path the media scanner has scanned for the screen.
 */
public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    private final String tag;

    public MediaScanCompletedListener(Activity activity) {
        tag = activity.getLocalClassName();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.e(tag, "Scanned " + path + ": " + uri);
    }
}
