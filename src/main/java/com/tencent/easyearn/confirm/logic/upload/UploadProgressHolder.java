/*
 * Holds one shared map from package name to the TaskUploadManager currently uploading it.
 * UploadPool adds an entry before starting a manager and removes it when the package ends, and the
 * cancel methods call cancel() on managers before dropping them. hasCapacity reads the map size.
 */
package com.tencent.easyearn.confirm.logic.upload;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 保存正在上传任务的TaskUploadManager
 */
public class UploadProgressHolder {
    static class Holder {
        static UploadProgressHolder instance = new UploadProgressHolder();
    }


    public static UploadProgressHolder getInstance() {
        return Holder.instance;
    }


    /**
     * Keyed by package name in UploadPool; public, so callers can also change it directly.
     */
    public HashMap<String, TaskUploadManager> managers = new HashMap<>();


    public void addManager(String taskId, TaskUploadManager manager) {
        managers.put(taskId, manager);
    }

    public boolean containsManager(String taskId) {
        return managers.containsKey(taskId);
    }

    public void removeManager(String taskId) {
        if (containsManager(taskId)) {
            managers.remove(taskId);
        }
    }

    /**
     * True with up to three entries: with 3 registered one more may start, with 4 none can.
     */
    public boolean hasCapacity() {
        return managers.entrySet().size() <= 3;
    }

    public void clear() {
        managers.clear();
    }


    public void cancelManager(String taskId) {
        if (containsManager(taskId)) {
            // Pauses the manager's running group before its entry is dropped.
            managers.get(taskId).cancel();
            managers.remove(taskId);
        }
    }

    /**
     * Returns the manager whose key equals taskId, or null when none matches or the map is empty.
     */
    public TaskUploadManager getManager(String taskId) {
        Set<Map.Entry<String, TaskUploadManager>> sets = managers.entrySet();
        if (sets != null && sets.size() > 0) {

            for (Map.Entry<String, TaskUploadManager> set : sets) {
                if (set.getKey().equals(taskId)) {
                    return set.getValue();
                }
            }
        }
        return null;
    }


    /**
     * Cancels every manager and then empties the map; an empty map is left as is.
     */
    public void cancelAll() {
        Set<Map.Entry<String, TaskUploadManager>> sets = managers.entrySet();
        if (sets != null && sets.size() > 0) {

            for (Map.Entry<String, TaskUploadManager> set : sets) {
                set.getValue().cancel();
            }
            managers.clear();
        }
    }


}
