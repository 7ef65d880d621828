/*
 * Uploads one local picture file to cloud object storage through the COS client and reports the
 * outcome to an onPictureUploadListener. upload() checks that the package still has an upload
 * manager in UploadProgressHolder, derives the cloud path, writes a decrypted copy of the file,
 * and puts that copy with the manager's signature. Results arrive in uploadListener, which maps
 * COS error codes to success, failure, a signature refresh through ConGetSignatureTask, or another
 * upload() call, with both retry paths sharing one retryCount. Call start() or upload() after
 * construction; the bean's cloud path is rebuilt on every attempt.
 */
package com.tencent.easyearn.confirm.logic.upload.linkupload;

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
import com.tencent.easyearn.confirm.logic.upload.COSFactory;
import com.tencent.easyearn.confirm.logic.upload.PictureBean;
import com.tencent.easyearn.confirm.logic.upload.TaskUploadManager;
import com.tencent.easyearn.confirm.logic.upload.UploadProgressHolder;
import com.tencent.easyearn.confirm.logic.upload.onPictureUploadListener;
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

public class NewOnePictureUploader {

    /**
     * TAG is used for Logcat output, tag for the per-package upload log.
     */
    private static final String TAG = "OnePictureUploader";

    private final String tag = NewOnePictureUploader.class.getSimpleName();

    private PictureBean pictureBean;

    private onPictureUploadListener listener;

    private Context context;

    /**
     * Shared by the signature-refresh and plain retry paths, so their attempts count against the
     * same limit of 3.
     */
    private int retryCount = 0;

    /**
     * When true, the file is decrypted to the bean's decrypt path and that copy is uploaded
     * instead of the phone file.
     */
    private boolean saveLocalCopy = true;

    private GroupBasicItem groupItem;

    public NewOnePictureUploader(Context context, PictureBean bean,
                                 onPictureUploadListener listener, GroupBasicItem groupItem) {
        this.context = context;
        this.pictureBean = bean;
        this.groupItem = groupItem;
        this.listener = listener;
    }

    /**
     * 从手机文件路径下读取进行上传
     */
    public static byte[] readFileBytes(String filePath) throws IOException {
        // Reads the whole file into memory; a missing file throws FileNotFoundException before any
        // stream is opened.
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }
        // The buffer is sized to the file length up front, and the file is read in 1024-byte
        // chunks until read returns -1.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(
                (int) file.length());
        BufferedInputStream in = null;

        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] buf = new byte[1024];
            int len;
            while (-1 != (len = in.read(buf, 0, buf.length))) {
                bos.write(buf, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bos.close();
        }
    }

    /**
     * The cloud path is the file's last path segment placed under the current user's id and the
     * group's package id.
     */
    private void updatePictureCosPath() {
        String[] split = pictureBean.getPhonePath().split("/");
        String cropName = split[split.length - 1];

        String cloudPath = "/road/upload/" + AccountInfo.getUserId()
                + "/"
                + groupItem.getPkgId()
                + "/"
                + cropName;

        // replace changes every ".dat" in the path, not only the suffix.
        if (cloudPath.endsWith(".dat")) {
            cloudPath = cloudPath.replace(".dat", ".jpg");
        }

        pictureBean.setCloudPath(cloudPath);
    }

    public void start() {
        upload();
    }

    public void upload() {

        // Invalid input and a paused task both return without calling the listener, so the caller
        // gets no result for this picture.
        if (context == null || StringUtil.isEmpty(pictureBean.getPhonePath())) {
            UploadLog.log(groupItem.getPkgId(), tag, "OneUploader参数非法");
            return;
        }

        if (!UploadProgressHolder.getInstance().containsManager(groupItem.getPkgId())) {
            UploadLog.log(groupItem.getPkgId(), tag, "任务已被暂停，当前照片上传结束");
            return;
        }

        updatePictureCosPath();

        try {
            // Decryption and the write of the plain copy happen before the request is built; any
            // failure there is reported through the catch below.
            if (saveLocalCopy) {
                byte[] picture = readFileBytes(pictureBean.getPhonePath());
                byte[] bpicture = AesZlibUtil.decrypt(picture);
                File bfile = new File(pictureBean.getDecryptPath());
                Utils.writeBytes(bfile, bpicture);
            }

            PutObjectRequest c = new PutObjectRequest();
            c.setBucket(COSFactory.bucket);
            c.setCosPath(pictureBean.getCloudPath());
            c.setInsertOnly("1");
            TaskUploadManager manager = UploadProgressHolder.getInstance().getManager(groupItem.getPkgId());
            // Without a manager the request is sent with an empty signature.
            c.setSign(manager == null ? "" : manager.getSign());
            c.setListener(uploadListener);
            if (saveLocalCopy) {
                c.setSrcPath(pictureBean.getDecryptPath());
            } else {
                c.setSrcPath(pictureBean.getPhonePath());
            }

            // putObject returns before the upload finishes; the outcome arrives in uploadListener.
            COSFactory.getClient().putObject(c);
        } catch (Exception e) {
            e.printStackTrace();
            UploadLog.log(groupItem.getPkgId(), tag, "onePicUpload Exception");
            listener.onFailure(0, e.getMessage());
        }
    }

    /**
     * Turns COS callbacks into listener calls; cancellation and progress are ignored.
     */
    private IUploadTaskListener uploadListener = new IUploadTaskListener() {
        @Override
        public void onCancel(COSRequest request, COSResult result) {

        }

        @Override
        public void onFailed(COSRequest request, COSResult result) {
            PutObjectResult uploadResult = (PutObjectResult) result;

            Log.v(TAG, "errorCode: " + uploadResult.code + "  " + "errorMsg: "
                    + uploadResult.msg);
            switch (uploadResult.code) {
                // This code is reported as success, with a message naming the phone path in place
                // of an access URL.
                case -20004:
                    listener.onSuccess(pictureBean.getIndex(), "COS return file not exist:"
                            + pictureBean.getPhonePath());
                    break;
                case -96:
                    UploadLog.log(groupItem.getPkgId(), tag, "腾讯云签名过期");
                    // 重新获取签名，成功后重新上传，失败则继续获取，超过重试次数则回调失败
                    OnNetworkCompleteListener signatureListener = new OnNetworkCompleteListener() {
                        @Override
                        public void onComplete(int resultCode, String retData) {
                            // A result code of 1 stores the new signature on the package manager
                            // and restarts the whole upload.
                            if (resultCode == 1) {
                                TaskUploadManager instance = UploadProgressHolder.getInstance()
                                        .getManager(groupItem.getPkgId());
                                if (instance != null) {
                                    instance.setSign(retData);
                                }
                                upload();
                            } else if (++retryCount < 3) {
                                PkgBasicItem pkgBasicItem = new PkgBasicItem(groupItem.getOrderId(), groupItem.getPkgId());
                                new ConGetSignatureTask(context, this, pkgBasicItem).start();
                            } else {
                                // The failure reported is the original upload's code and message,
                                // not the signature fetch's.
                                listener.onFailure(uploadResult.code, uploadResult.msg);
                            }
                        }
                    };
                    PkgBasicItem pkgBasicItem = new PkgBasicItem(groupItem.getOrderId(), groupItem.getPkgId());
                    new ConGetSignatureTask(context, signatureListener, pkgBasicItem).start();
                    break;
                // Both codes are reported to the listener as -4018, with no retry.
                case -4018:
                case -117:
                    listener.onFailure(-4018, uploadResult.msg);
                    break;
                default:

                    // Any other code retries: the first failure leads to attempt 2, the second to
                    // attempt 3, and the third reports failure with code 0.
                    retryCount++;
                    if (retryCount < 3) {
                        upload();
                    } else {
                        listener.onFailure(0, uploadResult.msg);
                        UploadLog.log(groupItem.getPkgId(), tag, "尝试上传照片三次均失败，调用mListener.onFail");
                    }
                    break;
            }
        }

        @Override
        public void onProgress(COSRequest request, long arg1, long arg2) {
        }

        @Override
        public void onSuccess(COSRequest request, COSResult result) {
            PutObjectResult uploadResult = (PutObjectResult) result;

            // The listener receives the bean's index and the access URL that COS returns.
            listener.onSuccess(pictureBean.getIndex(), uploadResult.access_url);
        }

    };
}
