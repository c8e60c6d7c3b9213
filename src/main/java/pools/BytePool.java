/*
 * Keeps released byte arrays in a list guarded by the pool's lock. Both methods are synchronized,
 * so several threads can call acquire and release.
 */
package pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Reuses byte arrays: acquire() gives a released array at least as large, or a new one.
 */
public final class BytePool {
    private final List<byte[]> free = new ArrayList<>();

    public synchronized Object acquire(Class<?> type, int size) {
        for (int i = 0; i < free.size(); i++) {
            // First fit: returns the first released array that is at least size long, which may be
            // longer. If none fits, it allocates a new array of exactly size.
            if (free.get(i).length >= size) {
                return free.remove(i);
            }
        }
        return new byte[size];
    }

    public synchronized void release(byte[] array) {
        free.add(array);
    }
}
