/*
 * Handles clicks on a VideoListAdapter row. Mode 0 reports the holder's adapter position to the
 * owner's listener. Any other mode opens the owner's bottom sheet for that position and logs any
 * exception instead of letting it escape. The position is read from the holder when the click
 * happens, so it follows the row after items move.
 */
package app.nativeads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int mode;
    public final VideoListAdapter owner;

    public RowClickListener(VideoListAdapter owner, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.listener.onPositionSelected(holder.getAbsoluteAdapterPosition());
                return;
            default:
                owner.getClass();
                // This can be RecyclerView.NO_POSITION (-1) when the holder is no longer bound to
                // a row.
                int position = holder.getAbsoluteAdapterPosition();
                try {
                    owner.showBottomSheet(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
