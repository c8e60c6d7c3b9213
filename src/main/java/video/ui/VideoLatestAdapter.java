/*
 * Shows a thumbnail for each VideoItem, inflating one image row per item and loading the picture
 * with Picasso into it.
 */
package video.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.utils.AppUtils;

import app.models.VideoItem;

import lantevik.allinone.video.R;

public final class VideoLatestAdapter extends RecyclerView.Adapter {

    public final ArrayList<VideoItem> items;

    public VideoLatestAdapter(ArrayList<VideoItem> videoItems) {
        items = videoItems;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, e.g. the third row has id 2.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_home_video_latest, parent, false);
        ImageViewHolder viewHolder = new ImageViewHolder(view);
        // Finds the image view once, when the holder is created, so binding reuses it.
        viewHolder.imageView = view.findViewById(R.id.iv_video_list);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        // Picks the thumbnail source by videoType: two types build an address from videoId, one
        // derives it from videoUrl through AppUtils, and any other type uses videoUrl as it is.
        String url = switch (items.get(position).videoType) {
            case "youtube" -> "https://img.youtube.com/vi/" + items.get(position).videoId + "/hqdefault.jpg";
            case "vimeo" -> AppUtils.getVimeoThumbnail(items.get(position).videoUrl);
            case "dailymotion" -> "https://www.dailymotion.com/thumbnail/video/" + items.get(position).videoId;
            default -> items.get(position).videoUrl;
        };
        // An empty address is swapped for the text "null" because Picasso rejects an empty path;
        // the image is center-cropped to 400 by 320, and the placeholder shows until it loads.
        Picasso.get().load(url.isEmpty() ? "null" : url)
                .centerCrop().resize(400, 320)
                .placeholder(R.drawable.material_design_default)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
