/*
 * Caches the title, note, date and close-area views of one notification row. They are looked up
 * once in the constructor, so binding can set text and listeners without further lookups.
 */
package app.nativeads;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lantevik.allinone.video.R;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView note;
    public final TextView date;
    /**
     * The bound adapter attaches a click listener to this close area for each row.
     */
    public final RelativeLayout closeLayout;

    public NotificationViewHolder(@NonNull View itemView) {
        super(itemView);

        this.title = itemView.findViewById(R.id.tv_not_title);
        this.note = itemView.findViewById(R.id.tv_not_note);
        this.date = itemView.findViewById(R.id.tv_not_date);
        this.closeLayout = itemView.findViewById(R.id.rl_not_close);
    }
}
