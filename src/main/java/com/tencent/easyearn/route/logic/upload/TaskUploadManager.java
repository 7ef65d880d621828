/*
 * Drives one task's upload as a chain of asynchronous steps, each started from the previous step's
 * success callback: fetch an AES key, fetch a signature, announce the upload start, create the
 * user's remote folder, create the task's remote folder, then hand off to LinkUploadManager. The
 * key and signature are kept in fields because later steps read them: the signature signs both
 * folder requests and the key goes to LinkUploadManager. The stopped flag is set by stop() and
 * cleared by start(), and it is checked before each folder request and before the link upload.
 * Events from LinkUploadManager are passed on to the listener under this task's id.
 */
package com.tencent.easyearn.route.logic.upload;

import android.content.Context;
import android.widget.Toast;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.CreateDirRequest;
import com.tencent.cos.task.listener.ICmdTaskListener;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.logic.network.task.GetAeskeyTask;
import com.tencent.easyearn.route.logic.network.task.GetSignatureTask;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.route.logic.network.task.TaskUploadBeginTask;
import com.tencent.easyearn.route.model.TaskBasicItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.Master;
import com.tencent.routebase.log.UploadLog;

import java.util.ArrayList;

public class TaskUploadManager {

    private String TAG = TaskUploadManager.class.getSimpleName();

    private Context context;
    private TaskBasicItem taskItem;

    //路径相关
    private String localTaskDir;
    private String remoteRootDir;
    private String remoteTaskDir;
    private String logFilePath;

    private String aesKey;
    private String signature;

    /**
     * Receives onStart at each folder request, onFailure when a folder request fails with any
     * other code, and every event LinkUploadManager reports.
     */
    private OnTaskUploadListener listener;

    /**
     * volatile so that a write from stop() is seen by callbacks that read it on another thread.
     */
    private volatile boolean stopped;


    public TaskUploadManager(Context c, TaskBasicItem taskItem, OnTaskUploadListener listener) {
        this.context = c;
        this.taskItem = taskItem;
        this.listener = listener;
    }


    /**
     * Serves both folder requests, and isFirst tells them apart: the first completion (the root
     * folder) starts the task-folder request, and the second starts the link upload.
     */
    private ICmdTaskListener createDirListener = new ICmdTaskListener() {
        private boolean isFirst = true;

        @Override public void onFailed(COSRequest request, COSResult result) {
            // Result code -178 is treated like success, so an existing folder does not stop the
            // chain. Any other failure shows a toast, and the chain stops after reporting onFailure
            // to the listener.
            if (result.code == -178) {
                if (isFirst) {
                    isFirst = false;
                    createRemoteDir(remoteTaskDir);
                } else {
                    startLinkUpload();
                    LogUtils.log("PROGRESS", "create/check task file dictionary end.");
                }
            } else {
                Toast.makeText(context, R.string.TOS_FAIL, Toast.LENGTH_SHORT).show();
                listener.onFailure(taskItem.getTaskId());
            }
        }

        @Override public void onSuccess(COSRequest request, COSResult result) {
            if (isFirst) {
                isFirst = false;
                createRemoteDir(remoteTaskDir);
            } else {
                startLinkUpload();
                LogUtils.log("PROGRESS", "create/check task file dictionary end.");
            }
        }
    };

    /**
     * Each call reports onStart to the listener, so a full run reports it twice from here, once
     * per folder. The signature must already be set; the chain ensures this by calling here only
     * after the signature step succeeds.
     */
    private void createRemoteDir(String path) {
        if (stopped) {
            return;
        }
        UploadLog.printFormatted(1, String.valueOf(taskItem.getTaskId()), TAG, "创建人物文件夹");
        listener.onStart(taskItem.getTaskId());
        CreateDirRequest createDirRequest = new CreateDirRequest();
        createDirRequest.setBucket(COSFactory.bucketName);
        createDirRequest.setCosPath(path);
        createDirRequest.setSign(signature);
        createDirRequest.setListener(createDirListener);
        COSFactory.getCosClient().createDir(createDirRequest);
    }

    /**
     * For taskNo "T7" and user id "42", the remote folders are "/road/upload/42" and
     * "/road/upload/42/T7", and the local folder is the app root directory plus "/T7".
     */
    private void initPaths() {
        localTaskDir = Utils.getRootDir(context) + "/" + this.taskItem.getTaskNo();
        remoteRootDir = "/road/upload/" + AccountInfo.getUserId();
        remoteTaskDir = "/road/upload/" + AccountInfo.getUserId() + "/" + this.taskItem.getTaskNo();
        logFilePath = localTaskDir + "/" + "log.txt";
    }

    /**
     * Clears stopped first, so a manager that was stopped earlier can run again; paths are built
     * before any request because the folder steps read them.
     */
    public void start() {
        stopped = false;
        initPaths();
        startNetworkRequests();
    }

    /**
     * The listeners are defined in reverse order of use: the AES request is sent last in code but
     * runs first, and each success callback sends the next request. An errorCode of -1 at any step
     * shows a toast and ends the chain there without calling the listener.
     */
    private void startNetworkRequests() {
        UploadLog.printFormatted(1, String.valueOf(taskItem.getTaskId()), TAG,
            "新增模块，上传开始，开始网络请求");

        OnNetworkCompleteListener taskBeginListener = new OnNetworkCompleteListener() {
            @Override public void onResultText(int errorCode, String message) {
                if (errorCode == -1) {
                    Toast.makeText(context, R.string.upload_problem, Toast.LENGTH_SHORT).show();
                } else {
                    LogUtils.log("PROGRESS", "upload network communication end.");
                    UploadLog.printFormatted(1, String.valueOf(taskItem.getTaskId()), TAG,
                        "taskbegin suc");
                    // Starts with the user's root folder; createDirListener then moves on to the
                    // task folder.
                    createRemoteDir(remoteRootDir);
                }
            }
        };

        OnNetworkCompleteListener getSignatureListener = new OnNetworkCompleteListener() {
            @Override public void onResultText(int errorCode, String signature) {
                if (errorCode == -1) {
                    Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
                } else {
                    // Must be stored before createRemoteDir runs, since each CreateDirRequest is
                    // signed with it.
                    setSignature(signature);
                    UploadLog.printFormatted(1, String.valueOf(taskItem.getTaskId()), TAG,
                        "获取签名成功");
                    TaskUploadBeginTask uploadBeginTask =
                        new TaskUploadBeginTask(context, taskBeginListener, taskItem);
                    uploadBeginTask.requestUploadBegin();
                }
            }
        };

        OnNetworkCompleteListener getAESListener = new OnNetworkCompleteListener() {
            @Override public void onResultText(int errorCode, String aesKey) {
                if (errorCode == -1) {
                    Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
                } else {
                    // Qualified with TaskUploadManager.this because the parameter shadows the
                    // field.
                    TaskUploadManager.this.aesKey = aesKey;

                    UploadLog.printFormatted(1, String.valueOf(taskItem.getTaskId()), TAG,
                        "获取加密码成功");

                    GetSignatureTask signatureTask =
                        new GetSignatureTask(context, getSignatureListener, taskItem);
                    signatureTask.send();
                }
            }
        };

        GetAeskeyTask getAeskeyTask = new GetAeskeyTask(context, getAESListener, taskItem);
        getAeskeyTask.requestAesKey();
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    private LinkUploadManager linkUploadManager;

    int index = 0;

    /**
     * Runs only after both folders exist. It takes the group id at position index from the
     * database list for this task's id, so that list must hold more than index entries. The
     * wrapper listener forwards each event to this manager's listener with taskItem.getTaskId(),
     * whatever id LinkUploadManager passes.
     */
    private void startLinkUpload() {
        if (stopped) {
            return;
        }
        UploadLog.printFormatted(1, String.valueOf(taskItem.getTaskId()), TAG, "创建好任务文件夹");
        ArrayList<String> albumPaths = Master.getInstance().getGroupIds(String.valueOf(taskItem.getId()));

        OnTaskUploadListener listener = new OnTaskUploadListener() {
            @Override public void onSuccess(long uploadingTaskId) {
                UploadLog.printFormatted(1, String.valueOf(taskItem.getTaskId()), TAG,
                    "onTaskUploadFinish");
                TaskUploadManager.this.listener.onSuccess(taskItem.getTaskId());
            }

            @Override public void onFailure(long uploadingTaskId) {
                UploadLog.printFormatted(1, String.valueOf(taskItem.getTaskId()), TAG,
                    "onTaskUploadSuspend");
                TaskUploadManager.this.listener.onFailure(taskItem.getTaskId());
            }

            @Override public void onStart(long taskId) {
                TaskUploadManager.this.listener.onStart(taskItem.getTaskId());
            }

            @Override public void onCancel(long taskId) {
                TaskUploadManager.this.listener.onCancel(taskItem.getTaskId());
            }
        };

        // Kept in a field so stop() can reach the running link upload.
        linkUploadManager = new LinkUploadManager(context, taskItem, aesKey, localTaskDir,
            albumPaths.get(index), listener);
        linkUploadManager.start3();
    }

    /**
     * This does nothing before the folder step has finished, because linkUploadManager is still
     * null until then. The network chain already in flight does not go on to the folder or link
     * upload steps.
     */
    public void stop() {
        stopped = true;
        if (linkUploadManager != null) {
            linkUploadManager.failUpload();
        }
    }

    public String getSignature() {
        return signature;
    }
}
