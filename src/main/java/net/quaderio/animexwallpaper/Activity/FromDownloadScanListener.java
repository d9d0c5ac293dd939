package net.quaderio.animexwallpaper.Activity;

/**
 * FullImageShowFromDownload's media scanner callback; it logs as MediaScanCompletedListener.
 */
public class FromDownloadScanListener extends MediaScanCompletedListener {

    public FromDownloadScanListener(FullImageShowFromDownload activity) {
        super(activity);
    }
}
