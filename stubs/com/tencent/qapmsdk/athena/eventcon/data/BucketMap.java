// Stand-in for the Tencent QAPM SDK's BucketMap: the A/B buckets the user is in, by name, with the time each was added. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.athena.eventcon.data;

import java.util.HashMap;

public class BucketMap extends HashMap<String, Long> {
    public void putBucket(String name, Long time) {
        put(name, time);
    }

    /** Adds the bucket, stamped now. */
    public void addBucket(String name) {
        put(name, System.currentTimeMillis());
    }
}
