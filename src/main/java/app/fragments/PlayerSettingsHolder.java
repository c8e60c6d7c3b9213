/*
 * One settings row that looks up its three views once, when it is created, and keeps the owning
 * controls alongside them.
 */
package app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.media3.ui.R;

/**
 * One row of the player's settings list: the setting's name, its current value and its icon.
 */
public final class PlayerSettingsHolder extends RecyclerView.ViewHolder {
    public final PlayerFragment fragment;
    public final TextView mainText;
    public final TextView subText;
    public final ImageView icon;

    public PlayerSettingsHolder(PlayerFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        // The ids come from the media3 UI library's R, so itemView must contain views with them; a
        // view that is missing leaves its field null.
        this.mainText = itemView.findViewById(R.id.exo_main_text);
        this.subText = itemView.findViewById(R.id.exo_sub_text);
        this.icon = itemView.findViewById(R.id.exo_icon);
    }
}
