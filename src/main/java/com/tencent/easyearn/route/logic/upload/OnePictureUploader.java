/*
 * Uploads one track photo to COS. It decrypts the stored file into a sibling temp file and builds
 * a cloud path from the user id, task number and file name. It then issues an insert-only put,
 * signed with the signature held by the task's TaskUploadManager. Every result that reaches
 * onPictureUploadListener is first posted to the main thread. Signature errors fetch a new
 * signature and retry, other errors retry up to a limit, and duplicate codes are reported as
 * -4018.
 */
package com.tencent.easyearn.route.logic.upload;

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
import com.tencent.easyearn.route.logic.network.task.GetSignatureTask;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.routebase.utils.AesZlibUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 每调用一次预览上传一个图片
 * <p/>
 * 默认自己完成路径转换
 */

public class OnePictureUploader extends AsyncTask<String, Integer, String>
{

    private PictureBean picture;
    private onPictureUploadListener pictureListener;
    private Context context;

    /**
     * Shared by the signature-fetch and generic-error paths, so failures of both kinds count
     * toward the same limit of three.
     */
    private int retryCount = 0;
    private TaskBasicItem taskItem;

    public OnePictureUploader(Context context, PictureBean picture, onPictureUploadListener pictureListener, TaskBasicItem taskItem)
    {
        this.context = context;
        this.picture = picture;
        this.taskItem = taskItem;
        this.pictureListener = pictureListener;
    }

    private void prepareCloudPath()
    {
        // Takes the text after the last '/'; a path with no '/' is used whole.
        String[] temp = picture.getPhonePath().split("/");
        String fileName = temp[temp.length - 1];
        // Example: path /a/b/p1.jpg for user u and task T gives /road/upload/u/T/p1.jpg.
        String cloudPath = "/road/upload/" + AccountInfo.getUserId() + "/"
                + taskItem.getTaskNo() + "/" + fileName;
        picture.setCloudPath(cloudPath);
    }

    /**
     * Each outcome that reaches pictureListener is posted to the main handler, so the caller's UI
     * work runs on the main thread.
     */
    private IUploadTaskListener uploadListener = new IUploadTaskListener()
    {
        @Override
        public void onSuccess(COSRequest cosRequest, COSResult cosResult)
        {
            // The cast relies on this listener being attached only to the PutObjectRequest built
            // in upload.
            final PutObjectResult putObjectResult = (PutObjectResult) cosResult;
            COSFactory.getMainHandler().post(new Runnable()
            {

                @Override
                public void run()
                {
                    pictureListener.onUploadSuccess(picture.getIndex(), putObjectResult.access_url);
                }
            });
        }

        @Override
        public void onFailed(COSRequest cosRequest, COSResult cosResult)
        {
            final PutObjectResult putObjectResult = (PutObjectResult) cosResult;
            Log.v("OnePictureUploader", "errorCode: " + putObjectResult.code + "  errorMsg: " + putObjectResult.msg);
            switch (putObjectResult.code)
            {
                // -96 fetches a new signature, stores it in the task manager, and re-uploads. A
                // failed fetch counts against retryCount and is reported as a failure at the limit.
                case -96:
                    // 重新请求签名
                    OnNetworkCompleteListener getSignatureListener = new OnNetworkCompleteListener()
                    {
                        @Override
                        public void onResultText(int code, String msg)
                        {
                            // Code 1 is the only success, and msg carries the new signature.
                            if (code == 1)
                            {
                                // 重新签名请求成功，继续上传
                                TaskUploadManager manager = UploadProgressHolder.getInstance()
                                        .getManager(taskItem.getTaskNo());
                                // With no manager the new signature is dropped; upload() then also
                                // returns early, with no callback, if the task is no longer in
                                // UploadProgressHolder.
                                if (manager != null)
                                    manager.setSignature(msg);
                                upload();
                            }
                            else
                            {
                                retryCount++;
                                if (retryCount < 3)
                                {
                                    // Retries the fetch with this same listener; starting from a
                                    // zero count, three fetches are made before failure is posted.
                                    GetSignatureTask task = new GetSignatureTask(context,this,taskItem);
                                    task.send();
                                }
                                else
                                {
                                    COSFactory.getMainHandler().post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // Code 0 is not -4018, so LinkUploadManager fails the
                                            // whole task.
                                            pictureListener.onUploadFail(0, putObjectResult.msg);
                                        }
                                    });
                                }
                            }
                        }
                    };

                    GetSignatureTask task = new GetSignatureTask(context, getSignatureListener, taskItem);// 绑定listener
                    task.send();
                    break;
                // Both codes reach LinkUploadManager as -4018, which it handles by skipping the
                // photo.
                case -4018:
                case -117:
                    COSFactory.getMainHandler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            pictureListener.onUploadFail(-4018, putObjectResult.msg);
                        }
                    });
                    break;
                default: // 其他错误
                    // Worked count from zero: the first failure makes 1 and re-uploads, the second
                    // makes 2 and re-uploads, the third makes 3 and reports failure, so three put
                    // attempts in all.
                    retryCount++;
                    if (retryCount < 3)
                    {
                        // 最多尝试3次
                        upload();
                    }
                    else
                    {
                        COSFactory.getMainHandler().post(new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                pictureListener.onUploadFail(0, putObjectResult.msg);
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

        @Override
        public void onProgress(COSRequest cosRequest, long currentSize, long totalSize)
        {

        }
    };

    @Override
    protected String doInBackground(String... params)
    {
        upload();
        return null;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks. It throws FileNotFoundException before
     * opening if the file is absent, and rethrows any read error after logging it.
     */
    public static byte[] readFileBytes(String filePath) throws IOException
    {
        File f = new File(filePath);
        if (!f.exists())
        {
            throw new FileNotFoundException(filePath);
        }

        // Presized to the file length so the buffer need not grow while reading.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) f.length());
        BufferedInputStream in = null;
        try
        {
            in = new BufferedInputStream(new FileInputStream(f));
            int buf_size = 1024;
            byte[] buffer = new byte[buf_size];
            int len = 0;
            while (-1 != (len = in.read(buffer, 0, buf_size)))
            {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e)
        {
            e.printStackTrace();
            throw e;
        } finally
        {
            try
            {
                in.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            bos.close();
        }
    }

    public void upload()
    {
        // Each early return ends the attempt with no callback to pictureListener.
        if(context == null)
            return;
        if(StringUtil.isEmpty(picture.getPhonePath()))
            return;
        if(!UploadProgressHolder.getInstance().containsManager(taskItem.getTaskNo()))
            return;
        // Recomputed on every attempt; the same picture always yields the same cloud path.
        prepareCloudPath();
        try
        {
            byte[] b = readFileBytes(picture.getPhonePath());
            // Stored photos are encrypted, so the decrypted bytes go to a separate temp file. That
            // temp file is what gets uploaded, and LinkUploadManager queues it for deletion after
            // a successful upload.
            byte[] content = AesZlibUtil.decrypt(b);
            File decryptedFile = new File(picture.getDecryptedPath());
            Utils.writeFile(decryptedFile, content);
            PutObjectRequest request = new PutObjectRequest();
            request.setBucket(COSFactory.bucketName);
            request.setCosPath(picture.getCloudPath());
            // Insert-only put, so an object already at this cloud path is not replaced.
            request.setInsertOnly("1");
            TaskUploadManager manager = UploadProgressHolder.getInstance().getManager(taskItem.getTaskNo());
            // Falls back to an empty signature when no manager is found.
            String signature = "";
            if (manager != null)
                signature = manager.getSignature();
            request.setSign(signature);
            request.setListener(uploadListener);
            request.setSrcPath(picture.getDecryptedPath());
            COSFactory.getCosClient().putObject(request);
        } catch (Exception e)
        {
            e.printStackTrace();
            final String errorMsg = e.getMessage();
            COSFactory.getMainHandler().post(new Runnable()
            {
                @Override
                public void run()
                {
                    pictureListener.onUploadFail(0, errorMsg);
                }
            });
        }
    }


}
