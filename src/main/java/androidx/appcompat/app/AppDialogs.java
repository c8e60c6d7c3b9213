/*
 * Builds the app's dialogs from one layout, dialog_app, which has a title, a message, a close icon
 * and yes/no buttons. build puts each new dialog in the static currentDialog slot and dismisses
 * any dialog still showing there. show then styles and displays it, and the public helpers only
 * wire the buttons between those two calls. Button listeners dismiss through currentDialog rather
 * than through a dialog they captured. Separately, an instance wraps a one-argument call that
 * runWithToken invokes.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import lantevik.allinone.video.R;

import listeners.CancelCallback;
import listeners.ConfirmCancelClickListener;

/**
 * The app's own dialog helpers: the exit confirmation, the title and message dialog, and the
 * shared dialog slot that the dialog buttons dismiss.
 */
public final class AppDialogs {

    /** The dialog on screen; the listeners in the listeners package dismiss it. */
    public static Dialog currentDialog;

    /** A call that needs a reCAPTCHA token; runWithToken runs it. */
    public final Function1<String, Object> call;

    public AppDialogs(Function1<String, Object> call) {
        this.call = call;
    }

    /** Runs the call with the token (or the fake token) and returns its result, a Task. */
    public final Object runWithToken(String token) {
        return call.invoke(token);
    }

    /**
     * Leaves the app from the root of the back stack: asks first, then finishes the activity on
     * "yes". "No" and the close icon only dismiss the dialog.
     */
    public static void showExitDialog(final Activity activity) {
        Dialog dialog = build(activity, activity.getString(R.string.app_name), activity.getString(R.string.exit_message));
        // One listener serves both the close icon and No; it dismisses whatever dialog is in the
        // slot at click time.
        View.OnClickListener dismiss = view -> currentDialog.dismiss();
        dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(dismiss);
        dialog.findViewById(R.id.tv_dialog_no).setOnClickListener(dismiss);
        // The dialog is dismissed before the activity finishes, so it does not outlive the
        // activity's window.
        dialog.findViewById(R.id.tv_dialog_yes).setOnClickListener(view -> {
            currentDialog.dismiss();
            activity.finish();
        });
        show(dialog);
    }

    /**
     * Shows a title and a message with one button; the button and the close icon dismiss the
     * dialog and then tell the callback.
     */
    public static void showMessageDialog(Activity activity, String title, String message, CancelCallback callback) {
        Dialog dialog = build(activity, title, message);
        // The message form reuses the yes/no layout: No is hidden and Yes gets the platform OK
        // text.
        dialog.findViewById(R.id.tv_dialog_no).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_dialog_yes)).setText(android.R.string.ok);
        // Close and OK get listeners built from the same arguments, so the callback cannot tell
        // which one was pressed.
        dialog.findViewById(R.id.iv_dialog_close).setOnClickListener(new ConfirmCancelClickListener(callback, 0));
        dialog.findViewById(R.id.tv_dialog_yes).setOnClickListener(new ConfirmCancelClickListener(callback, 0));
        show(dialog);
    }

    /** A new dialog_app dialog in the shared slot, with its title and message set. */
    private static Dialog build(Activity activity, String title, String message) {
        // Only one app dialog shows at a time: a still-visible one is dismissed before the slot is
        // reused.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = new Dialog(activity);
        // Window features must be requested before setContentView, or the platform throws.
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog.setContentView(R.layout.dialog_app);
        ((TextView) currentDialog.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) currentDialog.findViewById(R.id.tv_dialog_msg)).setText(message);
        return currentDialog;
    }

    private static void show(Dialog dialog) {
        // getWindow can return null; both styling steps are then skipped, and the dialog still
        // shows.
        if (dialog.getWindow() != null) {
            // The transparent window background leaves only the layout's own background visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        }
        dialog.show();
        if (dialog.getWindow() != null) {
            // Sizing is applied after show(): the full screen width, and the content's height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
