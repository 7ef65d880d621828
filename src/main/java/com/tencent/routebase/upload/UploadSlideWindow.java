/*
 * Holds only the upload status enum: waiting, uploading, uploaded.
 */
package com.tencent.routebase.upload;

/**
 * 上传滑动窗口类
 * <p/>
 */
public class UploadSlideWindow {
    public static enum STATUS {
        WAITING, UPLOADING, UPLOADED
    }
}
