/*
 * Binds a list of VideoItem to one of two row layouts, chosen by the constructor. Mode 0 serves
 * VideoPlayerActivity with VideoViewHolder and VideoItemClickListener. Mode 1 serves any
 * FragmentActivity with VideoItemViewHolder and ItemClickListener. Both modes derive a thumbnail
 * URL from videoType and load it with Picasso. Two bottom-sheet builders show a video's details
 * and favourite state and wire each action row to a listener that carries the position and a mode
 * number. Those listeners and VideoActionCallback index into this same videos list.
 */
package app.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.nemosofts.view.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.appmetrica.analytics.impl.OwnerCallback;

import java.util.ArrayList;
import java.util.Objects;

import app.actions.ActionHandler;
import bridge.ClickBridge;
import app.models.VideoItem;
import app.prefs.AppPreferences;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.utils.AppUtils;
import video.ui.ItemClickListener;
import video.ui.OptionsClickListener;
import video.ui.VideoItemViewHolder;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.VideoPlayerActivity;

public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as passed in, so the caller and the listeners share the same list object.
     */
    public final ArrayList<VideoItem> videos;
    public final FragmentActivity activity;
    public final ActionHandler settingsStore;
    public final AppPreferences favouriteStore;
    /**
     * Holds either an OwnerCallback or a ListenerHost, depending on the constructor.
     */
    public final Object callback;
    // 0: rows shown in VideoPlayerActivity, 1: rows shown elsewhere
    public final int layoutMode;

    /**
     * Mode 0 constructor. showDetailSheet, ActionClickListener mode 0 and VideoActionCallback cast
     * the activity back to VideoPlayerActivity, so they rely on this constructor.
     */
    public VideoAdapter(VideoPlayerActivity activity, ArrayList<VideoItem> videoItems, OwnerCallback callback) {
        this.layoutMode = 0;
        this.videos = videoItems;
        this.activity = activity;
        this.callback = callback;
        this.settingsStore = new ActionHandler(activity);
        this.favouriteStore = new AppPreferences(activity);
    }

    /**
     * Mode 1 constructor, which accepts any FragmentActivity. The paths that cast to
     * VideoPlayerActivity fail if this activity is of another type.
     */
    public VideoAdapter(FragmentActivity activity, ArrayList<VideoItem> videoItems, ClickBridge callback) {
        this.layoutMode = 1;
        this.videos = videoItems;
        this.activity = activity;
        this.callback = callback;
        this.settingsStore = new ActionHandler(activity);
        this.favouriteStore = new AppPreferences(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return switch (this.layoutMode) {
            case 0 -> {
                // VideoViewHolder's constructor leaves its fields null, so the views are looked up
                // here once and stored on the holder before it is returned.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_video_re, parent, false);
                VideoViewHolder videoViewHolder = new VideoViewHolder(view);
                videoViewHolder.videoLayout = view.findViewById(R.id.ll_video);
                videoViewHolder.title = view.findViewById(R.id.tv_video_list);
                videoViewHolder.thumbnail = view.findViewById(R.id.iv_video_list);
                videoViewHolder.moreLayout = view.findViewById(R.id.rl_more_post);
                yield videoViewHolder;
            }
            default -> {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_video, parent, false);
                VideoItemViewHolder videoItemViewHolder = new VideoItemViewHolder(view);
                videoItemViewHolder.container = view.findViewById(R.id.ll_video);
                videoItemViewHolder.titleView = view.findViewById(R.id.tv_video_list);
                videoItemViewHolder.thumbnail = view.findViewById(R.id.iv_video_list);
                videoItemViewHolder.root = view.findViewById(R.id.rl_more_post);
                yield videoItemViewHolder;
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (layoutMode) {
            case 0: {
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                videoHolder.title.setText(this.videos.get(position).title);
                // The thumbnail URL depends on videoType. "youtube" and "dailymotion" build a URL
                // from videoId; for example, a youtube videoId "abc" gives a URL ending in
                // /abc/hqdefault.jpg. "vimeo" passes the stored thumbnail through
                // AppUtils.getVimeoThumbnail. Any other type uses the stored thumbnail unchanged.
                String thumbUrl = switch (this.videos.get(position).videoType) {
                    case "youtube" ->
                            "https://img.youtube.com/vi/" + this.videos.get(position).videoId + "/hqdefault.jpg";
                    case "vimeo" -> AppUtils.getVimeoThumbnail(this.videos.get(position).thumbnail);
                    case "dailymotion" ->
                            "https://www.dailymotion.com/thumbnail/video/" + this.videos.get(position).videoId;
                    default -> this.videos.get(position).thumbnail;
                };
                // Picasso's load(String) throws on an empty path, so an empty URL is swapped for
                // the literal text "null" to keep the load call from throwing.
                if (thumbUrl.equals("")) thumbUrl = "null";
                // Images are center-cropped to 300×300, and the placeholder shows until the load
                // completes.
                Picasso.get().load(thumbUrl).centerCrop().resize(300, 300)
                        .placeholder(R.drawable.material_design_default).into(videoHolder.thumbnail);
                // The "more" area gets the mode 0 listener and the whole row gets mode 1. Both are
                // rebuilt on each bind, so they always hold the holder being bound.
                VideoItemClickListener optionsClick = new VideoItemClickListener(this, videoHolder, 0);
                videoHolder.moreLayout.setOnClickListener(optionsClick);
                VideoItemClickListener rowClick = new VideoItemClickListener(this, videoHolder, 1);
                videoHolder.videoLayout.setOnClickListener(rowClick);
                break;
            }
            default: {
                VideoItemViewHolder itemHolder = (VideoItemViewHolder) holder;
                itemHolder.titleView.setText(this.videos.get(position).title);
                String thumbUrl1 = switch (this.videos.get(position).videoType) {
                    case "youtube" ->
                            "https://img.youtube.com/vi/" + this.videos.get(position).videoId + "/hqdefault.jpg";
                    case "vimeo" -> AppUtils.getVimeoThumbnail(this.videos.get(position).thumbnail);
                    case "dailymotion" ->
                            "https://www.dailymotion.com/thumbnail/video/" + this.videos.get(position).videoId;
                    default -> this.videos.get(position).thumbnail;
                };
                if (thumbUrl1.isEmpty()) thumbUrl1 = "null";
                Picasso.get().load(thumbUrl1).centerCrop().resize(300, 300)
                        .placeholder(R.drawable.material_design_default).into(itemHolder.thumbnail);
                // This mirrors the mode 0 wiring, with the mode-1 holder and listener types.
                ItemClickListener optionsClick = new ItemClickListener(this, itemHolder, 0);
                itemHolder.root.setOnClickListener(optionsClick);
                ItemClickListener rowClick = new ItemClickListener(this, itemHolder, 1);
                itemHolder.container.setOnClickListener(rowClick);
            }
        }
    }

    /**
     * This casts the activity to VideoPlayerActivity, so only a mode 0 adapter can use it. It
     * inflates the shared bottom_sheet_video layout with no parent. The favourite label and icon
     * reflect isFavourite. The thumbnail follows the same videoType rules as binding. The share
     * row uses ActionClickListener mode 0, and the category, report, favourite and rating rows use
     * OptionsMenuListener modes 0 to 3 in that order.
     */
    public void showDetailSheet(final int position) {
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.activity;
        View scheduleSheetView = ((LayoutInflater) videoPlayerActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_video, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(videoPlayerActivity);
        bottomSheetDialog.setContentView(scheduleSheetView);
        TextView textView = bottomSheetDialog.findViewById(R.id.tv_sheet_text);
        TextView textView2 = bottomSheetDialog.findViewById(R.id.tv_sheet_list_cat);
        ImageHelperView imageHelperView = bottomSheetDialog.findViewById(R.id.iv_sheet_post);
        LinearLayout linearLayout = bottomSheetDialog.findViewById(R.id.ll_sheet_cat);
        LinearLayout linearLayout2 = bottomSheetDialog.findViewById(R.id.ll_sheet_report);
        LinearLayout linearLayout3 = bottomSheetDialog.findViewById(R.id.ll_sheet_share);
        LinearLayout linearLayout5 = bottomSheetDialog.findViewById(R.id.ll_sheet_fav);
        LinearLayout linearLayout7 = bottomSheetDialog.findViewById(R.id.ll_sheet_rating);
        ImageView imageView = bottomSheetDialog.findViewById(R.id.iv_turned);
        TextView textView3 = bottomSheetDialog.findViewById(R.id.tv_turned);
        if (imageView != null && textView3 != null) {
            // Any value other than true shows the add_favourite label and the outline icon.
            if (Boolean.TRUE.equals(this.videos.get(position).isFavourite)) {
                textView3.setText(videoPlayerActivity.getResources().getString(R.string.un_favourite));
                imageView.setImageDrawable(videoPlayerActivity.getResources().getDrawable(R.drawable.ic_turned_in, null));
            } else {
                textView3.setText(videoPlayerActivity.getResources().getString(R.string.add_favourite));
                imageView.setImageDrawable(videoPlayerActivity.getResources().getDrawable(R.drawable.ic_turned_in_not, null));
            }
        }
        // The image is only loaded when the layout contains that view. The missing-view case is
        // tolerated here but not for the rows below.
        if (imageHelperView != null) {
            String url5 = switch (this.videos.get(position).videoType) {
                case "youtube" -> "https://img.youtube.com/vi/" + this.videos.get(position).videoId + "/hqdefault.jpg";
                case "vimeo" -> AppUtils.getVimeoThumbnail(this.videos.get(position).thumbnail);
                case "dailymotion" -> "https://www.dailymotion.com/thumbnail/video/" + this.videos.get(position).videoId;
                default -> this.videos.get(position).thumbnail;
            };
            if (url5.isEmpty()) url5 = "null";
            Picasso.get().load(url5).centerCrop().resize(300, 300)
                    .placeholder(R.drawable.material_design_default).into(imageHelperView);
        }
        // A missing view throws NullPointerException here, before show(), so the sheet never
        // appears.
        Objects.requireNonNull(textView2);
        textView2.setText(this.videos.get(position).categoryName);
        Objects.requireNonNull(textView);
        textView.setText(this.videos.get(position).title);
        Objects.requireNonNull(linearLayout);
        linearLayout.setOnClickListener(new OptionsMenuListener(this, position, bottomSheetDialog, 0));
        Objects.requireNonNull(linearLayout2);
        linearLayout2.setOnClickListener(new OptionsMenuListener(this, position, bottomSheetDialog, 1));
        Objects.requireNonNull(linearLayout3);
        linearLayout3.setOnClickListener(new ActionClickListener(this, position, 0));
        Objects.requireNonNull(linearLayout5);
        linearLayout5.setOnClickListener(new OptionsMenuListener(this, position, bottomSheetDialog, 2));
        Objects.requireNonNull(linearLayout7);
        linearLayout7.setOnClickListener(new OptionsMenuListener(this, position, bottomSheetDialog, 3));
        bottomSheetDialog.show();
    }

    /**
     * Builds the same sheet but uses the activity only as a Context, so it works in either mode.
     * The thumbnail always comes from the id that AppUtils.getYoutubeId extracts from videoUrl,
     * whatever the videoType. The share row uses ActionClickListener mode 3, and the other rows
     * use OptionsClickListener modes 0 to 3.
     */
    public void showYoutubeSheet(final int position) {
        Context context = this.activity;
        View scheduleSheetView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_video, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(scheduleSheetView);
        TextView textView = bottomSheetDialog.findViewById(R.id.tv_sheet_text);
        TextView textView2 = bottomSheetDialog.findViewById(R.id.tv_sheet_list_cat);
        ImageHelperView imageHelperView = bottomSheetDialog.findViewById(R.id.iv_sheet_post);
        LinearLayout linearLayout = bottomSheetDialog.findViewById(R.id.ll_sheet_cat);
        LinearLayout linearLayout2 = bottomSheetDialog.findViewById(R.id.ll_sheet_report);
        LinearLayout linearLayout3 = bottomSheetDialog.findViewById(R.id.ll_sheet_share);
        LinearLayout linearLayout5 = bottomSheetDialog.findViewById(R.id.ll_sheet_fav);
        LinearLayout linearLayout7 = bottomSheetDialog.findViewById(R.id.ll_sheet_rating);
        ImageView imageView = bottomSheetDialog.findViewById(R.id.iv_turned);
        TextView textView3 = bottomSheetDialog.findViewById(R.id.tv_turned);
        if (imageView != null && textView3 != null) {
            if (Boolean.TRUE.equals(this.videos.get(position).isFavourite)) {
                textView3.setText(context.getResources().getString(R.string.un_favourite));
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_turned_in, null));
            } else {
                textView3.setText(context.getResources().getString(R.string.add_favourite));
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_turned_in_not, null));
            }
        }
        if (imageHelperView != null) {
            // The id is taken from videoUrl here rather than from the stored videoId field.
            String videoId = AppUtils.getYoutubeId(this.videos.get(position).videoUrl);
            String url5 = "https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg";
            Picasso.get().load(url5).centerCrop().resize(300, 300)
                    .placeholder(R.drawable.material_design_default).into(imageHelperView);
        }
        Objects.requireNonNull(textView2);
        textView2.setText(this.videos.get(position).categoryName);
        Objects.requireNonNull(textView);
        textView.setText(this.videos.get(position).title);
        Objects.requireNonNull(linearLayout);
        linearLayout.setOnClickListener(new OptionsClickListener(this, position, bottomSheetDialog, 0));
        Objects.requireNonNull(linearLayout2);
        linearLayout2.setOnClickListener(new OptionsClickListener(this, position, bottomSheetDialog, 1));
        Objects.requireNonNull(linearLayout3);
        linearLayout3.setOnClickListener(new ActionClickListener(this, position, 3));
        Objects.requireNonNull(linearLayout5);
        linearLayout5.setOnClickListener(new OptionsClickListener(this, position, bottomSheetDialog, 2));
        Objects.requireNonNull(linearLayout7);
        linearLayout7.setOnClickListener(new OptionsClickListener(this, position, bottomSheetDialog, 3));
        bottomSheetDialog.show();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position in both modes, so ids change when items shift.
        return switch (this.layoutMode) {
            case 0 -> position;
            default -> position;
        };
    }

    @Override
    public int getItemCount() {
        // Both modes show every item in videos, with no extra rows.
        return switch (this.layoutMode) {
            case 0 -> this.videos.size();
            default -> this.videos.size();
        };
    }
}
