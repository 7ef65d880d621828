package com.tencent.easyearn.upload.status;

/**
 * Server-sync stage of a group, which follows file upload.
 */
public interface ISyncStatusProxy {
    /**
     * 获取未服务器同步的组
     *
     * @return 组ID
     */
    String getUnServerSyncGroup(String openID);

    /**
     * 设置组为服务器同步完成
     *
     * @param groupID 组ID
     */
    boolean setGroupServerSynced(String openID, String groupID);
}
