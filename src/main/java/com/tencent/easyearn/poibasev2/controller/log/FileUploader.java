/*
 * Maps a local file path to a cloud storage path built from the file's parent directory name and
 * its file name. The public getCloudPath splits the absolute path, treats the second-to-last
 * segment as an order id, and getCosPath looks that id up in the task database. A found record
 * puts the file under the user open id and the record's source id; otherwise it goes under an
 * identity folder keyed by the user open id. subType, set before getCloudPath, decides whether a
 * ".dat" name is rewritten to ".jpg".
 */
package com.tencent.easyearn.poibasev2.controller.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.poibasev2.controller.uploader.UploadResultHandler;
import com.tencent.easyearn.poibasev2.controller.uploader.entity.UploadConfig;
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.upload.sign.SignManager;

import java.io.File;

public class FileUploader {
    public static final int FILE_SIZE_UNIT = 1024 * 1024;
    /**
     * Five units of 1024 * 1024 bytes, i.e. 5,242,880 bytes.
     */
    public static final int FILE_BLOCK = 5 * FILE_SIZE_UNIT;

    public static final String FILE_UPLOAD_PREFIX_KEY = "poi_file_upload_prefix_key";
    public static final String TAG = "Uploader";
    private static final String ROOT_PATH = "/";
    private UploadResultHandler mResultHandler;
    private SignManager mSignManager;
    private UploadConfig mUploadConfig;

    /**
     * Checked by isNewProtocol only when a cloud path is built, so it must be set before
     * getCloudPath to take effect.
     */
    private int subType = 0;//0代表老协议，30代表新协议

    private long mLastSendBlock = 0;

    public FileUploader(Context context) {
        mSignManager = new SignManager(context);
        mUploadConfig = new UploadConfig();
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setConfig(UploadConfig config) {
        mUploadConfig = config;
    }

    public void setGetSignCallBack(SignManager.GetSignCallBack callBack) {
        mSignManager.setCallBack(callBack);
    }

    public void setResultHandler(UploadResultHandler handler) {
        this.mResultHandler = handler;
    }

    public String getCloudPath(String localPath) {
        File file = new File(localPath);
        return getCloudPath(file);
    }

    private String getCloudPath(File file) {
        String path = file.getAbsolutePath();
        String fileName;
        String orderId;
        // For example "/sdcard/poi/12345/a.dat" splits into "", "sdcard", "poi", "12345", "a.dat",
        // which gives order id "12345" and file name "a.dat"; "/a.dat" splits into only two parts
        // and yields "".
        String pathArray[] = path.split("/");

        if (pathArray.length > 2) {
            orderId = pathArray[pathArray.length - 2];
            fileName = pathArray[pathArray.length - 1];
            return getCosPath(orderId, fileName);
        }
        return "";
    }

    private String getCosPath(String orderId, String fileName) {
        String protocol = ".jpg";
        if(isNewProtocol(subType)) {
            fileName = fileName.replace(".dat", protocol);
        }
        PoiCollectInfoDTO dto = null;
        try {
            // A directory name that is not a number leaves dto null, so the identity folder path
            // below is used instead of a task path.
            dto = PoiTaskDAL.getByOrderId(Long.parseLong(orderId));
        } catch (NumberFormatException e) {
        }

        String sourceId = dto == null ? orderId : dto.sourceId;
        if(dto == null) {
            // Unlike getCosPath(String), this branch does not substitute "unlogin" for an empty
            // open id.
            return ROOT_PATH + "easyearn/identity/" + AccountInfo.getUserOpenId() + "/" + fileName;
        } else {
            Log.d(TAG, "getCloudPath: orederId[ "+orderId + " ]   taskId[ "+sourceId+" ]");
            // For example, source id "S1" and open id "u" give "/u/S1/a.jpg".
            return ROOT_PATH + getCosPath(sourceId) + fileName;
        }
    }

    /**
     * Builds "openId/sourceId/", with "unlogin" in place of an empty or null open id.
     */
    public String getCosPath(String sourceId) {
        String userOpenId = AccountInfo.getUserOpenId();
        if (TextUtils.isEmpty(userOpenId)) {
            userOpenId = "unlogin";
        }
        String publicId = sourceId;
        return userOpenId + "/" + publicId + "/";
    }

    private boolean isNewProtocol(int value) {
        return value == 30 || value == 31 || value == 34 || value == 33 || value == 18;
    }
}
