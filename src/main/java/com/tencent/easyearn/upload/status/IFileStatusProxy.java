/*
 * Declares the file-upload stage of a group: listing groups with files still to send, keeping
 * total and uploaded counts, and marking a group's files fully uploaded.
 */
package com.tencent.easyearn.upload.status;

import java.util.List;

public interface IFileStatusProxy {

    /**
     * 上传单个文件的信息
     */
    void uploadSingleFileUploadInfo(String openID, String zipGroupID, String compressedPath, boolean success, long uploadSize);

    /**
     * 获取文件未上传完成的组
     *
     * @return 组ID列表
     */
    List<String> getFileUnuploadedGroups(String openID);

    /**
     * 更新指定组的文件总数
     */
    boolean updateAllFileNumByGroupIDOneTime(String openID, String zipGroupID, int fileNum);

    /**
     * fileNum is the count still left to upload; BaseStatusProxy derives the uploaded count from
     * it.
     */
    void updateUpFileNumByGroupIDAndLeft(String openID, String zipGroupID, int fileNum);

    /**
     * 设置组为文件上传完成
     *
     * @param openID 身份唯一标识
     * @param groupID 组ID
     */
    boolean setGroupFileUploaded(String openID, String groupID);


}
