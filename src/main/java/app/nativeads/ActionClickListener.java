/*
 * Turns a click into one of several actions, chosen by a mode number fixed at construction. Three
 * modes build a plain-text share intent from the title of the video at the stored position, the
 * app name and a store link for this package, then open a chooser. One mode applies a tapped value
 * from an ItemsController to its PlayerFragment and closes the settings window. Every other mode
 * forwards the position to a BannerPagerAdapter's ad controller.
 */
package app.nativeads;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.fragments.ItemsController;
import app.fragments.PlayerFragment;
import app.models.VideoItem;
import video.ui.BannerPagerAdapter;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.VideoPlayerActivity;

/**
 * Click handler for several targets; mode picks how target is cast: 0 and 3 need a VideoAdapter, 1
 * a VideoListAdapter, 2 an ItemsController, and any other value a BannerPagerAdapter.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    /**
     * Index into the target's list or values array. It is read only when the click happens, so it
     * must still be in range then.
     */
    public final int position;

    public ActionClickListener(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A target whose class does not match the mode fails with ClassCastException here, at
        // click time rather than at construction.
        switch (this.mode) {
            case 0:
                VideoAdapter videoAdapter = (VideoAdapter) this.target;
                videoAdapter.getClass();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Mode 0 casts the adapter's activity to VideoPlayerActivity, so it needs an
                // adapter built by that constructor. Mode 3 uses the activity as a plain Context
                // and works with either VideoAdapter constructor.
                VideoPlayerActivity activity = (VideoPlayerActivity) videoAdapter.activity;
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.share_the_app));
                // The text is the title, a blank line, then "via", the app name and a store link
                // that ends in getPackageName(), for example "My clip\n\nvia AppName -
                // ...id=<package>".
                String video_url = videoAdapter.videos.get(this.position).title + "\n\nvia " + activity.getResources().getString(R.string.app_name)
                        + " - http://play.google.com/store/apps/details?id=" + activity.getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, video_url);
                // The chooser lets the user pick the receiving app on each share. Its title reuses
                // the share_the_app string that is also the subject.
                activity.startActivity(Intent.createChooser(shareIntent,
                        activity.getResources().getString(R.string.share_the_app)));
                return;
            case 1:
                VideoListAdapter videoAdapter2 = (VideoListAdapter) this.target;
                videoAdapter2.getClass();
                Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
                shareIntent2.setType("text/plain");
                Context context = videoAdapter2.context;
                shareIntent2.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_the_app));
                // The element is cast to VideoItem, so a list holding any other type fails here.
                String video_url2 = ((VideoItem) videoAdapter2.videos.get(this.position)).title + "\n\nvia " + context.getResources().getString(R.string.app_name)
                        + " - http://play.google.com/store/apps/details?id=" + context.getPackageName();
                shareIntent2.putExtra(Intent.EXTRA_TEXT, video_url2);
                context.startActivity(Intent.createChooser(shareIntent2,
                        context.getResources().getString(R.string.share_the_app)));
                return;
            case 2:
                ItemsController itemsController = (ItemsController) this.target;
                int selectedIndex = itemsController.selectedIndex;
                int tappedIndex = this.position;
                PlayerFragment playerFragment = (PlayerFragment) itemsController.owner;
                // Tapping the entry that is already selected skips applyValue and only closes the
                // window. Any other index reads the float array, so tapping index 2 of {0.5f, 1f,
                // 1.5f, 2f} applies 1.5f.
                if (tappedIndex != selectedIndex) {
                    PlayerFragment.applyValue(playerFragment, ((float[]) itemsController.values)[tappedIndex]);
                }
                // The window is dismissed in both branches, whether or not a new value was
                // applied.
                playerFragment.settingsWindow.dismiss();
                return;
            case 3:
                VideoAdapter videoAdapter3 = (VideoAdapter) this.target;
                videoAdapter3.getClass();
                Intent shareIntent3 = new Intent(Intent.ACTION_SEND);
                shareIntent3.setType("text/plain");
                Context context2 = videoAdapter3.activity;
                shareIntent3.putExtra(Intent.EXTRA_SUBJECT, context2.getResources().getString(R.string.share_the_app));
                String video_url3 = videoAdapter3.videos.get(this.position).title + "\n\nvia " + context2.getResources().getString(R.string.app_name)
                        + " - http://play.google.com/store/apps/details?id=" + context2.getPackageName();
                shareIntent3.putExtra(Intent.EXTRA_TEXT, video_url3);
                context2.startActivity(Intent.createChooser(shareIntent3,
                        context2.getResources().getString(R.string.share_the_app)));
                return;
            // Every mode outside 0 to 3 ends here and passes the stored position on to the
            // adapter's adController.
            default:
                ((BannerPagerAdapter) this.target).adController.performClick(this.position, "");
        }
    }
}
