/*
 * Takes update results, queues one download per APK on a SerialDownloader and, when a download
 * finishes, turns it into an installed package through ApkVersionControl. A full package is
 * installed as downloaded, while an incremental one is first patched against the installed base
 * version into a full APK. The internal downloadProcessor listener drives that second half and is
 * registered on the downloader when the instance is built, so callers only submit entities and
 * pause or resume.
 */
package com.tencent.oasis.vc;

import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.oasis.common.FileUtil;
import com.tencent.oasis.diff.PatchProcessor;
import com.tencent.oasis.vc.common.util.LogUtil;
import com.tencent.oasis.vc.download.DownloadListener;
import com.tencent.oasis.vc.download.DownloadTask;
import com.tencent.oasis.vc.download.SerialDownloader;
import com.tencent.oasis.vc.pluginversion.PluginApk;
import com.tencent.oasis.vc.pluginversion.PluginApkDao;
import com.tencent.oasis.vc.update.UpdateEntity;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 保证串行执行的Download实现，处理下载->合成
 */
public class DownloadControl {

    private static volatile Reference<DownloadControl> reference;

    /**
     * Same double-checked soft-reference pattern as ApkVersionControl.get; only the first caller's
     * context is used.
     */
    public static DownloadControl get(Context context) {
        DownloadControl dc;
        if (reference != null) {
            dc = reference.get();
            if (dc != null) {
                return dc;
            }
        }
        synchronized (DownloadControl.class) {
            if (null == reference || null == (dc = reference.get())) {
                dc = new DownloadControl(context);
                reference = new SoftReference<>(dc);
            }
        }
        return dc;
    }

    private Context applicationContext;

    private final File downloadDir;
    private final File patchWorkDir;
    private final File patchResultDir;

    private SerialDownloader downloader;

    private ContentResolver contentResolver;

    /**
     * Creates the download, patch-working and patch-result directories under the app files
     * directory if they are absent.
     */
    private DownloadControl(Context context) {
        applicationContext = context;
        downloadDir = new File(context.getFilesDir(), "oasis-download");
        patchWorkDir = new File(context.getFilesDir(), "oasis-patch-working");
        patchResultDir = new File(context.getFilesDir(), "oasis-patch-result");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        if (!patchWorkDir.exists()) {
            patchWorkDir.mkdirs();
        }
        if (!patchResultDir.exists()) {
            patchResultDir.mkdirs();
        }

        downloader = new SerialDownloader(context);

        contentResolver = context.getContentResolver();

        // Registering here ties the download-to-install step to each constructed instance.
        addListener(downloadProcessor);
    }

    /**
     * Does nothing for a null entity or one with needUpdate false. Otherwise every APK entry
     * becomes a download task whose extra data is the entry serialized back to JSON, so
     * onDownloadFinish can rebuild it.
     */
    public void submit(UpdateEntity updateEntity) {
        if (null == updateEntity) {
            return;
        }
        if (!updateEntity.needUpdate) {
            return;
        }
        for (UpdateEntity.ApkInfo apk : updateEntity.apks) {
            // The name keeps the leading slash, so a url ending in /a/x.apk gives /x.apk, which
            // File resolves as a child of downloadDir. Each url must contain '/'.
            String fname = apk.url.substring(apk.url.lastIndexOf("/"));
            DownloadTask task = new DownloadTask(apk.url,
                    new File(downloadDir, fname).toString(),
                    apk.md5, UpdateEntity.ApkInfo.toJson(apk));
            int ret = downloader.submit(task);
            // 提交结果码: -1 无效, 1 新任务, 2 继续, 3 重新下载, 4 已下载
            switch (ret) {
                case 2:
                    LogUtil.d("DownloadControl", "SUBMIT_RET_CONTINUE: " + task.getRemoteUrl());
                    break;
                case 1:
                    LogUtil.d("DownloadControl", "SUBMIT_RET_NEW: " + task.getRemoteUrl());
                    break;
                case -1:
                    LogUtil.d("DownloadControl", "SUBMIT_RET_INVALID: " + task.getRemoteUrl());
                    break;
                case 4:
                    LogUtil.d("DownloadControl", "SUBMIT_RET_DOWNLOADED: " + task.getRemoteUrl());
                    break;
                case 3:
                    LogUtil.d("DownloadControl", "SUBMIT_RET_REDOWNLOAD: " + task.getRemoteUrl());
                    break;
            }
        }
    }

    public void resume() {
        downloader.resume();
    }

    public void pause() {
        downloader.pause();
    }

    public void addListener(DownloadListener listener) {
        downloader.addListener(listener);
    }

    /**
     * Runs PatchProcessor in patchWorkDir and writes the result to newfile. It returns newfile on
     * success and null if patching or output returns non-zero. The working directory is deleted on
     * every path, which is why it is recreated at the start of each call.
     */
    private String patch(String oldfile, String patchfile, String newfile) {
        // 工作目录
        if (!patchWorkDir.exists()) {
            patchWorkDir.mkdirs();
        }

        PatchProcessor processor = new PatchProcessor(patchWorkDir.getAbsolutePath(), oldfile, patchfile);
        if (processor.patch() != 0) {
            FileUtil.forceDelete(patchWorkDir);
            return null;
        }
        if (processor.getOutput(newfile) != 0) {
            FileUtil.forceDelete(patchWorkDir);
            return null;
        }
        FileUtil.forceDelete(patchWorkDir);
        return newfile;
    }

    private DownloadListener downloadProcessor = new DownloadListener() {
        @Override
        public void onDownloadProgress(DownloadTask task, int progress) {
            LogUtil.d("TAG", "onDownloadProgress " + task.getRemoteUrl() + ": " + progress);
        }

        @Override
        public void onDownloadFinish(DownloadTask task, int ret) {
            LogUtil.d("TAG", "onDownloadFinish " + task.getRemoteUrl() + ": " + ret);
            // Only code 100 leads to an install; all other finish codes are ignored.
            switch (ret) {
                case 100:
                    UpdateEntity.ApkInfo apkInfo = UpdateEntity.ApkInfo.fromJson(task.getExt());
                    if (null == apkInfo) {
                        return;
                    }
                    // A positive baseVersion marks a patch that needs the stored base APK. If no
                    // record for that version exists, the download is left unused.
                    if (apkInfo.baseVersion > 0) {
                        // 增量包
                        PluginApkDao apkDao = new PluginApkDao();
                        List<PluginApk> baseApks = apkDao.query(contentResolver,
                                apkInfo.packageName, apkInfo.baseVersion, apkInfo.baseVersion);
                        if (baseApks.size() > 0) {
                            PluginApk baseApk = baseApks.get(0);
                            // Named like install's stored files; for example, package com.a with
                            // target 5 and base 3 gives com.a_5_3.apk in patchResultDir.
                            String fname = apkInfo.packageName + "_" + apkInfo.targetVersion + "_" + apkInfo.baseVersion + ".apk";
                            File fFullPkg = new File(patchResultDir, fname);
                            String fullpkg = patch(baseApk.getLocalUrl(), task.getLocalUrl(),
                                    fFullPkg.getAbsolutePath());
                            if (!TextUtils.isEmpty(fullpkg)) {
                                // The base version is passed on, so the installed record keeps
                                // which base the package was built from.
                                ApkVersionControl.get(applicationContext).install(fullpkg, apkInfo.baseVersion);
                            }
                        }
                    } else {
                        // 全量包
                        ApkVersionControl.get(applicationContext).install(task.getLocalUrl());
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDownloadError(DownloadTask task, int errCode) {
            LogUtil.d("TAG", "onDownloadError " + task.getRemoteUrl() + ": " + errCode);
        }
    };

}
