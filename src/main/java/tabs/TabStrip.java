/*
 * Mutable holder with public fields that callers set and read; it holds no logic.
 */
package tabs;

import java.util.List;

/**
 * A row of tabs: its items (tabsview.TabItem) and the click listener (an adapters.TabsController).
 */
public final class TabStrip {
    public Object clickListener;
    public List<?> items;
}
