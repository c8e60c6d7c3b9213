package storage;

/**
 * Holds the values that scopes compute.
 */
public interface StorageManager {
}
