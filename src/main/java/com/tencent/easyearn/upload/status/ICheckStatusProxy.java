package com.tencent.easyearn.upload.status;

/**
 * Data-check step of a group, which follows file upload.
 */
public interface ICheckStatusProxy {
    /**
     * 获取未数据检校的组
     *
     * @return 组ID
     */
    String getUncheckedGroup(String openID);

    /**
     * 设置组为数据检校完成
     *
     * @param groupID 组ID
     */
    boolean setGroupChecked(String openID, String groupID);
}
