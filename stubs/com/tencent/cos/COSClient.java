// Stand-in for the older Tencent COS client (COSClient): a small working replacement that keeps objects
// in the local store (com.tencent.cos.common.LocalObjectStore, a folder on this machine named by the
// system property "easyearn.storage.dir"). Written from its callers: putObject (on the calling thread),
// putObjectAsyn (on the client's pool), createDir and getObjectMetadata, each answering through the
// request's listener. Codes the callers act on: 0 success, -96 missing sign, -178 folder exists,
// -197 object not found, -4018 same file already uploaded (insert-only), -20004 local file missing.
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.common.LocalObjectStore;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.CreateDirRequest;
import com.tencent.cos.model.GetObjectMetadataRequest;
import com.tencent.cos.model.GetObjectMetadataResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.ITaskListener;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class COSClient {
    private final Context context;
    private final String appId;
    private final COSClientConfig config;
    private final String persistenceId;
    private ExecutorService executor;

    public COSClient(Context context, String appId, COSClientConfig config, String persistenceId) {
        this.context = context;
        this.appId = appId;
        this.config = config == null ? new COSClientConfig() : config;
        this.persistenceId = persistenceId;
    }

    /** Stores the request's file and reports progress and the result to its listener before returning. */
    public PutObjectResult putObject(PutObjectRequest request) {
        PutObjectResult result = new PutObjectResult();
        IUploadTaskListener listener = (IUploadTaskListener) request.getListener();
        if (!checkSign(request, result)) {
            return fail(listener, request, result);
        }
        String src = request.getSrcPath();
        File file = src == null ? null : new File(src);
        if (file == null || !file.isFile()) {
            result.code = -20004;
            result.msg = "local file not exist: " + src;
            return fail(listener, request, result);
        }
        String bucket = request.getBucket();
        String key = request.getCosPath();
        try {
            if ("1".equals(request.getInsertOnly()) && LocalObjectStore.exists(bucket, key)) {
                result.code = -4018;
                result.msg = "相同文件已上传过: " + key;
                return fail(listener, request, result);
            }
            final PutObjectRequest req = request;
            final IUploadTaskListener l = listener;
            LocalObjectStore.put(bucket, key, file, new LocalObjectStore.Progress() {
                @Override
                public void onProgress(long done, long total) {
                    if (l != null) {
                        l.onProgress(req, done, total);
                    }
                }
            });
        } catch (Exception e) {
            result.code = -1;
            result.msg = "store failed: " + e;
            return fail(listener, request, result);
        }
        result.code = 0;
        result.msg = "SUCCESS";
        result.access_url = LocalObjectStore.accessUrl(bucket, key);
        result.source_url = result.access_url;
        result.url = result.access_url;
        result.resource_path = "/" + appId + "/" + bucket + "/" + LocalObjectStore.normalizeKey(key);
        if (listener != null) {
            listener.onSuccess(request, result);
        }
        return result;
    }

    /** Like putObject, on the client's own threads; returns at once. */
    public void putObjectAsyn(final PutObjectRequest request) {
        executor().execute(new Runnable() {
            @Override
            public void run() {
                putObject(request);
            }
        });
    }

    /** Creates the folder cosPath; code -178 when it is already there. */
    public COSResult createDir(CreateDirRequest request) {
        COSResult result = new COSResult();
        ITaskListener listener = request.getListener();
        if (!checkSign(request, result)) {
            return fail(listener, request, result);
        }
        try {
            if (!LocalObjectStore.mkdir(request.getBucket(), request.getCosPath())) {
                result.code = -178;
                result.msg = "dir already exists: " + request.getCosPath();
                return fail(listener, request, result);
            }
        } catch (Exception e) {
            result.code = -1;
            result.msg = "create dir failed: " + e;
            return fail(listener, request, result);
        }
        result.code = 0;
        result.msg = "SUCCESS";
        if (listener != null) {
            listener.onSuccess(request, result);
        }
        return result;
    }

    /** Times (seconds) and SHA-1 of a stored object; code -197 when there is none. */
    public GetObjectMetadataResult getObjectMetadata(GetObjectMetadataRequest request) {
        GetObjectMetadataResult result = new GetObjectMetadataResult();
        ITaskListener listener = request.getListener();
        if (!checkSign(request, result)) {
            return fail(listener, request, result);
        }
        try {
            LocalObjectStore.ObjectInfo info = LocalObjectStore.info(request.getBucket(), request.getCosPath());
            if (info == null) {
                result.code = -197;
                result.msg = "object not exist: " + request.getCosPath();
                return fail(listener, request, result);
            }
            result.code = 0;
            result.msg = "SUCCESS";
            result.ctime = info.lastModified / 1000;
            result.mtime = info.lastModified / 1000;
            result.sha = info.sha1;
            result.biz_attr = "";
        } catch (Exception e) {
            result.code = -1;
            result.msg = "stat failed: " + e;
            return fail(listener, request, result);
        }
        if (listener != null) {
            listener.onSuccess(request, result);
        }
        return result;
    }

    private static boolean checkSign(COSRequest request, COSResult result) {
        if (request.getSign() == null || request.getSign().isEmpty()) {
            result.code = -96;
            result.msg = "sign is empty or expired";
            return false;
        }
        return true;
    }

    private static <R extends COSResult> R fail(ITaskListener listener, COSRequest request, R result) {
        if (listener != null) {
            listener.onFailed(request, result);
        }
        return result;
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(config.getThreadPoolSize());
        }
        return executor;
    }
}
