// Stand-in for the Start.io (StartApp) SDK: NativeAdDetails; a stand-in ad is blank.
package com.startapp.sdk.ads.nativead;

import android.view.View;

public class NativeAdDetails {

    public String getImageUrl() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public boolean isApp() {
        return false;
    }

    /** A blank ad has no click to record: the view is only kept. */
    public void registerViewForInteraction(View view) {
        this.view = view;
    }

    View view;
}
