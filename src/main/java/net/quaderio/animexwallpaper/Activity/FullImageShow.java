/*
 * Shows one online wallpaper full screen and lets the user save it, delete the saved copy, or pass
 * it to a "Set as" chooser. Universal Image Loader draws "fullImageUrl" into a zoomable PhotoView,
 * and a FileSizeLoader fetches its byte size through the LoaderManager. The saved copy is always
 * named "AnimeX_" + imageId + ".jpeg" in Pictures/AnimeX. From Android 10 (Q) it is a MediaStore
 * row with that display name, and before that a plain file. The download button toggles on
 * isDownloaded, either saving from the bitmap field or deleting, and its icon and label follow the
 * outcome.
 */
package net.quaderio.animexwallpaper.Activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.liuguangqiang.swipeback.SwipeBackActivity;
import com.liuguangqiang.swipeback.SwipeBackLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.wang.avi.AVLoadingIndicatorView;

import app.anime.wallpaper.loader.FileSizeLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Random;

import net.hmz.animewallpaper.R;

public class FullImageShow extends SwipeBackActivity implements LoaderManager.LoaderCallbacks<Double> {

    PhotoView fullImageView;
    TextView progressText;
    ProgressBar progressBar;
    AVLoadingIndicatorView loadingView;
    private TextView downloadText;
    LinearLayout downloadBarLayout;
    /**
     * Indicator names come from the loadingType resource array, and one is picked at random for
     * each screen.
     */
    private String[] loadingTypes;
    private AppCompatImageView setWallpaperButton;
    private AppCompatImageView downloadButton ;
    private TextView resolutionText;
    private TextView sizeText;
    private String fullImageUrl;
    private String imageId;
    /**
     * Several methods rebuild this before use. It holds a full file path, except in
     * saveToExternalStorage, where it holds only the folder path.
     */
    private String imagePath;
    private int fileType;
    private InterstitialAd interstitialAd;
    boolean isSaved;
    /**
     * Set to true only after a save in this screen succeeds, and cleared by deleteFromStorage. The
     * button's starting state comes from isDownloaded, not from this flag.
     */
    private boolean downloadDone =false;
    /**
     * Must hold the decoded image before a save, because both save paths compress it. This class
     * never assigns it itself.
     */
    Bitmap bitmap;
    FirebaseAnalytics analytics;
    /**
     * Declared volatile, so another thread that reads it sees the write made by onDestroy.
     */
    volatile boolean destroyed = false;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.full_image_layout);
        super.onCreate(savedInstanceState);
        setDragEdge(SwipeBackLayout.DragEdge.BOTTOM);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // ImageLoader is a shared instance and must be initialised before displayImage is called
        // below.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        analytics = FirebaseAnalytics.getInstance(this);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        loadingTypes = getResources().getStringArray(R.array.loadingType);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.adunit_interest));
        // The interstitial is requested once here and shown after each successful save.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        fullImageUrl = getIntent().getStringExtra("fullImageUrl");
        imageId = getIntent().getStringExtra("imageId");
        fileType = getIntent().getIntExtra("fileType", 2);
        Log.e("FullImageShow", fullImageUrl);
        Log.e("FullImageShow", imageId);
        Log.e("FullImageShow", fileType+"");
        Log.e("File Path", ""+Environment.getExternalStorageDirectory().getPath());
        resolutionText = findViewById(R.id.imageResolution);
        resolutionText.setText(getIntent().getStringExtra("imageResolution"));
        sizeText = findViewById(R.id.imageSize);
        sizeText.setText("Size: ");
        fullImageView = findViewById(R.id.fullImageView);
        downloadBarLayout = findViewById(R.id.downloadBar);
        progressText = findViewById(R.id.progress);
        progressBar = findViewById(R.id.progressBar);
        setWallpaperButton = findViewById(R.id.setWallpaper);
        downloadButton = findViewById(R.id.download);
        downloadText = findViewById(R.id.downloadText);
        loadingView = findViewById(R.id.loading);
        // nextInt(n) returns 0 to n-1, so any entry can be picked, and the array must not be
        // empty.
        loadingView.setIndicator(loadingTypes[new Random().nextInt(loadingTypes.length)]);
        // Id 0 calls onCreateLoader below, which builds a FileSizeLoader for fullImageUrl;
        // onLoadFinished then writes the result into sizeText.
        getSupportLoaderManager().initLoader(0, null, this).startLoading();
        downloadButton.setOnClickListener(new DownloadClickListener(this));
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.delayBeforeLoading(0);
        options.cacheOnDisk(true);
        DisplayImageOptions displayOptions = options.build();
        // Disk caching lets a later load of the same URL skip the network. Both listeners are
        // given this activity.
        imageLoader.displayImage(fullImageUrl, fullImageView,displayOptions,new ImageLoadListener(this),new ImageLoadProgressListener(this));
        Thread checkSavedState = new CheckSavedStateThread(this);
        // downloadDone starts false and nothing before this line sets it, so the check thread is
        // started on every creation.
        if(downloadDone==false){
            checkSavedState.start();
        }
        setWallpaperButton.setOnClickListener(new SetWallpaperClickListener(this));
        // Sets the first icon and label from a storage lookup done here.
        updateDownloadButton(isDownloaded());
    }

    @NonNull
    @Override
    public Loader<Double> onCreateLoader(int id, @Nullable Bundle args) {
        return new FileSizeLoader(this,fullImageUrl);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Double> loader, Double size) {
        // size is in bytes, and formatSize turns it into megabytes.
        sizeText.setText("Size: "+formatSize(size));
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Double> loader) {

    }
    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }


    final void setWallpaper(){
        // Both branches look up the saved copy rather than the URL, so the wallpaper must have
        // been downloaded first.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            setWallpaperFromMediaStore();
        }
        else{
            imagePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "AnimeX" + File.separator + "AnimeX_" + imageId + ".jpeg";
            launchSetAsChooser(Uri.fromFile(new File(imagePath)));
        }
    }

    private void setWallpaperFromMediaStore() {
        try (Cursor cursor = queryMediaStore()) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            // A fresh cursor sits before the first row, so move(1) lands on the first match. With
            // no match, getLong throws and the catch only logs it, so no chooser opens.
            cursor.move(1);
            long id = cursor.getLong(idColumn);
            Uri imageFile = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            launchSetAsChooser(imageFile);

        }catch(Exception e){
            Log.e("Exception",e.getMessage());
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case 786: {
                try {
                    // Matches the 786 request made in downloadWallpaper. On a grant,
                    // toggleDownload runs again; with the file still absent it reaches
                    // downloadWallpaper, which now finds the permission. An empty result array
                    // throws here and is caught below.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        toggleDownload();

                    } else {
                        Toast.makeText(FullImageShow.this, "Sorry!!! Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception exception){
                    exception.printStackTrace();
                }
            }
        }
    }

    //Hide the NavigationBar
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    private boolean isInMediaStore(){
        try (Cursor cursor = queryMediaStore()) {
            Log.e("Cursor ", ""+ cursor.getCount());
            // True when one or more rows carry this imageId's name.
            return cursor.getCount() > 0;
        }
    }

    final void downloadWallpaper(){
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Android 10 and later writes through MediaStore and asks for no permission here. Android
        // 6 to 9 needs the runtime write permission, which is checked or requested with code 786.
        // Below Android 6, the permission is granted at install.
        if(currentapiVersion>=Build.VERSION_CODES.Q){
            saveToMediaStore();
        }
        else{
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            786);
                } else {
                    saveToExternalStorage();
                }
            } else {
                saveToExternalStorage();
            }
        }
    }


    private void saveToExternalStorage(){
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "AnimeX");

        // If the folder cannot be made, opening the stream below throws and the catch reports it.
        if(!folder.exists()){
            folder.mkdir();
        }

        File file = null;
        try{
            // Only the folder goes into imagePath here; the next line adds the file name.
            imagePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "AnimeX" + File.separator;
            file = new File(new File(imagePath), "AnimeX_" + imageId +  ".jpeg");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // bitmap must already hold the loaded image. Otherwise compress throws and the catch
            // reports it, leaving the button unchanged. Quality 100 is the maximum JPEG quality.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            analytics.logEvent("wallpaper_download_normal_storage",null);
            downloadDone = true;
            updateDownloadButton(downloadDone);
            interstitialAd.show();
            Toast.makeText(this,"Wallpaper Saved in Gallery!",Toast.LENGTH_SHORT).show();

        }catch(Exception e){
            Log.e("Download Activity", e.getMessage());
            // Drops the file of a save that failed, so it is not taken for a saved wallpaper.
            if (file != null) {
                file.delete();
            }
            Toast.makeText(this, "Wallpaper could not be saved", Toast.LENGTH_SHORT).show();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void saveToMediaStore() {
        ContentResolver resolver = getContentResolver();
        Uri imageUri = null;
        try {
            ContentValues contentValues = new ContentValues();
            // DISPLAY_NAME and RELATIVE_PATH place the row at
            // Pictures/AnimeX/AnimeX_<imageId>.jpeg. This is the same name queryMediaStore
            // searches for, so isDownloaded finds the row afterwards.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "AnimeX_" + imageId + ".jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "AnimeX");
            // insert can return null. openOutputStream then throws, and the catch reports it.
            imageUri =  resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            OutputStream fos = resolver.openOutputStream(imageUri);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            downloadDone = true;
            updateDownloadButton(downloadDone);
            interstitialAd.show();
            analytics.logEvent("wallpaper_download_scoped_storage",null);
            Toast.makeText(this, "Wallpaper Saved in Gallery!", Toast.LENGTH_SHORT).show();
        }catch(Exception e){
            Log.e("Download Activity", e.getMessage());
            // Drops the row of a save that failed, so it is not taken for a saved wallpaper.
            if (imageUri != null) {
                resolver.delete(imageUri, null, null);
            }
            Toast.makeText(this, "Wallpaper could not be saved", Toast.LENGTH_SHORT).show();
        }

    }

    private Cursor queryMediaStore(){
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE
        };

        // The name is passed as a bound selection argument, so characters in imageId are not read
        // as SQL. Rows are matched by name alone, in any folder. The caller owns the returned
        // cursor and must close it, and each caller here uses try-with-resources.
        String selection = MediaStore.Images.Media.DISPLAY_NAME + " = ?";
        String[] selectionArgs = new String[] {
                "AnimeX_" + imageId + ".jpeg"
        };

        String sortOrder = MediaStore.Images.Media.DISPLAY_NAME + " ASC";
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        return contentResolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder
        );
    }


    final boolean isDownloaded(){
        // Before Android 10, this also overwrites imagePath with the full file path.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return isInMediaStore();
        }
        else{
            imagePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "AnimeX" + File.separator + "AnimeX_" + imageId + ".jpeg";
            return new File(imagePath).exists();
        }

    }


    private void removeWallpaper(){
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q ){
            removeFromMediaStore();
        }
        else{
            deleteFromStorage();
        }
    }

    private void removeFromMediaStore(){
        ContentResolver contentResolver = getApplicationContext().getContentResolver();
        try (Cursor cursor = queryMediaStore()) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            // Deletes every row with the matching name, so duplicates go too. The button is then
            // refreshed from a new isDownloaded query rather than from a flag.
            while(cursor.moveToNext()){
                 long id = cursor.getLong(idColumn);
                 Uri contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                 contentResolver.delete(contentUri, null, null);
             }
            Toast.makeText(this,"Wallpaper Removed from Gallery!",Toast.LENGTH_SHORT).show();
            updateDownloadButton(isDownloaded());
        }catch(Exception e){
            Log.e("Exception ", e.getMessage());
        }
    }

    private void deleteFromStorage(){
        imagePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "AnimeX" + File.separator + "AnimeX_" + imageId + ".jpeg";
        File file = new File(imagePath);
        // Nothing happens, not even a message, when the file is already gone.
        if(file.exists()) {
            file.delete();
            // The scan updates the media store's record of this path, so the gallery reflects the
            // deletion.
            refreshMediaScanner();
            downloadDone = false;
            updateDownloadButton(downloadDone);
            Toast.makeText(this,"Wallpaper Removed from Gallery!",Toast.LENGTH_SHORT).show();
        }
    }

    final void toggleDownload(){
        // Example: a saved image is removed and an unsaved one is downloaded, so the same button
        // does both.
        if(isDownloaded()){
            removeWallpaper();
        }
        else{
            downloadWallpaper();
        }
    }

    public void refreshMediaScanner() {
        // The path built here matches the one used by saveToExternalStorage and isDownloaded
        // before Android 10.
        MediaScannerConnection.scanFile(FullImageShow.this,
                new String[]{Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_PICTURES + "/AnimeX/AnimeX_" + imageId + ".jpeg"}, null,
                new MediaScanCompletedListener(this));
    }

    private void updateDownloadButton(boolean isDownloaded){
        // true shows the delete icon with "Delete", and false shows the download icon with
        // "Download". Both fade the button in.
        if(isDownloaded) {
            downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_white_36dp));
            YoYo.with(Techniques.FadeIn)
                    .playOn(downloadButton);
            downloadText.setText("Delete");

        }
        else{
            downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_file_download_white_36dp));
            YoYo.with(Techniques.FadeIn)
                    .playOn(downloadButton);
            downloadText.setText("Download");

        }
    }

    private String formatSize(double actualSize) {
        DecimalFormat formatter = new DecimalFormat("#.##");
        // Converts bytes to megabytes with at most two decimals. Example: 1,500,000 / 1,048,576 ≈
        // 1.4305 gives "1.43 Mb", and 3,145,728 gives "3 Mb" because # drops trailing zeros.
        actualSize = actualSize / (1024 * 1024);
        return formatter.format(actualSize) + " Mb";
    }

    private void launchSetAsChooser(Uri imageUri){
        analytics.logEvent("set_wallpaper",null);
        // ACTION_ATTACH_DATA with an image type lets the user pick any app that accepts the
        // picture, such as a wallpaper picker. createChooser makes the list appear every time.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("mimeType", "image/*");
        FullImageShow.this.startActivity(Intent.createChooser(intent, "Set as:"));
    }
}
