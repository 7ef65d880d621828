/*
 * Strategy with the base camera setup and timing but empty start and stop, so it requests no focus
 * or picture itself.
 */
package com.tencent.routebase.framework.module.camera;

public class LocationBasedStrategy extends BaseCameraStrategy {

    public LocationBasedStrategy(ICameraBase.CameraContext cameraContext) {
        super(cameraContext);
    }

    // 开始拍照
    @Override
    public void startTakePhoto() {

    }

    // 停止拍照
    @Override
    public void stopTakePhoto() {
    }

}
