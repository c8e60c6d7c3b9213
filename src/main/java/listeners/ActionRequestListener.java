/*
 * Callback pair: request an account action with six arguments, or show a titled message.
 */
package listeners;

public interface ActionRequestListener {
    void requestAccountAction(String first, String second, String third, int number, String fourth, String fifth);

    void showMessage(String title, String message);
}
