/*
 * Deletes everything stored locally for one order. That covers its rows in the record,
 * manual-prefer, link, error, video, package and fast-error repositories, its check database,
 * cached package files, order rows, output folder, log writer and log directory, new-link data and
 * group item. The order id keys the database rows, while the order name keys package lookup,
 * folders, logs and the group item, so callers must pass both for the same order. A single shared
 * instance is reached through get().
 */
package com.tencent.easyearn.newlyroute.logic;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.data.persist.GroupItemRepo;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.datachecker.persistence.db.CheckDB;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.newlyroute.PkgCache.CachePathGenerator;
import com.tencent.easyearn.newlyroute.match.processors.impl.newlink.NewLinkGroupDao;
import com.tencent.easyearn.newlyroute.persistence.entity.OrderItem;
import com.tencent.easyearn.newlyroute.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.ErrorLinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.FastErrorLinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.LinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.ManualPreferEventRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.OrderItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.RecordItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.VideoItemRepo;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;

import java.io.File;
import java.util.List;

public class PackageCleaner {
    /**
     * Holder idiom: the instance is created when get() first loads Holder, and class
     * initialisation makes that creation happen once across threads.
     */
    private static class Holder {
        static PackageCleaner instance = new PackageCleaner();
    }

    public static PackageCleaner get() {
        return Holder.instance;
    }

    public void clearPkgInfo(long orderId, String orderName) {
        RecordItemRepo.instance().deleteByOrderId(String.valueOf(orderId));
        ManualPreferEventRepo.INSTANCE.deleteByOrderId(String.valueOf(orderId));
        LinkItemRepo.instance().deleteByOrderId(String.valueOf(orderId));
        ErrorItemRepo.instance().deleteByOrderId(String.valueOf(orderId));
        ErrorLinkItemRepo.instance().deleteByOrderId(String.valueOf(orderId));
        VideoItemRepo.instance().deleteByOrderId(String.valueOf(orderId));
        PackageItemRepo.instance().deleteByOrderId(String.valueOf(orderId));
        FastErrorLinkItemRepo.instance().deleteByOrderId(String.valueOf(orderId));
        CheckDB.getInstance().closeSession(String.valueOf(orderId));
        CheckDB.getInstance().clearDB(String.valueOf(orderId));
        // The order name is used as a package id here. For each matching order item, the cached
        // file derived from its file name is deleted, then its rows by package id. A null or empty
        // result skips this.
        List<OrderItem> orderItemList = OrderItemRepo.instance().queryOrderByPackageId(orderName);
        if (orderItemList != null && orderItemList.size() > 0) {
            for (OrderItem item : orderItemList) {
                String url = item.getFileName();
                FileHelper.delete(new File(CachePathGenerator.cachePath(url)));
                OrderItemRepo.instance().deleteByPackageId(item.packageID);
            }
        }
        String outPath = Utils.getDir(ContextHolder.getAppContext()) + "/" + orderName;
        //清文件
        Utils.deleteFolderFile(outPath, true);
        // The log writer for this name is closed before the local log directory is deleted further
        // down.
        UploadLog.closeWriter(orderName);
        //清link文件
        new NewLinkGroupDao(ContextHolder.getAppContext()).deletePackageLinks(String.valueOf(orderId));
        FileHelper.delete(new File(UploadPathGenerator.getLocalLogDirPath(orderName)));
        GroupItemRepo.instance().delete(orderName);

    }

}
