package state;

/** Flags that one screen raises for another. */
public final class AppState {

    // Set when the profile was edited, so the profile screen reloads.
    public static boolean profileUpdated = false;
}
