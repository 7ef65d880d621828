// Stand-in for SnappyDB's checked exception (com.snappydb; not served, its LevelDB engine is
// native). Written from its caller (KvDb).
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
