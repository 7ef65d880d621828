/*
 * Builds cloud storage paths for uploaded files and holds the signing, config and result-handler
 * objects an upload uses. The constructor creates a SignManager on the given context and a default
 * UploadConfig. setConfig, setGetSignCallBack and setResultHandler then replace or wire these.
 * Paths take the form "/" + openId + "/" + taskId + "/" + fileName. The task id is looked up from
 * the order id that names a file's parent directory.
 */
package com.tencent.easyearn.streetbasev2.controller.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.streetbasev2.controller.uploader.UploadResultHandler;
import com.tencent.easyearn.streetbasev2.controller.uploader.entity.UploadConfig;
import com.tencent.easyearn.upload.sign.SignManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUploader {
    public static final String TAG = "Uploader";

    public static final int FILE_SIZE_UNIT = 1024 * 1024;
    /**
     * 5 MiB: 5 × 1024 × 1024 = 5,242,880 bytes.
     */
    public static final int FILE_BLOCK = 5 * FILE_SIZE_UNIT;

    public static final String FILE_UPLOAD_PREX_KEY = "file_upload_prefix_key";

    private static final String ROOT_PATH = "/";
    private static final Logger logger = LoggerFactory.getLogger(FileUploader.class);
    private long mLastSendBlock = 0;
    private SignManager mSignManager;

    private UploadConfig mUploadConfig;

    private UploadResultHandler mResultHandler;

    public FileUploader(Context context) {
        mSignManager = new SignManager(context);
        mUploadConfig = new UploadConfig();
    }

    public void setConfig(UploadConfig config) {
        mUploadConfig = config;
    }

    public void setGetSignCallBack(SignManager.GetSignCallBack callBack) {
        mSignManager.setCallBack(callBack);
    }

    public void setResultHandler(UploadResultHandler handler) {
        mResultHandler = handler;
    }

    // 获取图片的真实名称
    private String getCosFileName(String response) {
        // Returns the "name" field of a JSON response; an empty response, an unparsable one or one
        // without "name" all yield an empty string.
        if(TextUtils.isEmpty(response)) {
            return "";
        }

        try {
            JSONObject json = new JSONObject(response);
            if(json.has("name")) {
                return json.getString("name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Uses the last two path segments: for /sdcard/x/123/a.jpg, orderId is "123" and fileName is
     * "a.jpg".
     */
    private String getCloudPath(File file) {
        String[] paths = file.getAbsolutePath().split("/");
        return getCosPath(paths[paths.length - 2], paths[paths.length - 1]);
    }

    private String getCosPath(String orderId, String fileName) {
        // The order id is mapped to its task through the local task store, and the task's taskId,
        // not the order id, goes into the path.
        StreetTaskCollectionDTO task = StreetTaskDAL.search(orderId);

        Log.d("tracer", "getCloudPath: orederId[ " + orderId + " ]" + "   taskId[ " + task.taskId + " ]");
        return ROOT_PATH + getCosPath(task.taskId) + fileName;
    }

    private String getCosPath(String orderId, String taskId, String fileName) {
        return ROOT_PATH + getCosPath(taskId) + fileName;
    }

    public String getCosPath(String taskId){
        // Falls back to fixed segments so the path always has both parts: with no open id and a
        // null task id the result is "unlogin/log/".
        String openId = AccountInfo.getUserOpenId();
        if(TextUtils.isEmpty(openId)) {
            openId = "unlogin";
        }

        if(TextUtils.isEmpty(taskId)) {
            taskId = "log";
        }

        return openId + "/" + taskId + "/";
    }
}
