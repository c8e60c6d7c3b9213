/*
 * Pager adapter that shows one page per Banner. Each page displays the banner's title and
 * description, loads its image with Picasso, starts a blur task on a background view, and gets an
 * ActionClickListener. The constructor creates a BannerAdListener owned by this adapter and hands
 * it to an ActionHandler. The items list is used as passed in.
 */
package video.ui;

import app.actions.ActionHandler;

import app.tasks.BlurImageTask;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import app.nativeads.ActionClickListener;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import models.Banner;

import lantevik.allinone.video.R;

public final class BannerPagerAdapter extends PagerAdapter {

    public final FragmentActivity activity;
    public final ActionHandler adController;
    public final LayoutInflater inflater;
    public final ArrayList<Banner> items;

    public BannerPagerAdapter(FragmentActivity context, ArrayList<Banner> list) {
        // The listener's owner is this adapter, which is the owner type its onItemClick expects.
        BannerAdListener adListener = new BannerAdListener(this);
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        this.items = list;
        this.adController = new ActionHandler(context, adListener);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed after notifyDataSetChanged, so
        // it rebuilds pages rather than keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check matches a
        // page to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this page.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflates without attaching, because the view is added to the container by hand below, as
        // PagerAdapter requires.
        final View view = this.inflater.inflate(R.layout.item_home_banner, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_home_banner);
        TextView tvDesc = view.findViewById(R.id.tv_home_banner_desc);
        ImageView ivBanner = view.findViewById(R.id.iv_home_banner);
        View blurView = view.findViewById(R.id.view_home_banner);

        tvTitle.setText(this.items.get(position).title);
        tvDesc.setText(this.items.get(position).description);
        Picasso.get().load(this.items.get(position).imageUrl)
                .placeholder(R.drawable.material_design_default)
                .into(ivBanner);

        // A new task for each page; its target view is set before execute is called with the image
        // address.
        BlurImageTask task = new BlurImageTask();
        task.targetView = blurView;
        task.execute(this.items.get(position).imageUrl);

        view.setOnClickListener(new ActionClickListener(this, position, 4));

        // Tags the page with a fixed prefix plus its position, e.g. position 2 gives
        // ENCHANTED_VIEWPAGER_POSITION2.
        view.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
        container.addView(view);
        return view;
    }
}
