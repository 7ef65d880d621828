/*
 * Error codes and a sink for camera failures and image-saving failures.
 */
package com.tencent.easyearn.confirm.collect.process.camera;

public interface ICameraErrorHandle {

    public static final int ERROR_CAMERA = 0x8001;
    public static final int ERROR_PROCESS_IMG = ERROR_CAMERA + 1;

    void onError(int error);

}
