/*
 * Builds a native ad row from the first StartApp ad once the SDK reports success. Both branches
 * inflate the same StartApp layout, fill its icon, title, description and button from ad 0, swap
 * it into the row's container, register it for interaction and then make the container visible.
 * Only the variant 0 failure path changes state, clearing adRequested so ContentAdapter requests
 * again on a later bind.
 */
package app.nativeads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import lantevik.allinone.video.R;

/**
 * Fills a StartApp native ad into a list row once it loads. variant 0 means a NativeAdViewHolder
 * inside a ContentAdapter. Any other value means a VideoListViewHolder inside a VideoListAdapter
 * whose context is an Activity. A holder or adapter of the other kind fails the casts.
 */
public final class StartAppNativeListener implements AdEventListener {

    /**
     * Fixed at construction; it decides both the holder cast and the adapter cast.
     */
    public final int variant;
    public final RecyclerView.Adapter adapter;
    /**
     * The same StartAppNativeAd that started the load; results are read from its getNativeAds list
     * rather than from the Ad passed to the callback.
     */
    public final StartAppNativeAd nativeAd;
    public final RecyclerView.ViewHolder viewHolder;

    public StartAppNativeListener(RecyclerView.Adapter adapter, StartAppNativeAd nativeAd, RecyclerView.ViewHolder viewHolder, int variant) {
        this.variant = variant;
        this.adapter = adapter;
        this.nativeAd = nativeAd;
        this.viewHolder = viewHolder;
    }

    private void handleAd(Ad ad) {
        /* unused */
    }

    @Override
    public void onReceiveAd(@NonNull Ad ad) {
        switch (variant) {
            case 0:
                // This cast sits outside the try below, so a holder of the wrong class throws from
                // the callback.
                NativeAdViewHolder holder = (NativeAdViewHolder) viewHolder;
                // Exceptions inside the try, such as a failed adapter cast or a missing view id,
                // are printed and stop the fill where they occur.
                try {
                    // An empty result list shows nothing and leaves adRequested set, so the row is
                    // not requested again.
                    if (!nativeAd.getNativeAds().isEmpty()) {
                        RelativeLayout adLayout = (RelativeLayout) ((ContentAdapter) adapter).activity.getLayoutInflater().inflate(R.layout.layout_native_ad_startapp, null);
                        ImageView mAdIconView = adLayout.findViewById(R.id.icon);
                        TextView mAdTitleView = adLayout.findViewById(R.id.title);
                        TextView mAdDescView = adLayout.findViewById(R.id.description);
                        Button mAdCallActionView = adLayout.findViewById(R.id.button);

                        // Picasso loads the image asynchronously, so the icon may appear after the
                        // row is already visible.
                        Picasso.get().load(nativeAd.getNativeAds().get(0).getImageUrl()).into(mAdIconView);
                        mAdTitleView.setText(nativeAd.getNativeAds().get(0).getTitle());
                        mAdDescView.setText(nativeAd.getNativeAds().get(0).getDescription());
                        // The button reads Install when the ad is for an app and Open otherwise.
                        mAdCallActionView.setText(nativeAd.getNativeAds().get(0).isApp()
                                ? "Install"
                                : "Open"
                        );
                        holder.container.removeAllViews();
                        holder.container.addView(adLayout);
                        // Registering the view makes the ad clickable and reports its impression.
                        nativeAd.getNativeAds().get(0).registerViewForInteraction(adLayout);
                        // The container is made visible only after the view has been registered.
                        holder.container.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                VideoListViewHolder rowHolder = (VideoListViewHolder) viewHolder;
                try {
                    if (!nativeAd.getNativeAds().isEmpty()) {
                        // Here the adapter's context is cast to Activity to reach a layout
                        // inflater, so that context must be an Activity.
                        RelativeLayout adLayout = (RelativeLayout) ((Activity) ((VideoListAdapter) adapter).context).getLayoutInflater().inflate(R.layout.layout_native_ad_startapp, null);
                        ImageView mAdIconView = adLayout.findViewById(R.id.icon);
                        TextView mAdTitleView = adLayout.findViewById(R.id.title);
                        TextView mAdDescView = adLayout.findViewById(R.id.description);
                        Button mAdCallActionView = adLayout.findViewById(R.id.button);

                        Picasso.get().load(nativeAd.getNativeAds().get(0).getImageUrl()).into(mAdIconView);
                        mAdTitleView.setText(nativeAd.getNativeAds().get(0).getTitle());
                        mAdDescView.setText(nativeAd.getNativeAds().get(0).getDescription());
                        mAdCallActionView.setText(nativeAd.getNativeAds().get(0).isApp()
                                ? "Install"
                                : "Open"
                        );
                        // Clearing first replaces any ad view left in a reused row.
                        rowHolder.adContainer.removeAllViews();
                        rowHolder.adContainer.addView(adLayout);
                        nativeAd.getNativeAds().get(0).registerViewForInteraction(adLayout);
                        rowHolder.adContainer.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        switch (variant) {
            case 0:
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) viewHolder;
                // Clearing the flag lets ContentAdapter start a new load the next time this row is
                // bound, because its container is still empty.
                nativeAdViewHolder.adRequested = false;
                break;
            default:
                // Video list rows keep no request flag here, so a failure resets nothing.
                break;
        }
    }
}
