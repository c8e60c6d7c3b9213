/*
 * A plain mutable flag holder; closingParent starts false.
 */
package menu;

/**
 * A popup that opens sub-menus beside their parent; closingParent is set while it closes a
 * parent level itself.
 */
public class CascadingPopup {
    public boolean closingParent;
}
