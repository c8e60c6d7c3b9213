/*
 * Stores the popup it works for, fixed at construction.
 */
package popup;

/**
 * Opens the sub-menu of the item hovered in popup.
 */
public final class SubmenuHoverHandler {
    public final Object popup;

    public SubmenuHoverHandler(Object popup) {
        this.popup = popup;
    }
}
