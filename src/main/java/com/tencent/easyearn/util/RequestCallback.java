/*
 * A callback pair for one request. The same requestCode is passed to both methods, so one
 * implementation can serve several requests.
 */
package com.tencent.easyearn.util;

/**
 * Answer of one request of the oldest road app, told apart by its request code. Written for the
 * build from its callers (route's ConnectionChangeReceiver): failure with a description, or
 * success with the request's data.
 */
public interface RequestCallback {
    void onRequestFailed(int requestCode, String desp);

    void onRequestSuccess(int requestCode, Object data);
}
