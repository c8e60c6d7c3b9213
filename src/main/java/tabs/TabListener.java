package tabs;

/**
 * Told when a tab is tapped or selected.
 */
public interface TabListener {
    void onItemClick(Tab tab);

    void onSelected(Tab tab);
}
