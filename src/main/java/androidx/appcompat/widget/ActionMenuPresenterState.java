/*
 * Three mutable fields: the references start null, and openSubMenuId reads 0 until it is assigned.
 */
package androidx.appcompat.widget;

import menu.MenuStore;
import menu.PresenterCallback;

/**
 * The app's own action-menu presenter state: the callback it reports to, its own menu, and the
 * id of the submenu that is open.
 */
public final class ActionMenuPresenterState {
    public PresenterCallback callback;
    public MenuStore menu;
    public int openSubMenuId;
}
