// Stand-in for the Tencent COS XML SDK's COSXMLUploadTask: one asynchronous upload, run on the service's
// executor into the local store. Written from its callers: progress, result and state listeners (set
// after the task has started; a result reached before the result listener is set is handed over when it
// is set), cancel(), and the COSXMLUploadTaskResult given to onSuccess.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;

import java.util.concurrent.atomic.AtomicBoolean;

public class COSXMLUploadTask {
    private final CosXmlSimpleService service;
    private final PutObjectRequest request;
    private final AtomicBoolean cancelled = new AtomicBoolean();

    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;
    private TransferState state = TransferState.WAITING;

    private boolean finished;
    private boolean delivered;
    private COSXMLUploadTaskResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new PutObjectRequest(bucket, cosPath, srcPath);
        this.request.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                CosXmlProgressListener l;
                synchronized (COSXMLUploadTask.this) {
                    l = progressListener;
                }
                if (l != null) {
                    l.onProgress(complete, target);
                }
            }
        });
    }

    void start() {
        service.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                runUpload();
            }
        });
    }

    private void runUpload() {
        if (cancelled.get()) {
            return;
        }
        changeState(TransferState.IN_PROGRESS);
        COSXMLUploadTaskResult ok = null;
        CosXmlClientException ce = null;
        CosXmlServiceException se = null;
        try {
            // One putObject call on the service does the whole upload, whereas the SDK's upload
            // task switches to a multipart upload for large files.
            PutObjectResult put = service.putObject(request, cancelled);
            ok = new COSXMLUploadTaskResult();
            ok.httpCode = put.httpCode;
            ok.httpMessage = put.httpMessage;
            ok.accessUrl = put.accessUrl;
            ok.eTag = put.eTag;
        } catch (CosXmlClientException e) {
            ce = e;
        } catch (CosXmlServiceException e) {
            se = e;
        } catch (RuntimeException e) {
            ce = new CosXmlClientException(CosXmlSimpleService.CLIENT_IO_FAILED, String.valueOf(e), e);
        }
        if (cancelled.get()) {
            return;
        }
        synchronized (this) {
            finished = true;
            result = ok;
            clientException = ce;
            serviceException = se;
        }
        changeState(ok != null ? TransferState.COMPLETED : TransferState.FAILED);
        deliver();
    }

    private void deliver() {
        CosXmlResultListener l;
        synchronized (this) {
            if (!finished || delivered || resultListener == null) {
                return;
            }
            delivered = true;
            l = resultListener;
        }
        if (result != null) {
            l.onSuccess(request, result);
        } else {
            l.onFail(request, clientException, serviceException);
        }
    }

    private void changeState(TransferState newState) {
        TransferStateListener l;
        synchronized (this) {
            state = newState;
            l = stateListener;
        }
        if (l != null) {
            l.onStateChanged(newState);
        }
    }

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        boolean late;
        synchronized (this) {
            this.resultListener = listener;
            late = finished && !delivered;
        }
        if (late) {
            // finished before the listener was set: hand the result over on the executor, as it would
            // have arrived
            service.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            });
        }
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * A task here can only run to its end or be cancelled, so PAUSED is never reported: there is
     * no pause() or resume(), unlike the SDK's upload task, which has both.
     */
    public synchronized TransferState getTaskState() {
        return state;
    }

    /** Stops the upload; no result is reported afterwards. */
    public void cancel() {
        if (cancelled.compareAndSet(false, true)) {
            boolean wasFinished;
            synchronized (this) {
                wasFinished = finished;
            }
            if (!wasFinished) {
                changeState(TransferState.CANCELED);
            }
        }
    }

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String eTag;

        @Override
        public String printResult() {
            return super.printResult() + "\n" + (eTag == null ? "" : eTag);
        }
    }
}
