/*
 * Computes a task's total distance, uploaded distance and image count from stored package, link
 * and record items for TaskDataSource and TaskInfo. Distance is summed per package item. An item
 * without a record version takes its weight share of the package length; any other item sums its
 * links' lengths and divides by 1000. Uploaded distance scales each item's distance by its
 * file-level or package-level progress.
 */
package com.tencent.easyearn.confirm.logic.uploader.datasource;

import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.persistence.entity.LinkItem;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;
import com.tencent.easyearn.confirm.persistence.repo.LinkItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.RecordItemRepo;

import java.util.List;

public class ProgressCaculator {
    public static ProgressCaculator getInstance() {
        return Holder.instance;
    }

    static class Holder {
        static ProgressCaculator instance = new ProgressCaculator();
    }

    public String reconstructTag = "uploadReconstruct";

    /**
     * Example: weight 0.25 with length 8 gives 2; links of 300 and 700 give 1.
     */
    private double calcItemDistance(PackageItem item, double totalLen) {
        if (Utils.isBlank(item.recordVersion)) {
            return item.weight * totalLen;
        }
        double distance = 0;
        List<LinkItem> linkItems = LinkItemRepo.getInstance().findByGroupId(item.getGroupID());
        // A versioned item with no links contributes zero.
        if (linkItems == null || linkItems.size() == 0) return distance;

        for (LinkItem linkItem : linkItems) {
            distance += linkItem.linkLen;
        }
        return distance / 1000;
    }

    double calcTotalDistance(String pkgId, double pkgLength) {
        double retVal = 0.0;
        List<PackageItem> packageItems = PackageItemRepo.getInstance().findByOrderId(pkgId);
        if (packageItems == null || packageItems.size() == 0) {
            return retVal;
        }

        for (PackageItem item : packageItems) {
            retVal += calcItemDistance(item, pkgLength);
        }

        return retVal;
    }

    long calcRecordCount(String pkgId) {
        long retVal = 0;
        // Each group id of the package adds its getTotalImageSize result from the record
        // repository.
        List<String> uploadIDs = PackageItemRepo.getInstance().findGroupIdsByOrderId(pkgId);
        for (String groupId : uploadIDs) {
            retVal += RecordItemRepo.getInstance().getTotalImageSize(groupId);
        }
        return retVal;
    }

    public double calcUploadedDistance(String pkgId, double pkgLength) {
        double retVal = 0.0;
        List<PackageItem> packageItems = PackageItemRepo.getInstance().findByOrderId(pkgId);
        if (packageItems == null || packageItems.size() == 0) {
            return retVal;
        }
        // Checked in order: a file-uploaded item adds its full distance; a known file total adds
        // fileUpNum/allFile of it; any other versioned item adds nothing. Only unversioned items
        // reach the package-level uploaded flag and the progress/sum ratio.
        for (PackageItem item : packageItems) {
            // 文件级上传进度先于包级进度统计
            if (item.fileUploaded != null && item.fileUploaded == 1) {
                retVal += calcItemDistance(item, pkgLength);
            } else if (item.allFile != null && item.allFile != 0) {
                // Multiplying before dividing keeps the math in double, so distance 2 with 3 of 4
                // files gives 1.5 rather than a truncated ratio.
                retVal += calcItemDistance(item, pkgLength) * item.fileUpNum / item.allFile;
            } else if (!Utils.isBlank(item.recordVersion)
                    || ((item.fileUploaded != null
                    && item.fileUploaded == 1))
                    || (item.allFile != null && item.allFile != 0)) {
                continue;
            } else if (item.uploaded == 1d) {
                // 包级上传完成
                retVal += calcItemDistance(item, pkgLength);
            } else if (item.sum != null && item.sum != 0) {
                // 包级上传未完成，根据上传进度统计上传距离
                retVal += calcItemDistance(item, pkgLength) * item.progress / item.sum;
            }
        }

        return retVal;
    }
}
