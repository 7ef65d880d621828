/*
 * Copies upload status from the package table into UploadItem rows for one order, and
 * CProgressCaculator then reads those rows as its group list. dbsync is synchronized on the
 * instance, so syncs made through getInstance run one at a time.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.datasource;

import com.tencent.easyearn.datachecker.persistence.entity.UploadItem;
import com.tencent.easyearn.datachecker.persistence.repo.UploadItemRepo;
import com.tencent.easyearn.newlyroute.persistence.entity.PackageItem;
import com.tencent.easyearn.newlyroute.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.upload.status.BaseStatusProxy;

import java.util.List;

public class CStatusProxy extends BaseStatusProxy{

    public static CStatusProxy getInstance(){
        return Holder.instance;
    }
    @Override
    public synchronized void dbsync(String orderId) {

        // An order with no package rows leaves the table unchanged.
        List<PackageItem> groups = PackageItemRepo.instance().queryByOrderId(orderId);
        if(groups == null || groups.size() == 0) {
            return;
        }
        for(PackageItem group : groups) {
            UploadItem dbItem = UploadItemRepo.instance().queryBySetAndSubSetId(group.orderID, group.groupID);
            // A group with no UploadItem row is inserted as a new row seeded from the package row.
            if(dbItem == null) {
                UploadItem uploadItem = new UploadItem(
                        null,
                        group.orderID,
                        group.groupID,
                        group.fileUploaded,
                        group.serverSync,
                        0,
                        0,
                        0,
                        group.allFile,
                        group.fileUpNum,
                        group.recordLen,
                        group.recordVersion
                );
                UploadItemRepo.instance().Insert(orderId, uploadItem);
            }else {
                // For an existing row the merge only moves forward. Flags are raised to 1 but
                // never lowered, and allFile is overwritten only by a non-zero value. fileUpNum is
                // filled only while the stored count is null or 0, so a package value never
                // replaces a count that is already recorded.
                if(group.fileUploaded == 1) {
                    dbItem.setFileUploaded(1);
                }
                if(group.serverSync == 1) {
                    dbItem.setServerSync(1);
                }
                if(group.allFile != 0) {
                    dbItem.setAllFile(group.allFile);
                }
                if(group.fileUpNum != 0 && (dbItem.getFileUpNum() == null || dbItem.getFileUpNum() == 0)) {
                    dbItem.setFileUpNum(group.fileUpNum);
                }
                UploadItemRepo.instance().update(group.orderID,dbItem);
            }
        }
    }

    static class Holder{
        static CStatusProxy instance = new CStatusProxy();
    }
}
