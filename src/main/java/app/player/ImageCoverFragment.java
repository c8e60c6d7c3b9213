/*
 * Shows a cover image for a stream with an optional play icon on top. onCreateView reads the
 * stream URL, image address and play flag from the arguments, loads the image with Picasso, and
 * hands taps on the play icon to a FragmentClickListener that receives this fragment.
 */
package app.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.nemosofts.view.FragmentClickListener;

import com.squareup.picasso.Picasso;

import lantevik.allinone.video.R;

/**
 * Uses the same layout as EmbeddedYoutubeImageFragment but has no factory, so callers must supply
 * the argument keys themselves. A tap on play uses code 28.
 */
public class ImageCoverFragment extends Fragment {

    public boolean playVisible;
    public String streamUrl, imageCover;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_embedded_image, container, false);

        // Without arguments the flag stays false, so the play icon is hidden and the image address
        // stays null.
        if (getArguments() != null) {
            streamUrl = getArguments().getString("streamUrl");
            imageCover = getArguments().getString("imageCover");
            playVisible = getArguments().getBoolean("isPlayVisible");
        }

        ImageView imageCoverView = root.findViewById(R.id.imageCover);
        ImageView imagePlay = root.findViewById(R.id.imagePlay);

        if (playVisible) {
            imagePlay.setVisibility(View.VISIBLE);
        } else {
            imagePlay.setVisibility(View.GONE);
        }

        // Picasso fetches and decodes the image off the main thread and sets it on the view when
        // ready, so this call returns at once.
        Picasso.get()
                .load(imageCover)
                .into(imageCoverView);

        imagePlay.setOnClickListener(new FragmentClickListener(this, 28));

        return root;
    }
}
