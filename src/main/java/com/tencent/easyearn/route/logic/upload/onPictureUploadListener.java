/*
 * Callback through which a single picture upload reports either the index and access URL of the
 * stored picture or an error code and a message.
 */
package com.tencent.easyearn.route.logic.upload;

/**
 * Result of one picture upload (OnePictureUploader); both calls arrive on the main thread.
 * Written for the build from its callers: code -4018 means the picture is already in storage.
 */
public interface onPictureUploadListener
{
    void onUploadSuccess(int index, String access_url);

    void onUploadFail(int code, String msg);
}
