/*
 * Groups two listener interfaces for file read and save completion; neither declares any method.
 */
package com.tencent.easyearn.confirm.logic.file;

public class FileOpTask {
    public interface OnFileReadCompleteListener{

    }

    public interface onFileSaveCompleteListener{

    }
}
