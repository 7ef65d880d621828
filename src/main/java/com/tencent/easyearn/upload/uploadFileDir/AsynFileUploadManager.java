/*
 * Uploads a single local file to a COS object on a background thread, retrying on failure. The
 * constructor checks the paths and builds a TransferManager for the scene and extInfo.
 * uploadFile() starts a thread that runs uploadFile(File). That method's result listener reports
 * finish, reports failure, or calls uploadFile(File) again. A duplicate-upload error counts as
 * success, and results go to the IUploadListener that was passed in or else to a default that only
 * logs.
 */
package com.tencent.easyearn.upload.uploadFileDir;

import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.easyearn.common.logic.cos.CosV5Factory;
import com.tencent.easyearn.common.logic.cos.CosXmlServiceFactory;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 简单上传
 */
public class AsynFileUploadManager {

    private static final String TAG = "uploadReconstruct";
    /**
     * This client error code is handled in onFail as a finished upload, not as a failure.
     */
    public static final int DUPLICATE_UPLOAD = 30002;   // 重复上传

    private String VARIFY_CODE;
    /**
     * 任务分类
     */
    private String scene = "road";
    /**
     * 任务扩展信息
     */
    private Map<String, String> extInfo = new HashMap<>();
    private String mLocalRPath;
    private String mCloudRPath;
    private boolean mDeleteRoot = false;
    private TransferManager transferManager;
    /**
     * Counts failures that are not duplicates across all retries of this instance. Nothing resets
     * it, so it limits the total number of retries.
     */
    private int mErrorCount = 0;
    /**
     * Set by uploadFile() and never cleared here, so only the first call starts an upload.
     */
    private boolean isUploading = false;

    /**
     * Invalid input is reported to the listener, if any, and the constructor returns with the
     * fields unset. A later uploadFile() then returns at once because mLocalRPath is null. A
     * directory is rejected as well, so only a regular file is accepted.
     */
    public AsynFileUploadManager(String varifyCode, String localRPath, String cloudRPath, IUploadListener listener, boolean deleteRoot, String scene, Map<String, String> extInfo) {
        //检测路径是否正常
        if (StringUtil.isEmpty(localRPath) || StringUtil.isEmpty(cloudRPath)) {
            if (listener != null) {
                listener.onUploadFail(varifyCode, new IUploadRsp(-1, "the paths inputed is empty"));
            }
            return;
        }
        File file = new File(localRPath);
        if (file.exists() == false || file.isDirectory()) {
            if (listener != null) {
                listener.onUploadFail(varifyCode, new IUploadRsp(-100000, "file not exist"));
            }
            return;
        }
        //校验码赋值
        VARIFY_CODE = varifyCode;
        //是否删除根目录
        mDeleteRoot = deleteRoot;
        //本地文件路径
        mLocalRPath = localRPath;
        //cos路径
        mCloudRPath = cloudRPath;
        //回调监听
        if (listener != null) {
            // Field initializers run before the constructor body, so mListener already holds the
            // logging default, and a null listener keeps it.
            mListener = listener;
        }
        //上传场景
        this.scene = scene;
        //扩展参数
        this.extInfo = extInfo;
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        // The service is built from the same scene and extInfo that uploadFile(File) later passes
        // to CosV5Factory for the bucket.
        transferManager = new TransferManager(CosXmlServiceFactory.INSTANCE.getCosXmlService(scene, extInfo), transferConfig);
    }

    private IUploadListener mListener = new IUploadListener() {
        @Override
        public void onFilesProgress(String varifyCode, double uploaded, double total) {
            LogUtils.v(TAG, "default listener");
        }

        @Override
        public void onFileProgress(String varifyCode, String filename, boolean endofFile, long uploadIndex) {

        }

        @Override
        public void onUploadFail(String varifyCode, IUploadRsp uploadRsp) {
            LogUtils.v(TAG, "default listener");
        }

        @Override
        public void onUploadFinish(String varifyCode) {
            LogUtils.v(TAG, "default listener");
        }
    };

    /**
     * 上传文件
     */
    public void uploadFile() {
        //重复上传检测
        if (isUploading) {
            return;
        }
        //文件存在检测
        if (mLocalRPath == null) {
            return;
        }
        File file = new File(mLocalRPath);
        // The file is checked again because it may have been removed since the constructor ran.
        if (file.exists() == false) {
            return;
        }
        isUploading = true;
        //上传逻辑
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadFile(new File(mLocalRPath));
            }
        }).start();
    }

    /**
     * Starts one COS upload of the file to mCloudRPath. onFail may call this again for a retry.
     */
    void uploadFile(final File file) {
        Log.v(TAG, "upload:" + file.getAbsolutePath() + "   " + mCloudRPath);
        //上传
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(CosV5Factory.getCosInfo(scene, extInfo).getBucket(), mCloudRPath, file.getAbsolutePath(), null);

        //设置进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {

            }
        });

        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult result1 = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                //删除根目录
                if (mDeleteRoot) {
                    file.delete();
                }
                mListener.onUploadFinish(VARIFY_CODE);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                int error;
                String errorMsg;
                // Only a client exception carries a usable code. A service failure is given -1, so
                // it can never match DUPLICATE_UPLOAD and is always counted as an error.
                if (exception != null) {
                    exception.printStackTrace();
                    error = exception.errorCode;
                    errorMsg = exception.errorCode + ":" + exception.getMessage();
                } else {
                    serviceException.printStackTrace();
                    error = -1;
                    errorMsg = serviceException.getErrorCode() + ":" + serviceException.getErrorMessage();
                }
                //重复上传检测
                if (error != DUPLICATE_UPLOAD) {
                    mErrorCount++;
                } else {
                    // A duplicate means the object is already stored, so it is treated like
                    // onSuccess and does not count as an error.
                    if (mDeleteRoot) {
                        file.delete();
                    }
                    mListener.onUploadFinish(VARIFY_CODE);
                    return;
                }
                // Failures 1 to 10 each retry at once. The 11th failure that is not a duplicate
                // reports its own code and message and stops.
                if (mErrorCount > 10) {
                    mListener.onUploadFail(VARIFY_CODE, new IUploadRsp(error, errorMsg));
                } else {
                    uploadFile(file);
                    return;
                }
            }
        });

    }


}
