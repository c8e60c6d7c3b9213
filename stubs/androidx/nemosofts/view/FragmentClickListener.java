// Stand-in for the vendor UI library androidx.nemosofts: FragmentClickListener, the play tap on a cover fragment that opens its player.
package androidx.nemosofts.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class FragmentClickListener implements View.OnClickListener {

    public final Fragment fragment;
    public final int code;

    public FragmentClickListener(Fragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    /**
     * Opens the player of the code with the fragment's "streamUrl": 25 the embedded player, 27 the
     * embedded YouTube player, any other the web view player.
     */
    @Override
    public void onClick(View view) {
        String player;
        switch (code) {
            case 25:
                player = "EmbeddedPlayerActivity";
                break;
            case 27:
                player = "EmbeddedYoutubePlayerActivity";
                break;
            default:
                player = "WebViewPlayerActivity";
                break;
        }
        Bundle arguments = fragment.getArguments();
        Intent intent = new Intent().setClassName(fragment.requireContext(), "lantevik.allinone.video.activity." + player);
        intent.putExtra("streamUrl", arguments == null ? null : arguments.getString("streamUrl"));
        fragment.startActivity(intent);
    }
}
