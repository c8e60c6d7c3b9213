package tabsview;

/**
 * An action of a tab: its payload and the condition that enables it.
 */
public final class TabAction {
    public final Object payload;
    public final Condition enabled;

    public TabAction(Object payload, Condition enabled) {
        this.payload = payload;
        this.enabled = enabled;
    }
}
