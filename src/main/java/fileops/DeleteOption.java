package fileops;

/**
 * Options for deleting files.
 */
public enum DeleteOption {
    /** Deletes read-only files too, by making them writable first. */
    OVERRIDE_READ_ONLY
}
