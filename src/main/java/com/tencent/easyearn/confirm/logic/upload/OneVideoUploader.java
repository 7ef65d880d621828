/*
 * Uploads one video file to cloud storage in 1 MB slices, and reports the outcome by posting
 * onSuccess or onFail to an onPictureUploadListener through COSFactory's handler. doInBackground
 * calls upload(), which checks for the package's TaskUploadManager, builds the cloud path, and
 * sends a sliced PutObjectRequest whose results arrive in cosListener. The file is sent as it is
 * stored on the phone, with no decryption and no change of extension. Only the -96 path fetches a
 * new signature and uploads again; other failures are reported at once, and retryCount limits only
 * the signature requests.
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
import com.tencent.easyearn.confirm.logic.network.task.ConGetSignatureTask;
import com.tencent.easyearn.confirm.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.confirm.model.GroupBasicItem;
import com.tencent.easyearn.confirm.model.PkgBasicItem;
import com.tencent.routebase.log.UploadLog;

/**
 * 上传单个视频类
 */
public class OneVideoUploader extends AsyncTask<String, Object, String> {

    private final String tag = OneVideoUploader.class.getSimpleName();

    private Context context;
    private onPictureUploadListener uploadListener;
    private PictureBean pictureBean;
    private GroupBasicItem groupItem;
    /**
     * Increased only when a signature request fails and never reset, so it spans every -96
     * recovery of this uploader.
     */
    private int retryCount = 0;

    /**
     * Receives the COS client's callbacks for the sliced put; outcomes reach uploadListener only
     * through Runnables posted to COSFactory's handler.
     */
    private IUploadTaskListener cosListener = new IUploadTaskListener() {
        // A cancellation is only logged; uploadListener gets no callback.
        @Override
        public void onCancel(COSRequest request, COSResult result) {
            UploadLog.v(groupItem.getPkgId(), tag, "onCancel");
        }

        @Override
        public void onFailed(COSRequest request,final COSResult result) {
            final PutObjectResult putResult = (PutObjectResult) result;
            Log.v("OnePictureUploader", "errorCode: " + putResult.code + "  errorMsg: " + putResult.msg);
            UploadLog.v(groupItem.getPkgId(), tag, "上传" + "视频" + "文件：" +
                    "errorCode: " + putResult.code + "  errorMsg: " + putResult.msg);
            // -4018 and -117 end at once, -96 refreshes the signature and uploads again, and any
            // other code fails without a retry.
            switch (putResult.code) {
                case -4018:
                case -117:
                    COSFactory.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Both codes are reported as -4018 together with the server message.
                            uploadListener.onFail(-4018,putResult.msg);
                        }
                    });
                    break;

                case -96:
                    UploadLog.v(groupItem.getPkgId(), tag, "腾讯云签名过期");
                    //重新获取signature签名后再上传
                    OnNetworkCompleteListener listener = new OnNetworkCompleteListener() {
                        @Override
                        public void onComplete(int state, String signature) {
                            // State 1 stores the new signature and uploads again; any other state
                            // asks for a signature again while retryCount allows, then onFail is
                            // posted.
                            if (state == 1){
                                // The signature is stored under getPkgId(), the same key upload()
                                // reads the manager by.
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
                    // This is the first signature request for this failure; the listener above
                    // handles its outcome and any repeat.
                    PkgBasicItem info = new PkgBasicItem(groupItem.getTaskId(), groupItem.getPkgId());
                    ConGetSignatureTask task = new ConGetSignatureTask(context, listener, info);
                    task.start();
                    break;

                default:
                    //视频上传失败不进行重试
                    COSFactory.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            uploadListener.onFail(putResult.code,putResult.msg);
                            UploadLog.v(groupItem.getPkgId(), tag, "尝试上传照片三次均失败，调用mListener.onFail");
                        }
                    });
                    break;
            }
        }

        @Override
        public void onProgress(COSRequest request, long currentSize, long totalSize) {
        }

        @Override
        public void onSuccess(COSRequest request, COSResult result) {
            UploadLog.v(groupItem.getPkgId(), tag, "视频上传成功");
            final PutObjectResult putResult = (PutObjectResult) result;
            COSFactory.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    uploadListener.onSuccess(pictureBean.getIndex(), putResult.access_url);
                }
            });
        }
    };

    /**
     * Nothing is uploaded until the task is executed or upload() is called.
     */
    public OneVideoUploader(Context context, PictureBean pictureBean,
                            onPictureUploadListener listener,
                            GroupBasicItem groupItem, boolean decrypt) {
        this.context = context;
        this.pictureBean = pictureBean;
        this.groupItem = groupItem;
        this.uploadListener = listener;
    }

    /**
     * Places the last '/'-separated part of the phone path under /road/upload/<user id>/<package
     * id>/ and keeps its extension. For example, /sdcard/v/clip1.mp4 for user 7 and package 42
     * gives /road/upload/7/42/clip1.mp4.
     */
    private void buildCloudPath() {
        String fullPhonePath = pictureBean.getPhonePath();
        String onePhonePath[] = fullPhonePath.split("/");
        String phonePath = onePhonePath[onePhonePath.length - 1];
        //修改云端路径
        String cloudPath = "/road/upload/" + AccountInfo.getUserId() + "/" + groupItem.getPkgId() + "/" + phonePath;
        pictureBean.setCloudPath(cloudPath);
    }

    @Override
    protected String doInBackground(String... params) {
        upload();
        return null;
    }

    public void upload() {
        // Logged before the context check, so it appears even when upload() then returns without
        // doing anything.
        UploadLog.v(groupItem.getPkgId(), tag, "startUploadBegin");
        if (context == null){
            return;
        }
        // An empty phone path is reported as a success whose URL argument is a message string, so
        // the item is not counted as a failure.
        if (StringUtil.isEmpty(pictureBean.getPhonePath())) {
            //如果电话目录上本地为空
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
        // Must run before the request is filled, since setCosPath reads the path this stores.
        buildCloudPath();
        UploadLog.v(groupItem.getPkgId(), tag, "设置上传参数");
        try {
            //放入事先构造的上传请求PutObjectRequest中
            PutObjectRequest request = new PutObjectRequest();
            request.setBucket(COSFactory.bucket);
            request.setCosPath(pictureBean.getCloudPath());
            request.setInsertOnly("0");//需手动覆盖
            TaskUploadManager manager = UploadProgressHolder.getInstance().getManager(groupItem.getPkgId());
            // A manager removed since the containsManager check leaves an empty signature.
            request.setSign(manager == null ? "" : manager.getSign());
            request.setSrcPath(pictureBean.getPhonePath());
            // Slicing is turned on so the video is sent in pieces of the size set on the next
            // line.
            request.setSliceFlag(true);
            request.setSlice_size(1024 * 1024);//分片大小1MB
            request.setListener(cosListener);
            //执行上传请求
            UploadLog.v(groupItem.getPkgId(), tag, "putObject");
            COSFactory.getClient().putObject(request);
        } catch (Exception e){
            e.printStackTrace();
            UploadLog.v(groupItem.getPkgId(), tag, "onePicUpload Exception");
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
