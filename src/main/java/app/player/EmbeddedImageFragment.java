/*
 * Shows a stream's cover image, which Picasso loads from the "imageCover" argument. A play overlay
 * is shown only when "isPlayVisible" is true, and clicks on it go to a ViewClickListener built
 * with this fragment and code 25.
 */
package app.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.nemosofts.view.ViewClickListener;

import com.squareup.picasso.Picasso;

import lantevik.allinone.video.R;

public class EmbeddedImageFragment extends Fragment {
    public String streamUrl, imageCover;
    public boolean isPlayVisible;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_embedded_image, container, false);

        // Without arguments the fields keep whatever they held before. By default that is null
        // strings and false, so the play icon is hidden.
        if (getArguments() != null) {
            streamUrl = getArguments().getString("streamUrl");
            imageCover = getArguments().getString("imageCover");
            isPlayVisible = getArguments().getBoolean("isPlayVisible");
        }

        ImageView imageCoverView = view.findViewById(R.id.imageCover);
        ImageView playView = view.findViewById(R.id.imagePlay);

        if (isPlayVisible) {
            playView.setVisibility(View.VISIBLE);
        } else {
            playView.setVisibility(View.GONE);
        }

        Picasso.get().load(imageCover).into(imageCoverView);
        playView.setOnClickListener(new ViewClickListener(this, 25));

        return view;
    }

}
