/*
 * Default status bookkeeping for upload groups. Each group is an UploadItem keyed by a set id and
 * a subset id and stored through the UploadItemRepo singleton. Queries pass straight to the
 * repository. Setters write file counts, the fileUploaded flag, server sync and cloud check state
 * back through it. The class stays abstract because it does not implement dbsync from
 * ICommonStatusProxy, so subclasses must.
 */
package com.tencent.easyearn.upload.status;

import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;
import com.tencent.easyearn.datachecker.persistence.repo.UploadItemRepo;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传的状态代理
 * 负责处理上传，数据检校，服务端同步的状态管理
 */
public abstract class BaseStatusProxy implements ICommonStatusProxy, IFileStatusProxy, ISyncStatusProxy, ICheckStatusProxy {

    @Override
    public List<UploadItem> getGroups(String setID) {
        return UploadItemRepo.instance().queryBySetId(setID);
    }

    @Override
    public List<UploadItem> getUnServerSyncOrUnDatacheckGroup(String setId) {
        return UploadItemRepo.instance().getUnServerSyncOrUnDatacheckGroup(setId);
    }

    @Override
    public void uploadSingleFileUploadInfo(String setId, String groupID, String compressedPath, boolean uploadSuccess, long uploadSize) {

    }

    /**
     * Keeps only the subset ids, in the repository's order; an empty repository result gives an
     * empty list.
     */
    @Override
    public List<String> getFileUnuploadedGroups(String setID) {
        List<UploadItem> fileList = UploadItemRepo.instance().getFileUnuploadedGroup(setID);
        List<String> list = new ArrayList<>();
        for(UploadItem file : fileList){
            list.add(file.getSubSetID());
        }
        return list;
    }

    /**
     * Only ever raises the stored total: if allFile is 10, a count of 12 stores 12, while 8 leaves
     * 10. It returns true even when nothing changes, and false only when the lookup or write
     * throws, for example on a null uploadItem.
     */
    @Override
    public boolean updateAllFileNumByGroupIDOneTime(String setId, String subSetId, int newFileTotalNum) {
        try {
            UploadItem uploadItem = UploadItemRepo.instance().queryBySetAndSubSetId(setId, subSetId);
            if(newFileTotalNum > uploadItem.allFile){
                uploadItem.allFile = newFileTotalNum;
                UploadItemRepo.instance().setAllFile(setId ,subSetId, newFileTotalNum);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Derives the uploaded count from what is left. With allFile 10 and 3 left it stores 7; with
     * 12 left it clamps to 0. Errors are printed and swallowed, so callers cannot detect a failed
     * update.
     */
    @Override
    public void updateUpFileNumByGroupIDAndLeft(String setId, String subSetId, int leftFileTotalNum) {
        try {
            UploadItem uploadItem = UploadItemRepo.instance().queryBySetAndSubSetId(setId, subSetId);

            if(uploadItem.getAllFile() >= leftFileTotalNum) {
                uploadItem.fileUpNum = uploadItem.getAllFile() - leftFileTotalNum;
            } else {
                uploadItem.fileUpNum = 0;
            }
            UploadItemRepo.instance().setFileUpNum(setId, subSetId, uploadItem.fileUpNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * The flag is persisted through setUploaded. If the lookup yields null, the dereference throws
    * before that write and the method returns false.
    */
   @Override
    public boolean setGroupFileUploaded(String setId, String groupID) {
        try {
            UploadItem uploadItem = UploadItemRepo.instance().queryBySetAndSubSetId(setId, groupID);
            uploadItem.fileUploaded = 1;
            UploadItemRepo.instance().setUploaded(setId, groupID);
            return  true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the subset id of the single group the repository returns, or null when it returns
     * none.
     */
    @Override
    public String getUnServerSyncGroup(String setID) {
        UploadItem group = UploadItemRepo.instance().getFileUploadedUnServerSyncGroup(setID);
        if(group != null)
            return group.getSubSetID();
        return null;
    }

    @Override
    public boolean setGroupServerSynced(String setId, String groupID) {
        // Always returns true; a repository failure surfaces as an exception, not as false.
        UploadItemRepo.instance().setServerSync(setId, groupID);
        return true;
    }

    @Override
    public String getUncheckedGroup(String setID) {
        return UploadItemRepo.instance().getFileUploadedUncheckGroup(setID);
    }

    @Override
    public boolean setGroupChecked(String setId, String groupIdFromCheckGroup) {
        UploadItemRepo.instance().setCloudChecked(setId, groupIdFromCheckGroup);
        return true;
    }

    public UploadItem getUnDataCheckGroup(String openId) {
        return UploadItemRepo.instance().getUnDataCheckGroup(openId);
    }
}
