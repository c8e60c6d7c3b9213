/*
 * Adapts a list of category items into a RecyclerView, mixing in native ad rows and a trailing
 * progress row. Each non-null item becomes a category row, each null entry marks a native ad slot,
 * and one extra position past the end shows a progress bar. For ad rows, AppConfig.adNetwork picks
 * the path: meta and admob draw from preloaded ads at once, while startapp, applovin and wortise
 * start a load whose listener later fills the holder's container. populateNativeAdView is shared
 * with GoogleNativeListener to bind a Google NativeAd into its layout.
 */
package app.nativeads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import config.AppConfig;
import app.listeners.ActionClickListener;
import models.ListItemData;
import app.video.home.CategoryItemListener;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.wortise.ads.natives.GoogleNativeAd;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import lantevik.allinone.video.R;

public final class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds Google NativeAd objects added from outside this class; ads are read with get and never
     * removed, so the same ad can appear in more than one row.
     */
    public final ArrayList loadedNativeAds = new ArrayList<>();
    /**
     * Entries are ListItemData or null, and a null entry marks a slot for a native ad.
     */
    public final ArrayList items;
    public final FragmentActivity activity;
    public final CategoryItemListener itemListener;
    /**
     * Gates only the meta and admob branches; being a Boolean, it is compared through
     * Boolean.TRUE.equals, so null counts as off.
     */
    public Boolean adsEnabled = false;

    public ContentAdapter(
            FragmentActivity activity,
            ArrayList items,
            CategoryItemListener itemListener
    ) {
        this.activity = activity;
        this.items = items;
        this.itemListener = itemListener;
    }

    /**
     * Returns -1 for the extra progress position, -2 for a null item, and otherwise the position
     * itself, so every category row gets its own view type. With 3 items, position 3 yields -1 and
     * a null at position 1 yields -2; onCreateViewHolder treats any other value as a category row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) {
            return -1;
        }
        return items.get(position) == null
                ? -2
                : position;
    }

    @Override
    public int getItemCount() {
        // One more than the item count, so the last position is always the progress row, even when
        // items is empty.
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when entries before it are added or
        // removed.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        if (viewType == -1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_progressbar, parent, false);
            ProgressViewHolder holder = new ProgressViewHolder(v);
            // The bar goes into a static field, so only the most recently created progress
            // holder's bar is reachable, and onBindViewHolder hides it through that field.
            ProgressViewHolder.pageProgress = v.findViewById(R.id.progressBar);
            return holder;
        } else if (viewType == -2) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_native_ad, parent, false);
            NativeAdViewHolder holder = new NativeAdViewHolder(v);
            // A fresh holder has not asked any network for an ad yet.
            holder.adRequested = false;
            holder.container = v.findViewById(R.id.rl_native_ad);
            return holder;
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cat, parent, false);
            CategoryViewHolder holder = new CategoryViewHolder(v);
            holder.title = v.findViewById(R.id.tv_cat);
            holder.icon = v.findViewById(R.id.iv_cat);
            holder.container = v.findViewById(R.id.rl_cat);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Reads the item through getAdapterPosition instead of the position argument; the cast to
        // ListItemData holds because null items are given ad holders instead.
        if (viewHolder instanceof CategoryViewHolder holder) {
            holder.title.setText(((ListItemData) items.get(viewHolder.getAdapterPosition())).name);
            // Picasso loads the image asynchronously, crops it to 350 by 220 pixels and shows the
            // placeholder until it arrives.
            Picasso.get().load(((ListItemData) items.get(viewHolder.getAdapterPosition())).image).centerCrop().resize(350, 220).placeholder(R.drawable.material_design_default).into(holder.icon);
            // Action 1 with this adapter and the holder tells ActionClickListener how to handle a
            // tap on the row.
            holder.container.setOnClickListener(new ActionClickListener(1, this, viewHolder));
        } else if (viewHolder instanceof NativeAdViewHolder holder) {
            // A container that already has children is left alone, so a rebound ad row keeps its
            // ad and starts no second load.
            if (holder.container.getChildCount() == 0) {
                switch (AppConfig.adNetwork) {
                    // The arrow cases do not fall through, and a network name matching no case
                    // leaves the row empty.
                    case "meta", "admob" -> {
                        if (Boolean.TRUE.equals(adsEnabled)) {
                            // Needs at least 5 preloaded ads, any of which may be picked.
                            if (loadedNativeAds.size() >= 5) {
                                // A new Random on each bind picks any index; with 7 ads,
                                // nextInt(7) gives 0 to 6.
                                NativeAd nativeAd = (NativeAd) loadedNativeAds.get(new Random().nextInt(loadedNativeAds.size()));
                                // Inflated with a null parent because it is added to the container
                                // by hand below.
                                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_native_ad_admob, null);

                                populateNativeAdView(nativeAd, adView);
                                holder.container.removeAllViews();
                                holder.container.addView(adView);
                                holder.container.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    case "startapp" -> {
                        // The flag stops repeat loads while one is outstanding, since the
                        // container stays empty until the listener fills it;
                        // StartAppNativeListener clears it on failure so a later bind tries again.
                        if (!holder.adRequested) {
                            StartAppNativeAd startAppNativeAd = new StartAppNativeAd(activity);
                            // Asks for one ad with bitmaps downloaded automatically; variant 0
                            // makes the listener cast the holder to NativeAdViewHolder and this
                            // adapter to ContentAdapter.
                            startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(true).setPrimaryImageSize(2), new StartAppNativeListener(this, startAppNativeAd, viewHolder, 0));
                            holder.adRequested = true;
                        }
                    }
                    case "applovin" -> {
                        if (!holder.adRequested) {
                            MaxNativeAdLoader maxNativeAdLoader = new MaxNativeAdLoader(AppConfig.appLovinNativeId, activity);
                            // Variant 0 makes the listener fill NativeAdViewHolder.container.
                            maxNativeAdLoader.setNativeAdListener(new AppLovinNativeListener(viewHolder, 0));
                            maxNativeAdLoader.loadAd();
                            holder.adRequested = true;
                        }
                    }
                    case "wortise" -> {
                        if (!holder.adRequested) {
                            // GoogleNativeListener receives the resulting Google NativeAd and
                            // binds it with populateNativeAdView.
                            GoogleNativeAd googleNativeAd = new GoogleNativeAd(activity, AppConfig.wortiseNativeId, new GoogleNativeListener(this, viewHolder));
                            googleNativeAd.load();
                            holder.adRequested = true;
                        }
                    }
                }
            }
        } else {
            // Any other holder is the progress row; the bar is hidden only when there are at most
            // 10 positions, so 9 items plus the progress row gives 10 and hides it, while 10 items
            // gives 11 and keeps it.
            if (getItemCount() <= 10) {
                ProgressViewHolder.pageProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers each child view with the NativeAdView, fills them from the ad, and attaches the ad
     * last. A null optional asset hides its view: INVISIBLE keeps its space, while a missing icon
     * uses GONE and frees it. The layout must contain every listed id, or requireNonNull throws
     * NullPointerException.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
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
        // The ad is attached only after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
