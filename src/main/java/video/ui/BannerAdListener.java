/*
 * Acts as an ad-load listener or a banner item listener, depending on what owner is. Ad callbacks
 * cast owner to AdManager and record load state there; item clicks cast it to BannerPagerAdapter
 * and open the video list for the tapped banner. Because the cast happens on each call, a callback
 * of one role given the other kind of owner throws ClassCastException.
 */
package video.ui;

import ads.AdManager;

import android.content.Intent;

import interfaces.VideoItemListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.VideoByActivity;

public final class BannerAdListener implements VideoItemListener, MaxAdListener {

    public final Object owner;

    public BannerAdListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        AdManager controller = (AdManager)owner;
        // Clearing the loading flag and stamping loadTime records that a load finished and when it
        // did.
        controller.isLoadingAd = false;
        controller.loadTime = com.ironsource.adapters.ironsource.MiscHelpers.currentTimeMillis();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        ((AdManager)owner).isLoadingAd = false;
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onItemClick(int pos, String value) {
        BannerPagerAdapter adapter = (BannerPagerAdapter) owner;
        // Sends the banner's id and title as extras, with the localized banner label as type; pos
        // must be a valid index into items.
        Intent intent = new Intent(adapter.activity, VideoByActivity.class);
        intent.putExtra("type", adapter.activity.getString(R.string.banner));
        intent.putExtra("id", adapter.items.get(pos).id);
        intent.putExtra("name", adapter.items.get(pos).title);
        adapter.activity.startActivity(intent);
    }
}
