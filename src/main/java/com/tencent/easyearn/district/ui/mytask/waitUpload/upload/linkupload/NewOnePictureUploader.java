/*
 * Uploads one picture of a task to Tencent COS and reports the outcome to an
 * onPictureUploadListener. start() runs uploadPicture(), which stops if the input is invalid or
 * the task's manager is no longer registered in BlockUploadProgressHolder. Otherwise it sets the
 * picture's cloud path, decrypts the file when needed and sends a PutObjectRequest. Results come
 * back through cosListener: success passes the picture index and source URL on, some error codes
 * fail at once, and other failures call uploadPicture() again. The retry counter is instance
 * state, so all attempts for one picture share it.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.linkupload;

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
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.BlockUploadProgressHolder;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.COSFactory;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.PictureBean;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.TaskUploadManager;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.onPictureUploadListener;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.routebase.bean.TaskBasicItem;
import com.tencent.routebase.utils.AesZlibUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 数据上传
 */
public class NewOnePictureUploader {

    private PictureBean picture;

    private TaskBasicItem task;
    private onPictureUploadListener listener;
    private Context context;
    private final String tag = NewOnePictureUploader.class.getSimpleName();
    /**
     * Counts failures that reach the default branch and is never reset, so an instance makes at
     * most three attempts: failures 1 and 2 leave it below 3 and retry, and failure 3 makes it 3,
     * which ends with onFail(0, msg).
     */
    private int retryCount = 0;
    /**
     * When true, the file at the phone path is decrypted into the picture's decrypted path and
     * that file is uploaded; when false, the phone-path file is uploaded as it is.
     */
    private boolean encrypted = true;

    /**
     * 构造函数，上传图片
     *
     * @param encrypted 是否加密
     */
    public NewOnePictureUploader(Context context, PictureBean picture, onPictureUploadListener listener, TaskBasicItem task, boolean encrypted) {
        super();
        this.context = context;
        this.picture = picture;
        this.task = task;
        this.listener = listener;
        this.encrypted = encrypted;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks, with the output buffer presized to the
     * file length. A missing file throws FileNotFoundException, and read errors are printed and
     * then rethrown to the caller.
     */
    public static byte[] readFileBytes(String fileName) throws IOException {
        File file = new File(fileName);
        if (!file.exists()) {
            throw new FileNotFoundException(fileName);
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(file));
                int buf_size = 1024;
                byte[] buffer = new byte[buf_size];
                int len = 0;
                while (-1 != (len = in.read(buffer, 0, buf_size))) {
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
    }

    /**
     * 路径规则
     */
    private void buildUploadPath() {
        // The cloud path ends with the last segment of the phone path; for user U, task T and
        // phone path .../x/12.dat it becomes /road/upload/U/T/12.jpeg.
        String[] s = picture.getPhonePath().split("/");
        String path = "/road/upload/" + AccountInfo.getUserId() + "/" + task.getTaskIdString() + "/" + s[s.length - 1];
        path = path.replace(".dat", ".jpeg");
        picture.setCloudPath(path);
    }

    /**
     * 启动上传
     */
    public void start() {
        uploadPicture();
    }

    // 腾讯云回调
    private IUploadTaskListener cosListener = new IUploadTaskListener() {
        @Override
        public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {
        }

        @Override
        public void onFailed(COSRequest cosRequest, COSResult cosResult) {
            PutObjectResult result = (PutObjectResult) cosResult;
            UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "IUploadTaskListener errorCode: " + result.code + "  errorMsg: " + result.msg);
            // Codes -117 and -4018 both reach the listener as -4018 and are not retried.
            switch (result.code) {
                case -117:
                case -4018:
                    UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "IUploadTaskListener onFailed " + result.code);
                    listener.onFail(-4018, result.msg);
                    break;
                // Expired signature: reported to the listener with the COS code, with no retry.
                case -96:
                    UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "腾讯云签名过期,流程终止");
                    listener.onFail(result.code, result.msg);
                    break;
                default:
                    UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "IuploadTaskListener onFailed default");
                    retryCount++;
                    if (retryCount < 3) {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "重传");
                        uploadPicture();
                    } else {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "重传失败");
                        // 链路上传失败3次回调失败给中心任务流程结束
                        listener.onFail(0, result.msg);
                        UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "尝试上传照片三次均失败，调用mListener.onFail");
                    }
                    break;
            }
        }

        @Override
        public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
            UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "IUploadTaskListener 上传成功");
            PutObjectResult result = (PutObjectResult) cosResult;
            UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "IUploadTaskListener 调用UIlistener");
            // Success reports the picture's index together with the URL that COS returned for the
            // stored object.
            listener.onSuccess(picture.getIndex(), result.source_url);
        }

        @Override
        public void onCancel(COSRequest cosRequest, COSResult cosResult) {
        }
    };


    /**
     * 上传图片
     */
    public void uploadPicture() {
        UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "开始上传单张照片");
        // An invalid input or a paused task ends the attempt silently: the listener is not called,
        // so the caller gets neither success nor failure for this picture.
        if (context == null || StringUtil.isEmpty(picture.getPhonePath())) {
            UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "OneUploader参数非法，流程终止");
            return;
        }
        if (!BlockUploadProgressHolder.getInstance().containsManager(task.getId())) {
            UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "任务已被暂停，当前照片上传结束");
            return;
        }

        // The path is rebuilt on every attempt, including retries, from the same picture and task.
        buildUploadPath(); //构造路径

        // 解密照片，待处理照片
        UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "开始解密照片");
        try {
            if (encrypted) {
                // Decryption runs again on each retry and rewrites the decrypted file each time.
                byte[] deCodeData = AesZlibUtil.decrypt(readFileBytes(picture.getPhonePath()));
                Utils.writeFile(new File(picture.getDecryptedPath()), deCodeData);
            }

            UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "解密照片成功，开始构造上传请求");

            PutObjectRequest request = new PutObjectRequest();
            request.setBucket(COSFactory.bucket);
            request.setCosPath(picture.getCloudPath());
            request.setInsertOnly("1");
            TaskUploadManager uploadManager = BlockUploadProgressHolder.getInstance().getManager(task.getId());
            // The sign comes from the task's manager; if the manager has been removed since the
            // check above, an empty sign is sent.
            request.setSign(uploadManager == null ? "" : uploadManager.getSign());
            // Any COS result for this request, success or failure, goes to cosListener, which may
            // start the next attempt.
            request.setListener(cosListener);
            if (!encrypted) {
                request.setSrcPath(picture.getPhonePath());
            } else {
                request.setSrcPath(picture.getDecryptedPath());
            }
            UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "构造上传请求成功，开始上传图片");
            // 上传照片
            COSFactory.getClient().putObject(request);
        } catch (Exception e) {
            e.printStackTrace();
            // Read, decrypt or request errors are logged and reported to the listener. No retry is
            // made.
            UploadLog.d(UploadLog.BLOCK, task.getTaskIdString(), tag, "onePicUpload Exception, 流程终止！！！！！！！！");
            listener.onFail(0, e.getMessage());
        }
    }
}
