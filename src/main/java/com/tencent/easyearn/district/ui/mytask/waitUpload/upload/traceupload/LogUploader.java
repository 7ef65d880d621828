/*
 * Uploads one local file to COS object storage under a path built from the user's openid, the task
 * id and the file name. requestSign fetches a signature on an IO thread and starts upload on the
 * main thread, but only when the reply's error code is 0. upload builds the cloud path, submits a
 * PutObjectRequest and leaves the outcome to uploadListener. Every success or failure reaches
 * onPictureUploadListener through a runnable posted on COSFactory's handler. retryCount is shared
 * by all attempts of one instance and never reset, so one instance gives a file at most three
 * tries for retryable failures.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.traceupload;

import android.content.Context;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.COSFactory;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.PictureBean;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.onPictureUploadListener;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.routebase.bean.TaskBasicItem;

import iShare.rspCosSign;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogUploader {

    private final String tag = LogUploader.class.getSimpleName();
    private onPictureUploadListener listener;
    private TaskBasicItem task;

    private PictureBean picture;

    private String sign;
    private Context context;
    /**
     * Counts failed puts whose code is neither -4018 nor -117, across all retries of this
     * instance.
     */
    private int retryCount = 0;

    public LogUploader(Context context, PictureBean pictureBean, onPictureUploadListener listener, TaskBasicItem task) {
        this.context = context;
        this.picture = pictureBean;
        this.task = task;
        this.listener = listener;
    }


    // 生成COS云端路径: /road/upload/<openid>/<任务id>/<文件名>，.dat 换成 .jpg
    private void prepareUploadPath() {
        // Example: a phone path of /sdcard/task/0007.dat with task id 42 gives
        // /road/upload/<openid>/42/0007.jpg. A path with no '/' is used whole as the file name.
        String filePath = picture.getPhonePath();

        String[] pictures = filePath.split("/");
        String genericPath = "/road/upload/" + AccountInfo.getUserOpenId() + "/" + (task.getTaskId()) + "/" + pictures[pictures.length - 1];

        if (genericPath.endsWith(".dat")) {
            genericPath = genericPath.replace(".dat", ".jpg");
        }

        picture.setCloudPath(genericPath);
    }


    /**
     * Upload starts only after a sign arrives with error code 0. A nonzero code is logged and
     * reported to the listener as a failure, and network errors are reported the same way.
     */
    public void requestSign() {
        // The sign request is subscribed on an IO thread and results are delivered on the Android
        // main thread, so handleSignPacket and the first upload call run there.
        BlockTaskNetwork.getInstance().getCosSign(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(final Throwable e) {
                        // Network errors are posted to COSFactory's handler like every other
                        // callback, with 0 as the first onFail argument.
                        COSFactory.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(0, e == null ? null : e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSignPacket((UniPacket) o);
                    }

                    public void handleSignPacket(UniPacket data) {

                        int errCode = data.get("", 1);
                        // Any nonzero code ends the flow here, and upload is not started for this
                        // request.
                        if (errCode != 0) {
                            UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "请求失败-获取签名失败", new Object[0]);
                            final String signMsg = "get sign failed, errCode: " + errCode;
                            COSFactory.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFail(0, signMsg);
                                }
                            });

                        } else {
                            rspCosSign rspCosSign = (rspCosSign) data.get("respond");
                            // upload reads the sign from this field, so calling upload without a
                            // prior successful requestSign leaves the request with a null sign.
                            sign = rspCosSign.getSign();

                            upload();
                        }
                    }
                });
    }

    public void upload() {
        // A missing context or phone path is only logged, and the listener gets no callback in
        // that case.
        if (context == null || StringUtil.isEmpty(picture.getPhonePath())) {
            UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "OneUploader参数非法", new Object[0]);
            return;
        }

        // The cloud path is rebuilt on every attempt, including each retry started from onFailed.
        prepareUploadPath();

        try {
            PutObjectRequest put = new PutObjectRequest();
            put.setBucket(COSFactory.bucket);
            put.setCosPath(picture.getCloudPath());
            put.setSrcPath(picture.getPhonePath());
            put.setInsertOnly("0");
            put.setSign(sign);

            // The same listener instance serves every attempt, which is what lets onFailed retry
            // by calling upload again.
            put.setListener(uploadListener);

            COSFactory.getClient().putObject(put);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while submitting is logged and passed to the listener; it is not
            // counted as a retry.
            UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "onePicUpload Exception", new Object[0]);
            final String errorMsg = e.getMessage();
            COSFactory.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onFail(0, errorMsg);
                }
            });
        }
    }


    private IUploadTaskListener uploadListener = new IUploadTaskListener() {

        @Override
        public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
            final PutObjectResult result = (PutObjectResult) cosResult;

            COSFactory.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // On success the listener gets the picture's index and the access URL from the
                    // put result.
                    listener.onSuccess(picture.getIndex(), result.access_url);
                }
            });

        }


        @Override
        public void onFailed(COSRequest cosRequest, COSResult cosResult) {
            final PutObjectResult result = (PutObjectResult) cosResult;
            Log.v("OnePictureUploader", "errorCode: " + result.code + "  errorMsg: " + result.msg);

            // Codes -4018 and -117 fail at once without any retry and are both reported to the
            // listener as -4018.
            switch (result.code) {
                case -4018:
                case -117: {
                    COSFactory.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(-4018, result.msg);
                        }
                    });
                    break;
                }
                default: {
                    // 失败后最多重试，累计三次失败才回调
                    retryCount++;
                    // Example: the first failure sets retryCount to 1 and retries, and the second
                    // sets it to 2 and retries. The third sets it to 3 and reports failure.
                    // Retries reuse the stored sign rather than requesting a new one.
                    if (retryCount < 3) {
                        upload();
                    } else {
                        COSFactory.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(0, result.msg);

                                UploadLog.d(UploadLog.BLOCK, task.getTaskId(), tag, "尝试上传照片三次均失败，调用mListener.onFail", new Object[0]);
                            }
                        });
                    }
                }
            }
        }


        // Cancel and progress events are ignored, so a cancelled put produces no listener
        // callback.
        @Override
        public void onCancel(COSRequest cosRequest, COSResult cosResult) {}

        @Override
        public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {}

    };

}
