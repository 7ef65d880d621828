/*
 * Computes a patch that turns an old apk into a new one. The constructor checks that both files
 * exist, records the old apk's MD5 as the baseline and sets up three folders under workDir. diff()
 * then reads package and version data through aapt, unzips both apks, compares their files by MD5
 * and fills a Describe with merge rules, added paths and deleted paths. Changed files get a bsdiff
 * patch, and added files are copied into the patch folder next to an oasis.des JSON describe.
 * getOutput() zips that folder, so it gives a full patch only after diff() has returned ERR_OK.
 */
package com.tencent.oasis.diff;

import com.google.gson.Gson;
import com.tencent.oasis.common.FileTraversal;
import com.tencent.oasis.common.FileUtil;
import com.tencent.oasis.common.MD5Util;
import com.tencent.oasis.common.ZipUtil;
import com.tencent.oasis.diff.apk.AaptUtils;
import com.tencent.oasis.diff.apk.ApkInfo;
import com.tencent.oasis.diff.bsdiff.BsDiffJavaImp;
import com.tencent.oasis.diff.bsdiff.IBsDiff;

import java.io.File;

/**
 * DiffProcessor, used to calculate diff between two apks
 *
 */
public class DiffProcessor extends AbstractProcessor {
    /**
     * Null when no path was given and AaptUtils finds no binary; retrieveApkInfo then skips
     * reading apk metadata.
     */
    private File aaptFile;
    private File mOldApk;
    private File mNewApk;
    private File mOldApkFilesRoot;
    private File mNewApkFilesRoot;
    private File mPatchFilesRoot;

    /**
     * Created in the constructor with only the baseline set, filled by diff() and written out as
     * oasis.des.
     */
    private Describe mDescribe;
    private IBsDiff mDiffFunc;

    /**
     * @param workDir the directory to be used
     * @param oldApkPath old version apk path
     * @param newApkPath new version apk path
     * @param aaptPath aapt binary file path, or null when you want diffprocessor find one for yourself.
     */
    public DiffProcessor(String workDir, String oldApkPath, String newApkPath, String aaptPath) {
        mOldApk = new File(oldApkPath);
        mNewApk = new File(newApkPath);

        if (aaptPath == null || aaptPath.length() == 0) {
            aaptFile = AaptUtils.getAaptBinaryFile();
        } else {
            aaptFile = new File(aaptPath);
        }

        if (!mOldApk.exists()) {
            throw new RuntimeException("DiffProcessor oldApk not exists");
        }

        if (!mNewApk.exists()) {
            throw new RuntimeException("DiffProcessor newApk not exists");
        }

        mDescribe = new Describe();
        // The MD5 of the whole old apk identifies which build the patch applies to.
        mDescribe.baseline = MD5Util.md5(mOldApk);

        FileUtil.ensureDir(workDir);
        // Each apk unzips into a folder named after its file name plus an old/new suffix, so two
        // apks with the same name under one workDir still get separate folders.
        mOldApkFilesRoot = FileUtil.ensureDir(workDir, mOldApk.getName() + ".old");
        mNewApkFilesRoot = FileUtil.ensureDir(workDir, mNewApk.getName() + ".new");
        // The patch folder collects the .diff files, the copied added files and oasis.des, and it
        // is the folder getOutput zips.
        mPatchFilesRoot = FileUtil.ensureDir(workDir, mOldApk.getName() + "-" + mNewApk.getName());

        mDiffFunc = new BsDiffJavaImp();
    }

    /**
     * Metadata errors are only logged, so the diff still goes ahead and the describe keeps its
     * defaults (-1 versions, empty names) when no info could be read.
     */
    private void retrieveApkInfo() {
        try {
            if (aaptFile == null) {
                System.err.println("No aapt found.");
                return;
            }

            ApkInfo oldApkInfo = AaptUtils.getApkMetaInfo(aaptFile, mOldApk);
            ApkInfo newApkInfo = AaptUtils.getApkMetaInfo(aaptFile, mNewApk);

            // A package mismatch is only a warning; the new apk's package name is still recorded.
            if (!oldApkInfo.packageName.equals(newApkInfo.packageName)) {
                System.err.println("Warning! package name not same!"
                        + " [ " + oldApkInfo.packageName
                        + " -> " + newApkInfo.packageName + " ]");
            }


            mDescribe.packageName = newApkInfo.packageName;
            mDescribe.fromVersion = oldApkInfo.version;
            mDescribe.toVersion = newApkInfo.version;
            mDescribe.versionName = newApkInfo.versionName;
            mDescribe.minHostVersion = newApkInfo.minHostVersion;
            mDescribe.maxHostVersion = newApkInfo.maxHostVersion;
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Retrieve apk info err, is that right?" + e);
        }
    }

    public int diff() {
        retrieveApkInfo();

        try {
            ZipUtil.unzipToFolder(mOldApk.getAbsolutePath(), mOldApkFilesRoot.getAbsolutePath());
            ZipUtil.unzipToFolder(mNewApk.getAbsolutePath(), mNewApkFilesRoot.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            return ERR_UNZIP;
        }

        // A one-element array lets the anonymous visitor set the error code, since it can only
        // capture effectively final locals; a failure does not stop the walk and is checked once
        // the walk ends.
        final int code[] = new int[1];
        code[0] = ERR_OK;
        FileTraversal.traversal(mNewApkFilesRoot, new FileTraversal.Visitor() {
            @Override
            public void onVisit(File file) {
                mDescribe.all += 1;
                // Removes the root path and then the leading separator, e.g. root /w/a.apk.new and
                // file /w/a.apk.new/res/x.png give res/x.png.
                String relativePath = file.getAbsolutePath().replace(mNewApkFilesRoot.getAbsolutePath(),
                        "").substring(1);
                File oldFile = new File(mOldApkFilesRoot.getAbsolutePath() + File.separator + relativePath);
                if (oldFile.exists()) {
                    String fromFileMd5 = MD5Util.md5(file);
                    String toFileMd5 = MD5Util.md5(oldFile);
                    // Despite the names, the first hash is of the new file and the second of the
                    // old; equal contents only count toward eq and produce no patch.
                    if (fromFileMd5.equals(toFileMd5)) {
                        mDescribe.eq += 1;
                    } else {
                        // The patch keeps the same relative path plus .diff, e.g. classes.dex
                        // becomes classes.dex.diff, and the rules map links the original path to
                        // it.
                        String patchFileRelName = relativePath + ".diff";
                        File patchFile =
                                FileUtil.ensureFileDir(mPatchFilesRoot.getAbsolutePath()
                                        + File.separator + patchFileRelName);
                        if (mDiffFunc.bsDiff(oldFile.getAbsolutePath(), file.getAbsolutePath(),
                                patchFile.getAbsolutePath()) < 0) {
                            // A failed diff leaves this file out of rules; the walk goes on and
                            // the error is returned after it.
                            code[0] = ERR_DIFF_FILE_BINARY;
                        } else {
                            mDescribe.rules.put(relativePath, patchFileRelName);
                        }
                    }
                } else {
                    // Files absent from the old apk are listed as adds and are copied whole
                    // further down.
                    mDescribe.adds.add(relativePath);
                }
            }
        });

        if (code[0] != ERR_OK) {
            return code[0];
        }

        // A second walk over the old files finds paths with no counterpart in the new apk; these
        // become deletes.
        FileTraversal.traversal(mOldApkFilesRoot, new FileTraversal.Visitor() {
            @Override
            public void onVisit(File file) {
                String relativePath = file.getAbsolutePath().replace(mOldApkFilesRoot.getAbsolutePath(),
                        "").substring(1);
                File newFile = new File(mNewApkFilesRoot.getAbsolutePath() + File.separator + relativePath);
                if (!newFile.exists()) {
                    mDescribe.deletes.add(relativePath);
                }
            }
        });

        // Added files are copied into the patch folder under the same relative path; the first
        // failed copy aborts with ERR_COPY_FILE.
        for (String add : mDescribe.adds) {
            if (!FileUtil.copy(
                    FileUtil.ensureFileDir(mNewApkFilesRoot.getAbsolutePath(), add),
                    FileUtil.ensureFileDir(mPatchFilesRoot.getAbsolutePath(), add)
            )) {
                return ERR_COPY_FILE;
            }
        }

        boolean writeResult;
        try {
            // The describe is written last, so it lists every rule, add and delete; PatchProcessor
            // reads it back by the name oasis.des.
            writeResult = FileUtil.writeTo(FileUtil.ensureFileDir(mPatchFilesRoot.getAbsolutePath(),
                    "oasis.des").getAbsolutePath(), new Gson().toJson(mDescribe));
        } catch (Exception e) {
            e.printStackTrace();
            return ERR_DIFF_WRITE_DESCRIBE;
        }

        if (!writeResult) {
            return ERR_DIFF_WRITE_DESCRIBE;
        }
        return ERR_OK;
    }

    /**
     * Zips the patch folder to output; call it after diff() has returned ERR_OK, otherwise the
     * archive holds whatever the folder contains.
     */
    public int getOutput(String output) {
        FileUtil.ensureFileDir(output);
        try {
            ZipUtil.zipFolder(mPatchFilesRoot.getAbsolutePath(), output);
        } catch (Exception e) {
            e.printStackTrace();
            return ERR_ZIP;
        }
        return ERR_OK;
    }
}
