// Stand-in for the reCAPTCHA Enterprise SDK: RecaptchaAction.
package com.google.android.recaptcha;

/**
 * Lacks the SDK's LOGIN, SIGNUP and custom.
 */
public final class RecaptchaAction {
}
