// Stand-in for the Tencent COS XML SDK's CosXmlSimpleService: a small working replacement that keeps
// objects in the local store (com.tencent.cos.common.LocalObjectStore, a folder on this machine named by
// the system property "easyearn.storage.dir"). Written from its callers: putObject (a file or bytes),
// both getObject forms, getBucket (listing) and getPresignedURL, all blocking. Before each call the
// credential provider is asked for credentials, as the real client would; a provider that fails or
// hands back an empty secret id makes the call fail.
package com.tencent.cos.xml;

import android.content.Context;
import android.util.Log;

import com.tencent.cos.common.LocalObjectStore;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.PresignedUrlRequest;
import com.tencent.cos.xml.model.bucket.GetBucketRequest;
import com.tencent.cos.xml.model.bucket.GetBucketResult;
import com.tencent.cos.xml.model.object.GetObjectRequest;
import com.tencent.cos.xml.model.object.GetObjectResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.cos.xml.model.tag.ListBucket;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CosXmlSimpleService {
    /** Client error codes of this stand-in. */
    public static final int CLIENT_INVALID_ARGUMENT = 10000;
    public static final int CLIENT_NO_CREDENTIALS = 10001;
    public static final int CLIENT_IO_FAILED = 10002;
    public static final int CLIENT_CANCELLED = 10003;

    private static final String TAG = "CosXmlStandIn";
    private static ExecutorService defaultExecutor;

    protected final Context context;
    protected final CosXmlServiceConfig config;
    protected final QCloudCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config == null ? new CosXmlServiceConfig.Builder().builder() : config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    /** The executor for asynchronous work: the configured one, else a shared pool. */
    public Executor getExecutor() {
        Executor e = config.getExecutor();
        if (e != null) {
            return e;
        }
        synchronized (CosXmlSimpleService.class) {
            if (defaultExecutor == null) {
                defaultExecutor = Executors.newFixedThreadPool(4);
            }
            return defaultExecutor;
        }
    }

    public PutObjectResult putObject(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        return putObject(request, null);
    }

    /** putObject, giving up between chunks once cancelled reports true (used by the transfer manager). */
    public PutObjectResult putObject(final PutObjectRequest request, final java.util.concurrent.atomic.AtomicBoolean cancelled)
            throws CosXmlClientException, CosXmlServiceException {
        request.notifyState(CosXmlRequest.STATE_QUEUEING);
        checkArguments(request.getBucket(), request.getCosPath());
        checkCredentials();
        request.notifyState(CosXmlRequest.STATE_EXECUTING);
        LocalObjectStore.Progress progress = new LocalObjectStore.Progress() {
            @Override
            public void onProgress(long done, long total) {
                if (cancelled != null && cancelled.get()) {
                    throw new CancelledUpload();
                }
                request.notifyProgress(done, total);
            }
        };
        LocalObjectStore.ObjectInfo info;
        try {
            if (request.getData() != null) {
                info = LocalObjectStore.put(request.getBucket(), request.getCosPath(), request.getData(), progress);
            } else {
                String src = request.getSrcPath();
                File file = src == null ? null : new File(src);
                if (file == null || !file.isFile()) {
                    throw new CosXmlClientException(CLIENT_INVALID_ARGUMENT, "upload file does not exist: " + src);
                }
                info = LocalObjectStore.put(request.getBucket(), request.getCosPath(), file, progress);
            }
        } catch (CancelledUpload e) {
            throw new CosXmlClientException(CLIENT_CANCELLED, "upload cancelled: " + request.getCosPath());
        } catch (IOException e) {
            throw new CosXmlClientException(CLIENT_IO_FAILED, "store failed: " + e.getMessage(), e);
        }
        PutObjectResult result = new PutObjectResult();
        result.httpCode = 200;
        result.httpMessage = "OK";
        result.accessUrl = LocalObjectStore.accessUrl(request.getBucket(), request.getCosPath());
        result.eTag = "\"" + info.md5 + "\"";
        request.notifyState(CosXmlRequest.STATE_COMPLETE);
        log("put " + request.getBucket() + "/" + request.getCosPath() + " (" + info.size + " bytes)");
        return result;
    }

    public GetObjectResult getObject(GetObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        request.notifyState(CosXmlRequest.STATE_QUEUEING);
        checkArguments(request.getBucket(), request.getCosPath());
        if (request.getSavePath() == null) {
            throw new CosXmlClientException(CLIENT_INVALID_ARGUMENT, "savePath is null");
        }
        checkCredentials();
        checkExists(request.getBucket(), request.getCosPath());
        request.notifyState(CosXmlRequest.STATE_EXECUTING);
        String name = request.getSaveFileName();
        if (name == null || name.isEmpty()) {
            String key = LocalObjectStore.file(request.getBucket(), request.getCosPath()).getName();
            name = key;
        }
        File dest = new File(request.getSavePath(), name);
        final GetObjectRequest req = request;
        try {
            LocalObjectStore.copyTo(request.getBucket(), request.getCosPath(), dest, new LocalObjectStore.Progress() {
                @Override
                public void onProgress(long done, long total) {
                    req.notifyProgress(done, total);
                }
            });
        } catch (IOException e) {
            throw new CosXmlClientException(CLIENT_IO_FAILED, "download failed: " + e.getMessage(), e);
        }
        GetObjectResult result = new GetObjectResult();
        result.httpCode = 200;
        result.httpMessage = "OK";
        result.accessUrl = LocalObjectStore.accessUrl(request.getBucket(), request.getCosPath());
        request.notifyState(CosXmlRequest.STATE_COMPLETE);
        return result;
    }

    /** The whole object's bytes. */
    public byte[] getObject(String bucket, String cosPath) throws CosXmlClientException, CosXmlServiceException {
        checkArguments(bucket, cosPath);
        checkCredentials();
        checkExists(bucket, cosPath);
        try {
            return LocalObjectStore.read(bucket, cosPath);
        } catch (IOException e) {
            throw new CosXmlClientException(CLIENT_IO_FAILED, "read failed: " + e.getMessage(), e);
        }
    }

    public GetBucketResult getBucket(GetBucketRequest request) throws CosXmlClientException, CosXmlServiceException {
        request.notifyState(CosXmlRequest.STATE_QUEUEING);
        if (request.getBucket() == null || request.getBucket().isEmpty()) {
            throw new CosXmlClientException(CLIENT_INVALID_ARGUMENT, "bucket is empty");
        }
        checkCredentials();
        request.notifyState(CosXmlRequest.STATE_EXECUTING);
        LocalObjectStore.Listing listing;
        try {
            listing = LocalObjectStore.list(request.getBucket(), request.getPrefix(), request.getMarker(),
                    request.getMaxKeys());
        } catch (IOException e) {
            throw new CosXmlClientException(CLIENT_IO_FAILED, "list failed: " + e.getMessage(), e);
        }
        GetBucketResult result = new GetBucketResult();
        result.httpCode = 200;
        result.httpMessage = "OK";
        result.listBucket = new ListBucket();
        for (LocalObjectStore.ObjectInfo o : listing.objects) {
            ListBucket.Contents c = new ListBucket.Contents();
            // Only the key is filled in, and size, eTag and lastModified stay unset, unlike the
            // SDK, whose listing fills them from the service's reply.
            c.key = o.key;
            result.listBucket.contentsList.add(c);
        }
        result.listBucket.nextMarker = listing.truncated ? listing.nextMarker : "";
        request.notifyState(CosXmlRequest.STATE_COMPLETE);
        return result;
    }

    /** A URL from which the object can be read: its access URL in the local store. */
    public String getPresignedURL(PresignedUrlRequest request) throws CosXmlClientException {
        // Hands back the local store's plain access URL without consulting the credentials or
        // setting an expiry, unlike the SDK, which signs the URL with the credentials.
        checkArguments(request.getBucket(), request.getCosPath());
        return LocalObjectStore.accessUrl(request.getBucket(), request.getCosPath());
    }

    private static void checkArguments(String bucket, String cosPath) throws CosXmlClientException {
        if (bucket == null || bucket.isEmpty()) {
            throw new CosXmlClientException(CLIENT_INVALID_ARGUMENT, "bucket is empty");
        }
        if (cosPath == null || LocalObjectStore.normalizeKey(cosPath).isEmpty()) {
            throw new CosXmlClientException(CLIENT_INVALID_ARGUMENT, "cosPath is empty");
        }
    }

    private static void checkExists(String bucket, String cosPath) throws CosXmlServiceException {
        if (!LocalObjectStore.exists(bucket, cosPath)) {
            throw new CosXmlServiceException(404, "NoSuchKey", "The specified key does not exist: " + cosPath);
        }
    }

    /**
     * Only checks that a secret id is present and signs nothing, unlike the SDK, which signs every
     * request with the credentials. A wrong secret key therefore still succeeds here, and a null
     * provider skips the check entirely.
     */
    private void checkCredentials() throws CosXmlClientException, CosXmlServiceException {
        if (credentialProvider == null) {
            return;
        }
        QCloudCredentials credentials;
        try {
            credentials = credentialProvider.getCredentials();
        } catch (Exception e) {
            throw new CosXmlClientException(CLIENT_NO_CREDENTIALS, "get credentials failed: " + e, e);
        }
        if (credentials == null || credentials.getSecretId() == null || credentials.getSecretId().isEmpty()) {
            throw new CosXmlServiceException(403, "InvalidAccessKeyId", "no secret id in the credentials");
        }
    }

    private void log(String msg) {
        if (config.isDebuggable()) {
            try {
                Log.d(TAG, msg);
            } catch (Throwable ignored) {
                // android.util.Log is absent on a plain JVM
            }
        }
    }

    private static final class CancelledUpload extends RuntimeException {
    }
}
