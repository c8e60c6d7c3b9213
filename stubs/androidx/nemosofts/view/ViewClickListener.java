// Stand-in for the vendor UI library androidx.nemosofts: ViewClickListener, the same play tap as FragmentClickListener.
package androidx.nemosofts.view;

import androidx.fragment.app.Fragment;

public final class ViewClickListener extends FragmentClickListener {

    public ViewClickListener(Fragment fragment, int code) {
        super(fragment, code);
    }
}
