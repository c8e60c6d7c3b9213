/*
 * Row holder whose pager and adapter fields start null and are left for callers to assign after
 * construction.
 */
package video.ui;

import android.view.View;

import androidx.nemosofts.view.enchanted.EnchantedViewPager;
import androidx.recyclerview.widget.RecyclerView;

public final class EnchantedPagerViewHolder extends RecyclerView.ViewHolder {

    public EnchantedViewPager pager;
    public BannerPagerAdapter adapter;

    public EnchantedPagerViewHolder(View view) {
        super(view);
    }
}
