/*
 * onStart marks the beginning, then onSignInResponse delivers the outcome flags with the user's
 * id, token, email, name and phone.
 */
package listeners;

/** Listener of UserLoginTask. */
public interface ResultCallback {

    void onStart();

    void onSignInResponse(String result, String flag, String message, String userId, String token,
                          String email, String username, String phone);
}
