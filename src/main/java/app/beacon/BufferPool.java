/*
 * Process-wide pool of byte buffers, up to 8, used for file copies.
 */
package app.beacon;

import java.util.ArrayList;

/**
 * Reuses byte buffers of file copies.
 */
public final class BufferPool {
    private static final BufferPool instance = new BufferPool();
    private final ArrayList<byte[]> free = new ArrayList<>();

    private BufferPool() {
    }

    public static BufferPool getInstance() {
        return instance;
    }

    /**
     * A buffer of at least size bytes.
     */
    public synchronized byte[] obtain(int size) {
        // Returns any pooled buffer at least as large as size, so it may be longer than asked for
        // and may still hold old data. Callers must use their own length, not buffer.length.
        for (int i = free.size() - 1; i >= 0; i--) {
            if (free.get(i).length >= size) {
                return free.remove(i);
            }
        }
        return new byte[size];
    }

    public synchronized void recycle(byte[] buffer) {
        // Once 8 buffers are pooled, further buffers are dropped for garbage collection.
        if (buffer != null && free.size() < 8) {
            free.add(buffer);
        }
    }
}
