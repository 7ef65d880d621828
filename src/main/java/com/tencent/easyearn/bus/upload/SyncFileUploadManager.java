/*
 * Uploads a local file to a COS bucket and blocks the calling thread until the upload ends, making
 * up to three attempts. Each attempt starts an upload task and waits on a latch. The SDK result
 * listener counts the latch down, after recording success or counting a failure. Call setScope
 * first, because every attempt reads the bucket from scope. The isUploading flag turns away a call
 * that arrives while another is running, and the outcome comes back as a FileUploadResult.
 */
package com.tencent.easyearn.bus.upload;

import android.util.Log;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.framework.network.Scope;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class SyncFileUploadManager {
    public static final String TAG = "SyncFileUploadManager";
    /**
     * Built once in the constructor with a default TransferConfig and reused for every attempt of
     * every upload.
     */
    TransferManager transferManager;
    private Scope scope;
    /**
     * Set once the file is known to exist, and cleared on success and after the retry loop ends.
     * While it is set, callers get RESULT_UPLOADING straight away, without touching the file.
     */
    private boolean isUploading = false;

    public SyncFileUploadManager(CosXmlService cosXmlService) {
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    /**
     * Attempt counter that drives the loop below. onFail adds one and onSuccess jumps it to 3. For
     * example, fail, fail, success gives 1, 2, then 3, and the loop exits with the success result.
     */
    private int mErrorCount = 0;
    public FileUploadResult uploadFile(String cosPath, final String localFileUrl, final boolean deleteFile) {
        if (isUploading) {
            return new FileUploadResult(FileUploadResult.RESULT_UPLOADING);
        }
        File file = new File(localFileUrl);
        if (!file.exists()) {
            return new FileUploadResult(FileUploadResult.RESULT_FILT_NOT_EXIST);
        }
        isUploading = true;
        mErrorCount = 0;

        // A one-element array lets the anonymous listener replace the result. It starts as
        // RESULT_FAIL, so three failed attempts return that value.
        final FileUploadResult[] fileUploadResult = {new FileUploadResult(FileUploadResult.RESULT_FAIL)};
        while (mErrorCount < 3) {
            // A new latch is made each attempt, so a countdown from an earlier attempt cannot
            // release this wait.
            final CountDownLatch latch = new CountDownLatch(1);
            Log.d("BusUploader", "uploadFile: " + scope.getResource());
            // Each retry uploads the whole file again to the same cosPath, with a null upload id.
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(scope.getBucket(), cosPath,
                    localFileUrl, null);
            cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long progress, long max) {
                }
            });
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    COSXMLUploadTask.COSXMLUploadTaskResult cosxmlTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    // The local file is removed only after a successful upload and only when the
                    // caller asked for it; the result of delete is ignored.
                    if (deleteFile) {
                        new File(localFileUrl).delete();
                    }
                    isUploading = false;
                    fileUploadResult[0] = new FileUploadResult(FileUploadResult.RESULT_SUCCESS)
                            .setCloudUrl(result.accessUrl);
                    // Sets the counter to the loop limit so the while test fails after this
                    // attempt.
                    mErrorCount = 3;
                    latch.countDown();
                }

                @Override
                public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    // The log text comes from the client exception when there is one, otherwise
                    // from the service exception, and it carries the local path.
                    String desc = "";
                    if (clientException != null) {
                        clientException.printStackTrace();
                        desc = clientException.errorCode + ":" + clientException.getMessage();
                    } else {
                        serviceException.printStackTrace();
                        desc = serviceException.getErrorCode() + ":" + serviceException.getErrorMessage();
                    }
                    LogUtils.d(TAG, "onCosFail:" + desc + "[" + localFileUrl + "]");
                    mErrorCount++;
                    latch.countDown();
                }
            });
            try {
                // If the wait is interrupted, the trace is printed and the loop tests mErrorCount
                // again.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        isUploading = false;
        return fileUploadResult[0];
    }

    /**
     * Non-static inner class, so each instance is tied to a manager. The setters return this so
     * they can be chained, as onSuccess does with setCloudUrl.
     */
    public class FileUploadResult {
        public static final int RESULT_FILT_NOT_EXIST = -20004;
        public static final int RESULT_UPLOADING = -4;
        public static final int RESULT_SIGNATURE_TIMEOUT = -96;
        public static final int RESULT_DUPLICATE_UPLOAD = -4018;
        public static final int RESULT_PRE_SIGNATURE_TIMEOUT = -59;
        public static final int RESULT_SUCCESS = 0;
        public static final int RESULT_FAIL = -1;
        /**
         * 0 means success and failures are negative. Here only RESULT_SUCCESS, RESULT_FAIL,
         * RESULT_UPLOADING and RESULT_FILT_NOT_EXIST are produced.
         */
        public int errorCode;
        public String errorMsg;
        public String cloudUrl;
        public String signature;

        public FileUploadResult(int errorCode) {
            this.errorCode = errorCode;
        }

        public FileUploadResult setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
            return this;
        }

        public FileUploadResult setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public FileUploadResult setCloudUrl(String cloudUrl) {
            this.cloudUrl = cloudUrl;
            return this;
        }
    }
}
