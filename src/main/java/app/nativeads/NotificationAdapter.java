/*
 * Serves two different lists from one RecyclerView adapter, and the constructor that ran decides
 * which. Mode 0 shows notifications followed by one progress footer row. Mode 1 shows player
 * settings rows, each with a label, an optional subtitle and an optional icon. The Object fields
 * hold different things per mode, and every callback switches on mode and casts to match, so the
 * casts only hold for the constructor that set the fields.
 */
package app.nativeads;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionHandler;
import androidx.media3.common.Player;
import app.fragments.PlayerFragment;
import app.fragments.PlayerSettingsHolder;
import app.models.NotificationItem;
import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.NotificationActivity;

public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The fields are typed Object so one set of fields fits both modes. Readers must cast
     * according to mode.
     */
    public final Object items;
    public final Object player;
    public final Object subtitles;
    public final Object icons;
    // 0: notification list, 1: player settings list
    public final int mode;

    /**
     * In mode 0, subtitles, icons and player hold the activity, an ActionHandler and an
     * AppPreferences. None of the methods here reads them in this mode, because they only read
     * those fields in the mode-1 branch.
     */
    public NotificationAdapter(NotificationActivity context, ArrayList<NotificationItem> items) {
        this.mode = 0;
        this.items = items;
        this.subtitles = context;
        this.icons = new ActionHandler(context);
        this.player = new AppPreferences(context);
    }

    /**
     * This casts player to PlayerFragment, so it only works in mode 1. Without a player every row
     * is disabled. Row 0 needs the speed-and-pitch command, row 1 needs both track commands, and
     * later rows are always enabled. For example, a player lacking COMMAND_GET_TRACKS has row 1
     * disabled.
     */
    public boolean isItemEnabled(int position) {
        PlayerFragment playerFragment = (PlayerFragment) this.player;
        Player activityPlayer = playerFragment.player;
        if (activityPlayer == null) {
            return false;
        }
        return switch (position) {
            case 0 -> activityPlayer.isCommandAvailable(Player.COMMAND_SET_SPEED_AND_PITCH);
            case 1 -> activityPlayer.isCommandAvailable(Player.COMMAND_GET_TRACKS) && playerFragment.player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS);
            default -> true;
        };
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return switch (this.mode) {
            case 0 -> {
                // View type 1 comes from getItemViewType for notification rows. The footer
                // position gets 0.
                if (viewType == 1) {
                    // For notification row
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
                    yield new NotificationViewHolder(view);
                } else {
                    // For progressbar
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_progressbar, parent, false);
                    ProgressViewHolder viewHolder = new ProgressViewHolder(view);
                    // footerProgress is a static field on ProgressViewHolder. Each footer creation
                    // overwrites it, and onBindViewHolder later hides the bar through it.
                    ProgressViewHolder.footerProgress = view.findViewById(R.id.progressBar);
                    yield viewHolder;
                }
            }
            default -> {
                PlayerFragment playerFragment = (PlayerFragment) this.player;
                // This inflates the media3 settings list item using the fragment's context rather
                // than the parent's.
                View view = LayoutInflater.from(playerFragment.getContext()).inflate(androidx.media3.ui.R.layout.exo_styled_settings_list_item, parent, false);
                yield new PlayerSettingsHolder(playerFragment, view);
            }
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (this.mode) {
            case 0: {
                // The pattern match separates notification rows from the footer. Any other holder
                // in mode 0 is the progress footer.
                if (holder instanceof NotificationViewHolder viewHolder) {
                    List<NotificationItem> notifications = (ArrayList<NotificationItem>) this.items;
                    viewHolder.title.setText(notifications.get(position).title);
                    viewHolder.note.setText(notifications.get(position).note);
                    viewHolder.date.setText(notifications.get(position).date);
                    viewHolder.date.setText(notifications.get(position).date);
                    OptionsMenuListener optionsMenuListener = new OptionsMenuListener(this, position, holder, 4);
                    viewHolder.closeLayout.setOnClickListener(optionsMenuListener);
                } else {
                    // getItemCount is the list size plus 1, so a count of 1 means the notification
                    // list is empty and the footer's spinner is hidden. Otherwise its visibility
                    // is left as it is.
                    if (getItemCount() == 1) {
                        ProgressViewHolder.footerProgress.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default: {
                PlayerSettingsHolder holderPlayer = (PlayerSettingsHolder) holder;
                // Disabled rows are collapsed to 0×0 layout params instead of being removed. This
                // keeps each adapter position matched to the same index in the arrays.
                if (isItemEnabled(position)) {
                    holderPlayer.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    holderPlayer.itemView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
                }

                holderPlayer.mainText.setText(((String[]) this.items)[position]);

                // The mode-1 constructor fills subtitles with nulls, so the subtext stays hidden
                // unless something writes into that array later.
                String subtitle = ((String[]) this.subtitles)[position];
                if (subtitle == null) {
                    holderPlayer.subText.setVisibility(View.GONE);
                } else {
                    holderPlayer.subText.setText(subtitle);
                    holderPlayer.subText.setVisibility(View.VISIBLE);
                }

                // A null entry hides the icon. The icons array must be at least as long as the
                // names array, or binding the later rows throws.
                Drawable icon = ((Drawable[]) this.icons)[position];
                if (icon == null) {
                    holderPlayer.icon.setVisibility(View.GONE);
                } else {
                    holderPlayer.icon.setImageDrawable(icon);
                    holderPlayer.icon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        // Both modes use the position itself as the item id.
        return switch (this.mode) {
            case 0 -> position;
            default -> position;
        };
    }

    @Override
    public final int getItemCount() {
        return switch (this.mode) {
            // The extra 1 is the footer row, so the count is never below 1 in mode 0.
            case 0 -> ((ArrayList<NotificationItem>) this.items).size() + 1;
            default -> ((String[]) this.items).length;
        };
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 notifications, positions 0 to 2 return type 1 and position 3 returns
        // type 0.
        return switch (this.mode) {
            // The extra last position is the progress footer
            case 0 -> (position == ((ArrayList<NotificationItem>) this.items).size()) ? 0 : 1;
            default -> super.getItemViewType(position);
        };
    }

    /**
     * The subtitles array is sized to trackNames so that every position indexes all three arrays
     * alike.
     */
    public NotificationAdapter(PlayerFragment playerFragment, String[] trackNames, Drawable[] trackIcons) {
        this.mode = 1;
        this.player = playerFragment;
        this.items = trackNames;
        this.subtitles = new String[trackNames.length];
        this.icons = trackIcons;
    }
}
