/*
 * On every scroll event, shows or hides VideoByActivity's floating button according to the first
 * visible position in the linear list.
 */
package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lantevik.allinone.video.activity.VideoByActivity;

public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

    private final VideoByActivity activity;
    private final LinearLayoutManager layoutManager;

    public ScrollVisibilityListener(VideoByActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // An empty list gives RecyclerView.NO_POSITION (-1), which hides the button; a first
        // visible position of 7 shows it, while 6 hides it.
        int visibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
        // the button is shown once the list is scrolled past the sixth item
        if (visibleItemPosition > 6) {
            activity.floatingButton.show();
        } else {
            activity.floatingButton.hide();
        }
    }
}
