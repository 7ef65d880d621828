/*
 * Adapts the package-item repository to the upload library's file-status and sync-status
 * interfaces through one shared instance. Each interface method forwards to a helper that reads or
 * updates PackageItem rows. The helpers list groups still waiting for file upload, record file
 * totals and uploaded counts, and mark files uploaded and groups synced with the server. The group
 * id that the interface passes in serves as the PackageItem link id in the file-level helpers.
 */
package com.tencent.easyearn.confirm.logic.uploader.datasource;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.upload.entity.GroupBasic;
import com.tencent.easyearn.upload.status.IFileStatusProxy;
import com.tencent.easyearn.upload.status.ISyncStatusProxy;

import java.util.ArrayList;
import java.util.List;

public class CStatusProxy implements IFileStatusProxy, ISyncStatusProxy{
    /**
     * Holder idiom: the instance is created lazily on the first getInstance call, with thread
     * safety from class initialization.
     */
    static class Holder {
        static CStatusProxy instance = new CStatusProxy();
    }

    public static CStatusProxy getInstance() {
        return Holder.instance;
    }
    public List<GroupBasic> listGroups(String pkgId) {
        List<PackageItem> filteredItems = PackageItemRepo.getInstance().findUnuploadedSorted(pkgId);
        List<GroupBasic> retVal = new ArrayList<>();
        for (PackageItem item: filteredItems) {
             // The boolean flag is true when the item has no record version.
             retVal.add(new GroupBasic(item.getGroupID(), Utils.isBlank(item.getRecordVersion())));
        }

        return retVal;
    }

    public boolean onFileUploaded(String groupId, String linkId) {
        PackageItemRepo.getInstance().markFileUploaded(linkId);
        return true;
    }

    public boolean updateFileCount(String groupId, String linkId, int filecount) {
        PackageItem packageItem = PackageItemRepo.getInstance().findFirstByLinkId(linkId);
        // Writes the total when none is usable yet (no row, null or non-positive) or when the new
        // count is larger. A positive stored total is never lowered: with 10 stored, 8 keeps 10
        // and 12 stores 12.
        if (packageItem == null || packageItem.allFile == null || packageItem.allFile <= 0) {
            PackageItemRepo.getInstance().updateAllFile(linkId, filecount);
        } else if(packageItem.allFile < filecount) {
            PackageItemRepo.getInstance().updateAllFile(linkId, filecount);
        }
        return true;
    }

    public GroupBasic findGroup(String groupId) {
        List<PackageItem> packageItems = PackageItemRepo.getInstance().findPendingSorted(groupId);
        // Only the first pending item in the repository's order is reported; a null or empty
        // result gives null.
        if (packageItems != null && packageItems.size() > 0) {
            return new GroupBasic(packageItems.get(0).getGroupID(), Utils.isBlank(packageItems.get(0).getRecordVersion()));
        } else return null;
    }

    public void decreaseFileCount(String groupId, String orderId, int count) {
        PackageItem packageItem = PackageItemRepo.getInstance().findFirstByLinkId(orderId);
        if (packageItem == null || packageItem.allFile == null) return;
        // Stores allFile minus count as the uploaded-file number, floored at zero: with allFile
        // 10, count 3 stores 7 and count 12 stores 0.
        int cnt = packageItem.allFile >= count ? packageItem.allFile - count : 0;
        PackageItemRepo.getInstance().updateFileUpNum(orderId, cnt);
    }

    public boolean deletePackage(String pkgPath) {
        PackageItemRepo.getInstance().markServerSynced(pkgPath);
        return true;
    }

    @Override
    public void uploadSingleFileUploadInfo(String pkgId, String groupId, String compressedPath, boolean success, long uploadSize) {
    }

    @Override
    public List<String> getFileUnuploadedGroups(String pkgId) {
        List<String> names = new ArrayList<>();
        // Names are returned in the same order as listGroups.
        for (GroupBasic group : listGroups(pkgId)) {
            names.add(group.getName());
        }
        return names;
    }

    @Override
    public boolean updateAllFileNumByGroupIDOneTime(String pkgId, String groupId, int fileNum) {
        return updateFileCount(pkgId, groupId, fileNum);
    }

    @Override
    public void updateUpFileNumByGroupIDAndLeft(String pkgId, String groupId, int fileNum) {
        decreaseFileCount(pkgId, groupId, fileNum);
    }

    @Override
    public boolean setGroupFileUploaded(String pkgId, String groupId) {
        return onFileUploaded(pkgId, groupId);
    }

    @Override
    public String getUnServerSyncGroup(String pkgId) {
        GroupBasic group = findGroup(pkgId);
        return group == null ? null : group.getName();
    }

    @Override
    public boolean setGroupServerSynced(String pkgId, String groupId) {
        // pkgId is ignored; only the group id is marked as synced.
        return deletePackage(groupId);
    }
}
