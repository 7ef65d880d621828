/*
 * Wraps the BSDiff and BSPatch routines behind IBsDiff, turning missing files into negative status
 * codes, thrown exceptions into ERR_DIFF_BINARY or ERR_PATCH_BINARY, and success into ERR_OK (0).
 * Both methods check their input files first, then create the parent directory of the file they
 * write, and only then call the binary routine.
 */
package com.tencent.oasis.diff.bsdiff;

import com.tencent.oasis.common.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class BsDiffJavaImp implements IBsDiff {

    public static final int ERR_OK = 0;

    public static final int ERR_OLD_FILE_NOT_EXISTS = -1;
    public static final int ERR_NEW_FILE_NOT_EXISTS = -2;
    public static final int ERR_PATCH_FILE_NOT_EXISTS = -3;

    public static final int ERR_DIFF_BINARY = -100;
    public static final int ERR_PATCH_BINARY = -101;

    public BsDiffJavaImp() {
    }

    @Override
    public int bsDiff(String oldfile, String newfile, String patchfile) {
        // Both inputs must exist before diffing; the patch file is the output, so only its
        // directory is prepared.
        File oldf = new File(oldfile);
        if (!oldf.exists()) {
            return ERR_OLD_FILE_NOT_EXISTS;
        }
        File newf = new File(newfile);
        if (!newf.exists()) {
            return ERR_NEW_FILE_NOT_EXISTS;
        }
        FileUtil.ensureFileDir(patchfile);
        File patchf = new File(patchfile);
        try {
            BSDiff.bsdiff(oldf, newf, patchf);
            return ERR_OK;
        } catch (Exception e) {
            e.printStackTrace();
            return ERR_DIFF_BINARY;
        }
    }

    @Override
    public int bsPatch(String oldfile, String newfile, String patchfile) {
        RandomAccessFile oldf;
        try {
            // Opening the old file read-only doubles as its existence check, since a missing file
            // raises FileNotFoundException and gives ERR_OLD_FILE_NOT_EXISTS. Here newfile is the
            // patching output and patchfile the input.
            oldf = new RandomAccessFile(oldfile, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return ERR_OLD_FILE_NOT_EXISTS;
        }
        FileUtil.ensureFileDir(newfile);
        File newf = new File(newfile);
        File patchf = new File(patchfile);
        if (!patchf.exists()) {
            return ERR_PATCH_FILE_NOT_EXISTS;
        }
        try {
            BSPatch.patchLessMemory(oldf, newf, patchf, 0x0);
            return ERR_OK;
        } catch (Exception e) {
            return ERR_PATCH_BINARY;
        }
    }

}
