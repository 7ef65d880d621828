/*
 * Uploads one picture file to cloud storage with retries, and reports the outcome by posting
 * onSuccess or onFail to an onPictureUploadListener through COSFactory's handler. doInBackground
 * calls upload(), which checks for the package's TaskUploadManager, builds the cloud path, can
 * decrypt the local file into a side copy, and sends a PutObjectRequest whose results arrive in
 * cosListener. cosListener then reports the result, calls upload() again, or first fetches a fresh
 * signature into the manager and then calls upload(). retryCount lives as long as the object, so
 * every re-run of upload() shares one count.
 */
package com.tencent.easyearn.confirm.logic.upload;

import android.content.Context;
import android.os.AsyncTask;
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

/**
 * 上传单张照片类 带重试
 */
public class OnePictureUploader extends AsyncTask<String, Object, String> {
    private final String tag = OnePictureUploader.class.getSimpleName();
    /**
     * Starts at 0 and is only ever increased, never reset, so it covers the whole life of this
     * uploader.
     */
    private int retryCount = 0;
    private Context context;
    private onPictureUploadListener uploadListener;
    private PictureBean pictureBean;
    private GroupBasicItem groupItem;
    /**
     * Defaults to true, but the constructor always overwrites it; when true, upload() decrypts the
     * local file and sends the decrypted copy instead.
     */
    private boolean decrypt = true;

    /**
     * Receives the COS client's callbacks for the put request; outcomes reach uploadListener only
     * through Runnables posted to COSFactory's handler, not by direct calls.
     */
    private IUploadTaskListener cosListener = new IUploadTaskListener() {
        // A cancelled request produces no callback to uploadListener.
        @Override
        public void onCancel(COSRequest request, COSResult result) {

        }

        @Override
        public void onFailed(COSRequest request,final COSResult result) {
            // The cast holds only if the result is a PutObjectResult; any other type throws
            // ClassCastException here.
            final PutObjectResult putResult = (PutObjectResult) result;
            Log.v("OnePictureUploader", "errorCode: " + putResult.code + "  errorMsg: " + putResult.msg);
            UploadLog.v(groupItem.getPkgId(), tag, "上传" + "视频" + "文件：" +
                    "errorCode: " + putResult.code + "  errorMsg: " + putResult.msg);
            // There are three routes: -4018 and -117 end at once, -96 refreshes the signature
            // first, and every other code retries the same upload.
            switch (putResult.code) {
            	case -4018:
                case -117:
                    COSFactory.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Both codes reach the listener as -4018, so it cannot tell them
                            // apart; the server message is passed on unchanged.
                            uploadListener.onFail(-4018,putResult.msg);
                        }
                    });
                    break;

                // On -96 a new signature is fetched and the upload restarts; failed signature
                // requests count against retryCount.
                case -96:
                    UploadLog.v(groupItem.getPkgId(), tag, "腾讯云签名过期");
                    //重新获取signature签名后再上传
                    OnNetworkCompleteListener listener = new OnNetworkCompleteListener() {
                        @Override
                        public void onComplete(int state, String signature) {
                            // Any state other than 1 starts another signature request with the
                            // same listener while retryCount allows, then onFail is posted.
                            if (state == 1){
                                // The signature is stored under getPkgId(), where upload() reads
                                // the manager.
                                TaskUploadManager manager = UploadProgressHolder.getInstance().getManager(groupItem.getPkgId());
                                if (manager != null)
                                    manager.setSign(signature);
                                upload();
                            } else if (++retryCount < 3) {
                                PkgBasicItem info = new PkgBasicItem(groupItem.getTaskId(), groupItem.getPkgId());
                                ConGetSignatureTask task = new ConGetSignatureTask(context, this, info);
                                task.start();
                            } else {
                                COSFactory.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadListener.onFail(putResult.code, putResult.msg);
                                    }
                                });
                            }
                        }
                    };
                    // PkgBasicItem carries the task id and package id that the first signature
                    // request for this failure is made for.
                    PkgBasicItem info = new PkgBasicItem(groupItem.getTaskId(), groupItem.getPkgId());
                    ConGetSignatureTask task = new ConGetSignatureTask(context, listener, info);
                    task.start();
                    break;

                default:
                    // Worked count: the first failure makes retryCount 1 and retries, the second
                    // makes it 2 and retries, and the third makes it 3 and reports, so a file gets
                    // three attempts when nothing else has raised the count.
                    retryCount ++;
                    if (retryCount < 3){
                        upload();
                    } else {
                        COSFactory.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                uploadListener.onFail(putResult.code,putResult.msg);
                                UploadLog.v(groupItem.getPkgId(), tag, "尝试上传照片三次均失败，调用mListener.onFail");
                            }
                        });
                    }
                    break;
            }
        }

        // Progress is ignored, so the listener only hears the final outcome.
        @Override
        public void onProgress(COSRequest request, long currentSize, long totalSize) {

        }

        @Override
        public void onSuccess(COSRequest request, COSResult result) {
            final PutObjectResult putResult = (PutObjectResult) result;
            COSFactory.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The access_url of the put result is handed back with the bean's index, so
                    // the caller can match the URL to its picture.
                    uploadListener.onSuccess(pictureBean.getIndex(), putResult.access_url);
                }
            });
        }
    };

    /**
     * Nothing is uploaded until the task is executed or upload() is called.
     */
    public OnePictureUploader(Context context, PictureBean pictureBean,
                              onPictureUploadListener listener,
                              GroupBasicItem groupItem, boolean decrypt) {
        this.context = context;
        this.pictureBean = pictureBean;
        this.groupItem = groupItem;
        this.uploadListener = listener;
        this.decrypt = decrypt;
    }

    /**
     * Keeps the last '/'-separated part of the phone path as the file name and places it under
     * /road/upload/<user id>/<package id>/. For example, phone path /sdcard/p/img1.dat with user 7
     * and package 42 gives /road/upload/7/42/img1.jpg. replace acts on every '.dat' in the string,
     * not only the suffix.
     */
    private void buildCloudPath() {
        String fullPhonePath = pictureBean.getPhonePath();
        String onePhonePath[] = fullPhonePath.split("/");
        String phonePath = onePhonePath[onePhonePath.length - 1];
        //修改云端路径
        String cloudPath = "/road/upload/" + AccountInfo.getUserId() + "/" + groupItem.getPkgId() + "/" + phonePath;
        if (cloudPath.endsWith(".dat")){
            cloudPath = cloudPath.replace(".dat", ".jpg");
        }
        pictureBean.setCloudPath(cloudPath);
    }

    /**
     * Reads the whole file into memory in 1024-byte reads, into an output stream pre-sized to the
     * file length cast to int. A missing file throws FileNotFoundException before any stream
     * opens, and read errors are printed and then rethrown to the caller.
     */
    public static byte[] readFileBytes(String filePath) throws IOException {
        byte[] buffer = null;
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(
                (int) file.length());
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            int bufSize = 1024;
            byte[] buf = new byte[bufSize];
            int len = 0;
            while (-1 != (len = in.read(buf, 0, bufSize))) {
                bos.write(buf, 0, len);
            }
            buffer = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                // If opening the stream failed, in is still null; the NullPointerException from
                // close is caught and printed here, and bos is still closed.
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bos.close();
        }
        return buffer;
    }

    @Override
    protected String doInBackground(String... params) {
        upload();
        return null;
    }

    /**
     * The listener hears nothing when context is null or when no manager exists for the package;
     * an exception caught below is reported to it as a failure.
     */
    public void upload() {
        if (context == null){
            return;
        }
        // A bean with no phone path is reported as a success whose URL argument is a message
        // string, so it is counted as a success, not a failure.
        if (StringUtil.isEmpty(pictureBean.getPhonePath())) {
            COSFactory.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    uploadListener.onSuccess(pictureBean.getIndex(), "can't find local video when decry video");
                }
            });
            return;
        }
        //依赖于所属任务管理者
        if (!UploadProgressHolder.getInstance().containsManager(groupItem.getPkgId())){
            return;
        }
        // Must run before the request is filled, since setCosPath reads the cloud path this stores
        // in pictureBean.
        buildCloudPath();
        try {
            //生成可以生成图片的真实的字节数组。
        	if(decrypt) {
        		// The encrypted file at the phone path is read whole, decrypted, and written to
        		// getDecryptPath(), which then becomes the upload source; a failure in any of
        		// these steps lands in the catch below.
        		byte[] bufferP = AesZlibUtil.decrypt(readFileBytes(pictureBean.getPhonePath()));
        		//将生成的字节数组简单的封装成File。
                Utils.writeFile(new File(pictureBean.getDecryptPath()), bufferP);
        	}
            //放入事先构造的上传请求PutObjectRequest中
            PutObjectRequest request = new PutObjectRequest();
            request.setBucket(COSFactory.bucket);
            request.setCosPath(pictureBean.getCloudPath());
            request.setInsertOnly("0");//需手动覆盖
            TaskUploadManager manager = UploadProgressHolder.getInstance().getManager(groupItem.getPkgId());
            // A manager removed after the containsManager check gives an empty signature rather
            // than null.
            request.setSign(manager == null ? "" : manager.getSign());
            request.setListener(cosListener);
            if(decrypt) {
            	request.setSrcPath(pictureBean.getDecryptPath());
            } else {
            	request.setSrcPath(pictureBean.getPhonePath());
            }
            //执行上传请求
            COSFactory.getClient().putObject(request);
        } catch (Exception e){
            e.printStackTrace();
            UploadLog.v(groupItem.getPkgId(), tag, "onePicUpload Exception");
            final String errorMsg = e.getMessage();
            COSFactory.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Exceptions report code 0 with the exception's message, which may be null.
                    uploadListener.onFail(0, errorMsg);
                }
            });
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
