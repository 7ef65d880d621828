/*
 * Downloads stored tasks one at a time on a Handler's looper. submit checks the task against the
 * database, stores it when needed and calls resume, which posts ACTION_DOWNLOAD. Each message
 * takes the first working row, streams the file with a Range request from its saved offset, checks
 * the md5 and then schedules the next message: right away after a finished pass, after a growing
 * delay after an error, or after a minute when there is no network. Progress is saved to the
 * database every 129 writes and at the end, so the stored offset can lag behind the file.
 */
package com.tencent.oasis.vc.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.oasis.common.MD5Util;
import com.tencent.oasis.vc.common.network.SharedClient;
import com.tencent.oasis.vc.common.task.SharedLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SerialDownloader extends AbstractDownloader {

    private static final int ACTION_DOWNLOAD = 0x0;

    private DownloadTaskDao dao;
    private ConnectivityManager connectivityManager;
    /**
     * All downloading runs on this handler's looper, so only one task is processed at a time.
     */
    private DownloadProcessor handler;

    public SerialDownloader(Context context) {
        this(context, null);
    }

    public SerialDownloader(Context context, Looper looper) {
        this.dao = new DownloadTaskDao(context);
        // With no looper given, the shared looper is used.
        this.handler = new DownloadProcessor(looper == null ? SharedLooper.get() : looper);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Runs on the caller's thread, including the md5 check of an existing file. Cases: no matching
     * row inserts the task and starts work; a working row just resumes; a finished row whose file
     * still hashes to the md5 reports success without downloading; anything else removes the old
     * row and downloads again.
     */
    @Override
    public int submit(DownloadTask task) {
        if (!taskValidation(task))
            return SUBMIT_RET_INVALID;

        List<DownloadTask> tasks = dao.queryByTask(task);
        if (tasks.size() == 0) {
            createTask(task);
            resume();
            return SUBMIT_RET_NEW;
        } else {
            DownloadTask oldTask = tasks.get(0);
            File file = new File(oldTask.getLocalUrl());
            if (oldTask.getFlag() == DownloadTask.FLAG_WORKING) {
                resume();
                return SUBMIT_RET_CONTINUE;
            } else if (file.exists() && MD5Util.md5(file).equals(task.getMd5())) {
                notifyFinish(task, IDownloader.FINISH_CODE_SUCCESS);
                return SUBMIT_RET_DOWNLOADED;
            } else {
                // The old row must go first, because the unique md5 column would reject a second
                // insert with the same md5.
                deleteTask(oldTask);
                createTask(task);
                resume();
                return SUBMIT_RET_REDOWNLOAD;
            }
        }
    }

    @Override
    public void resume() {
        // Removing before sending keeps at most one pending message, and it also cancels a delayed
        // retry so the download runs now.
        handler.removeMessages(ACTION_DOWNLOAD);
        handler.sendEmptyMessage(ACTION_DOWNLOAD);
    }

    @Override
    public void pause() {
        // Only drops pending messages. A pass that is already running goes on to the end, and the
        // handler then schedules the next message as usual.
        handler.removeMessages(ACTION_DOWNLOAD);
    }

    /**
     * Remote URL, local URL and md5 must be non-empty; ext is not checked.
     */
    private boolean taskValidation(DownloadTask task) {
        if (task == null)
            return false;
        if (TextUtils.isEmpty(task.getRemoteUrl()) || TextUtils.isEmpty(task.getLocalUrl()) ||
                TextUtils.isEmpty(task.getMd5()))
            return false;
        return true;
    }

    private void deleteTask(DownloadTask task) {
        dao.delete(task);
    }

    /**
     * Length 0 (not -1) still counts as unknown, so ensureContentLength fetches it on the first
     * pass. The insert result is ignored.
     */
    private void createTask(DownloadTask task) {
        task.setOffset(0);
        task.setLength(0);
        task.setTimes(0);
        task.setFlag(DownloadTask.FLAG_WORKING);
        dao.insert(task);
    }

    /**
     * Runs one download pass on the handler thread and returns an error code that the handler
     * turns into a reschedule delay. Every failure is also sent to listeners, except the
     * no-network case. The attempt count is kept only in memory until the next dao.update.
     */
    private int processTask(DownloadTask task) {

        // skip the attempt when the network is not available
        if (connectivityManager != null) {
            try {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // A null NetworkInfo does not stop the attempt; only network info that is present
                // and not available returns early.
                if (info != null && !info.isAvailable())
                    return ERROR_NETWORK_NOT_AVAILABLE;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // update times
        task.setTimes(task.getTimes() + 1);

        // try to get length
        ensureContentLength(task);

        long offset = task.getOffset();
        String local = task.getLocalUrl();
        String url = task.getRemoteUrl();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("RANGE", "bytes=" + offset + "-")
                .build();

        RandomAccessFile file;

        try {
            // "rws" makes every write also update the file's content and metadata on storage. At
            // offset 0 any old content is cut off, so the new download starts with an empty file.
            file = new RandomAccessFile(local, "rws");
            if (offset == 0) {
                file.setLength(0);
            }
            file.seek(offset);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            notifyError(task, ERROR_FILE_NOT_FOUND);
            return ERROR_FILE_NOT_FOUND;
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(task, ERROR_FILE_OPEN);
            return ERROR_FILE_OPEN;
        }

        InputStream stream;
        int writeCount = 0;

        try {
            Response response = SharedClient.get().newCall(request).execute();
            ResponseBody body = response.body();
            if (body == null) {
                closeQuietly(file);
                notifyError(task, ERROR_NETWORK_NO_RESPONSE);
                return ERROR_NETWORK_NO_RESPONSE;
            }
            if (!response.isSuccessful()) {
                body.close();
                closeQuietly(file);
                notifyError(task, ERROR_NETWORK_OPEN);
                return ERROR_NETWORK_OPEN;
            }
            if (offset > 0 && response.code() != 206) {
                // The whole content was sent, so writing restarts from byte 0.
                offset = 0;
                task.setOffset(0);
                file.setLength(0);
                file.seek(0);
            }
            stream = body.byteStream();
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(file);
            notifyError(task, ERROR_NETWORK_OPEN);
            return ERROR_NETWORK_OPEN;
        }

        byte[] buffer = new byte[4096];
        int len;
        int total = 0;
        // May be 0 or -1 when the size is not known, and notifyProgress then reports -1.
        long length = task.getLength();

        while (true) {
            try {
                len = stream.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(file);
                notifyError(task, ERROR_NETWORK_READ);
                return ERROR_NETWORK_READ;
            }

            if (len == -1) {
                break;
            }

            try {
                file.write(buffer, 0, len);
            } catch (IOException e) {
                e.printStackTrace();
                closeQuietly(file);
                notifyError(task, ERROR_FILE_WRITE);
                return ERROR_FILE_WRITE;
            }

            total += len;
            // Absolute position in the file, e.g. resuming at 1000 and reading two full buffers
            // gives 1000 + 8192 = 9192.
            long current = offset + total;
            task.setOffset(current);
            notifyProgress(task, current, length);
            writeCount ++;

            // Saves progress after every 129 writes (at most 129 × 4096 = 528384 bytes), so after
            // a crash the download restarts from the last saved offset and writes those bytes
            // again.
            if (writeCount > 128) {
                dao.update(task);
                writeCount = 0;
            }
        }

        try {
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(task, ERROR_FILE_CLOSE);
            return ERROR_FILE_CLOSE;
        }

        File doneFile = new File(local);
        String md5 = MD5Util.md5(doneFile);
        // On a match the finished flag keeps the task out of later queries. On a mismatch the row
        // is deleted, so the following update matches no row and the task is dropped, while
        // ERROR_OK still moves the queue on to the next task.
        if (md5.equals(task.getMd5())) {
            // download finished:
            task.setLength(doneFile.length());
            task.setFlag(DownloadTask.FLAG_FINISHED);
            notifyFinish(task, FINISH_CODE_SUCCESS);
        } else {
            notifyFinish(task, FINISH_CODE_FAIL_MISMATCH);
            dao.delete(task);
        }

        dao.update(task);
        return ERROR_OK;
    }

    private void closeQuietly(RandomAccessFile file) {
        try {
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A length above 0 is kept as it is. If the request fails or has no body the length is left
     * unchanged. contentLength() can be -1 when the server gives no length.
     */
    private void ensureContentLength(DownloadTask task) {
        if(task.getLength() > 0) {
            return;
        }

        try {
            Request request = new Request.Builder()
                    .url(task.getRemoteUrl())
                    .build();
            Response response = SharedClient.get().newCall(request).execute();
            if (response == null || !response.isSuccessful()) {
                return;
            }

            ResponseBody body = response.body();
            if (body == null) {
                return;
            }

            task.setLength(body.contentLength());
            dao.update(task);
            body.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private class DownloadProcessor extends Handler {

        /**
         * Longest retry delay: 10 minutes in milliseconds.
         */
        final int MaxInterval = 10 * 60 * 1000;
        /**
         * Counts failures in a row and goes back to 0 after a finished pass. The delay is
         * failCount × 2000 ms, e.g. the third failure waits 6000 ms, and the cap is reached at 300
         * failures.
         */
        int failCount = 0;

        DownloadProcessor(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != ACTION_DOWNLOAD) {
                return;
            }
            // Handles only the first working row per message, and each finished pass posts the
            // next message to pick up the following row. With no working rows the chain stops
            // until resume is called again.
            List<DownloadTask> tasks = dao.queryByFlag(DownloadTask.FLAG_WORKING);
            if (tasks.size() == 0) {
                return;
            }

            DownloadTask task = tasks.get(0);
            int result = processTask(task);
            switch (result) {
                case ERROR_NETWORK_NOT_AVAILABLE:
                    // network not available, delay dispatch
                    sendEmptyMessageDelayed(ACTION_DOWNLOAD, 60 * 1000);
                    break;
                case ERROR_OK:
                    failCount = 0;
                    sendEmptyMessage(ACTION_DOWNLOAD);
                    break;
                case ERROR_FILE_CLOSE:
                case ERROR_FILE_WRITE:
                case ERROR_FILE_OPEN:
                case ERROR_FILE_NOT_FOUND:
                case ERROR_NETWORK_READ:
                case ERROR_NETWORK_OPEN:
                case ERROR_NETWORK_NO_RESPONSE:
                    failCount ++;
                    int interval = (failCount * 2000);
                    if (interval > MaxInterval) {
                        interval = MaxInterval;
                    }
                    sendEmptyMessageDelayed(ACTION_DOWNLOAD, interval);
                    break;
            }

        }
    }

}
