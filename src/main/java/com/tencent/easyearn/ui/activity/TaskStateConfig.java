/*
 * Saves the last selected task tab per module name as text in the shared key-value store, falling
 * back to state 1 when the store or the value is missing.
 */
package com.tencent.easyearn.ui.activity;

import android.text.TextUtils;

import com.tencent.easyearn.common.logic.data.persist.KvDb;
import com.tencent.easyearn.common.logic.data.persist.KvDbHolder;

/**
 * 任务中心任务状态配置管理
 *
 */
public class TaskStateConfig {
    private KvDb mKeyValueDb = KvDbHolder.instance().kvDb();

    public TaskStateConfig() {

    }

    /**
     * 获取当前模块状态，未保存时返回 1
     */
    public int getCurModuleState(String module) {

        if (null == mKeyValueDb) {
            return 1;
        }

        String state = mKeyValueDb.get(module);

        if (TextUtils.isEmpty(state)) {
            return 1;
        }

        // A stored value that is not an integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(state);
    }

    /**
     * 保存当前模块状态
     */
    public void setCurModuleState(String module, int state) {

        if (null == mKeyValueDb) {
            return;
        }

        // Stored as decimal text, so 3 becomes "3", which getCurModuleState parses back.
        mKeyValueDb.put(module, "" + state);
    }

}
