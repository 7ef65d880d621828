package com.tencent.easyearn.confirm.logic.upload;

import android.os.Handler;

import com.tencent.upload.task.Dentry;
import com.tencent.upload.task.ITask;

/**
 * Holds the handler that every upload and mkdir callback is posted to, along with the uploading
 * flag.
 */
public class RouteFClouldDataLayer {
    
    Handler handler;
    /**
     * Cleared on success, on failure and on a CANCEL state. It is written only from handler-posted
     * code.
     */
    boolean uploading;
    
    /**
     * 说明： 上传操作结果的回调方法,通过handler回调
     */
    public interface IUploadListener {
        /**
         * 对上传进度进行回调
         */
        void onProgress(long current, long total);
        
        /**
         * 上传失败回调
         * @param errorCode 错误码
         * @param message 错误message
         */
        void onError(int errorCode, String message);
        
        /**
         * 上传成功回调
         * @param dentry 上传后的文件信息
         */
        void onSuccess(Dentry dentry);
        
        /**
         * 状态变化回调
         * @param state 任务的状态
         */
        void onStateChange(ITask.TaskState state);
    }
    
    /**
     * Callbacks arrive on the data layer's handler.
     */
    public interface IMkDirListener {
        /**
         * 回调方法,在目录创建成功后执行该操作
         * @param accessUrl 目录所在的云地址
         */
        void onSuccess(String dirPath, String accessUrl);
        
        /**
         * 回调方法,在目录创建失败后执行该操作
         * @param dirPath 目录路径
         * @param code 错误码
         * @param responseMsg 返回信息
         */
        void onFailure(String dirPath, int code, String responseMsg);
    }
}
