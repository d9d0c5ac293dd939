package net.quaderio.animexwallpaper.Activity;

/**
 * Reads whether the wallpaper is saved off the main thread, unless the screen is already gone.
 */
public class CheckSavedStateThread extends Thread {
    private final FullImageShow activity;

    public CheckSavedStateThread(FullImageShow activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.destroyed) {
            activity.isSaved = activity.isDownloaded();
        }
    }
}
