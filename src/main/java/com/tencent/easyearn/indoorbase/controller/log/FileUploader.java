package com.tencent.easyearn.indoorbase.controller.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.indoorbase.controller.uploader.UploadResultHandler;
import com.tencent.easyearn.indoorbase.controller.uploader.entity.UploadConfig;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.upload.sign.SignManager;

import java.io.File;

public class FileUploader {

    public static final String TAG = "Uploader";

    /**
     * One mebibyte, 1024 * 1024 = 1048576 bytes; FILE_BLOCK is 5 of these, 5242880 bytes.
     */
    public static final int FILE_SIZE_UNIT = 1024 * 1024;
    public static final int FILE_BLOCK = 5 * FILE_SIZE_UNIT;

    private static final String ROOT_PATH = "/";

    private SignManager mSignManager;
    private UploadConfig mUploadConfig;
    private UploadResultHandler mResultHandler; // 结果回调

    private long mLastSendBlock = 0;

    public FileUploader(Context context) {
        mSignManager = new SignManager(context);
        mUploadConfig = new UploadConfig();
    }

    public void setConfig(UploadConfig uploadConfig) {
        mUploadConfig = uploadConfig;
    }

    public void setGetSignCallBack(SignManager.GetSignCallBack callback) {
        mSignManager.setCallBack(callback);
    }

    public void setResultHandler(UploadResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    public String getCloudPath(File file) {
        // Splitting on "/" puts the file name in the last entry and the parent folder in the entry
        // before it, so the path needs at least two levels.
        String[] pathEntry = file.getAbsolutePath().split("/");
        String user_openId = AccountInfo.getUserOpenId();
        String folder = pathEntry[pathEntry.length - 2];
        // A missing or empty open id is replaced by "unlogin", so paths of users who are not
        // logged in still get a first segment.
        if (TextUtils.isEmpty(user_openId)) {
            user_openId = "unlogin";
        }
        // The collection is looked up by folder name and its taskId is read without a null check,
        // so a collection must exist for that folder.
        IndoorTaskCollectionDTO taskCollectionDTO = IndoorTaskDAL.searchCollection(folder);
        Log.d("dbg", "getCloudPath: taskId[" + taskCollectionDTO.taskId + "]");
        // For example, /sdcard/data/abc/p.jpg with no login gives "/unlogin/" + taskId of
        // collection "abc" + "/p.jpg".
        String path = ROOT_PATH + user_openId + ROOT_PATH + taskCollectionDTO.taskId + ROOT_PATH + pathEntry[pathEntry.length - 1];
        return path;
    }

}
