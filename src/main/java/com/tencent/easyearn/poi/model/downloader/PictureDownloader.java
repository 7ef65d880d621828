/*
 * Downloads all pictures of one task through Glide, tracking progress and reporting it to a
 * GlideUpdateListener. download may first ask for confirmation off Wi-Fi, then checks storage.
 * Next it loads or creates the task's download record on a background Task, and on the UI thread
 * queues each uncached signed URL on a three-thread pool. Glide callbacks are forwarded as
 * messages to a private HandlerThread, so counting and record saves run on one thread. Completion
 * and progress are posted back to the UI handler. The idle flag is read from all these threads,
 * and pendingUrls is guarded by synchronizing on itself.
 */
package com.tencent.easyearn.poi.model.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.glide.GlideUtil;
import com.tencent.easyearn.poi.common.uploader.SignManager;
import com.tencent.easyearn.poi.common.utils.FileUtils;
import com.tencent.easyearn.poi.common.utils.Task;
import com.tencent.easyearn.poi.dal.TaskDownloadRecordDAL;
import com.tencent.easyearn.poi.entity.TaskDownloadRecord;
import com.tencent.easyearn.poi.entity.TaskItem;
import com.tencent.easyearn.poi.model.statistics.PerfStatistics;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 任务图片的下载器
 */
public class PictureDownloader {

    private ThreadPoolExecutor executor;
    /**
     * True while no run is in progress; cancel and shutdown set it so queued downloads are skipped
     * and UI updates stop.
     */
    private boolean idle;
    private Context context;
    private GlideUpdateListener updateListener;
    /**
     * Signed URLs not yet downloaded successfully; the percentage shown is computed from its size.
     */
    private ArrayList<String> pendingUrls;
    private TaskItem taskItem;
    /**
     * Outstanding download attempts; decremented on success and on failure, so it reaches zero
     * even when pictures fail, unlike pendingUrls.
     */
    private int pendingCount;
    /**
     * 下载统计
     */
    private TaskDownloadRecord downloadRecord;
    // 下载状态
    private boolean downloadSucceeded;
    private Handler handler;
    private HandlerThread handlerThread;

    public PictureDownloader(Context context, GlideUpdateListener updateListener) {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(3);
        idle = true;
        pendingUrls = new ArrayList<>();
        downloadSucceeded = true;
        this.context = context;
        initHandler();
        this.updateListener = updateListener;
    }

    /**
     * needTrafficHint is false only when called back from the confirmation dialog, so the dialog
     * is not shown twice for the same start.
     */
    private void startDownload(TaskItem taskItem, boolean needTrafficHint) {
        if (needTrafficHint && needTrafficHint()) {
            confirmWifiDownload(taskItem);
        } else {
            // 每张图片按 1MB 估算，缓存上限为 10GB
            if (taskItem.getDownloadUrls().size() * 1048576L > (10737418240L - GlideUtil.getCacheSize())
                    || taskItem.getDownloadUrls().size() * 1048576L > FileUtils.getAvailableStorageSize()) {
                updateListener.onTaskFailed("当前存储空间不足，请先上传已编辑完成的任务");
            } else {
                this.taskItem = taskItem;
                idle = false;

                downloadSucceeded = true;
                // Clearing before a new run drops URLs left from a previous failed or cancelled
                // run of this downloader.
                synchronized (pendingUrls) {
                    pendingUrls.clear();
                }

                PerfStatistics.startStatistics("User_Download").markStart(this.taskItem.mId);

                final ArrayList<String> urls = this.taskItem.getDownloadUrls();
                Task.createTask(new Runnable() {
                    @Override
                    public void run() {
                        downloadRecord = TaskDownloadRecordDAL.findByTaskId(PictureDownloader.this.taskItem.getTaskId());
                        // A saved record from an earlier run is reused, so its counts carry over
                        // instead of restarting from zero.
                        if (downloadRecord == null) {
                            downloadRecord = new TaskDownloadRecord();
                            downloadRecord.taskId = PictureDownloader.this.taskItem.getTaskId();
                            downloadRecord.totalPicCount = urls.size();
                            TaskDownloadRecordDAL.save(downloadRecord);
                        }
                    }
                }).thenOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < urls.size(); i++) {
                            // The signed URL is both the Glide cache lookup key and the string
                            // queued for download and later removed by the handler.
                            String url = urls.get(i) + "?sign=" + SignManager.sign;
                            if (!GlideUtil.isCached(url)) {
                                synchronized (pendingUrls) {
                                    pendingUrls.add(url);
                                }
                            }
                        }

                        synchronized (pendingUrls) {
                            pendingCount = pendingUrls.size();
                            if (pendingCount != 0) {
                                for (final String url : pendingUrls) {
                                    executor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            downloadPicture(url);
                                        }
                                    });
                                }
                                int totalCount = PictureDownloader.this.taskItem.getDownloadUrls().size();
                                // Cached pictures count as done from the start; with 10 URLs and 4
                                // pending, integer division gives (10 - 4) * 100 / 10 = 60
                                // percent.
                                PictureDownloader.this.taskItem.setDownloadPercent((totalCount - pendingUrls.size()) * 100 / totalCount);
                                PictureDownloader.this.taskItem.setDivideTaskStatus(12);
                                updateListener.onProgressUpdate();
                            } else {
                                // Everything was already cached, so nothing is queued and the task
                                // completes at once; the downloader becomes idle again here.
                                idle = true;
                                // Relies on the record set by the background runnable above; with
                                // nothing pending, the record is marked fully downloaded
                                // immediately.
                                downloadRecord.downloadedPicCount = downloadRecord.totalPicCount;
                                TaskDownloadRecordDAL.save(downloadRecord);
                                ToastUtil.show("下载成功");
                                updateListener.onTaskCompleted(PictureDownloader.this.taskItem);
                            }
                        }
                    }
                }).start();
            }
        }
    }

    private void downloadPicture(String url) {
        // Runnables already queued on the executor still run after cancel or shutdown, but they
        // return here without starting a Glide download.
        if (!idle) {
            GlideUtil.download(url, downloadCallBack);
        }
    }

    private GlideUtil.GlideDownloadCallBack downloadCallBack = new GlideUtil.GlideDownloadCallBack() {
        @Override
        public void onSuccess(String url) {
            // Message 2 carries the finished URL so the handler can remove it; message 3 carries
            // nothing, because the failed URL stays pending.
            handler.obtainMessage(2, url).sendToTarget();
        }

        @Override
        public void onFailure() {
            handler.obtainMessage(3).sendToTarget();
        }
    };

    private void confirmWifiDownload(final TaskItem taskItem) {
        final CommonDialog dialog = new CommonDialog(context, context.getString(R.string.no_wifi_download_dialog));
        dialog.setButtonTexts(context.getString(R.string.cancel), context.getString(R.string.confirm));

        // The first listener only dismisses the dialog, so cancelling leaves the task untouched;
        // the second restarts with the Wi-Fi check turned off.
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(taskItem, false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initHandler() {
        handlerThread = new HandlerThread("glidedownload");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();

        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Holding the pendingUrls lock keeps the count, list and progress update
                // consistent with the UI thread that fills the list in startDownload.
                synchronized (pendingUrls) {
                    switch (msg.what) {
                        case 2:
                            pendingCount--;
                            String url = (String) msg.obj;
                            pendingUrls.remove(url);
                            updateProgress();
                            break;
                        // A failure consumes an attempt but keeps the URL in pendingUrls, so the
                        // final percentage stays below 100 and the run ends as failed.
                        case 3:
                            pendingCount--;
                            downloadSucceeded = false;
                            updateProgress();
                            break;
                    }
                }
            }
        };
    }

    /**
     * Runs on the handler thread inside the pendingUrls lock; the record is saved even after
     * cancel, but UI updates and completion only happen while not idle.
     */
    private void updateProgress() {
        final int totalCount = taskItem.getDownloadUrls().size();
        if (downloadRecord != null) {
            // With 10 URLs and 3 still pending, 7 pictures are recorded as downloaded.
            downloadRecord.downloadedPicCount = totalCount - pendingUrls.size();
            TaskDownloadRecordDAL.save(downloadRecord);
        }

        if (!idle) {
            Constants.mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (pendingUrls) {
                        taskItem.setDownloadPercent((totalCount - pendingUrls.size()) * 100 / totalCount);
                    }
                    updateListener.onProgressUpdate();
                }
            });

            // The last outstanding attempt ends the run; one failure anywhere is enough to report
            // the whole task as failed with status 13.
            if (pendingCount == 0) {
                idle = true;
                if (downloadSucceeded) {
                    // Pairs with markStart in startDownload through the same event name and task
                    // id, so the submitted duration covers the whole run.
                    PerfStatistics.startStatistics("User_Download").addParam("TaskId", taskItem.mId).
                            addParam("Count", totalCount).markEnd(taskItem.mId).setNetwork().submit();
                    ToastUtil.show("下载成功");
                    Constants.mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateListener.onTaskCompleted(taskItem);
                        }
                    });

                } else {
                    Constants.mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            taskItem.setDivideTaskStatus(13);
                            updateListener.onTaskFailed("下载失败，请检查您的网络连接");
                        }
                    });
                }
            }
        }
    }

    private boolean needTrafficHint() {
        // The hint preference defaults to on, so off Wi-Fi the dialog appears unless the user
        // disabled it.
        final boolean grantTrafficHint = PreferenceData.getBoolean(context, Constants.POI_SETTING_NETWORK_TRAFFIC_HINT, true);
        return grantTrafficHint && !NetworkUtil.isWifi();
    }

    public void cancel() {
        // Downloads already in Glide still report back; their messages update counts and the
        // record, but updateProgress posts nothing while idle.
        idle = true;
        if (taskItem != null) {
            taskItem.setDivideTaskStatus(13);
        }
        updateListener.onProgressUpdate();
    }

    public void download(TaskItem taskItem) {
        startDownload(taskItem, true);
    }

    public void shutdown() {
        // executor.shutdown lets queued runnables finish, and setting idle first makes each of
        // them return without downloading.
        idle = true;
        executor.shutdown();
    }

    public boolean isBusy() {
        return !idle;
    }

    /**
     * onProgressUpdate and onTaskCompleted arrive through the UI handler, while the storage
     * failure in startDownload calls onTaskFailed on the caller's thread.
     */
    public static abstract class GlideUpdateListener {
        public abstract void onProgressUpdate();

        public abstract void onTaskCompleted(TaskItem taskItem);

        public abstract void onTaskFailed(String reason);
    }


}
