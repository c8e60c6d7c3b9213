/*
 * Feeds a vertical list in which each section becomes either a banner pager or a horizontal video
 * row, chosen per position by the section's type. Each row wires its header to ActionClickListener
 * and its videos to ClickBridge, both given this adapter and the row's holder. The ActionHandler
 * built here calls back onItemClick once it lets a click through, and onItemClick pairs
 * clickedPosition with the video index to start the player.
 */
package home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.actions.ActionHandler;
import app.listeners.ActionClickListener;
import app.nativeads.VideoAdapter;
import bridge.ClickBridge;
import interfaces.VideoItemListener;
import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.VideoPlayerActivity;
import models.HomeSection;
import video.ui.BannerPagerAdapter;
import video.ui.EnchantedPagerViewHolder;
import video.ui.SectionViewHolder;

/**
 * The home screen's sections: the banner slider, then one titled row of videos per section with a
 * "see all" header. A tap on a video passes the ActionHandler click gate and opens the player.
 */
public final class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VideoItemListener {

    public final ArrayList<HomeSection> sections;
    public final Context context;
    public final FragmentActivity activity;
    public final ActionHandler actionHandler;
    // Section row of the last tapped video, set by ItemClickListener before the click gate runs.
    public int clickedPosition = 0;

    public HomeSectionAdapter(FragmentActivity activity, ArrayList<HomeSection> sections) {
        this.activity = activity;
        this.context = activity;
        this.sections = sections;
        // The handler receives this adapter as its VideoItemListener, which is how onItemClick
        // gets called.
        this.actionHandler = new ActionHandler(activity, this);
    }

    @Override
    public int getItemViewType(int position) {
        // Any other type, including null, gives row type 1, because equals is called on the
        // constant.
        return "slider".equals(sections.get(position).type) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.layout_home_slider, parent, false);
            EnchantedPagerViewHolder holder = new EnchantedPagerViewHolder(view);
            // Child views are looked up once here and cached on the holder, so binding does no
            // lookups.
            holder.pager = view.findViewById(R.id.enchanted_pager);
            return holder;
        }
        View view = inflater.inflate(R.layout.layout_home_section, parent, false);
        SectionViewHolder holder = new SectionViewHolder(view);
        holder.titleView = view.findViewById(R.id.tv_home_title);
        holder.container = view.findViewById(R.id.ll_home_see_all);
        holder.recyclerView = view.findViewById(R.id.rv_home);
        // Each row scrolls sideways; the LayoutManager is set once per holder, not on every bind.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HomeSection section = sections.get(position);
        if (viewHolder instanceof EnchantedPagerViewHolder) {
            EnchantedPagerViewHolder holder = (EnchantedPagerViewHolder) viewHolder;
            // A fresh banner adapter is built on every bind, so a recycled pager shows the current
            // section's banners.
            holder.adapter = new BannerPagerAdapter(activity, section.bannerList);
            holder.pager.setAdapter(holder.adapter);
            return;
        }
        SectionViewHolder holder = (SectionViewHolder) viewHolder;
        holder.titleView.setText(section.title);
        // The listeners and the video adapter are replaced on each bind, so a recycled holder
        // carries the current section's data.
        holder.container.setOnClickListener(new ActionClickListener(2, this, holder));
        holder.recyclerView.setAdapter(new VideoAdapter(activity, section.videoList, new ClickBridge(this, holder)));
    }

    @Override
    public void onItemClick(int position, String type) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        // Example: clickedPosition 2 and position 3 send the id of video 3 in section 2; type is
        // not read.
        intent.putExtra("post_id", sections.get(clickedPosition).videoList.get(position).id);
        activity.startActivity(intent);
    }
}
