/*
 * Puts each path or URL of the shared list into a full-width ImageView of fixed height, loaded
 * with Glide. A tap passes the item's current position to open, which by default starts
 * FullImageShowFromDownload with that path. The list is kept by reference, so the owner can change
 * it and then notify the adapter. WallpaperPage subclasses this adapter and overrides open.
 */
package app.anime.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import net.quaderio.animexwallpaper.Activity.FullImageShowFromDownload;

import java.util.ArrayList;

/**
 * Shows a picture for each path of the list it is given, which its owner may refill in place.
 */
public class DownloadedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Protected so that subclasses overriding open can start activities with it.
     */
    protected final Context context;
    private final ArrayList<String> filePaths;

    public DownloadedAdapter(Context context, ArrayList<String> filePaths) {
        this.context = context;
        this.filePaths = filePaths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Converts 200 dp to pixels: on a screen of density 2 the row is 400 px tall.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * context.getResources().getDisplayMetrics().density)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is all that is
        // needed.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Glide.with(context).load(filePaths.get(position)).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time rather than at bind time, so the position stays
                // right after items have moved.
                open(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    /**
     * Opens the picture at this position full screen.
     */
    protected void open(int position) {
        context.startActivity(new Intent(context, FullImageShowFromDownload.class)
                .putExtra("imagePath", filePaths.get(position)));
    }
}
