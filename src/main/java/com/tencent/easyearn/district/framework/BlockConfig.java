/*
 * Persists four boolean ignore flags for collect notices and back-press prompts in the key-value
 * store from KvDbHolder, through one lazily created singleton. Flags are stored as the strings
 * "true" or "false". The two getters treat anything but "true", including a missing key, as false.
 * Every accessor does nothing, or returns false, when the store is null.
 */
package com.tencent.easyearn.district.framework;

import android.text.TextUtils;

import com.tencent.easyearn.common.logic.data.persist.KvDb;
import com.tencent.easyearn.common.logic.data.persist.KvDbHolder;

public class BlockConfig {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static final class Singleton {
        private static final BlockConfig instance = new BlockConfig();
    }

    public static BlockConfig getInstance() {
        return Singleton.instance;
    }

    public static final String DB_KEY_BLOCK_COLLECT_NOTICE_IGNORE = "DB_KEY_BLOCK_COLLECT_NOTICE_IGNORE";
    public static final String DB_KEY_BUILDING_COLLECT_NOTICE_IGNORE = "DB_KEY_BUILDING_COLLECT_NOTICE_IGNORE";

    public static final String DB_KEY_BLOCK_COLLECT_BACK_PRESSED_IGNORE = "DB_KEY_BLOCK_COLLECT_BACK_PRESSED_IGNORE";

    public static final String DB_KEY_BLOCK_COLLECT_BUILDING_BACK_PRESSED_IGNORE  = "DB_KEY_BLOCK_COLLECT_BUILDING_BACK_PRESSED_IGNORE";

    /**
     * Fetched once when the singleton is built; if it is null then, every setter is a no-op and
     * every getter returns false for the life of the process.
     */
    private KvDb kvDb = KvDbHolder.instance().kvDb();

    private BlockConfig() {}

    public void setBlockCollectNoticeIgnore(boolean ignore) {
        if (kvDb != null) {
            kvDb.put(DB_KEY_BLOCK_COLLECT_NOTICE_IGNORE, ignore ? "true" : "false");
        }
    }

    public void setBuildingCollectNoticeIgnore(boolean ignore) {
        if (kvDb != null) {
            kvDb.put(DB_KEY_BUILDING_COLLECT_NOTICE_IGNORE, ignore ? "true" : "false");
        }
    }

    /**
     * The isEmpty check also keeps a null result away from equals; only the exact text "true"
     * yields true.
     */
    public boolean isBlockCollectNoticeIgnore() {
        boolean ret = false;
        if (kvDb != null) {
            String result = kvDb.get(DB_KEY_BLOCK_COLLECT_NOTICE_IGNORE);
            if (!TextUtils.isEmpty(result) && result.equals("true")) {
                ret = true;
            }
        }
        return ret;
    }

    public void setBlockCollectBackPressedIgnore(boolean ignore) {
        if (kvDb != null) {
            kvDb.put(DB_KEY_BLOCK_COLLECT_BACK_PRESSED_IGNORE, ignore ? "true" : "false");
        }
    }

    public boolean isBuildingCollectNoticeIgnore() {
        boolean ret = false;
        if (kvDb != null) {
            String result = kvDb.get(DB_KEY_BUILDING_COLLECT_NOTICE_IGNORE);
            if (!TextUtils.isEmpty(result) && result.equals("true")) {
                ret = true;
            }
        }
        return ret;
    }

    public void setBlockCollectBuildingBackPressedIgnore(boolean ignore) {
        if (kvDb != null) {
            kvDb.put(DB_KEY_BLOCK_COLLECT_BUILDING_BACK_PRESSED_IGNORE, ignore ? "true" : "false");
        }
    }

}
