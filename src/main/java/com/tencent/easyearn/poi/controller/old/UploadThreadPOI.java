/*
 * Uploads every photo of one POI task to COS, one at a time, and records the returned URLs back
 * into the task's POIDetail. The constructor counts the seven photo lists and sends network
 * request 13, whose parsed reply supplies the COS sign. With the sign in hand, the user folder and
 * then the task folder are created, and the second folder callback starts the first upload. Each
 * upload runs on a new thread, and its listener then either stores the result and moves
 * uploadIndex on, skips a duplicate, refreshes the sign or aborts with request 24. Progress and
 * the end of the run are posted to the caller's Handler as messages 1 and 2, and the paths of
 * uploaded files go into static lists shared by all instances.
 */
package com.tencent.easyearn.poi.controller.old;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.CreateDirRequest;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.ICmdTaskListener;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.upload.UploadApi;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.utils.DateUtils;
import com.tencent.easyearn.poi.common.utils.FileUtils;
import com.tencent.easyearn.poi.common.utils.JsonUtil;
import com.tencent.easyearn.poi.common.utils.RandomUtils;
import com.tencent.easyearn.poi.controller.beacon.POIBeaconReporter;
import com.tencent.easyearn.poi.controller.beacon.POIReportConstants;
import com.tencent.easyearn.poi.controller.db.POIDetail;
import com.tencent.easyearn.poi.ui.poicamera.utils.FileEncryptUtil;
import com.tencent.easyearn.poi.utils.DebugUtils;
import com.tencent.easyearn.poi.utils.POIDetailUtils;
import com.tencent.upload.task.Dentry;

import iShare.rspCosSign;
import iShare.rspInfo;
import iShare.rspTaskGetAesKey;

import ralsaRix.poiPicture;

import java.util.ArrayList;
import java.util.List;

public class UploadThreadPOI {

    private Handler handler;
    String taskNo;// 任务编号
    private final POIDetail poiDetail;
    private int totalCount;// 总图片数量
    /**
     * This is static, so each new instance replaces the context that every instance uses for
     * toasts, preferences and starting threads.
     */
    private static Context context;
    /**
     * These per-list sizes are set by countPictures, and uploadNextPicture walks the photos in the
     * fixed order face, phone, address, navi, scenavi, entry, fee.
     */
    private int faceCount;
    private int phoneCount;
    private int addressCount;
    protected String aesKey;
    private int naviCount;
    private int scenaviCount;
    private int entryCount;
    private int feeCount;

    /**
     * uploadNextPicture sets at most one of these so that uploadListener knows which up-list the
     * uploaded picture belongs to.
     */
    private boolean isFace;
    private boolean isPhone;
    private boolean isAddress;
    private boolean isNavi;
    private boolean isScenavi;
    private boolean isEntry;
    private boolean isFee;
    /**
     * Starts true and turns false on any aborting failure; nothing shown sets it back to true.
     */
    public boolean success = true;
    /**
     * Shared across instances: each successful upload appends its local path and remote URL in
     * step, and both the constructor and cleanUploadedFiles clear them.
     */
    private static List<String> localPaths = new ArrayList<String>();
    private static List<String> remoteUrls = new ArrayList<String>();
    /**
     * On success, category 13 starts folder creation and category 27 sends request 13 with the
     * task number; category 23 and any other category, including the abort request 24, do nothing.
     * On failure, the toast shows the last parsed message, if any.
     */
    private CBOfNetworkOperation networkCallback = new CBOfNetworkOperation() {
        // Set only from a parsed category-13 reply, so a failure before any such reply shows no
        // toast.
        private rspInfo rspMsg;

        @Override
        public void onResult(boolean success, int category) {
            if (success) {
                if (category == 13) {
                    String cosfolder = "/poi/upload/" + AccountInfo.getUserId();
                    createCosDir(cosfolder);
                } else if (category == 23) {

                } else if (category == 27) {
                    Bundle data = new Bundle();
                    data.putString("taskNo", taskNo);
                    uploadApi.sendRequest(13, networkCallback, data);
                }

            } else {
                if (rspMsg != null) {
                    Toast.makeText(context, rspMsg.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onNetworkFail(int category) {
            // A network failure only shows a toast; it neither clears success nor sends the abort
            // request.
            Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public Boolean parseJCEStruct(UniPacket uniInfo, int category) {
            try {
                // Only a status of 0 counts as success; any exception from the lookup or the casts
                // is caught, and the method returns false.
                int result = ((Integer) uniInfo.get("")).intValue();
                if (result == 0) {
                    if (category == 13) {
                        rspCosSign sign = (rspCosSign) uniInfo.get("respond");
                        rspMsg = sign.getRspMsg();
                        // Every later createDir and putObject request is signed with this value,
                        // so a refreshed sign applies to all following uploads.
                        cosSign = sign.getSign();
                    } else if (category == 27) {
                        rspTaskGetAesKey key = (rspTaskGetAesKey) uniInfo.get("respond");
                        aesKey = key.getAes_key();
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.log("dsx", "end parseJCEStruct");
            return false;
        }
    };
    private String cosSign;
    protected int uploadIndex;// 当前已上传图片数量
    protected boolean active = true;
    private poiPicture currentPicture;
    /**
     * Counts re-attempts after a success reply that has no access URL; a good reply resets it to
     * 0.
     */
    private int retryCount = 0;

    /**
     * Drives the two-step folder setup: the first callback creates the task folder inside the user
     * folder, and the second starts uploading. The requested flag records which step has run.
     */
    private ICmdTaskListener dirTaskListener = new ICmdTaskListener() {

        @Override
        public void onSuccess(COSRequest request, COSResult result) {

            if (!requested) {
                requested = true;
                String cosfolder = "/poi/upload/" + AccountInfo.getUserId() + "/" + taskNo;
                createCosDir(cosfolder);
            } else {
                uploadNextPicture();
                LogUtils.log("PROGRESS", "create/check task file dictionary end.");
            }
        }

        @Override
        public void onFailed(COSRequest request, COSResult result) {

            // Code -178 is handled like a success, so an existing folder does not stop the chain;
            // any other failure ends it with a message and one abort request.
            if (result.code == -178) {
                if (!requested) {
                    requested = true;
                    String cosfolder = "/poi/upload/" + AccountInfo.getUserId() + "/" + taskNo;
                    createCosDir(cosfolder);
                } else {
                    uploadNextPicture();
                    LogUtils.log("PROGRESS", "create/check task file dictionary end.");
                }
            } else {
                success = false;
                String msg = "\u4e0a\u4f20\u5931\u8d25:" + taskNo + "  errcode:" + result.code
                        + " errmsg:" + result.msg;
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                sendAbortRequest();
            }

        }

        // Once true it stays true, so any later folder callback, such as the one after a sign
        // refresh, goes straight to uploadNextPicture.
        private boolean requested = false;

    };
    private UploadApi uploadApi;

    /**
     * Order matters here: the counts are taken before POIDetailUtils.clearUpInfo runs, and
     * totalCount and handler are set before requestTaskInfo, because its reply chain ends in
     * uploadNextPicture, which reads both.
     */
    public UploadThreadPOI(Context context, String taskNo, POIDetail poiDetail, Handler handler) {

        this.context = context;
        uploadApi = new UploadApi(this.context);
        this.taskNo = taskNo;
        this.poiDetail = poiDetail;
        countPictures(poiDetail);
        POIDetailUtils.clearUpInfo(poiDetail);
        // Drops any paths left by an earlier instance, so cleanUploadedFiles must run before a new
        // upload is constructed if those files are to be deleted.
        clearLists();
        taskDir = com.tencent.easyearn.common.util.Utils.getDir(this.context) + "/" + this.taskNo;
        logPath = taskDir + "/log.txt";
        // Example: 2 face, 3 phone and 1 address photos with no others give totalCount 6, covering
        // indexes 0 to 5.
        totalCount = this.faceCount + this.phoneCount + this.addressCount + this.naviCount
                + this.scenaviCount + this.feeCount + this.entryCount;
        this.handler = handler;
        requestTaskInfo();
    }

    /**
     * Deletes every local file recorded after a successful upload, then empties both static lists;
     * it does nothing when localPaths is empty.
     */
    public static void cleanUploadedFiles() {
        if (!ListUtil.isEmpty(localPaths)) {
            for (int i = 0; i < localPaths.size(); i++) {
                FileUtils.deleteFile(localPaths.get(i));
            }
            localPaths.clear();
            remoteUrls.clear();
        }
    }

    /**
     * The result arrives on dirTaskListener, and cosSign must already hold the sign from the
     * category-13 reply.
     */
    private void createCosDir(String path) {
        CreateDirRequest req = new CreateDirRequest();
        req.setBucket(COSFactory.bucket);
        req.setCosPath(path);
        req.setSign(cosSign);
        req.setListener(dirTaskListener);
        COSFactory.getCosClient().createDir(req);
    }

    private void clearLists() {
        if (localPaths != null && localPaths.size() > 0) {
            localPaths.clear();
        }
        if (remoteUrls != null && remoteUrls.size() > 0) {
            remoteUrls.clear();
        }
    }

    private final String taskDir;
    private final String logPath;

    /**
     * Sends category 13 with the task number and -1 for both task id and order id; parseJCEStruct
     * stores the sign from the reply, and onResult then creates the user folder.
     */
    private void requestTaskInfo() {
        Bundle data = new Bundle();
        data.putString("task_num", taskNo);
        data.putLong("task_id", -1l);
        data.putLong("order_id", -1l);
        uploadApi.sendRequest(13, networkCallback, data);

    }

    private void resetFlags() {
        isFace = false;
        isPhone = false;
        isAddress = false;
        isNavi = false;
        isScenavi = false;
        isEntry = false;
        isFee = false;
    }

    /**
     * Maps the flat uploadIndex to one of the seven lists using running totals, then starts the
     * upload; once uploadIndex reaches totalCount it posts message 2 instead.
     */
    private void uploadNextPicture() {

        if (uploadIndex < totalCount) {
            // The flags are cleared first so that only the branch below that matches leaves a flag
            // set.
            resetFlags();

            // Example with counts 2, 3 and 1: index 4 fails 4 < 2 but passes 4 < 5, so it takes
            // phone entry 4 - 2 = 2.
            if (faceCount > 0 && uploadIndex < faceCount) {

                isFace = true;
                currentPicture = poiDetail.face.get(uploadIndex);
            } else if (phoneCount > 0 && uploadIndex < (faceCount + phoneCount)) {
                isPhone = true;
                currentPicture = poiDetail.phone.get(uploadIndex - faceCount);

            } else if (addressCount > 0
                    && uploadIndex < (faceCount + phoneCount + addressCount)) {

                isAddress = true;
                currentPicture = poiDetail.address.get(uploadIndex - faceCount - phoneCount);
            } else if (naviCount > 0
                    && uploadIndex < (faceCount + phoneCount + addressCount + naviCount)) {
                isNavi = true;
                currentPicture = poiDetail.navi.get(uploadIndex - faceCount - phoneCount
                        - addressCount);
            } else if (scenaviCount > 0
                    && uploadIndex < (faceCount + phoneCount + addressCount + naviCount + scenaviCount)) {

                isScenavi = true;
                currentPicture = poiDetail.scenavi.get(uploadIndex - faceCount - phoneCount
                        - addressCount - naviCount);
            } else if (entryCount > 0
                    && uploadIndex < (faceCount + phoneCount + addressCount + naviCount
                    + scenaviCount + entryCount)) {

                isEntry = true;
                currentPicture = poiDetail.entry.get(uploadIndex - faceCount - phoneCount
                        - addressCount - naviCount - scenaviCount);
            } else if (feeCount > 0
                    && uploadIndex < (faceCount + phoneCount + addressCount + naviCount
                    + scenaviCount + entryCount + feeCount)) {

                isFee = true;
                currentPicture = poiDetail.fee.get(uploadIndex - faceCount - phoneCount
                        - addressCount - naviCount - scenaviCount - entryCount);
            }
            LogUtils.log("dsx99", "index is:" + uploadIndex + " pic url is:" + currentPicture.getUrl());

            String[] splits = currentPicture.url.split("/");
            String cosPath = "";
            // If anything in this block throws, for example substring on a file name with no dot,
            // the exception is only printed and startUploadThread is not reached.
            try {

                if (splits.length > 0) {
                    int positionOfDot = splits[splits.length - 1].indexOf('.');

                    String random = RandomUtils.randomSixDigits();
                    LogUtils.log("dsx99", "random is:" + random + " name is:" + splits[splits.length - 1] + " positionOfDot is:" + positionOfDot);
                    String modifiedName = splits[splits.length - 1].substring(0, positionOfDot)
                            + DateUtils.currentTimeString() + random
                            + splits[splits.length - 1].substring(positionOfDot);
                    cosPath = "/poi/upload/" + AccountInfo.getUserId() + "/" + taskNo + "/"
                            + modifiedName;
                }
                Dentry dentry = new Dentry(1);
                dentry.setPath(cosPath).setAttribute("");

                startUploadThread();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // end
            handler.sendEmptyMessage(2);
            LogUtils.log("dsx99", "index >= size");
            DebugUtils.logDetail(poiDetail);
        }
    }

    /**
     * Runs off the main thread and uploads currentPicture to the path from buildCosPath, using the
     * decrypted copy as the source when FileEncryptUtil.useEncryption is on.
     */
    private Runnable uploadRunnable = new Runnable() {
        public void run() {
            // Exceptions while building or sending the request are swallowed, so no listener
            // callback follows them.
            try {

                PutObjectRequest req = new PutObjectRequest();
                req.setBucket(COSFactory.bucket);
                req.setCosPath(buildCosPath());
                if (FileEncryptUtil.useEncryption) {
                    String dstPath = FileEncryptUtil
                            .getDecryptedFilePath(currentPicture.url);
                    req.setSrcPath(dstPath);
                } else {
                    req.setSrcPath(currentPicture.url);
                }
                req.setInsertOnly("1");
                req.setSign(cosSign);
                req.setListener(uploadListener);

                COSFactory.getCosClient().putObject(req);
            } catch (Exception e) {

            }
        }
    };
    /**
     * Receives the callbacks for each upload; a success records the picture and then continues
     * with the next index, so uploads run strictly one after another.
     */
    private IUploadTaskListener uploadListener = new IUploadTaskListener() {
        @Override
        public void onProgress(COSRequest request, long totalSize, long hasSentSize) {
            long progress = (long) ((hasSentSize * 100) / (totalSize * 1.0f));
        }

        @Override
        public void onSuccess(COSRequest request, COSResult result) {

            LogUtils.log("sx", JsonUtil.toJson(result));
            PutObjectResult putresult = (PutObjectResult) result;
            // A reply counts as good only when access_url is non-empty.
            if (putresult != null && !TextUtils.isEmpty(putresult.access_url)) {
                retryCount = 0;
                String filePath = currentPicture.url;
                LogUtils.log("dsx5", "filePath is:" + filePath
                        + " result.accessUrl is:" + putresult.access_url);
                // Copies the time, position, camera angles and network status from the local
                // picture and swaps in the remote URL.
                poiPicture pic = new poiPicture();
                pic.setUrl(putresult.access_url);
                pic.setTime(currentPicture.getTime());
                pic.setLongitude(currentPicture.getLongitude());
                pic.setLatitude(currentPicture.getLatitude());
                pic.setCamera_azimuth_angle(currentPicture.camera_azimuth_angle);
                pic.setCamera_pitch_angle(currentPicture.camera_pitch_angle);
                pic.setCamera_roll_angle(currentPicture.camera_roll_angle);
                pic.setNetstatus(currentPicture.netstatus);
                // The flags set in uploadNextPicture still describe this picture here, because the
                // next pick happens only further down.
                if (isFace) {
                    poiDetail.upface.add(pic);
                } else if (isPhone) {
                    poiDetail.upphone.add(pic);

                } else if (isAddress) {
                    poiDetail.upaddress.add(pic);

                } else if (isNavi) {
                    poiDetail.upnavi.add(pic);

                } else if (isScenavi) {
                    poiDetail.upscenavi.add(pic);

                } else if (isEntry) {
                    poiDetail.upentry.add(pic);

                } else if (isFee) {
                    poiDetail.upfee.add(pic);
                }
                if (uploadIndex >= totalCount) {
                    handler.sendEmptyMessage(2);

                } else {
                    // Progress is saved under user id + task number + "progress", and message 1 is
                    // posted per photo; filePath was read earlier because uploadNextPicture
                    // replaces currentPicture.
                    uploadIndex++;
                    PreferenceData.putInt(context, AccountInfo.getUserId() + taskNo
                            + "progress", uploadIndex);
                    handler.sendEmptyMessage(1);
                    uploadNextPicture();
                    localPaths.add(filePath);
                    remoteUrls.add(putresult.access_url);
                    if (putresult.access_url == null || putresult.access_url.equals("")) {
                        POIBeaconReporter.report(POIReportConstants.Basic.NetworkAnomaly.secondReport);
                    }
                }
            } else {
                POIBeaconReporter.report(POIReportConstants.Basic.NetworkAnomaly.firstReport);
                // Allows one re-attempt of the same index; a second bad reply resets the counter
                // and posts nothing to the handler.
                if (retryCount < 1) {
                    LogUtils.log("reUploadTimes is:" + retryCount + " and result.accessUrl is:" + putresult.access_url);
                    retryCount++;
                    uploadNextPicture();
                } else {
                    retryCount = 0;
                }
            }

        }

        // Duplicate-file errors advance like a success but add nothing to the up-lists or the
        // static lists. Code -96 re-runs requestTaskInfo, whose reply recreates the user folder
        // and, because requested is already true, re-uploads the same index. Any other error
        // aborts.
        @Override
        public void onFailed(COSRequest request, COSResult result) {
            PutObjectResult errresult = (PutObjectResult) result;
            LogUtils.log("UploadThreadPOI", "errorCode: " + errresult.code + "  errorMsg: " + errresult.msg);

            int errCode = errresult.code;
            String errMsg = errresult.msg;
            if (errCode == -4018 || errCode == -117 || errMsg.contains("\u76f8\u540c\u6587\u4ef6")) {
                // 已存在相同文件，跳过
                uploadIndex++;
                PreferenceData.putInt(context, AccountInfo.getUserId() + taskNo
                        + "progress", uploadIndex);
                handler.sendEmptyMessage(1);
                uploadNextPicture();
            } else if (errCode == -96) {
                // 重新请求签名
                requestTaskInfo();
            } else {
                success = false;

                String tip = "\u4e0a\u4f20\u5931\u8d25:" + taskNo + " " + uploadIndex;
                String msg = tip + "  errcode:" + errCode + " errmsg:" + errMsg;
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                sendAbortRequest();
            }
        }

        @Override
        public void onCancel(COSRequest request, COSResult result) {

        }
    };
    /**
     * Guards sendAbortRequest so that category 24 is sent at most once per instance.
     */
    private boolean abortSent;

    /**
     * Builds /poi/upload/<user id>/<poiDetail.taskno>/<last segment of the local url>; for
     * example, a url ending in x/p1.jpg gives .../p1.jpg.
     */
    private String buildCosPath() {
        String[] splits = currentPicture.url.split("/");

        String cosPath = "/poi/upload/" + AccountInfo.getUserId() + "/" + poiDetail.taskno + "/"
                + splits[splits.length - 1];
        return cosPath;
    }

    /**
     * Marks the upload as failed and sends category 24 with the task number; calls after the first
     * do nothing.
     */
    private void sendAbortRequest() {
        if (!abortSent) {
            abortSent = true;
            success = false;
            Bundle data = new Bundle();
            data.putString("taskNo", taskNo);
            uploadApi.sendRequest(24, networkCallback, data);
        }

    }

    // 统计所有类别图片的数量
    public void countPictures(POIDetail poiDetail) {
        // A null list leaves its count unchanged, which is 0 on the constructor's call, so
        // uploadNextPicture never indexes that list.
        if (poiDetail.face != null) {
            faceCount = poiDetail.face.size();
        }
        if (poiDetail.phone != null) {
            phoneCount = poiDetail.phone.size();
        }
        if (poiDetail.address != null) {
            addressCount = poiDetail.address.size();
        }
        if (poiDetail.navi != null) {
            naviCount = poiDetail.navi.size();
        }
        if (poiDetail.scenavi != null) {
            scenaviCount = poiDetail.scenavi.size();
        }
        if (poiDetail.entry != null) {
            entryCount = poiDetail.entry.size();
        }
        if (poiDetail.fee != null) {
            feeCount = poiDetail.fee.size();
        }
    }

    /**
     * Each call starts a fresh thread for the current picture; nothing runs if the static context
     * is null.
     */
    public void startUploadThread() {
        if (context != null) {
            new Thread(uploadRunnable).start();
        }
    }

}
