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
import lantevik.allinone.video.activity.EmbeddedYoutubePlayerActivity;

/**
 * Cover of a YouTube video: its thumbnail with a play button that opens the YouTube web player.
 * "streamUrl" holds the YouTube video id.
 */
public class YoutubeFragment extends Fragment {

    public String streamUrl, imageCover;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_embedded_image, container, false);
        if (getArguments() != null) {
            streamUrl = getArguments().getString("streamUrl");
            imageCover = getArguments().getString("imageCover");
        }
        ImageView cover = root.findViewById(R.id.imageCover);
        Picasso.get().load("https://img.youtube.com/vi/" + streamUrl + "/hqdefault.jpg").into(cover);
        root.findViewById(R.id.imagePlay).setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), EmbeddedYoutubePlayerActivity.class);
            intent.putExtra("streamUrl", streamUrl);
            startActivity(intent);
        });
        return root;
    }
}
