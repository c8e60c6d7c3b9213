/*
 * Immutable single-field holder wrapping one TabContent as given.
 */
package tabsview;

/**
 * One item of a tab strip and its content.
 */
public final class TabItem {
    public final TabContent content;

    public TabItem(TabContent content) {
        this.content = content;
    }
}
