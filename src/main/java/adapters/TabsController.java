/*
 * Keeps its holder untyped and final, so callers cast it before use.
 */
package adapters;

/**
 * The click listener of a tab strip; holder is the tabs' holder (a tabsview.TabsHolder).
 */
public final class TabsController {
    public final Object holder;

    public TabsController(Object holder) {
        this.holder = holder;
    }
}
