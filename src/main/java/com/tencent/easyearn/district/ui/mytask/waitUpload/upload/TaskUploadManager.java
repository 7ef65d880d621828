/*
 * Uploads one task as a chain of asynchronous steps, each started from the previous step's
 * callback on the Android main thread. The chain requests a COS signature, tells the server the
 * upload begins, creates the user folder and then the task folder, loads the task's tracks from
 * the database and hands them to a BlockUploader. Both folder requests reuse the signature stored
 * in sign, so it must arrive before createDir2 runs. BlockUploader reports back through
 * traceListener, which starts a TraceUploader when the photos finish and forwards its other events
 * to uploadCallback under taskItem.getId(). cancelled is checked when the tracks arrive, so a
 * cancel issued before BlockUploader exists keeps it from being built.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.CreateDirRequest;
import com.tencent.cos.task.listener.ICmdTaskListener;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.upload.OnTaskUploadListener;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.linkupload.BlockUploader;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.traceupload.TraceUploader;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.routebase.bean.TaskBasicItem;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.persistence.repo.TrackItemRepository;

import iShare.rspCosSign;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskUploadManager {

    private TaskBasicItem taskItem;

    /**
     * COS folder paths set by initPaths; taskDir is userDir plus the task id, so user 42 and task
     * 7 give /road/upload/42 and /road/upload/42/7.
     */
    private String taskDir;
    private String userDir;

    /**
     * Null until onSignResult succeeds; attached to every CreateDirRequest.
     */
    private String sign;

    private BlockUploader blockUploader;
    private Context context;
    private String tag = TaskUploadManager.class.getSimpleName();

    private OnTaskUploadListener uploadCallback;

    /**
     * volatile so a write from cancelUpload is seen by the track-loading callback, which runs on
     * the main thread.
     */
    private volatile boolean cancelled;

    public TaskUploadManager(Context context, TaskBasicItem taskItem, OnTaskUploadListener uploadCallback) {
        this.context = context;
        this.taskItem = taskItem;
        this.uploadCallback = uploadCallback;
    }

    /**
     * Must run before any folder request, since both paths embed the user id read at this moment.
     */
    private void initPaths() {
        userDir =  "/road/upload/" + AccountInfo.getUserId();
        taskDir = "/road/upload/" + AccountInfo.getUserId() + "/" + taskItem.getTaskId();
    }

    private void prepareUpload() {

    }


    /**
     * One listener serves both folder requests: dirCreated is false while the user folder is
     * pending and true once the task folder has been requested, so the first result leads to
     * createDir2(taskDir) and the second to uploadTracks.
     */
    private ICmdTaskListener dirListener = new ICmdTaskListener() {
        private boolean dirCreated = false;

        @Override
        public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
            if (!dirCreated) {
                UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "用户文件夹创建成功，开始创建任务文件夹", new Object[0]);
                dirCreated = true;
                createDir2(taskDir);
            } else {
                UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "任务文件夹创建成功，开始上传任务数据， uploadBegin", new Object[0]);
                uploadTracks();
            }
        }


        @Override
        public void onFailed(COSRequest cosRequest, COSResult cosResult) {
            UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "dirListener onFailed" + cosResult.code);
            // An existing folder counts as success, so a retried upload moves on the same way as a
            // fresh one; any other code stops the flow and reports a failure to uploadCallback.
            if (cosResult.code == -178) {                                //文件夹存在
                UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "腾讯云返回为 DIR_EXIST");
                if (!dirCreated) {
                    UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "开始创建任务文件夹");
                    dirCreated = true;
                    createDir2(taskDir);
                } else {
                    UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "任务文件夹已经存在，开始上传任务数据， uploadBegin");
                    uploadTracks();
                }

            } else {                                                                       //未知错误
                UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "腾讯云返回未知错误码，流程结束");
                uploadCallback.onUploadFailure(taskItem.getId());
            }
        }
    };


    /**
     * Reports progress to uploadCallback before each folder request so the task shows as
     * uploading; the outcome arrives on dirListener.
     */
    private void createDir2(String path) {
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "createDir, 将视觉改为上传中");
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "腾讯云文件地址：" + path);
        uploadCallback.onUploadProgress(taskItem.getId());
        CreateDirRequest req = new CreateDirRequest();
        req.setBucket(COSFactory.bucket);
        req.setCosPath(path);
        req.setSign(sign);
        req.setListener(dirListener);
        COSFactory.getClient().createDir(req);
    }



    //准备开始上传
    public void startUpload() {
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "开始进行上传,任务信息：（1道路）" +  taskItem.toString());
        // Cleared so a manager cancelled earlier can run again; everything after requestSign
        // continues from network callbacks.
        cancelled = false;
        initPaths();
        prepareUpload();
        requestSign();
    }

    /**
     * Aborts blockUploader once track loading has built it; before that, the requests in flight
     * do not go on to build it.
     */
    public void cancelUpload() {
        cancelled = true;
        if (blockUploader != null) {
            blockUploader.abort();
        }
    }

    private void uploadTracks() {
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "***** 开始从数据库获取数据准备上传. *****");
        TrackItemRepository.getInstance()
                .getItemsByTask(taskItem.getTaskId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TrackItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<TrackItem> trackItems) {
                        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "获取任务所有Track信息成功：" + trackItems.size());
                        // A cancel that arrived while the tracks were loading leaves blockUploader
                        // unbuilt, since cancelUpload had nothing to abort at that time.
                        if (cancelled) {
                            return;
                        }
                        // Given traceListener, so its finished, progress and failure events come
                        // back through this class.
                        blockUploader = new BlockUploader(context, taskItem, trackItems, traceListener);
                        blockUploader.start2();
                    }
                });
    }

    /**
     * Every callback ignores the id it receives and reports taskItem.getId() to uploadCallback
     * instead.
     */
    OnTaskUploadListener traceListener = new OnTaskUploadListener() {
        @Override
        public void onUploadStart(long id) {
            UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "开始上传Trace");
            // opType 1 builds the TraceUploader with false and opType 2 with true, and it reports
            // to uploadCallback directly; any other type only shows a toast, so uploadCallback
            // hears nothing more.
            if (taskItem.getOpType() == 1) {                //道路任务
                TraceUploader traceUploader = new TraceUploader(taskItem, uploadCallback, false);
                traceUploader.upload();
            } else if (taskItem.getOpType() == 2) {         //楼栋任务
                TraceUploader traceUploader = new TraceUploader(taskItem, uploadCallback, true);
                traceUploader.upload();
            } else {
                ToastUtil.show("任务类型信息有误，检测到非道路、楼栋业务");
            }
        }

        @Override
        public void onUploadFailure(long id) {
            uploadCallback.onUploadFailure(taskItem.getId());
        }

        @Override
        public void onUploadProgress(long id) {
            uploadCallback.onUploadProgress(taskItem.getId());
        }

        @Override
        public void onUploadSuccess(long id) {
            uploadCallback.onUploadSuccess(taskItem.getId());
        }
    };

    //请求文件上传签名
    private void requestSign() {
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "开始请求签名");
        // The request runs on an IO thread and its result is observed on the main thread, so
        // onSignResult and the steps it starts run there.
        BlockTaskNetwork.getInstance().getCosSign( taskItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadCallback.onUploadFailure(taskItem.getId());
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        onSignResult(uniPacket);
                    }
                });
    }

    /**
     * A result other than 0 ends the flow and reports a failure to uploadCallback; sign is only
     * set on success.
     */
    private void onSignResult(UniPacket uniPacket) {
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "签名请求收到回调");
        int result = uniPacket.get("", 1); // 0 为成功， 1 为失败
        if (result != 0) {
            UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "请求失败-获取签名失败");
            uploadCallback.onUploadFailure(taskItem.getId());
            return;
        }

        // sign is stored before beginUpload is called because the folder requests that follow its
        // result need the signature.
        rspCosSign object = (rspCosSign) uniPacket.get("respond");
        sign = object.getSign();
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "请求成功-获取签名成功 ");
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "开始向服务器请求 开始上传接口uploadBegin");
        BlockTaskNetwork.getInstance().beginUpload(taskItem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("无法开始上传");
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        onBeginResult(uniPacket);
                    }
                });
    }

    /**
     * On result 0 the folder chain starts at userDir; dirListener then creates taskDir and loads
     * the tracks.
     */
    private void onBeginResult(UniPacket uniPacket) {
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "");
        int result1 = uniPacket.get("", 1); // 0 为成功， 1 为失败
        if (result1 != 0) {
            UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "请求失败-获取签名失败");
            return;
        }
        UploadLog.d(UploadLog.BLOCK, taskItem.getTaskId(), tag, "UploadBegin成功,开始创建用户文件夹");
        createDir2(userDir);
    }

    /**
     * Null until a signature request has succeeded.
     */
    public String getSign() {
        return sign;
    }
}
