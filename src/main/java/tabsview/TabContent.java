/*
 * Immutable single-field holder whose action is stored as given.
 */
package tabsview;

/**
 * The content of a tab item: the action a tap runs (may be null).
 */
public final class TabContent {
    public final TabAction action;

    public TabContent(TabAction action) {
        this.action = action;
    }
}
