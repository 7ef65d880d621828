/*
 * Uploads one local file to COS and blocks the caller until the upload succeeds or three attempts
 * fail. A CountDownLatch waits for each TransferManager upload callback, and the callbacks set the
 * shared result and error counter that the retry loop reads. setScope must be called first, since
 * each attempt takes the bucket from the scope.
 */
package com.tencent.easyearn.subway.upload;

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

class SyncFileUploadManager {
    public static String TAG = "SyncFileUploadManager";

    private Scope scope;

    /**
     * Set for the duration of one uploadFile call; a call made while it is set returns
     * RESULT_UPLOADING at once.
     */
    private boolean isUploading = false;

    /**
     * Failed attempts in the current call; the success callback sets it to 3 so the retry loop
     * exits.
     */
    private int mErrorCount = 0;

    TransferManager transferManager;

    public SyncFileUploadManager(CosXmlService cosXmlService) {
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }



    public void setScope(Scope scope) {
        this.scope = scope;
    }


    /**
     * Returns a result with RESULT_SUCCESS and the access URL, or RESULT_FAIL after three failed
     * attempts. On failure the error text is only logged, so errorMsg in the result stays null.
     */
    public FileUploadResult uploadFile(String cloudFileName, String localFile, boolean deleteFile) {
        if (isUploading) {
            return new FileUploadResult(FileUploadResult.RESULT_UPLOADING);
        } else if (!new File(localFile).exists()) {
            return new FileUploadResult(FileUploadResult.RESULT_FILT_NOT_EXIST);
        } else {
            isUploading = true;
        }
        mErrorCount = 0;
        // A one-element array lets the callbacks replace the result; it starts as RESULT_FAIL for
        // the case where every attempt fails.
        final FileUploadResult[] fileUploadResult = {new FileUploadResult(FileUploadResult.RESULT_FAIL)};
        while (mErrorCount < 3) {
            // A new latch for each attempt, so each wait covers only that attempt's callback.
            final CountDownLatch latch = new CountDownLatch(1);
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(scope.getBucket(), cloudFileName,
                    localFile, null);
            cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long complete, long target) {
                }
            });
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    // The local file is removed only after a successful upload, so a failed file
                    // stays on disk for a later retry.
                    if (deleteFile) {
                        new File(localFile).delete();
                    }
                    //上传成功，此处result包含了上传后的Url、ETag等相关信息
                    LogUtils.d(TAG, "uploadSuccess:" + localFile);
                    isUploading = false;
                    fileUploadResult[0] = new FileUploadResult(FileUploadResult.RESULT_SUCCESS).setCloudUrl(result.accessUrl);
                    mErrorCount = 3;
                    latch.countDown();
                }

                @Override
                public void onFail(CosXmlRequest request,
                                   CosXmlClientException exception, CosXmlServiceException serviceException) {
                    String errorMsg;
                    //上传失败，可以根据 exception 和 serviceException 里面相关错误信息进行异常原因定位
                    if (exception != null) {
                        exception.printStackTrace();
                        errorMsg = exception.errorCode + ":" + exception.getMessage();
                    } else {
                        serviceException.printStackTrace();
                        errorMsg = serviceException.getErrorCode() + ":" + serviceException.getErrorMessage();
                    }

                    LogUtils.d(TAG, "onCosFail:" + errorMsg + "[" + localFile + "]");
                    // Three failures in a row, counting 1, 2, 3, end the loop with the result
                    // still RESULT_FAIL.
                    mErrorCount++;
                    latch.countDown();
                }
            });

            try {
                // Blocks this thread until a callback counts down; if interrupted, the loop checks
                // mErrorCount again and may start another attempt.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // also release the guard after all attempts failed
        isUploading = false;
        return fileUploadResult[0];
    }

    /**
     * Outcome of one uploadFile call: errorCode is one of the constants below, and cloudUrl is set
     * only on success.
     */
    public class FileUploadResult {

        //successful
        public static final int RESULT_SUCCESS = 0;

        //fail
        public static final int RESULT_FAIL = -1;

        //uploading
        public static final int RESULT_UPLOADING = -4;

        //signature timeout
        public static final int RESULT_SIGNATURE_TIMEOUT = -96;

        //pre-signature timeout
        public static final int RESULT_PRE_SIGNATURE_TIMEOUT = -59;

        //duplicate upload
        public static final int RESULT_DUPLICATE_UPLOAD = -4018;

        //file not exist
        public static final int RESULT_FILT_NOT_EXIST = -20004;


        public int errorCode = RESULT_FAIL;

        public String cloudUrl;

        public String signature;

        public String errorMsg;

        public FileUploadResult(int errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * The setters return this so a result can be built and filled in one expression, as
         * onSuccess does with setCloudUrl.
         */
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
