/*
 * Rebuilds a new apk from an old apk and a patch archive made by DiffProcessor. patch() unzips
 * both into folders under workDir and parses the oasis.des describe. It then walks the old files:
 * paths with a rule are rebuilt with bspatch, listed deletes are skipped and all others are copied
 * unchanged. Listed adds are then copied from the patch folder. getOutput() zips the result
 * folder, so it should follow a successful patch().
 */
package com.tencent.oasis.diff;

import com.google.gson.Gson;
import com.tencent.oasis.common.FileTraversal;
import com.tencent.oasis.common.FileUtil;
import com.tencent.oasis.common.ZipUtil;
import com.tencent.oasis.diff.bsdiff.BsDiffJavaImp;
import com.tencent.oasis.diff.bsdiff.IBsDiff;

import java.io.File;
import java.io.IOException;

/**
 * @brief PatchProcessor
 * @example
 * `patchProcessor = new PatchProcessor(
 * "/oasis-diff/test",
 * "oasis-diff/test/113.apk",
 * "oasis-diff/test/113-114.patch");`
 *
 * `patchProcessor.patch();`
 * `patchProcessor.getOutput("oasis-diff/test/114.apk");`
 *
 * use oasis-diff to calculate the diff between apks
 *
 */
public class PatchProcessor extends AbstractProcessor {
    /**
     * Prefix for the result folder, which keeps it apart from the folder the patch archive unzips
     * into, since that folder takes the bare patch file name.
     */
    private static final String TEMP_RESULT_DIR = "patchResult_";

    private File mOldApk;
    private File mPatchFile;

    private File mOldApkFilesRoot;
    private File mPatchFilesRoot;
    private File mNewApkFilesRoot;

    /**
     * Null until patch() parses the describe; both the traversal and the add loop read it.
     */
    private Describe mDescribe;
    private IBsDiff mDiffFunc;

    public PatchProcessor(String workDir, String oldApk, String patchFile) {
        mOldApk = new File(oldApk);
        mPatchFile = new File(patchFile);

        if (!mOldApk.exists()) {
            throw new RuntimeException("PatchProcessor oldApk not exists");
        }

        if (!mPatchFile.exists()) {
            throw new RuntimeException("PatchProcessor patchFile not exists");
        }

        FileUtil.ensureDir(workDir);
        mOldApkFilesRoot = FileUtil.ensureDir(workDir, mOldApk.getName());
        mPatchFilesRoot = FileUtil.ensureDir(workDir, mPatchFile.getName());
        mNewApkFilesRoot = FileUtil.ensureDir(workDir, TEMP_RESULT_DIR + mPatchFile.getName());

        mDiffFunc = new BsDiffJavaImp();
    }

    public int patch() {
        try {
            ZipUtil.unzipToFolder(mOldApk.getAbsolutePath(), mOldApkFilesRoot.getAbsolutePath());
            ZipUtil.unzipToFolder(mPatchFile.getAbsolutePath(), mPatchFilesRoot.getAbsolutePath());
        } catch (Exception e) {
            return ERR_UNZIP;
        }

        // An empty string read back is treated as a missing or unreadable describe.
        String describeStr = FileUtil.readFrom(mPatchFilesRoot + File.separator + "oasis.des");
        if (describeStr.equals("")) {
            return ERR_PATCH_READ_DESCRIBE;
        }

        try {
            mDescribe = new Gson().fromJson(describeStr, Describe.class);
        } catch (Exception e) {
            return ERR_PATCH_PARSE_DESCRIBE;
        }

        // Holds the error code set inside the visitor; a later error overwrites an earlier one,
        // and the walk runs to its end before the code is checked.
        final int code[] = new int[1];
        code[0] = ERR_OK;
        FileTraversal.traversal(mOldApkFilesRoot, new FileTraversal.Visitor() {
            @Override
            public void onVisit(File file) {
                String relativePath = file.getAbsolutePath().replace(mOldApkFilesRoot.getAbsolutePath(),
                        "").substring(1);
                if (mDescribe.rules.containsKey(relativePath)) {
                    String patchFileRelName = mDescribe.rules.get(relativePath);
                    // The rule's patch name must resolve inside the patch folder; otherwise this
                    // file gets ERR_PATCH_BINARY and, as with a failed bspatch, is left out of the
                    // result.
                    if (!isInside(mPatchFilesRoot, patchFileRelName)) {
                        code[0] = ERR_PATCH_BINARY;
                        return;
                    }
                    File patchFile = new File(mPatchFilesRoot + File.separator + patchFileRelName);
                    File toFile = FileUtil.ensureFileDir(mNewApkFilesRoot + File.separator + relativePath);

                    if (mDiffFunc.bsPatch(file.getAbsolutePath(), toFile.getAbsolutePath(),
                            patchFile.getAbsolutePath()) < 0) {
                        code[0] = ERR_PATCH_BINARY;
                    }
                } else if (mDescribe.deletes.contains(relativePath)) {
                    // ignore
                } else {
                    // Files with neither a rule nor a delete entry are carried over unchanged.
                    if (!FileUtil.copy(
                            new File(mOldApkFilesRoot + File.separator + relativePath),
                            FileUtil.ensureFileDir(mNewApkFilesRoot + File.separator + relativePath)
                    )) {
                        code[0] = ERR_COPY_FILE;
                    }
                }
            }
        });

        if (code[0] != ERR_OK) {
            return code[0];
        }

        // Adds are handled only after all old files are processed; each path must resolve inside
        // both the patch folder and the result folder before it is copied.
        for (String add : mDescribe.adds) {
            if (!isInside(mPatchFilesRoot, add) || !isInside(mNewApkFilesRoot, add)) {
                return ERR_COPY_FILE;
            }
            if (!FileUtil.copy(
                    new File(mPatchFilesRoot + File.separator + add),
                    FileUtil.ensureFileDir(mNewApkFilesRoot + File.separator + add)
            )) {
                return ERR_COPY_FILE;
            }
        }

        return ERR_OK;
    }

    /**
     * Resolves base plus relativePath to a canonical path and requires it to start with base plus
     * a separator, so ../x or base itself give false, and a sibling such as /w/p2 fails for base
     * /w/p; null or an IOException also give false.
     */
    private static boolean isInside(File base, String relativePath) {
        if (relativePath == null) {
            return false;
        }
        try {
            String basePath = base.getCanonicalPath();
            String path = new File(base, relativePath).getCanonicalPath();
            return path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Zips the rebuilt folder to outputPath; the result is only meaningful after patch() has
     * returned ERR_OK.
     */
    public int getOutput(String outputPath) {
        FileUtil.ensureFileDir(outputPath);
        try {
            ZipUtil.zipFolder(mNewApkFilesRoot.getAbsolutePath(), outputPath);
        } catch (Exception e) {
            e.printStackTrace();
            return ERR_ZIP;
        }
        return ERR_OK;
    }
}
