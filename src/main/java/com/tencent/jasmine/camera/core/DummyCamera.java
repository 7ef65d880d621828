/*
 * Implements CameraApi as a camera that does nothing: every command, listener registration and
 * setter returns with no effect, and every query answers with a fixed neutral value such as an
 * empty list, zero or a scale of 1. It keeps no state, so the one shared instance gives the same
 * answers on every call and can be handed out wherever a CameraApi is needed.
 */
package com.tencent.jasmine.camera.core;

import com.tencent.jasmine.camera.api.CameraApi;
import com.tencent.jasmine.camera.api.CameraOptions;
import com.tencent.jasmine.camera.api.FocusingRect;
import com.tencent.jasmine.camera.api.VideoOptions;

import java.util.Collections;
import java.util.List;

public class DummyCamera implements CameraApi {

    /**
     * The only instance; the private constructor stops any other from being created outside this
     * class.
     */
    public static final DummyCamera INSTANCE = new DummyCamera();

    private DummyCamera() {
    }

    @Override
    public void init() {

    }

    @Override
    public List<Integer> getSupportedFocusModes() {
        // Reports no supported focus modes; the list from Collections.emptyList() is immutable, so
        // adding to it throws.
        return Collections.emptyList();
    }

    @Override
    public List<Integer> getSupportedExposureModes() {
        return Collections.emptyList();
    }

    @Override
    public void addOnCameraLifecycleListener(OnCameraLifecycleListener l) {

    }

    @Override
    public void addOnScaleChangedListener(OnScaleChangedListener l) {

    }

    @Override
    public void addOnZoomChangedListener(OnZoomChangedListener l) {

    }

    @Override
    public void closeFlashManual() {

    }

    @Override
    public String description() {
        // Fixed label, distinct from the labels the API-1 preview camera builds in its own
        // description().
        return "DummyCamera";
    }

    @Override
    public void focus() {
    }

    @Override
    public void focusOnRect(List<FocusingRect> rects) {

    }

    @Override
    public int getFocusMode() {
        return 0;
    }

    @Override
    public float getMaxScale() {
        // Max scale and current scale are both 1, so the range leaves no room to enlarge.
        return 1;
    }

    @Override
    public int getMaxZoom() {
        // Zoom limit and current zoom are both 0, as for a camera that cannot zoom.
        return 0;
    }

    @Override
    public int getPreviewDirection() {
        return 0;
    }

    @Override
    public float getScale() {
        return 1;
    }

    @Override
    public int getZoom() {
        return 0;
    }

    @Override
    public void hideTextureView() {

    }

    @Override
    public void openFlashManual() {

    }

    /**
     * Ignores the options: no file is written and no lifecycle listener is called, since none are
     * kept.
     */
    @Override
    public void recordVideo(VideoOptions options) {

    }

    @Override
    public void release() {

    }

    @Override
    public void removeOnCameraLifecycleListener(OnCameraLifecycleListener l) {

    }

    @Override
    public void removeOnScaleChangedListener(OnScaleChangedListener l) {

    }

    @Override
    public void removeOnZoomChangedListener(OnZoomChangedListener l) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void setExposureMode(int mode) {

    }

    @Override
    public void setFocusMode(int mode) {

    }

    @Override
    public void setOnFocusFinishedListener(OnFocusFinishedListener listener) {

    }

    @Override
    public void setOnPictureTakenListener(OnPictureTakenListener listener) {

    }

    @Override
    public void setOnVideoRecordLifecycleListener(OnVideoRecordLifecycleListener l) {

    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setZoom(int zoom) {

    }

    @Override
    public void showTextureView() {

    }

    @Override
    public void stopRecord() {

    }

    @Override
    public void takePicture() {

    }

    @Override
    public void updateCameraOption(CameraOptions cameraOption) {

    }

    @Override
    public void zoomBy(int incrementValue) {

    }

    @Override
    public void zoomIn() {

    }

    @Override
    public void zoomOut() {

    }

}
