/*
 * Recursive helpers that walk a directory tree, either deleting it bottom-up or summing the
 * lengths of its files.
 */
package utils;

import java.io.File;

/**
 * File helpers of the settings screen.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes a directory with everything in it; returns whether the directory is gone.
     */
    public static boolean deleteDir(File dir) {
        // listFiles gives null for a plain file or an unreadable directory; the loop is then
        // skipped and dir.delete() runs alone.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Child results are ignored; one failed delete leaves the directory non-empty,
                    // so the final delete returns false.
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    /**
     * Size in bytes of a file or of a directory's whole content.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
