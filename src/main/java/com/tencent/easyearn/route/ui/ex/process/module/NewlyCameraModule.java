/*
 * Runs timed picture-taking for a route task and maps the module lifecycle onto it: initial
 * prepares the capture strategy, finish stops taking photos and reports true, and destroy releases
 * the strategy. The strategy is built on a camera context that names this module as its error
 * handler, so camera errors reach onCameraError, either directly or through handleError, and are
 * passed on with notifyError. Pictures go to a processor built from the order id, the task id, the
 * track data source and this module.
 */
package com.tencent.easyearn.route.ui.ex.process.module;

import android.app.Activity;

import com.tencent.easyearn.route.ui.ex.NewlyConfrimPictureProcessor;
import com.tencent.easyearn.route.ui.ex.NewlyTrackDataSource;
import com.tencent.routebase.framework.ICameraView;
import com.tencent.routebase.framework.IProcessModule;
import com.tencent.routebase.framework.module.camera.ICameraBase;
import com.tencent.routebase.framework.module.camera.ICameraErrorHandle;
import com.tencent.routebase.framework.module.camera.TimeBasedPreviewStrategy;

public class NewlyCameraModule extends INewlyCameraModule implements ICameraErrorHandle {

    private ICameraBase.CameraContext cameraContext;
    private TimeBasedPreviewStrategy previewStrategy;

    public NewlyCameraModule(Activity activity, ICameraView cameraView,
                             IProcessModule.ErrorHandler handler, String orderId,
                             String taskId, NewlyTrackDataSource dataSource) {
        super(handler);
        // The context must exist before the strategy, which is built from it. Passing this makes
        // the module the camera's error callback.
        cameraContext = new ICameraBase.CameraContext(activity, cameraView, this);
        previewStrategy = new TimeBasedPreviewStrategy(cameraContext);
        previewStrategy.setTakePictureInterval(1000L);
        NewlyConfrimPictureProcessor processor = new NewlyConfrimPictureProcessor(orderId, taskId, dataSource, this);
        previewStrategy.setPictureProcessor(processor);
    }

    public void start() {
        previewStrategy.prepare();
    }

    public void onCameraError(int code) {
        String msg = "";
        // Only these two codes choose a specific message. Any other code is still passed on, with
        // the default message.
        if (code == 32770) {
            msg = "";
        } else if (code == 32769) {
            msg = "";
        }
        notifyError(code, msg);
    }

    public void stop() {
        previewStrategy.release();
    }

    /**
     * Pausing only stops capturing. The strategy stays prepared until stop releases it, so
     * startPreview can resume taking photos without preparing again.
     */
    public boolean pause() {
        stopPreview();
        return true;
    }

    @Override
    public void startPreview() {
        previewStrategy.startTakePhoto();
    }

    @Override
    public void stopPreview() {
        previewStrategy.stopTakePhoto();
    }

    @Override
    public void initial() {
        start();
    }

    @Override
    public boolean finish() {
        return pause();
    }

    @Override
    public void destroy() {
        stop();
    }

    @Override
    public void handleError(int code) {
        onCameraError(code);
    }
}
