/*
 * Stores PkgCache objects as one file per package id in the app cache directory, through a
 * singleton created on first use. saveCache builds a PkgCache from a PkgDetail, turns it into
 * bytes with ByteUtil and writes the file. loadCache reads the file back and casts the
 * deserialized object, and deleteCache removes the file. All three build the path the same way, as
 * cacheDir followed directly by the id.
 */
package com.tencent.easyearn.confirm.PkgCache;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.logic.file.ByteUtil;

import iShare.PkgDetail;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PkgCacheManager {

    private String cacheDir = "";

    /**
     * The cache directory is created on construction if it is missing, so later reads and writes
     * have a parent folder.
     */
    private PkgCacheManager() {
        cacheDir = SDcardUtil.getCacheDir(ContextHolder.getAppContext());
        File fileDir = new File(cacheDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
    }

    public static PkgCacheManager getInstance() {
        return Holder.instance;
    }

    /**
     * Returns null when no file exists for the id or when reading it throws an IOException.
     */
    public PkgCache loadCache(String id) {
        PkgCache pkgCache = null;
        File f = new File(cacheDir + id);
        if (f.exists()) {
            byte[] bytes = null;
            try {
                bytes = Utils.readBytes(new FileInputStream(f));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bytes != null) {
                pkgCache = (PkgCache) ByteUtil.toObject(bytes);
            }
        }
        return pkgCache;
    }

    public void saveCache(PkgDetail pkgDetail) {
        byte[] data = ByteUtil.toBytes(new PkgCache(pkgDetail));
        // The file is named by pkg_id, the same key loadCache and deleteCache take.
        Utils.writeFile(new File(cacheDir + pkgDetail.getPkg_id()), data);
    }
    public void deleteCache(String pkgId){
        File f = new File(cacheDir + pkgId);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs that class
     * initialisation only once.
     */
    private static class Holder {
        static PkgCacheManager instance = new PkgCacheManager();
    }
}
