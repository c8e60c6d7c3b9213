/*
 * Builds a cover screen from its arguments: newInstance packs the stream URL, the cover image, the
 * play flag and the external URL into a Bundle. onCreateView reads them back into public fields,
 * shows or hides the play overlay, and loads the cover with Picasso. The play tap is handed to
 * FragmentClickListener together with this fragment.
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
 * Shows a cover image with an optional play overlay. A tap on play goes to FragmentClickListener
 * with code 27, which opens the embedded YouTube player.
 */
public class EmbeddedYoutubeImageFragment extends Fragment {

    /**
     * Stays false unless arguments set it, and it is read only while the view is built.
     */
    public boolean playVisible;
    /**
     * Filled from the arguments in onCreateView, so they stay null until the view has been
     * created.
     */
    public String streamUrl, imageCover, externalUrl;

    /**
     * Always marks the play button visible. The keys must match the ones read in onCreateView.
     */
    public static EmbeddedYoutubeImageFragment newInstance(String streamUrl, String imgCover, String externalUrl) {
        EmbeddedYoutubeImageFragment fragment = new EmbeddedYoutubeImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("streamUrl", streamUrl);
        bundle.putString("imageCover", imgCover);
        bundle.putBoolean("isPlayVisible", true);
        bundle.putString("external", externalUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_embedded_image, container, false);

        // Without arguments, the three strings stay null and keep those values for the rest of
        // this method.
        if (getArguments() != null) {
            streamUrl = getArguments().getString("streamUrl");
            imageCover = getArguments().getString("imageCover");
            // getBoolean returns false when the key is missing, so without arguments the play
            // button is hidden.
            playVisible = getArguments().getBoolean("isPlayVisible");
            externalUrl = getArguments().getString("external");
        }

        ImageView imageCoverView = root.findViewById(R.id.imageCover);
        ImageView imagePlay = root.findViewById(R.id.imagePlay);

        if (playVisible) {
            imagePlay.setVisibility(View.VISIBLE);
        } else {
            imagePlay.setVisibility(View.GONE);
        }

        // Loads asynchronously. The image appears after onCreateView returns.
        Picasso.get()
                .load(imageCover)
                .into(imageCoverView);

        // The listener is attached even when the play button is GONE; it receives this fragment
        // and the fixed code 27.
        imagePlay.setOnClickListener(new FragmentClickListener(this, 27));

        return root;
    }
}
