/*
 * Pairs an activity with its UMP consent information in two mutable fields that stay null until
 * assigned.
 */
package consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

/**
 * The activity that asks for ad consent, with its consent information.
 */
public final class ConsentHolder {

    public Activity activity;
    public ConsentInformation consentInformation;
}
