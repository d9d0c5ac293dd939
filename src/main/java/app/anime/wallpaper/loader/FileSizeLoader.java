package app.anime.wallpaper.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the byte size of the file at a URL, as its server gives it in Content-Length.
 */
public class FileSizeLoader extends AsyncTaskLoader<Double> {
    private final String url;
    private boolean requested;

    public FileSizeLoader(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onStartLoading() {
        // FullImageShow starts it in onCreate and the LoaderManager again on start: load once,
        // the LoaderManager keeps the result for later starts
        if (!requested) {
            requested = true;
            forceLoad();
        }
    }

    @Override
    public Double loadInBackground() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            double size = connection.getContentLengthLong();
            // only the headers are needed: the body is left unread
            connection.disconnect();
            return size;
        } catch (IOException e) {
            return -1.0;
        }
    }
}
