/*
 * Keeps a store of installed plugin APKs. install copies a package into a private directory,
 * verifies the copy by MD5 and records it through PluginApkDao, while uninstall, query and
 * updateTag read or change those records. Every change that the DAO reports as successful is
 * passed to the registered VersionListeners on the calling thread. A single instance is shared
 * through get, and all DAO calls go through the application context's ContentResolver.
 */
package com.tencent.oasis.vc;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.oasis.common.FileUtil;
import com.tencent.oasis.common.MD5Util;
import com.tencent.oasis.vc.common.util.PackageHelper;
import com.tencent.oasis.vc.pluginversion.PluginApk;
import com.tencent.oasis.vc.pluginversion.PluginApkDao;
import com.tencent.oasis.vc.pluginversion.VersionListener;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理apk版本变更，只做版本存储、删除、查询，版本更新、下载、合成由前面的流程处理
 * ｜但版本的安装、删除、变更需要通知给前面的流程｜
 */
public class ApkVersionControl {

    /**
     * Left at the Java default of 0, which install also compares against when deciding whether to
     * notify listeners.
     */
    public static int RET_SUCC;
    public static int RET_SUCC_EXIST = 1;

    public static int RET_ERROR_DEFAULT = -1;
    public static int RET_ERROR_NOT_EXIST = -2;
    public static int RET_ERROR_PARSE_PACKAGE = -3;
    public static int RET_ERROR_COPY = -4;
    public static int RET_ERROR_VALIDATE = -5;
    public static int RET_ERROR_INSERT = -6;

    private static volatile Reference<ApkVersionControl> reference;
    /**
     * Strong reference kept next to the soft one, so once created the instance stays reachable and
     * get keeps returning it.
     */
    private static ApkVersionControl instance;

    /**
     * Double-checked creation: the unlocked read of the volatile reference serves repeat calls,
     * and the re-check under the class lock stops two threads from building two instances. Only
     * the first caller's context is used.
     */
    public static ApkVersionControl get(Context context) {
        ApkVersionControl vc;
        if (reference != null) {
            vc = reference.get();
            if (vc != null) {
                return vc;
            }
        }
        synchronized (ApkVersionControl.class) {
            if (null == reference || null == (vc = reference.get())) {
                vc = new ApkVersionControl(context);
                reference = new SoftReference<>(vc);
                instance = vc;
            }
        }
        return vc;
    }

    private Context applicationContext;
    private File installDir;
    private List<VersionListener> listeners;

    private ApkVersionControl(Context context) {
        applicationContext = context.getApplicationContext();
        // Installed copies live in oasis-apk under the app's private files directory.
        installDir = new File(context.getFilesDir(), "oasis-apk");
        if (!installDir.exists()) {
            installDir.mkdirs();
        }

        listeners = new ArrayList<>();
    }

    public int install(String srcfile) {
        // A base version of -1 marks a full package and ends up in the stored file name; for
        // example, com.a at version 12 is stored as com.a_12_-1.apk.
        return install(srcfile, -1);
    }

    /**
     * 安装base版本为baseVersion的apk包
     *
     * @param srcfile 合成后的身份包
     */
    public int install(String srcfile, int baseVersion) {
        File srcF = new File(srcfile);
        if (!srcF.exists()) {
            return RET_ERROR_NOT_EXIST;
        }
        PackageInfo info = PackageHelper.parsePackage(applicationContext, srcfile);
        if (info == null) {
            return RET_ERROR_PARSE_PACKAGE;
        }
        final String pkgname = info.packageName;
        final String versionName = info.versionName;
        final int versionCode = info.versionCode;

        PluginApkDao pluginApkDao = new PluginApkDao();

        // Only records tagged TAG_OK for this exact versionCode count as already installed. In
        // that case nothing is copied and RET_SUCC_EXIST (1) is returned.
        List<PluginApk> oldApks = pluginApkDao.query(applicationContext.getContentResolver(),
                pkgname, versionCode, versionCode, PluginApk.TAG_OK);
        if (oldApks.size() > 0) {
            return RET_SUCC_EXIST;
        }

        // 文件拷贝
        File desF = new File(installDir, pkgname + "_" + versionCode + "_" + baseVersion + ".apk");
        boolean copyRet = FileUtil.copy(srcF, desF);
        if (!copyRet) {
            return RET_ERROR_COPY;
        }
        String srcMd5 = MD5Util.md5(srcF);
        // The copy is accepted only if it exists and its MD5 equals the source's; the source MD5
        // is also stored in the record.
        if (!desF.exists() || !srcMd5.equals(MD5Util.md5(desF))) {
            return RET_ERROR_VALIDATE;
        }

        // 插入数据库
        PluginApk apk = new PluginApk(pkgname, versionCode, versionName,
                baseVersion, desF.getAbsolutePath(), srcMd5, System.currentTimeMillis(), 0);
        int ret = RET_ERROR_INSERT;
        // The DAO's insert counts as successful only when it returns 0.
        if (new PluginApkDao().insert(applicationContext.getContentResolver(), apk) == 0) {
            ret = RET_SUCC;
        }

        // 通知
        if (ret == 0) {
            for (VersionListener listener : listeners) {
                listener.onVersionInstall(apk);
            }
        }

        return ret;
    }

    /**
     * 安装包卸载
     */
    public void uninstall(String pkgname, int versionStart, int versionEnd) {
        // Each matching record in versionStart..versionEnd has its file removed before its row.
        // Listeners hear about a removal whenever delete returns a non-negative value.
        PluginApkDao pluginApkDao = new PluginApkDao();
        List<PluginApk> apkList = pluginApkDao.query(applicationContext.getContentResolver(),
                pkgname, versionStart, versionEnd);
        for (PluginApk apk : apkList) {
            File file = new File(apk.getLocalUrl());
            if (file.exists()) {
                file.delete();
            }
            int ret = pluginApkDao.delete(applicationContext.getContentResolver(), apk);
            // 通知
            if (ret >= 0) {
                for (VersionListener listener : listeners) {
                    listener.onVersionUninstall(apk);
                }
            }
        }
    }

    /**
     * 获取可用的身份包列表
     */
    public List<PluginApk> queryValid(String pkgname, int versionStart, int versionEnd) {
        return query(pkgname, versionStart, versionEnd, PluginApk.TAG_OK);
    }

    /**
     * 获取所有身份包列表
     */
    public List<PluginApk> query(String pkgname, int versionStart, int versionEnd, int tag) {
        PluginApkDao pluginApkDao = new PluginApkDao();
        return pluginApkDao.query(applicationContext.getContentResolver(),
                pkgname, versionStart, versionEnd, tag);
    }

    /**
     * 更新TAG
     * TAG ok <-> bad
     */
    public void updateTag(String pkgname, int versionStart, int tag) {
        PluginApkDao pluginApkDao = new PluginApkDao();
        // The range is versionStart to versionStart, so only records of that single version get
        // the new tag. A listener is notified for each record whose update returns 0.
        List<PluginApk> apkList = pluginApkDao.query(applicationContext.getContentResolver(),
                pkgname, versionStart, versionStart);
        for (PluginApk apk : apkList) {
            apk.setTag(tag);
            int ret = pluginApkDao.update(applicationContext.getContentResolver(), apk);
            // 通知
            if (ret == 0) {
                for (VersionListener listener : listeners) {
                    listener.onVersionUpdate(apk);
                }
            }
        }
    }

    public void addListener(VersionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(VersionListener listener) {
        listeners.remove(listener);
    }

}
