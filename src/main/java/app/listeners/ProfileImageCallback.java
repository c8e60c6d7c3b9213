/*
 * Picasso callback for the profile image load that hides the pb_iv_profile progress view whether
 * the load succeeds or fails. On failure the exception is discarded, so nothing is reported to the
 * user beyond the spinner disappearing.
 */
package app.listeners;

import android.view.View;

import com.squareup.picasso.Callback;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.ProfileActivity;

public final class ProfileImageCallback implements Callback {

    public final ProfileActivity activity;

    public ProfileImageCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.findViewById(R.id.pb_iv_profile).setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        activity.findViewById(R.id.pb_iv_profile).setVisibility(View.GONE);
    }
}
