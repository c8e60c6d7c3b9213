/*
 * Recursively deletes a path tree depth-first. Children are removed before their directory because
 * Files.delete refuses a non-empty directory. Each removal is tallied in one DeleteCounters shared
 * through the recursion; a directory a holding files x and y gives fileCounter 2 and
 * directoryCounter 1.
 */
package fileops;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Arrays;

public final class PathDeleter {
    public static final LinkOption[] NO_LINK_OPTIONS = new LinkOption[0];

    private PathDeleter() {
    }

    /**
     * Deletes a file, or a directory with everything in it, and counts what was deleted. A path
     * that does not exist deletes nothing.
     */
    public static DeleteCounters delete(Path path, LinkOption[] linkOptions, DeleteOption[] deleteOptions) throws IOException {
        DeleteCounters counters = new DeleteCounters();
        // OVERRIDE_READ_ONLY is the only option checked; it becomes a flag carried down the
        // recursion.
        delete(path, linkOptions, Arrays.asList(deleteOptions).contains(DeleteOption.OVERRIDE_READ_ONLY), counters);
        return counters;
    }

    private static void delete(Path path, LinkOption[] linkOptions, boolean overrideReadOnly, DeleteCounters counters) throws IOException {
        if (!Files.exists(path, linkOptions)) {
            return;
        }
        boolean directory = Files.isDirectory(path, linkOptions);
        if (directory) {
            // Try-with-resources closes the stream before the directory itself is deleted.
            try (DirectoryStream<Path> children = Files.newDirectoryStream(path)) {
                for (Path child : children) {
                    delete(child, linkOptions, overrideReadOnly, counters);
                }
            }
        }
        if (overrideReadOnly) {
            File file = path.toFile();
            if (!file.canWrite()) {
                file.setWritable(true);
            }
        }
        Files.delete(path);
        // Counting happens only after a successful delete; an IOException stops the walk and
        // propagates, so no counters are returned.
        if (directory) {
            counters.directoryCounter.value++;
        } else {
            counters.fileCounter.value++;
        }
    }
}
