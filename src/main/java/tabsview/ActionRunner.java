package tabsview;

import android.view.View;

/**
 * Runs a tab action for a reason ("click"); true when handled.
 */
public interface ActionRunner {
    boolean handle(View view, Object resolver, TabAction action, String reason, String actionUid, Object handler);
}
