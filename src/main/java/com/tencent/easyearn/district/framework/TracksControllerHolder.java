/*
 * Process-wide registry of TracksController instances, keyed by task id and group id joined with a
 * colon, reached through a lazily created singleton.
 */
package com.tencent.easyearn.district.framework;

import android.support.v4.util.ArrayMap;

public class TracksControllerHolder {

    private static final class Singleton {
        private static final TracksControllerHolder instance = new TracksControllerHolder();
    }

    public static TracksControllerHolder getInstance() {
        return Singleton.instance;
    }

    private ArrayMap<String, TracksController> controllers = new ArrayMap<>();

    private TracksControllerHolder() {}

    private String key(String taskId, String groupId) {
        // Example: "7" and "3" give "7:3"; ids containing ":" can collide, as "a:b" with "c" and
        // "a" with "b:c" both give "a:b:c".
        return taskId + ":" + groupId;
    }

    public void remove(String taskId, String groupId) {
        controllers.remove(key(taskId, groupId));
    }

    /**
     * An existing entry under the same key is replaced.
     */
    public void put(String taskId, String groupId, TracksController controller) {
        controllers.put(key(taskId, groupId), controller);
    }

    public TracksController get(String taskId, String groupId) {
        // Returns null when no controller is registered under the key.
        return controllers.containsKey(key(taskId, groupId)) ? controllers.get(key(taskId, groupId)) : null;
    }

}
