// Stand-in for the Tencent COS XML SDK's CosXmlRequest: a request on one bucket, with optional progress
// and state listeners. Written from its callers.
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.TaskStateListener;

import java.util.UUID;

public abstract class CosXmlRequest {
    public static final int STATE_QUEUEING = 1;
    public static final int STATE_EXECUTING = 2;
    public static final int STATE_COMPLETE = 3;

    protected String bucket;
    private final String taskId = UUID.randomUUID().toString();
    private CosXmlProgressListener progressListener;
    private TaskStateListener taskStateListener;

    protected CosXmlRequest(String bucket) {
        this.bucket = bucket;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setTaskStateListener(TaskStateListener taskStateListener) {
        this.taskStateListener = taskStateListener;
    }

    /** Tells the state listener, if any, that this request entered state. */
    public void notifyState(int state) {
        TaskStateListener l = taskStateListener;
        if (l != null) {
            l.onStateChanged(taskId, state);
        }
    }

    /** Tells the progress listener, if any. */
    public void notifyProgress(long complete, long target) {
        CosXmlProgressListener l = progressListener;
        if (l != null) {
            l.onProgress(complete, target);
        }
    }
}
