/*
 * Uploads one picture of a task to COS as an AsyncTask. doInBackground calls upload, which checks
 * that the task still has a manager in BlockUploadProgressHolder, builds the cloud path, and
 * decrypts to a side file when encrypted is set. It then queues a put request signed with the
 * manager's sign. The outcome never comes back as the AsyncTask result: uploadListener gets COS
 * callbacks and posts onSuccess or onFail through the main-thread Handler. Failures with other
 * codes re-run upload, repeating the pause check and the decryption.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload;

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
import com.tencent.easyearn.log.UploadLog;
import com.tencent.routebase.bean.TaskBasicItem;
import com.tencent.routebase.utils.AesZlibUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class OnePictureUploader extends AsyncTask<String,Object ,String>
{
    private final String   tag = OnePictureUploader.class.getSimpleName();
    private Context        context;
    /**
     * Counts default-branch failures for this instance and is never reset here, so one uploader
     * makes at most three attempts.
     */
    private int            retryCount = 0;
    private PictureBean    picture;
    private boolean        encrypted = true;
    private onPictureUploadListener listener;
    private  TaskBasicItem task;

    private IUploadTaskListener uploadListener = new IUploadTaskListener() {
        @Override
        public void onSuccess(COSRequest cosRequest, COSResult result)
        {
            UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "IUploadTaskListener 上传成功");
            // Declared final so the posted Runnable can capture it and read access_url on the main
            // thread.
            final PutObjectResult putResult = (PutObjectResult)result;
            COSFactory.getHandler().post(new Runnable()
            {
                public void run()
                {
                    UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "IUploadTaskListener 调用UIlistener");
                    // Reports by picture index, together with the URL that COS returned.
                    listener.onSuccess(picture.getIndex(), putResult.access_url);
                }
            });
        }

        @Override
        public void onProgress(COSRequest cosRequest, long currentSize, long totalSize)
        {
        }

        @Override
        public void onFailed(COSRequest cosRequest, COSResult cosResult)
        {
            final PutObjectResult putResult = (PutObjectResult)cosResult;
            UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "IUploadTaskListener errorCode: " + putResult.code + "  errorMsg: " + putResult.msg);
            switch(putResult.code)
            {
                // Both codes reach the listener as -4018 with the COS message and are not retried.
                case -4018:
                case -117:
                    UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "IUploadTaskListener onFailed " + putResult.code);
                    COSFactory.getHandler().post(new Runnable() {
                        public void run() {
                            listener.onFail(-4018, putResult.msg);
                        }
                    });
                    break;
                // Expired signature: reported to the listener with the COS code, with no retry.
                case -96:
                    UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "腾讯云签名过期,流程终止");
                    COSFactory.getHandler().post(new Runnable() {
                        public void run() {
                            listener.onFail(putResult.code, putResult.msg);
                        }
                    });
                    break;
                // retryCount becomes 1, then 2, on the first two such failures, and each time
                // upload runs again; the third failure makes it 3 and reports code 0.
                default:
                    UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "IuploadTaskListener onFailed default");
                    retryCount += 1;
                    if (retryCount < 3)
                    {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "重传");
                        upload();
                    }
                    else
                    {
                        UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "重传失败");
                        COSFactory.getHandler().post(new Runnable() {
                            public void run() {
                                listener.onFail(0, putResult.msg);
                                UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "尝试上传照片三次均失败，调用mListener.onFail");
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public void onCancel(COSRequest cosRequest, COSResult cosResult)
        {

        }
    };

    /**
     * encrypted decides both whether the file is decrypted first and which local path is sent.
     */
    public OnePictureUploader(Context context, PictureBean picture, onPictureUploadListener listener, TaskBasicItem task, boolean encrypted){
        this.context = context;
        this.picture = picture;
        this.task = task;
        this.listener = listener;
        this.encrypted = encrypted;
    }

    /**
     * Keeps only the last path segment, so /x/y/p7.dat with account 5 and task key K gives
     * /road/upload/5/K/p7.jpeg.
     */
    private void buildCloudPath(){
        String picIndex = picture.getPhonePath();
        String[] split = picIndex.split("/");
        String name = split[split.length -1];
        String cloudPath = "/road/upload/" + AccountInfo.getAccountId() + "/" + task.getTaskKey() + "/" + name;
        picture.setCloudPath(cloudPath.replace(".dat", ".jpeg"));
    }

    /**
     * Reads a whole file into memory through a buffer presized to the file length, cast to int;
     * errors are printed and rethrown.
     */
    public static byte[] readFileBytes(String path)
            throws IOException
    {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException(path);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream((int)file.length());
        BufferedInputStream inputStream = null;
        try
        {
            inputStream = new BufferedInputStream(new FileInputStream(file));

            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer, 0, 1024)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            return outputStream.toByteArray();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                // If opening failed, inputStream is still null, and the NullPointerException from
                // close is caught here so the original exception still propagates.
                inputStream.close();
            }
            catch (Exception closeException)
            {
                closeException.printStackTrace();
            }
            outputStream.close();
        }
    }

    /**
     * upload only queues the request, so this returns null at once and the real outcome arrives
     * through the listener.
     */
    protected String uploadInBackground(String... params) {
        upload();
        return null;
    }

    @Override
    protected String doInBackground(String... strings)
    {
        return uploadInBackground(strings);
    }

    protected void handleResult(String result){
        super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(String result){
        handleResult(result);
    }

    /**
     * Called from doInBackground and again from onFailed for each retry.
     */
    public void upload(){
        UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "开始上传单张照片");

        // A missing context or empty local path ends the attempt with neither onSuccess nor
        // onFail.
        if(context == null || StringUtil.isEmpty(picture.getPhonePath())){
            UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "OneUploader参数非法，流程终止");
            return;
        }

        // A missing manager means the task was paused or cancelled, for example by cancelAll; the
        // picture is skipped without notifying the listener.
        if(!BlockUploadProgressHolder.getInstance().containsManager(task.getId()))
        {
            UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "任务已被暂停，当前照片上传结束");
            return;
        }

        buildCloudPath();
        UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "开始解密照片");
        try {
            // Decrypted bytes go to the side file from getDecryptedPath, leaving the original file
            // unchanged, and that side file becomes the upload source.
            if (encrypted) {
                byte[] fileContent = readFileBytes(picture.getPhonePath());
                byte[] decryptedContent = AesZlibUtil.decrypt(fileContent);
                Utils.writeBytes(new File(picture.getDecryptedPath()), decryptedContent);
            }

            UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "解密照片成功，开始构造上传请求");
            //开始上传
            PutObjectRequest putObjectRequest = new PutObjectRequest();
            putObjectRequest.setBucket(COSFactory.bucket);
            putObjectRequest.setCosPath(picture.getCloudPath());
            putObjectRequest.setInsertOnly("1");
            TaskUploadManager manager = BlockUploadProgressHolder.getInstance().getManager(task.getId());
            // With no registered manager, the request goes out with an empty sign.
            String sign = manager == null ? "" : manager.getSign();
            putObjectRequest.setSign(sign);
            putObjectRequest.setListener(uploadListener);
            if (encrypted) {
                putObjectRequest.setSrcPath(picture.getDecryptedPath());
            } else {
                putObjectRequest.setSrcPath(picture.getPhonePath());
            }

            UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "构造上传请求成功，开始上传图片");
            // putObject returns before the transfer ends; completion arrives in uploadListener.
            COSFactory.getClient().putObject(putObjectRequest);
        }catch(Exception e){
            e.printStackTrace();
            UploadLog.d(UploadLog.BLOCK, task.getTaskKey(),tag, "onePicUpload Exception, 流程终止！！！！！！！！");
            final String errorMsg = e.getMessage();
            COSFactory.getHandler().post(new Runnable() {
                public void run() {
                    listener.onFail(0, errorMsg);
                }
            });
        }
    }
}
