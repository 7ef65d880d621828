/*
 * Manages one picture downloader per task id, created on first use and reused afterwards, and
 * turns each task's status into a start or a cancel. No download starts until the shared static
 * signature from SignManager is present. The constructor requests it early. startDownload defers
 * itself through a SignManager callback and retries once the signature arrives. isDownloading and
 * stopAll fan out over every downloader in the map, so the map is the single registry of live
 * work.
 */
package com.tencent.easyearn.poi.model.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.common.uploader.SignManager;
import com.tencent.easyearn.poi.entity.TaskItem;

import java.util.HashMap;

import com.tencent.easyearn.common.logic.ContextHolder;
/**
 * 任务下载管理器
 */
public class PictureDownloadManager {

    /**
     * Keyed by task id; an entry is never removed, so a cancelled task keeps its downloader and
     * reuses it on the next start.
     */
    public HashMap<String, PictureDownloader> downloaders;
    private PictureDownloader.GlideUpdateListener updateListener;
    private Context context;
    private SignManager signManager;

    public PictureDownloadManager(Context context, PictureDownloader.GlideUpdateListener updateListener) {
        downloaders = new HashMap<>();
        signManager = new SignManager(ContextHolder.getAppContext());
        this.context = context;
        this.updateListener = updateListener;
        // Fetching the signature here lets a later startDownload skip the deferred path when the
        // request has already finished.
        if (TextUtils.isEmpty(SignManager.sign)) {
            signManager.requestSign();
        }
    }

    public void dispatchTask(TaskItem taskItem) {
        // Only statuses 11 and 13 start a download; any other status goes to cancelTask, which
        // does nothing for a task with no downloader yet.
        if (taskItem.getDivideTaskStatus() == 11 ||
                taskItem.getDivideTaskStatus() == 13) {
            startDownload(taskItem);
        } else {
            cancelTask(taskItem);
        }
    }

    public boolean isDownloading() { //true表示正在下载，false表示未下载
        // Every downloader in the HashMap is checked, so any busy task counts as downloading.
        for (PictureDownloader downloader : downloaders.values()) {
            if (downloader.isBusy()) {
                return true;
            }
        }
        return false;

    }

    public void stopAll() {
        for (PictureDownloader downloader : downloaders.values()) {
            // Like isDownloading, this reaches every downloader the map holds.
            downloader.shutdown();
        }
    }

    public void startDownload(final TaskItem taskItem) {
        // Without a signature the image URLs cannot be built, so the start is parked in a callback
        // that calls this method again once the signature is prepared, or shows a toast on
        // failure.
        if (TextUtils.isEmpty(SignManager.sign)) {
            signManager.setPrepareCallBack(new SignManager.PrepareCallBack() {
                @Override
                public void onPrepared() {
                    startDownload(taskItem);
                }

                @Override
                public void onFailed() {
                    ToastUtil.show("获取签名失败");
                }
            });
            signManager.requestSign();
            return;
        }
        if (downloaders.containsKey(taskItem.getTaskId())) {
            PictureDownloader downloader = downloaders.get(taskItem.getTaskId());
            downloader.download(taskItem);
        } else {
            // Each new downloader owns its own three-thread pool and handler thread, so tasks
            // download independently of each other.
            PictureDownloader downloader = new PictureDownloader(context, updateListener);
            downloader.download(taskItem);
            downloaders.put(taskItem.getTaskId(), downloader);
        }
    }

    public void cancelTask(TaskItem taskItem) {
        // Unknown task ids are ignored rather than creating a downloader just to cancel it.
        if (downloaders.containsKey(taskItem.getTaskId())) {
            PictureDownloader downloader = downloaders.get(taskItem.getTaskId());
            downloader.cancel();
        }
    }
}
