/*
 * Uploads a picture for a realtime route error to cloud storage and, once the upload succeeds,
 * reports the error record to the server. The constructor works out the cloud path, writes the
 * resulting URL into the builder and builds mInfo from it, so the report carries the URL the
 * picture was sent to. feedBack starts the asynchronous upload. mUploadListener then either
 * encrypts the local file when needed and calls syncInfo, or, on failure, encrypts or deletes the
 * local file without sending any report. Error type 1 keeps the local file, encrypted, whatever
 * the upload outcome.
 */
package com.tencent.easyearn.newlyroute.network;

import android.util.Log;

import com.tencent.easyearn.network.CommonInfoUtils;
import com.tencent.easyearn.upload.uploadFileDir.AsynFileUploadManager;
import com.tencent.easyearn.upload.uploadFileDir.IUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;
import com.tencent.routebase.storage.encode.DecryptUtil;
import com.tencent.routebase.storage.encode.FileEncryptUtil;

import telbelio.Common;
import telbelio.Pkg;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ErrorFeedBackTask {

    public static final String ERROR_CLOUD_PREFIX = "http://error-bucket.example";

    private Logger logger = LoggerFactory.getLogger(ErrorFeedBackTask.class);
    private AsynFileUploadManager uploadManager;
    private String mLocalPath;
    private DecryptUtil mDecryptUtil;
    private FileEncryptUtil mFileEncrypt;
    private Pkg.UploadRealTimeErrorInfo mInfo;

    public ErrorFeedBackTask(Pkg.UploadRealTimeErrorInfo.Builder builder, String orderId, String localPath){
        mLocalPath = localPath;
        mDecryptUtil = new DecryptUtil();
        mFileEncrypt = new FileEncryptUtil();
        // Only the part before the first dot is kept and ".jpg" is appended, so "a.b.png" is
        // stored as "a.jpg" under the generated path. A name without a dot is used whole.
        String[] name = new File(localPath).getName().split("\\.");
        String cloudPath = UploadPathGenerator.getCloudErrorPicPath(builder.getPackageId(),orderId
             ) + name[0] + ".jpg";
        builder.setUrl(ERROR_CLOUD_PREFIX + cloudPath);
        logger.debug("upload cloud path is " + builder.getUrl());
        // mUploadListener is already set at this point because instance field initializers run
        // before the constructor body. The flag passed here is true only for error type 2.
        uploadManager = new AsynFileUploadManager("", localPath, cloudPath, mUploadListener,
                builder.getErrType() == 2,"",null);
        // This must come after setUrl, because build copies the builder's current fields into the
        // message, and the URL would otherwise be missing from the report.
        mInfo = builder.setCommon(CommonInfoUtils.getCommonInfo()).build();
    }

    public void feedBack(){
        uploadPic();
    }

    private void uploadPic(){
        uploadManager.uploadFile();
    }

    private void syncInfo(){
        // No observeOn is set, so the callbacks run on an io thread. Transport failures and
        // non-SUCCESS replies both go to FeedBack under the same tag, and neither is retried.
        NewlyRouteApiRepository.getInstance().getProtobufApi().reportError(mInfo)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Common.RspInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        FeedBack.INSTANCE.report(e, Module.ROUTE,
                                "report_realtime_error");
                    }

                    @Override
                    public void onNext(Common.RspInfo rspInfo) {
                        Log.d("error_feedback", "error feedback rspInfo:" + rspInfo);
                        if (rspInfo.getCode() != Common.RspInfo.ReturnCode.SUCCESS) {
                            FeedBack.INSTANCE.report(rspInfo, Module.ROUTE,
                                    "report_realtime_error");
                        }
                    }
                });
    }

    private IUploadListener mUploadListener = new IUploadListener() {
        @Override
        public void onFileProgress(String s, String s1, boolean b, long l) {

        }

        @Override
        public void onUploadFinish(String s) {
            logger.debug("upload success");

            // If encryption throws, syncInfo is skipped, so the error record is not reported for
            // this upload.
            try {
                if(mInfo.getErrType() == 1){
                    mFileEncrypt.encryptFile(mLocalPath);
                }
                syncInfo();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFilesProgress(String s, double v, double v1) {

        }

        @Override
        public void onUploadFail(String s, IUploadRsp iUploadRsp) {
            logger.debug("upload fail:" + iUploadRsp.type + "," + iUploadRsp.msg);
            try {
                // Type 1 files are kept but encrypted. Any other type removes the local picture,
                // and in both cases no report is sent.
                if (mInfo.getErrType() == 1) {
                    mFileEncrypt.encryptFile(mLocalPath);
                }else {
                    new File(mLocalPath).delete();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };
}
