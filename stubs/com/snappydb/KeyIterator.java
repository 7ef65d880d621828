// Stand-in for SnappyDB's KeyIterator (com.snappydb; not served). Written from its caller (KvDb):
// walks the keys in sorted order, next(n) handing back up to n of them.
package com.snappydb;

import java.util.Arrays;
import java.util.List;

public class KeyIterator {
    private final List<String> keys;
    private int position;

    KeyIterator(List<String> keys) {
        this.keys = keys;
    }

    public boolean hasNext() {
        return position < keys.size();
    }

    public String[] next(int max) {
        int end = Math.min(keys.size(), position + Math.max(0, max));
        String[] chunk = keys.subList(position, end).toArray(new String[0]);
        position = end;
        return chunk;
    }

    public void close() {
        position = keys.size();
    }

    @Override
    public String toString() {
        return "KeyIterator" + Arrays.toString(keys.toArray());
    }
}
