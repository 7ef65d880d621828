/*
 * Uploads every file under a local root, or the root itself if it is a single file, to a COS
 * bucket, with up to eight uploads in flight, deleting each file once it has uploaded. Callers
 * construct it, set the log id, scope and optional prior paths and strategy, then call
 * initTransfer() and uploadFiles(). A background thread takes a snapshot of the tree once, uploads
 * the prior paths first, then walks the tree. Each upload callback releases a semaphore permit and
 * calls checkUploadEndAndNotifyProgress(). Once the walk is done and no upload is in flight, files
 * still on disk start another pass; otherwise the root is deleted and finish is reported. pause()
 * cancels the uploads in flight and stops further work.
 */
package com.tencent.easyearn.upload.uploadFileDir;

import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.easyearn.common.logic.cos.CosXmlServiceFactory;
import com.tencent.easyearn.common.logic.cos.CustomCosXmlService;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.dependency.DirInfo;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.framework.network.Scope;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.uploadFileDir.strategy.IStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

public class AsynUploadManager {

    public static final String TAG = AsynUploadManager.class.getSimpleName();

    /**
     * On this code the file is renamed aside with a ".bak" suffix and counts as an error.
     */
    public static final int FILE_ALREADY_UPLOADED = 30001;   // 上传文件已存在
    /**
     * On this code the file is deleted and counted as uploaded.
     */
    public static final int DUPLICATE_UPLOAD = 30002;   // 重复上传

    /**
     * Eight permits cap the number of uploads in flight; availablePermits() == 8 means none are
     * running.
     */
    private final Semaphore mSemaphore = new Semaphore(8);
    private DirInfo mDirInfo;
    private IUploadListener mListener;
    public String VARIFY_CODE;
    private IStrategy mStrategy;
    /**
     * 本地存储根路径
     */
    private String mLocalRPath;
    private String mCloudRPath;
    /**
     * Both flags are volatile because the walk thread and the COS callback threads read them.
     */
    volatile boolean isUploading = false;
    volatile boolean mIsPaused = false;
    /**
     * Files finished so far (uploaded, duplicate or empty), incremented while holding the lock on
     * TAG and reported against mDirInfo.fileNum.
     */
    private volatile int mUploaded = 0;
    /**
     * Reset by a success, an empty file or a duplicate, so it counts failures since the last such
     * event.
     */
    private int mErrorCount = 0;
    /**
     * True only after the current pass has queued every file. The final check must wait for it.
     */
    private boolean mLoaded;
    /**
     * Paths uploaded first; during the tree walk, files at any of these paths are skipped.
     */
    private List<String> mPriorTasks = new ArrayList<>();
    boolean mDeletRoot = true;

    private Scope scope;//页面传的业务信息
    private String mLogID;
    /**
     * Holds the uploads in flight so pause() can cancel them. Each is removed in its success or
     * failure callback.
     */
    private List<COSXMLUploadTask> uploadTasks = Collections.synchronizedList(new ArrayList<COSXMLUploadTask>());
    long mStartTime;
    /**
     * The snapshot is taken only on the first pass, so the total in fileNum stays that of the
     * original tree while files are deleted.
     */
    volatile boolean needSnapFile = true;

    /**
     * listener is used without a null check, so it must not be null. On a bad path the constructor
     * returns with the fields unset.
     */
    public AsynUploadManager(String varifyCode, String localRPath, String cloudRPath, IUploadListener listener, boolean deletRoot) {
        //检测路径是否正常
        if (StringUtil.isEmpty(localRPath) || StringUtil.isEmpty(cloudRPath)) {
            listener.onUploadFail(varifyCode, new IUploadRsp(-1, "the paths inputed is empty"));
            return;
        }
        File file = new File(localRPath);
        if (file.exists() == false) {
            listener.onUploadFail(varifyCode, new IUploadRsp(-100000, "file not exist"));
            return;
        }
        //校验码赋值
        VARIFY_CODE = varifyCode;
        //上传起始时间
        mStartTime = System.currentTimeMillis();
        //是否删除根目录
        mDeletRoot = deletRoot;
        //以"/"结尾检测
        cloudRPath = cloudRPath.endsWith("/") == false ? cloudRPath + "/" : cloudRPath;
        //本地文件路径
        mLocalRPath = localRPath;
        //cos路径
        mCloudRPath = cloudRPath;
        //回调监听
        mListener = listener;
    }

    public void setLogID(String logID) {
        mLogID = logID;
    }

    public void setPriorTask(List<String> priorTasks) {
        mPriorTasks = priorTasks;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    TransferManager transferManager;

    /**
     * 初始化上传任务
     */
    public void initTransfer() {
        // Must run after setLogID(), because mLogID becomes the "id" entry, and before
        // uploadFiles(), which uses transferManager.
        Map<String, String> extInfo = new HashMap<>();
        extInfo.put("id", mLogID);
        CustomCosXmlService cosXmlService = CosXmlServiceFactory.INSTANCE.getCosXmlService("road", extInfo);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    public void uploadFiles() {
        //重复上传检测
        if (isUploading || mIsPaused) {
            return;
        }

        isUploading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (needSnapFile) {
                    mDirInfo = FileHelper.detailSnapShot(new File(mLocalRPath));
                    needSnapFile = false;
                }
                // Cleared during the prior tasks and the walk so that uploads finishing early do not
                // report completion before all files are queued.
                mLoaded = false;
                // Prior paths go through dealFile(), so the strategy applies to them; isPrior()
                // then keeps the walk from uploading them twice.
                if (mPriorTasks != null && mPriorTasks.size() != 0) {
                    Iterator<String> iterator = mPriorTasks.iterator();
                    while (iterator.hasNext()) {
                        String priorPath = iterator.next();
                        File priorFile = new File(priorPath);
                        dealFile(priorFile);
                    }
                }
                fileTravelRecursion(new File(mLocalRPath));
                mLoaded = true;
                // If every upload finished before mLoaded became true, no callback saw the end, so
                // this call checks it.
                checkUploadEndAndNotifyProgress();
            }
        }).start();
    }

    /**
     * Depth-first walk that checks pause before each child. A null from listFiles() is treated as
     * an empty directory.
     */
    void fileTravelRecursion(File file) {
        //重复上传检测
        if (mIsPaused) {
            return;
        }
        //文件检测
        if (file == null) {
            return;
        }
        if (file.exists() == false) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                if (mIsPaused) break;
                fileTravelRecursion(files[i]);
            }
        } else {
            //在前置任务列表中
            if (isPrior(file.getAbsolutePath()) == false) dealFile(file);
        }
    }

    /**
     * Exact match: a file path matches a prior path naming the same file.
     */
    boolean isPrior(String name) {
        Iterator<String> iterator = mPriorTasks.iterator();
        while (iterator.hasNext()) {
            String priorName = iterator.next();
            if (new File(priorName).getAbsolutePath().equals(name)) return true;
        }
        return false;
    }

    void dealFile(File file) {
        // The strategy may return a different file, or null, which uploadFile() then reports as
        // done without uploading it.
        if (mStrategy != null) file = mStrategy.fileChange(file);
        uploadFile(file);
    }

    void uploadFile(final File file) {
        //重复上传检测
        if (mIsPaused) {
            return;
        }
        //文件检测
        if (file == null) {
            checkUploadEndAndNotifyProgress();
            return;
        }
        if (file.exists() == false) {
            checkUploadEndAndNotifyProgress();
            return;
        }

        // An empty file is not uploaded: it is deleted and counted as finished.
        if (file.length() == 0) {
            file.delete();
            synchronized (TAG) {
                mUploaded++;
            }
            mErrorCount = 0;
            checkUploadEndAndNotifyProgress();
            return;
        }
        try {
            // Blocks the walk thread while eight uploads are in flight; onSuccess or onFail
            // releases the permit.
            mSemaphore.acquire();
            // A one-element array, so the anonymous listener can update the last reported size.
            final long[] lastSize = new long[]{0};
            String cloudPath = getCloudPath(file);
            if (mStrategy != null) cloudPath = mStrategy.cosRename(cloudPath);
            Log.d(TAG, "uploadFile: " + cloudPath);
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(scope.getBucket(), cloudPath, file.getAbsolutePath(), null);
            cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long uploadSize, long totalSize) {
                    //每上传超过512KB通知一次进度
                    if (uploadSize - lastSize[0] > 512 * 1024) {
                        UploadLog.d(mLogID, TAG, "onProgress " + file.getName() + " uploadSize：" + uploadSize + " totalSize:" + totalSize);
                        Log.v("uploadProgress  ", uploadSize / 1024.0 / 1024.0 + " " + totalSize / 1024.0 / 1024.0);
                        mListener.onFileProgress(VARIFY_CODE, file.getName(), false, uploadSize);
                        lastSize[0] = uploadSize;
                        UploadLog.d(mLogID, TAG, "onProgress  " + file.getName() + " uploadSize：" + uploadSize + " totalSize:" + totalSize + " over");
                    }
                }
            });
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    UploadLog.d(mLogID, TAG, "上传成功" + file.getAbsolutePath() + ";" + result.accessUrl);
                    final COSXMLUploadTask.COSXMLUploadTaskResult result1 = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    UploadLog.d(mLogID, TAG, "上传结果" + result1.printResult());
                    synchronized (uploadTasks) {
                        uploadTasks.remove(cosxmlUploadTask);
                    }
                    mListener.onFileProgress(VARIFY_CODE, file.getName(), true, -1);
                    mErrorCount = 0;
                    // The file is deleted only after success, so files left under the root are the
                    // ones that still need another pass.
                    file.delete();
                    //上传完成
                    synchronized (TAG) {
                        mUploaded++;
                    }
                    mSemaphore.release();
                    checkUploadEndAndNotifyProgress();
                }

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                    int error;
                    String errorMsg;
                    if (exception != null) {
                        exception.printStackTrace();
                        error = exception.errorCode;
                        errorMsg = exception.errorCode + ":" + exception.getMessage();
                    } else {
                        serviceException.printStackTrace();
                        error = -1;
                        errorMsg = serviceException.getErrorCode() + ":" + serviceException.getErrorMessage();
                    }
                    UploadLog.d(mLogID, TAG, "onFailed happen: " + errorMsg);
                    //失败计数判断
                    mErrorCount++;
                    //重复上传检测
                    if (error == FILE_ALREADY_UPLOADED) {
                        String originPath = file.getAbsolutePath();
                        // The renamed file stays under the root with its new name.
                        file.renameTo(new File(originPath + ".bak" + System.currentTimeMillis()));
                    } else if (error == DUPLICATE_UPLOAD) {
                        file.delete();
                        synchronized (TAG) {
                            mUploaded++;
                        }
                        mErrorCount = 0;
                    }
                    // The 11th failure since the last reset reports -555 and returns at once,
                    // without the cleanup steps below.
                    if (mErrorCount > 10) {
                        mListener.onUploadFail(VARIFY_CODE, new IUploadRsp(-555, ""));
                        return;
                    }
                    //移除正在上传队列
                    synchronized (uploadTasks) {
                        uploadTasks.remove(cosxmlUploadTask);
                    }
                    UploadLog.d(mLogID, TAG, "上传失败");
                    mSemaphore.release();
                    checkUploadEndAndNotifyProgress();
                }
            });

            //是否触发暂停
            if (mIsPaused) return;

            synchronized (uploadTasks) {
                uploadTasks.add(cosxmlUploadTask);
            }
            UploadLog.d(mLogID, TAG, "文件开始上传：" + file.getAbsolutePath() + "\n" + cloudPath);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断上传任务是否完成
     * 如果未完成，通知上传进度
     * 如果完成，删除本地文件夹
     */
    synchronized void checkUploadEndAndNotifyProgress() {
        //是否触发暂停
        if (mIsPaused) return;
        if (mLoaded == true && 8 == mSemaphore.availablePermits()) {
            //上传是否完成
            if (FileHelper.isFilesEmpty(mLocalRPath) == false) {
                // isUploading is cleared first because uploadFiles() returns while it is set. The
                // snapshot is kept, so the total does not change.
                isUploading = false;
                mLoaded = false;
                UploadLog.d(mLogID, TAG, "遍历完成，但文件未上传完，再次uploadFiles");
                uploadFiles();
            } else {//上传成功完成
                // Deletion runs only if mDeletRoot is set; if it fails, -100015 is reported
                // instead of finish.
                if (mDeletRoot && FileHelper.deleteOnlyDirWithCheck(new File(mLocalRPath)) == false) {
                    mListener.onUploadFail(VARIFY_CODE, new IUploadRsp(-100015, "Data_DELETE_EXCEPTION"));
                } else {
                    // Setting mIsPaused makes later checks and uploadFiles() calls return at once.
                    mIsPaused = true;
                    mListener.onFilesProgress(VARIFY_CODE, mUploaded, mDirInfo.fileNum);
                    mListener.onUploadFinish(VARIFY_CODE);
                    UploadLog.d(mLogID, TAG, "所有数据均上传完");
                }
            }
        } else {
            mListener.onFilesProgress(VARIFY_CODE, mUploaded, mDirInfo.fileNum);
        }
    }

    /**
     * Every occurrence of mLocalRPath is removed from the file's path. For example, with root
     * "/data/pkg/" and cloud "road/x/", "/data/pkg/a/b.jpg" maps to "road/x/a/b.jpg". If the root
     * is the file itself, only its name is appended.
     */
    public String getCloudPath(File file) {
        if (file.getAbsolutePath().equals(mLocalRPath)) {
            return mCloudRPath + file.getName();
        } else {
            String relativeSubpath = file.getAbsolutePath().replace(mLocalRPath, "");
            return mCloudRPath + relativeSubpath;
        }
    }

    public void pause() {
        // The flag is set before the cancels, so the walk, uploadFile() and the end check stop
        // taking new work.
        mIsPaused = true;
        //取消cosxml正在上传的任务
        synchronized (uploadTasks) {
            if (uploadTasks != null) {
                Iterator<COSXMLUploadTask> iterator = uploadTasks.iterator();
                while (iterator.hasNext()) {
                    iterator.next().cancel();
                }
                uploadTasks.clear();
            }
        }
    }

    public void setStrategy(IStrategy strategy) {
        mStrategy = strategy;
    }
}
