/*
 * Declares the database sync step and the group lookups shared by all status proxies, each keyed
 * by the identifier passed in.
 */
package com.tencent.easyearn.upload.status;

import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;

import java.util.List;

public interface ICommonStatusProxy {
    /**
     * 同步数据库
     * @param openID 身份唯一标识
     */
    void dbsync(String openID);

    /**
     * 获取所有组
     *
     * @return 组列表
     */
    List<UploadItem> getGroups(String openID);


    /**
     * 获取未服务器同步或未数据检校的组
     */
    List<UploadItem> getUnServerSyncOrUnDatacheckGroup(String openID);
}
