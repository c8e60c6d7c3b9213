/*
 * Registration progress: onStart, then onSignUpResult with the outcome and the new account's id,
 * name and email.
 */
package listeners;

/** Listener of UserRegisterTask. */
public interface SignUpListener {

    void onStart();

    void onSignUpResult(String success, String status, String message, String userId, String userName,
                        String userEmail);
}
