/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package errors;

/**
 * The reCAPTCHA configuration could not be fetched.
 */
public final class RecaptchaConfigException extends Exception {
    public RecaptchaConfigException(String message) {
        super(message);
    }
}
