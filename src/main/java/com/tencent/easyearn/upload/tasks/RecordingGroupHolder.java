/*
 * Holds one recording-group string in a process-wide instance that is created lazily.
 */
package com.tencent.easyearn.upload.tasks;

public class RecordingGroupHolder {

    private String mRecordingGroup;

    /**
     * The JVM initializes Holder only on the first getInstance() call, and class initialization is
     * thread-safe.
     */
    static class Holder {
        static RecordingGroupHolder instance = new RecordingGroupHolder();
    }

    public static RecordingGroupHolder getInstance() {
        return Holder.instance;
    }

    public String getRecordingGroup() {
        return mRecordingGroup;
    }

    public void setRecordingGroup(String recordingGroup) {
        this.mRecordingGroup = recordingGroup;
    }

    /**
     * Same effect as setRecordingGroup(null).
     */
    public void clean() {
        mRecordingGroup = null;
    }

}
