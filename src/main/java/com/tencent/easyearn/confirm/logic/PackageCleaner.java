/*
 * Singleton that deletes everything stored for one task package: database rows, cached package
 * data, files on disk, the upload log writer, new-link records and the group entry. Two
 * identifiers are used. Repositories keyed by groupId receive it as a decimal string.
 * LinkItemRepo, the cache, the directories, the log, the new-link DAO and GroupItemRepo use
 * pickOrderId.
 */
package com.tencent.easyearn.confirm.logic;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.data.persist.GroupItemRepo;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.PkgCache.PkgCacheManager;
import com.tencent.easyearn.confirm.match.processors.impl.newlink.NewLinkGroupDao;
import com.tencent.easyearn.confirm.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.ErrorLinkItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.LinkItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.RecordItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.VideoItemRepo;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;

import java.io.File;

public class PackageCleaner {
    public static PackageCleaner getInstance() {
        return Holder.instance;
    }

    public void cleanPackage(long groupId, String pickOrderId) {
        RecordItemRepo.getInstance().deleteByOrderId(String.valueOf(groupId));
        LinkItemRepo.getInstance().deleteByOrderId(pickOrderId);
        ErrorItemRepo.getInstance().deleteByOrderId(String.valueOf(groupId));
        ErrorLinkItemRepo.getInstance().deleteByOrderId(String.valueOf(groupId));
        VideoItemRepo.getInstance().deleteByOrderId(String.valueOf(groupId));
        PackageItemRepo.getInstance().deleteByOrderId(String.valueOf(groupId));
        PkgCacheManager.getInstance().deleteCache(pickOrderId);

        String rootDir = Utils.getRootPath(ContextHolder.getAppContext());
        // The package directory is named after pickOrderId under the app root path; for example,
        // id 42 gives <root>/42.
        String pkgDir = rootDir + "/" + pickOrderId;
        Utils.deleteDir(pkgDir, true);
        UploadLog.closeWriter(pickOrderId);
        new NewLinkGroupDao(ContextHolder.getAppContext()).deletePackage(pickOrderId);

        // The local task path comes from UploadPathGenerator rather than the root path above, so
        // it is removed separately from pkgDir.
        FileHelper.delete(new File(UploadPathGenerator.getLocalTaskPath(pickOrderId)));

        // The group entry is removed last, after all data tied to the package.
        GroupItemRepo.instance().delete(pickOrderId);
    }

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and only once under JVM class-initialisation rules.
     */
    private static class Holder {
        static PackageCleaner instance = new PackageCleaner();
    }
}
