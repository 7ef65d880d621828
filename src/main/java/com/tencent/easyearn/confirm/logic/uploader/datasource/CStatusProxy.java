package com.tencent.easyearn.confirm.logic.uploader.datasource;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.upload.entity.GroupBasic;
import com.tencent.easyearn.upload.status.IFileStatusProxy;
import com.tencent.easyearn.upload.status.ISyncStatusProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that maps upload-status callbacks onto the package item store.
 */
public class CStatusProxy implements IFileStatusProxy, ISyncStatusProxy{
    /**
     * Holder idiom: the instance is created lazily and thread-safely on first getInstance().
     */
    static class Holder {
        static CStatusProxy instance = new CStatusProxy();
    }

    public static CStatusProxy getInstance() {
        return Holder.instance;
    }
    @Override
    public List<GroupBasic> listGroups(String pkgId) {
        List<PackageItem> filteredItems = PackageItemRepo.getInstance().findUnuploadedSorted(pkgId);
        List<GroupBasic> retVal = new ArrayList<>();
        for (PackageItem item: filteredItems) {
             // A group with a blank record version is flagged true in GroupBasic.
             retVal.add(new GroupBasic(item.getGroupID(), StringUtil.isBlank(item.getRecordVersion())));
        }

        return retVal;
    }

    @Override
    public boolean onFileUploaded(String groupId, String linkId) {
        // Marks by linkId only; groupId is not used.
        PackageItemRepo.getInstance().markFileUploaded(linkId);
        return true;
    }

    @Override
    public boolean updateFileCount(String groupId, String linkId, int filecount) {
        PackageItem packageItem = PackageItemRepo.getInstance().findFirstByLinkId(linkId);
        // Sets the count when there is no item, no count, or a count of zero or less.
        if (packageItem == null || packageItem.allFile == null || packageItem.allFile <= 0) {
            PackageItemRepo.getInstance().updateAllFile(linkId, filecount);
        } else if(packageItem.allFile < filecount) {
            PackageItemRepo.getInstance().updateAllFile(linkId, filecount);
        }
        return true;
    }

    public GroupBasic findGroup(String groupId) {
        List<PackageItem> packageItems = PackageItemRepo.getInstance().findPendingSorted(groupId);
        if (packageItems != null && packageItems.size() > 0) {
            // Uses the first pending item only; returns null when there is none.
            return new GroupBasic(packageItems.get(0).getGroupID(), StringUtil.isBlank(packageItems.get(0).getRecordVersion()));
        } else return null;
    }

    @Override
    public void decreaseFileCount(String groupId, String orderId, int count) {
        PackageItem packageItem = PackageItemRepo.getInstance().findFirstByLinkId(orderId);
        if (packageItem == null || packageItem.allFile == null) return;
        // Clamps at zero: allFile 3 and count 5 give 0. The result goes to the uploaded count, not
        // to allFile.
        int cnt = packageItem.allFile >= count ? packageItem.allFile - count : 0;
        PackageItemRepo.getInstance().updateFileUpNum(orderId, cnt);
    }

    public boolean deletePackage(String pkgPath) {
        // Marks the package as synced instead of deleting it, and always reports success.
        PackageItemRepo.getInstance().markServerSynced(pkgPath);
        return true;
    }
}
