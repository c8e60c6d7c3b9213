/*
 * Declares an exception callback and a shared kind-0 adapter whose onError ignores errors.
 */
package callbacks;

public interface ErrorListener  {
    CallbackAdapter NO_OP_LISTENER = new CallbackAdapter(0);
    void onError(Exception exception);
}
