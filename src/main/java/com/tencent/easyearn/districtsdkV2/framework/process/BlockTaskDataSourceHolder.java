/*
 * A process-wide map from task id to BlockDetailItem. Every method synchronizes on the single
 * instance, so screens on different threads see one consistent map. An entry stays until unref,
 * which lets the item outlive the screen that registered it.
 */
package com.tencent.easyearn.districtsdkV2.framework.process;

import androidx.collection.ArrayMap;

import com.tencent.easyearn.districtsdkV2.entity.BlockDetailItem;

/**
 * Hands a block's detail from the card or detail screen to the path list and record screens,
 * keyed by block (task) id. The card registers the item right before it opens the next screen,
 * which reads it back by its KEY_TASK_ID extra.
 *
 * Unlike the route package holders the detail is held strongly: it is small, and the record
 * screen may outlive the card that registered it (the map card is rebuilt while recording).
 */
public class BlockTaskDataSourceHolder extends KeepAliveHolder {

    private final ArrayMap<String, BlockDetailItem> mTasks = new ArrayMap<>();

    public static BlockTaskDataSourceHolder instance() {
        return Singleton.INSTANCE;
    }

    private BlockTaskDataSourceHolder() {
    }

    /**
     * 持有; registering the same id again replaces the earlier item.
     */
    public synchronized void ref(String taskId, BlockDetailItem item) {
        // A null id or item is ignored, so the map never holds null and a null from get always
        // means nothing is registered.
        if (taskId == null || item == null) {
            return;
        }
        mTasks.put(taskId, item);
    }

    /**
     * 不持有
     */
    public synchronized void unref(String taskId) {
        // Removing an id that is not held does nothing.
        mTasks.remove(taskId);
    }

    /**
     * Null when nothing was registered under this id.
     */
    public synchronized BlockDetailItem get(String taskId) {
        if (taskId == null) {
            return null;
        }
        return mTasks.get(taskId);
    }

    private static final class Singleton {
        /**
         * The JVM creates the instance once, on the first call to instance().
         */
        private static final BlockTaskDataSourceHolder INSTANCE = new BlockTaskDataSourceHolder();
    }
}
