/*
 * Sends local files to cloud storage through the COS client, giving each upload a request id that
 * callers can later cancel. addUpload checks the file, builds the storage path from the user's
 * open id and the task id, attaches the shared signature and starts an asynchronous put. The
 * listener then reports once through the UploadInfo's result handler. The cancelled map ties the
 * two sides together: an entry lives from the start of an upload until its first callback, and a
 * true value silences it.
 */
package com.tencent.easyearn.poi.common.uploader;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.poi.controller.old.COSFactory;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uploads the older POI module's files to cloud storage under "/<openId>/<taskId>/<file name>",
 * one request id each. As its callers read the result handler: onError(requestId, url) reports
 * the uploaded file's URL, onSuccess(description) a failure.
 */
public class FileUploader {

    /**
     * Static, so ids stay unique across uploader instances. Starting at 1 means -1 is never a real
     * id.
     */
    private static final AtomicInteger sNextRequestId = new AtomicInteger(1);

    private final SignManager signManager;
    /**
     * Read and written both by cancelUploads and by the upload listener's callbacks.
     */
    private final Map<Integer, Boolean> cancelled = new ConcurrentHashMap<>();

    public FileUploader(Context context) {
        signManager = new SignManager(context);
    }

    /** Hears when the upload signature is ready; asks for it when there is none yet. */
    public void setPrepareCallBack(SignManager.PrepareCallBack callBack) {
        signManager.setPrepareCallBack(callBack);
        // A signature already held is not fetched again.
        if (!isPrepared()) {
            signManager.requestSign();
        }
    }

    public boolean isPrepared() {
        return SignManager.isPrepared();
    }

    public void upload(UploadInfo info) {
        // The request id is dropped, so an upload started here cannot be cancelled by id.
        addUpload(info);
    }

    /**
     * Starts the upload; returns its request id, or -1 when the file is missing and nothing was
     * started.
     */
    public int addUpload(final UploadInfo info) {
        File file = info.filePath == null ? null : new File(info.filePath);
        // A null path, a missing file or a directory all end here without adding a map entry.
        if (file == null || !file.isFile()) {
            if (info.resultHandler != null) {
                info.resultHandler.onSuccess("file not found: " + info.filePath);
            }
            return -1;
        }
        final int requestId = sNextRequestId.getAndIncrement();
        cancelled.put(requestId, false);
        String openId = AccountInfo.getUserOpenId();
        if (TextUtils.isEmpty(openId)) {
            // Users without an open id upload under "unlogin". For example, open id abc, task 7
            // and /sdcard/p.jpg give "/abc/7/p.jpg".
            openId = "unlogin";
        }
        PutObjectRequest request = new PutObjectRequest();
        request.setBucket(COSFactory.bucket);
        request.setCosPath("/" + openId + "/" + info.taskId + "/" + file.getName());
        request.setSrcPath(file.getAbsolutePath());
        // The signature is read now, so one fetched later does not reach this request.
        request.setSign(SignManager.sign);
        request.setListener(new IUploadTaskListener() {
            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                // remove both checks the flag and ends the entry, so a request reports at most
                // once and a cancelled one reports nothing.
                if (Boolean.TRUE.equals(cancelled.remove(requestId)) || info.resultHandler == null) {
                    return;
                }
                info.resultHandler.onError(requestId, ((PutObjectResult) cosResult).access_url);
            }

            @Override
            public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                if (Boolean.TRUE.equals(cancelled.remove(requestId)) || info.resultHandler == null) {
                    return;
                }
                info.resultHandler.onSuccess(cosResult == null ? "upload failed" : cosResult.msg);
            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                // A cancelled request reports nothing and leaves no entry.
                cancelled.remove(requestId);
            }

            @Override
            public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {
            }
        });
        COSFactory.getCosClient().putObjectAsyn(request);
        return requestId;
    }

    /** The uploads with these ids report nothing more. */
    public void cancelUploads(List<Integer> requestIds) {
        for (Integer id : requestIds) {
            // Ids already finished or never issued are skipped, so no stray entries are added.
            if (cancelled.containsKey(id)) {
                cancelled.put(id, true);
            }
        }
    }
}
