/*
 * Two-method callback: onSuccess for a finished upload, onFail for a failed one; neither returns a
 * value.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload;

/**
 * Result of one picture upload: the picture's index (or id) with the address the storage gave it,
 * or an error code with the storage's message.
 */
public interface onPictureUploadListener {

    void onSuccess(int index, String fileURL);

    void onFail(int errId, String msg);
}
