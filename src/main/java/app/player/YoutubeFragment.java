/*
 * Shows a video cover and, on a play tap, opens a player activity chosen from the "external"
 * argument, passing streamUrl as an intent extra. Arguments are read in onCreateView, so the
 * fields are set again each time the view is created.
 */
package app.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.DMWebPlayerActivity;
import lantevik.allinone.video.activity.EmbeddedYoutubePlayerActivity;
import lantevik.allinone.video.activity.FBPlayerActivity;

/**
 * Cover of a video whose player is a screen of its own: its image with a play button that opens
 * that screen with "streamUrl". "external" picks it: "facebook", "dailymotion", else YouTube.
 */
public class YoutubeFragment extends Fragment {

    public String streamUrl, imageCover, external;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_embedded_image, container, false);
        if (getArguments() != null) {
            streamUrl = getArguments().getString("streamUrl");
            imageCover = getArguments().getString("imageCover");
            // When there are no arguments, external stays null; equals is called on the literals,
            // so null also leads to the YouTube player.
            external = getArguments().getString("external", "");
        }
        ImageView cover = root.findViewById(R.id.imageCover);
        // A null or empty cover path is replaced with a non-empty string, so Picasso always gets a
        // usable path.
        Picasso.get().load(imageCover == null || imageCover.isEmpty() ? "null" : imageCover).into(cover);
        root.findViewById(R.id.imagePlay).setOnClickListener(v -> {
            Class<?> player = "facebook".equals(external) ? FBPlayerActivity.class
                    : "dailymotion".equals(external) ? DMWebPlayerActivity.class : EmbeddedYoutubePlayerActivity.class;
            // requireActivity throws if the fragment is detached when the tap arrives; the lambda
            // reads streamUrl at tap time, not at creation time.
            Intent intent = new Intent(requireActivity(), player);
            intent.putExtra("streamUrl", streamUrl);
            startActivity(intent);
        });
        return root;
    }
}
