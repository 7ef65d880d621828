/*
 * Uploads one file of a package to the COS bucket and reports the outcome to an
 * onPictureUploadListener on the main thread. fetchSignature obtains a signature with
 * ConGetSignatureTask and then calls upload. upload builds the cloud path, decrypts the file to a
 * side path when encrypted is set, and sends an asynchronous put request. The uploadListener field
 * receives the COS result and either reports it, repeats upload, or first refreshes the signature.
 * retryCount and sign are shared by all of these paths for the life of the uploader.
 */
package com.tencent.easyearn.confirm.logic.upload;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.confirm.logic.network.task.ConGetSignatureTask;
import com.tencent.easyearn.confirm.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.confirm.model.GroupBasicItem;
import com.tencent.easyearn.confirm.model.PkgBasicItem;
import com.tencent.routebase.log.UploadLog;
import com.tencent.routebase.utils.AesZlibUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LogUploader {

    private Context context;
    private PictureBean picture;
    private onPictureUploadListener pictureListener;//图片上传回调接口
    private final String tag = LogUploader.class.getSimpleName();
    private GroupBasicItem groupItem;
    /**
     * Counts failed uploads in the default case and failed signature fetches after an expired
     * signature; it is never reset, so the two share one limit of three.
     */
    private int retryCount = 0;
    private String sign;
    /**
     * When true the file at the phone path is decrypted and the decrypted copy is uploaded; when
     * false the phone path is uploaded as it is.
     */
    private boolean encrypted = true;

    public LogUploader(Context context, PictureBean picture, onPictureUploadListener listener,
                       GroupBasicItem groupItem, boolean encrypted) {
        this.context = context;
        this.picture = picture;
        this.groupItem = groupItem;
        this.pictureListener = listener;
        this.encrypted = encrypted;
    }

    /**
     * 将文件转成byte数组
     */
    public static byte[] readFileBytes(String path) throws IOException {
        // A missing file fails early with FileNotFoundException naming the path; any other read
        // error is printed and rethrown, and both streams are closed in finally.
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }

        // The buffer is presized to the file length, then the file is copied in 1024-byte chunks
        // until read returns -1.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            while (-1 != (len = in.read(buffer, 0, BUFFER_SIZE))) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bos.close();
        }

    }

    // 云端路径：/road/upload/账号/包ID/文件名，.dat 换成 .jpg
    private void prepareCosPath() {
        String currPath = picture.getPhonePath();
        String[] s = currPath.split("/");

        // For a phone path ending in "123.dat", account "acc" and package "p1" this yields
        // "/road/upload/acc/p1/123.jpg"; only the last segment of the phone path is kept.
        String cosPath = "/" + "road" + "/" + "upload" + "/" + AccountInfo.getAccountId() + "/" + groupItem.getPkgId() + "/"
                + s[s.length - 1];
        if (cosPath.endsWith(".dat")) {
            cosPath = cosPath.replace(".dat", ".jpg");
        }

        picture.setCloudPath(cosPath);
    }

    public void fetchSignature() {
        OnNetworkCompleteListener listener = new OnNetworkCompleteListener() {
            @Override
            public void onComplete(int errno, String obj) {

                // An errno of -1 is only logged, so no upload and no listener call follow; any
                // other value stores the signature and starts upload.
                if (errno == -1) {
                    UploadLog.verbose(groupItem.getPkgId(), tag, "获取签名失败");

                } else {
                    //获取签名成功
                    sign=obj;
                    upload();

                }
            }
        };

        PkgBasicItem summary = new PkgBasicItem(groupItem.getOrderId(), groupItem.getPkgId());
        ConGetSignatureTask task = new ConGetSignatureTask(context, listener, summary);
        task.execute();
    }

    public void upload() {
        // An invalid uploader is only logged here; the listener is not called, so the caller gets
        // neither success nor failure.
        if (context == null || StringUtil.isEmpty(picture.getPhonePath())) {

            UploadLog.verbose(groupItem.getPkgId(), tag, "OneUploader参数非法");
            return;
        }
        //准备cos上的路径
        prepareCosPath();
        try {
            if (encrypted) {
                byte[] src = readFileBytes(picture.getPhonePath());
                // The decrypted bytes go to the decrypt path, which then becomes the source of the
                // put request; errors from reading, decrypting or writing fall to the catch block.
                byte[] result = AesZlibUtil.decrypt(src);
                Utils.writeBytes(new File(picture.getDecryptPath()), result);
            }

            PutObjectRequest putObjectRequest = new PutObjectRequest();
            putObjectRequest.setBucket(COSFactory.bucket);
            putObjectRequest.setCosPath(picture.getCloudPath());
            putObjectRequest.setInsertOnly("0");
            // Uses the current sign, set by fetchSignature or by a refresh after an expired
            // signature.
            putObjectRequest.setSign(sign);
            putObjectRequest.setListener(uploadListener);
            if (encrypted) {
                putObjectRequest.setSrcPath(picture.getDecryptPath());
            } else {
                putObjectRequest.setSrcPath(picture.getPhonePath());
            }
            COSFactory.getClient().putObjectAsyn(putObjectRequest);

        } catch (Exception e) {
            e.printStackTrace();
            UploadLog.verbose(groupItem.getPkgId(), tag, "onePicUpload Exception");
            final String msg = e.getMessage();
            // The failure is posted to the main thread with code 0 and the exception message, the
            // same way COS failures are reported.
            COSFactory.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    pictureListener.onFail(0, msg);
                }
            });
        }
    }

    /**
     * Results handed to pictureListener are posted through the main-thread handler from
     * COSFactory.
     */
    private IUploadTaskListener uploadListener = new IUploadTaskListener() {
        @Override
        public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
            final PutObjectResult putObjectResult = (PutObjectResult) cosResult;
            COSFactory.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Success reports the picture's index with the access URL returned by COS.
                    pictureListener.onSuccess(picture.getIndex(), putObjectResult.access_url);
                }
            });
        }

        @Override
        public void onFailed(COSRequest cosRequest, final COSResult cosResult) {
            final PutObjectResult putObjectResult = (PutObjectResult) cosResult;

            Log.v("OnePictureUploader", "errorCode: " + putObjectResult.code + "  errorMsg: " + putObjectResult.msg);
            switch (putObjectResult.code) {
                // An expired signature triggers a new fetch; on success upload() is repeated,
                // otherwise the fetch is retried with the same listener, sharing the retry
                // counter, and onFail is posted once it runs out.
                case -96: //cos签名过期
                    UploadLog.verbose(groupItem.getPkgId(), tag, "腾讯云签名过期");
                    OnNetworkCompleteListener listener = new OnNetworkCompleteListener() {
                        @Override
                        public void onComplete(int errorCode, String obj) {
                            // Only errorCode 1 counts as a new signature here; it is also handed
                            // to the group's TaskUploadManager, when one is registered, before the
                            // upload is repeated.
                            if (errorCode == 1) {
                                //获取签名成功
                                sign = obj;
                                TaskUploadManager uploadManager = UploadProgressHolder.getInstance().getManager(groupItem.getGroupId());
                                if (uploadManager != null) {
                                    uploadManager.setSign(obj);
                                }
                                upload();
                            } else if (++retryCount < 3) {
                                PkgBasicItem summary = new PkgBasicItem(groupItem.getOrderId(),groupItem.getPkgId());
                                ConGetSignatureTask task = new ConGetSignatureTask(context, this,summary );
                                task.execute();
                            } else {
                                final String msg = obj;
                                COSFactory.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pictureListener.onFail(0, msg);
                                    }
                                });
                            }

                        }
                    };
                    PkgBasicItem summary = new PkgBasicItem(groupItem.getOrderId(), groupItem.getPkgId());
                    ConGetSignatureTask task = new ConGetSignatureTask(context, listener,summary );
                    task.execute();
                    break;
                case -20004: //文件不存在，终止任务
                    COSFactory.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Reported as success with a message in place of a URL, so the
                            // listener sees a missing file as a finished upload.
                            pictureListener.onSuccess(picture.getIndex(), "COS return file not exist:" + picture.getPhonePath());
                        }
                    });
                    break;
                case -4018:
                case -117:
                    // Codes -4018 and -117 are both reported as failure with code -4018 and the
                    // COS message, without any retry.
                    COSFactory.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            pictureListener.onFail(-4018, putObjectResult.msg);
                        }
                    });
                    break;
                default:
                    // Starting from zero, the first failure raises retryCount to 1 and the second
                    // to 2, each repeating upload; the third raises it to 3 and onFail is posted,
                    // so the upload is tried three times.
                    retryCount++;
                    if (retryCount < 3) {
                        // upload runs again on the COS callback thread, rebuilding the cloud path
                        // and, when encrypted, decrypting the file again.
                        upload();
                        return;
                    }

                    COSFactory.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            pictureListener.onFail(0, putObjectResult.msg);
                            UploadLog.verbose(groupItem.getPkgId(), tag, "尝试上传照片三次均失败，调用mListener.onFail");
                        }
                    });
                    break;
            }
        }

        // Cancel and progress events are ignored, so a cancelled upload reports nothing to
        // pictureListener.
        @Override
        public void onCancel(COSRequest cosRequest, COSResult cosResult) {

        }

        @Override
        public void onProgress(COSRequest cosRequest, long progress, long max) {

        }
    };


}
