/*
 * Feeds a RecyclerView with video rows and loading rows, and puts native ads into the slot of
 * every nativeAdPosition-th video row except the last. For admob and meta, ads come from a pool
 * handed to addNativeAds, which then rebinds the ad rows so onBindViewHolder can fill them. For
 * StartApp, AppLovin and Wortise, each ad row starts its own request, and a listener fills the
 * holder later. Row and option taps go to RowClickListener, and showBottomSheet builds a row's
 * menu, whose entries go to BottomSheetClickListener and ActionClickListener.
 */
package app.nativeads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.nemosofts.view.ImageHelperView;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.wortise.ads.natives.GoogleNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import lantevik.allinone.video.R;
import config.AppConfig;
import app.utils.AppUtils;
import app.prefs.AppPreferences;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.models.VideoItem;
import app.actions.ActionHandler;

/**
 * Video list adapter with inline native ads. A null entry in videos is a loading row shown with a
 * progress bar. Every other entry is a video row that may also host an ad.
 */
public final class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * Must be an Activity when the ad network is admob or meta, because that path casts it to get
     * a layout inflater; it also supplies the resources and the bottom sheet dialog.
     */
    public final Context context;

    public final AppPreferences session;
    public final ActionHandler apiClient;

    /**
     * Kept by reference, not copied, so items the caller adds or removes show up once the adapter
     * is notified; every position indexes straight into this list.
     */
    public final ArrayList<VideoItem> videos;
    public final OnPositionSelectedListener listener;
    /**
     * Only the admob and meta paths read this, and it stays false until addNativeAds runs.
     */
    public Boolean nativeAdsReady = false;
    /**
     * Each ad row picks from this pool at random, so the same ad can appear in several rows at
     * once.
     */
    public final ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Always read through Boolean.TRUE.equals, so null acts like false and the category entry
     * stays visible.
     */
    public final Boolean hideCategory;

    public VideoListAdapter(Context context, Boolean hideCategory, ArrayList<VideoItem> videos, OnPositionSelectedListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
        this.hideCategory = hideCategory;
        apiClient = new ActionHandler(context);
        session = new AppPreferences(context);
    }

    // Stores the loaded native ads and refreshes the rows that carry an ad slot
    public void addNativeAds(List<NativeAd> ads) {
        nativeAdsReady = true;
        // Ads accumulate across calls, and nothing here removes them.
        nativeAds.addAll(ads);
        // Uses the same slot rule as onBindViewHolder, so only ad rows rebind: with 12 videos and
        // nativeAdPosition 5, positions 4 and 9 change, while 11 is skipped as the last row. A row
        // that already holds an ad keeps it, because bind returns early for a filled slot. A
        // nativeAdPosition of 0 throws here as well.
        for (int i = 0; i < videos.size(); i++) {
            if (i != videos.size() - 1 && (i + 1) % AppConfig.nativeAdPosition == 0) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Loading rows are counted too, because they are null entries in the same list.
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each video row uses its own position as view type, so RecyclerView only reuses a holder
        // for the same position. -1 is reserved for loading rows.
        return (videos.get(position) != null) ? position : -1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever items are inserted or removed before a row.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than -1 produces a video holder.
        if (viewType == -1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_progressbar, parent, false);
            return new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row_video, parent, false);
            return new VideoListViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Progress holders fall through untouched, because their layout needs no data.
        if (holder instanceof VideoListViewHolder) {

            ((VideoListViewHolder) holder).titleView.setText(videos.get(position).title);
            ((VideoListViewHolder) holder).categoryView.setText(videos.get(position).categoryName);

            // totalViews and averageRating must be numeric strings. A non-number throws out of
            // bind, because these parses sit outside the try below.
            String viewCount = AppUtils.formatViews(Integer.valueOf(videos.get(position).totalViews));
            ((VideoListViewHolder) holder).viewsView.setText(viewCount);

            ((VideoListViewHolder) holder).averageRateView.setTypeface(((VideoListViewHolder) holder).averageRateView.getTypeface(), Typeface.BOLD);
            ((VideoListViewHolder) holder).averageRateView.setText(videos.get(position).averageRating);
            float rating = Float.parseFloat(videos.get(position).averageRating);
            ((VideoListViewHolder) holder).ratingBar.setRating(rating);

            // Only the youtube and dailymotion cases build a URL from videoId; vimeo goes through
            // AppUtils with the stored thumbnail, and any other type uses the stored thumbnail
            // unchanged.
            String urlThumbnail = switch (videos.get(position).videoType) {

                case "youtube" -> "https://img.youtube.com/vi/" + videos.get(position).videoId + "/hqdefault.jpg";

                case "vimeo" -> AppUtils.getVimeoThumbnail(videos.get(position).thumbnail);

                case "dailymotion" -> "https://www.dailymotion.com/thumbnail/video/" + videos.get(position).videoId;

                default -> videos.get(position).thumbnail;
            };

            // Picasso rejects an empty path string, so an empty URL is swapped for a non-empty one
            // before loading.
            if (urlThumbnail.isEmpty()) {
                urlThumbnail = "null";
            }

            // The thumbnail is cropped to 300 by 300, with the default drawable shown until the
            // image arrives.
            Picasso.get().load(urlThumbnail).centerCrop().resize(300, 300).placeholder(R.drawable.material_design_default).into(((VideoListViewHolder) holder).thumbnail);

            ((VideoListViewHolder) holder).container.setOnClickListener(new RowClickListener(this, holder, 0));

            ((VideoListViewHolder) holder).optionButton.setOnClickListener(new RowClickListener(this, holder, 1));

            // An ad follows every nativeAdPosition-th row except the last; with 5, that is
            // positions 4, 9, 14 and so on. nativeAdPosition must not be 0, because this modulo
            // runs outside the try.
            if (Boolean.TRUE.equals(AppConfig.nativeAdEnabled && AppConfig.nativeAdListEnabled && position != (videos.size() - 1) && (position + 1) % AppConfig.nativeAdPosition == 0)) {
                try {
                    // A filled slot is kept as is. Per-position view types bring the same holder
                    // back for the same row, so this prevents loading a second ad.
                    // A slot whose StartApp, AppLovin or Wortise ad was already asked for (tagged)
                    // is not asked again.
                    if (((VideoListViewHolder) holder).adContainer.getChildCount() != 0 || ((VideoListViewHolder) holder).adContainer.getTag() != null) {
                        // The ad block is the last step of binding, so returning here leaves the
                        // video content already set.
                        return;
                    }
                    switch (AppConfig.adNetwork) {

                        case "admob", "meta" -> {
                            // Until the pool arrives, the slot stays empty and untagged;
                            // addNativeAds then calls notifyItemChanged on this row, and the
                            // rebind fills it.
                            if (!Boolean.TRUE.equals(nativeAdsReady)) {
                                return;
                            }
                            // At least 5 preloaded ads are needed, any of which may be picked.
                            if (nativeAds.size() >= 5) {
                                Random random = new Random();
                                int pos = random.nextInt(nativeAds.size());
                                NativeAd ad = nativeAds.get(pos);
                                // Inflated without a parent and then added to adContainer below;
                                // this is where context must be an Activity.
                                NativeAdView view = (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.layout_native_ad_admob, null);
                                populateNativeAdView(ad, view);
                                ((VideoListViewHolder) holder).adContainer.removeAllViews();
                                ((VideoListViewHolder) holder).adContainer.addView(view);
                                ((VideoListViewHolder) holder).adContainer.setVisibility(View.VISIBLE);
                            }
                        }

                        case "startapp" -> {
                            // One ad is requested per ad row, and the listener fills this
                            // holder when it arrives.
                            ((VideoListViewHolder) holder).adContainer.setTag(Boolean.TRUE);
                            StartAppNativeAd nativeAd = new StartAppNativeAd(context);
                            nativeAd.loadAd(
                                    new NativeAdPreferences()
                                            .setAdsNumber(1)
                                            .setAutoBitmapDownload(true)
                                            .setPrimaryImageSize(2),
                                    new StartAppNativeListener(this, nativeAd, holder, 1));
                        }

                        case "applovin" -> {
                            // A new loader is made per row, so each ad slot issues its own
                            // request.
                            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(AppConfig.appLovinNativeId, context);
                            nativeAdLoader.setNativeAdListener(new AppLovinNativeListener(((VideoListViewHolder) holder), 1));
                            nativeAdLoader.loadAd();
                            ((VideoListViewHolder) holder).adContainer.setTag(Boolean.TRUE);
                        }

                        case "wortise" -> {
                            ((VideoListViewHolder) holder).adContainer.setTag(Boolean.TRUE);
                            // GoogleNativeAd results go through AdmobNativeAdListener, which gets
                            // this adapter and the holder it should fill.
                            new GoogleNativeAd(context, AppConfig.wortiseNativeId, new AdmobNativeAdListener(this, holder)).load();
                        }

                    }
                } catch (Exception e) {
                    // Ad SDK failures are only logged, and the row still shows without an ad.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds a Google native ad into an inflated ad layout. Every asset id must exist in the
     * layout, because each view lookup below is required non-null.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Each set call tells adView which child view shows which asset; the texts and images are
        // then filled in through the matching getters.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        // Optional assets are hidden when the ad does not provide them
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // A missing icon uses GONE and frees its space; the other missing assets use INVISIBLE and
        // keep theirs.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registers the populated view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Builds and shows the options sheet for one row. Every listener holds this position, so
     * actions apply to whatever item is there at tap time.
     */
    public void showBottomSheet(final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because setContentView below places it inside the dialog.
        @SuppressLint("InflateParams") View views = inflater.inflate(R.layout.bottom_sheet_video, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(views);

        // dialog.findViewById searches the content set just above, so these lookups must follow
        // setContentView; each one returns null when the layout lacks that id.
        final TextView textCate = dialog.findViewById(R.id.tv_sheet_text);
        final TextView listCate = dialog.findViewById(R.id.tv_sheet_list_cat);
        final ImageHelperView imgPost = dialog.findViewById(R.id.iv_sheet_post);
        final LinearLayout llCate = dialog.findViewById(R.id.ll_sheet_cat);
        final View vwCat = dialog.findViewById(R.id.vw_cat);
        final LinearLayout llReport = dialog.findViewById(R.id.ll_sheet_report);
        final LinearLayout llShare = dialog.findViewById(R.id.ll_sheet_share);
        final LinearLayout llFav = dialog.findViewById(R.id.ll_sheet_fav);
        final LinearLayout llRating = dialog.findViewById(R.id.ll_sheet_rating);
        final ImageView ivTurned = dialog.findViewById(R.id.iv_turned);
        final TextView tvTurned = dialog.findViewById(R.id.tv_turned);

       // The favourite label and icon reflect the current isFavourite, which onResult updates.
       if (ivTurned != null && tvTurned != null){
            // isFavourite is a Boolean, so null counts as not favourite and shows the add label
            // with the ic_turned_in_not icon.
            if (Boolean.TRUE.equals(videos.get(position).isFavourite)) {
                tvTurned.setText(context.getResources().getString(R.string.un_favourite));
                ivTurned.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_turned_in, null));
            } else {
                tvTurned.setText(context.getResources().getString(R.string.add_favourite));
                ivTurned.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_turned_in_not, null));
            }
        }

        if (llCate != null && vwCat != null) {
            // When hideCategory is true, both ll_sheet_cat and vw_cat are hidden with GONE; when
            // it is false or null, both are shown.
            llCate.setVisibility(Boolean.TRUE.equals(hideCategory) ? View.GONE : View.VISIBLE);
            vwCat.setVisibility(Boolean.TRUE.equals(hideCategory) ? View.GONE : View.VISIBLE);
        }
        if (imgPost != null) {
            // The preview always uses a YouTube thumbnail derived from videoUrl, whatever
            // videoType is.
            String youtubeVideoId = AppUtils.getYoutubeId(videos.get(position).videoUrl);
            Picasso.get().load("https://img.youtube.com/vi/" + youtubeVideoId + "/hqdefault.jpg").centerCrop().resize(300, 300).placeholder(R.drawable.material_design_default).into(imgPost);
        }
        // These views are required, and a missing one throws here. llCate is null-checked above
        // but is still required below.
        Objects.requireNonNull(listCate).setText(videos.get(position).categoryName);
        Objects.requireNonNull(textCate).setText(videos.get(position).title);

        // Type codes are 0 category, 1 report, 2 favourite and 3 rating. Share goes through
        // ActionClickListener instead.
        Objects.requireNonNull(llCate).setOnClickListener(new BottomSheetClickListener(this, position, dialog,0));

        Objects.requireNonNull(llReport).setOnClickListener(new BottomSheetClickListener(this, position, dialog,1));

        // Share gets no dialog reference, only this adapter, the position and code 1.
        Objects.requireNonNull(llShare).setOnClickListener(new ActionClickListener(this, position, 1));

        Objects.requireNonNull(llFav).setOnClickListener(new BottomSheetClickListener(this, position, dialog,2));

        Objects.requireNonNull(llRating).setOnClickListener(new BottomSheetClickListener(this, position, dialog,3));

        dialog.show();
    }

}
