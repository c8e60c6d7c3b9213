/*
 * Immutable pair of binder and ViewPager, fixed at construction so both live as long as the
 * holder.
 */
package tabsview;

import androidx.viewpager.widget.ViewPager;

/**
 * The tabs' binder and the pager that shows the selected tab.
 */
public final class TabsHolder {
    public final TabBinder binder;
    public final ViewPager pager;

    public TabsHolder(TabBinder binder, ViewPager pager) {
        this.binder = binder;
        this.pager = pager;
    }
}
