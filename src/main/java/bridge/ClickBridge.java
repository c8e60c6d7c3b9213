/*
 * Two Object fields carried together; readers cast them back to the adapter and the view holder
 * before use.
 */
package bridge;

/**
 * Ties a row adapter of the home screen to the section row that holds it: target is the
 * HomeSectionAdapter, holder the section's RecyclerView.ViewHolder.
 */
public final class ClickBridge {

    public final Object target;
    public final Object holder;

    public ClickBridge(Object target, Object holder) {
        this.target = target;
        this.holder = holder;
    }
}
