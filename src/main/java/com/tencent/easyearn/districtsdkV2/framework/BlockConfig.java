/*
 * Singleton that keeps four "don't show this prompt again" flags in the key-value store from
 * KvDbHolder, each stored as the string "true" or "false". A getter returns true only when the
 * stored value is exactly "true"; a missing, empty or other value reads as false. While the store
 * handle is null, each getter returns false and each setter does nothing. The single instance is
 * built the first time instance() is called, through the nested holder class.
 */
package com.tencent.easyearn.districtsdkV2.framework;

import android.text.TextUtils;

import com.tencent.easyearn.common.logic.data.persist.KvDb;
import com.tencent.easyearn.common.logic.data.persist.KvDbHolder;

/**
 * 社区配置
 */
public class BlockConfig {
    /**
     * Each key's text equals its constant name; renaming one would hide flags already saved under
     * the old text.
     */
    private static final String DB_KEY_BLOCK_COLLECT_NOTICE_IGNORE = "DB_KEY_BLOCK_COLLECT_NOTICE_IGNORE"; //忽略提示“清闲下来再完成采集”
    private static final String DB_KEY_BUILDING_COLLECT_NOTICE_IGNORE = "DB_KEY_BUILDING_COLLECT_NOTICE_IGNORE"; //忽略提示“清闲下来再完成采集”

    private static final String DB_KEY_BLOCK_COLLECT_BACK_PRESSED_IGNORE = "DB_KEY_BLOCK_COLLECT_BACK_PRESSED_IGNORE"; //忽略提示“清闲下来再完成采集”
    private static final String DB_KEY_BLOCK_COLLECT_BUILDING_BACK_PRESSED_IGNORE = "DB_KEY_BLOCK_COLLECT_BUILDING_BACK_PRESSED_IGNORE"; //忽略提示“清闲下来再完成采集”


    /**
     * Fetched once, when the singleton is built; if it is null then, it stays null for the life of
     * the instance.
     */
    private KvDb mKeyValueDb = KvDbHolder.instance().kvDb();

    public static BlockConfig instance() {
        return BlockConfig.Singleton.INSTANCE;
    }

    private BlockConfig() {
    }

    public boolean ignoredCollctNotice() {
        if (mKeyValueDb == null) {
            return false;
        }

        String blockCollectNoticeIgnore = mKeyValueDb.get(DB_KEY_BLOCK_COLLECT_NOTICE_IGNORE);
        // A null or empty value gives false before equals runs; otherwise only the exact text
        // "true" counts, so "TRUE" reads false.
        return !TextUtils.isEmpty(blockCollectNoticeIgnore) && blockCollectNoticeIgnore.equals("true");
    }

    public boolean ignoredBuildingCollectNotice() {
        if (mKeyValueDb == null) {
            return false;
        }

        String blockCollectNoticeIgnore = mKeyValueDb.get(DB_KEY_BUILDING_COLLECT_NOTICE_IGNORE);
        return !TextUtils.isEmpty(blockCollectNoticeIgnore) && blockCollectNoticeIgnore.equals("true");
    }

    public void setIgnoreCollectNotice(boolean isChecked) {
        if (mKeyValueDb == null) {
            return;
        }

        mKeyValueDb.put(DB_KEY_BLOCK_COLLECT_NOTICE_IGNORE, isChecked ? "true" : "false");
    }

    public void setIgnoreBuildingCollectNotice(boolean isChecked) {
        if (mKeyValueDb == null) {
            return;
        }

        mKeyValueDb.put(DB_KEY_BUILDING_COLLECT_NOTICE_IGNORE, isChecked ? "true" : "false");
    }

    public boolean ignoredCollctBackPressedNotice() {
        if (mKeyValueDb == null) {
            return false;
        }

        String blockCollectNoticeIgnore = mKeyValueDb.get(DB_KEY_BLOCK_COLLECT_BACK_PRESSED_IGNORE);
        return !TextUtils.isEmpty(blockCollectNoticeIgnore) && blockCollectNoticeIgnore.equals("true");
    }

    public void setIgnoreCollectBackPressedNotice(boolean isChecked) {
        if (mKeyValueDb == null) {
            return;
        }

        mKeyValueDb.put(DB_KEY_BLOCK_COLLECT_BACK_PRESSED_IGNORE, isChecked ? "true" : "false");
    }


    /**
     * Reads the building back-press flag, stored under
     * DB_KEY_BLOCK_COLLECT_BUILDING_BACK_PRESSED_IGNORE.
     */
    public boolean ignoredCollctBuiBackPressedNotice() {
        if (mKeyValueDb == null) {
            return false;
        }

        String blockCollectNoticeIgnore = mKeyValueDb.get(DB_KEY_BLOCK_COLLECT_BUILDING_BACK_PRESSED_IGNORE);
        return !TextUtils.isEmpty(blockCollectNoticeIgnore) && blockCollectNoticeIgnore.equals("true");
    }

    public void setIgnoreCollectBuiBackPressedNotice(boolean isChecked) {
        if (mKeyValueDb == null) {
            return;
        }

        mKeyValueDb.put(DB_KEY_BLOCK_COLLECT_BUILDING_BACK_PRESSED_IGNORE, isChecked ? "true" : "false");
    }

    /**
     * INSTANCE is created when this class is first initialized, which happens on the first call to
     * instance().
     */
    private static final class Singleton {
        private static final BlockConfig INSTANCE = new BlockConfig();
    }
}
