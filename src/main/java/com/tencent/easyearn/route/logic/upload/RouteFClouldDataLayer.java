/*
 * Holds an uploading flag and a Handler that UploadTaskCallback and DirCreateCallback post every
 * result onto. The nested interfaces define what callers receive for file uploads and for
 * directory creation.
 */
package com.tencent.easyearn.route.logic.upload;

import android.os.Handler;

import com.tencent.upload.task.Dentry;
import com.tencent.upload.task.ITask;

public class RouteFClouldDataLayer
{
    /**
     * Cleared on the handler thread by UploadTaskCallback after success, failure or a CANCEL
     * state.
     */
    boolean uploading;
    Handler handler;

    public interface IUploadListener
    {
        void onFailed(int retCode, String msg);

        void onProgress(long current, long total);

        void onSuccess(Dentry dentry);

        void onStateChanged(ITask.TaskState state);
    }

    public interface IMkDirListener
    {
        void onFailed(String dirName, int retCode, String msg);

        void onSuccess(String dirName, String accessUrl);
    }
}
