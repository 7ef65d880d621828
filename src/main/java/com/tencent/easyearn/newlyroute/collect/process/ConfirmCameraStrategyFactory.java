/*
 * Builds the two timed camera strategies used while confirming a route. Each strategy is wired to
 * a ConfirmPictureProcessor, which stores every frame and attaches it to the current track record.
 * The default variant uses TimeBasedStrategy with both a focus interval and a capture interval,
 * while the preview variant sets only the capture interval.
 */
package com.tencent.easyearn.newlyroute.collect.process;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITracksDataSource;
import com.tencent.routebase.framework.module.camera.ICameraBase;
import com.tencent.routebase.framework.module.camera.TimeBasedPreviewStrategy;
import com.tencent.routebase.framework.module.camera.TimeBasedStrategy;

public class ConfirmCameraStrategyFactory {

    public static TimeBasedStrategy defaultTimedCamera(ICameraBase.CameraContext context, String taskId, String orderId, ITracksDataSource tracksDataSource) {
        TimeBasedStrategy timeBasedCameraStrategy = new TimeBasedStrategy(context);
        timeBasedCameraStrategy.setFocusInterval(3000);
        timeBasedCameraStrategy.setTakePictureInterval(1000);
        // The task id becomes the processor's storage root and the order id becomes its sequence,
        // so both arguments decide which GroupFileManager folder receives the pictures.
        timeBasedCameraStrategy.setPictureProcessor(new ConfirmPictureProcessor(taskId, orderId, tracksDataSource, context.errorHandle));
        return timeBasedCameraStrategy;
    }

    public static TimeBasedPreviewStrategy previewTimedCamera(ICameraBase.CameraContext context, String taskId, String orderId, ITracksDataSource tracksDataSource) {
        TimeBasedPreviewStrategy timeBasedCameraStrategy = new TimeBasedPreviewStrategy(context);
        timeBasedCameraStrategy.setTakePictureInterval(1000);
        timeBasedCameraStrategy.setPictureProcessor(new ConfirmPictureProcessor(taskId, orderId, tracksDataSource, context.errorHandle));
        return timeBasedCameraStrategy;
    }
}
