/*
 * Group file manager whose directory comes from PathGenerator.taskLineGroupPath for the task, path
 * and group, with the path ID kept for callers.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload.filemanager;

import com.tencent.easyearn.districtsdkV2.framework.PathGenerator;
import com.tencent.routebase.storage.GroupFileManager;

public class BlockGroupFileManager extends GroupFileManager {
    String mTaskID, mPathID, mGroupID;

    public BlockGroupFileManager(String taskID, String pathID, String group_id) {
        super(taskID, group_id, false, new PathGenerator().taskLineGroupPath(taskID, pathID, group_id));
        mTaskID = taskID;
        mPathID = pathID;
        mGroupID = group_id;
    }

    @Override
    public String getDir() {
        String ret = new PathGenerator().taskLineGroupPath(mTaskID, mPathID, mGroupID);
        // Guarantees a trailing slash so file names can be appended directly.
        if (!ret.endsWith("/"))
            ret = ret + "/";
        return ret;
    }

    public String getPathID() {
        return mPathID;
    }
}
