/*
 * Declares what a photo controller exposes: shutter events inherited from
 * ShutterButton.OnShutterButtonListener, plus autofocus cancelling, preview lifecycle and size
 * changes, zoom, tap and orientation handling, and camera state queries.
 */
package com.tencent.camerasdk;

import android.graphics.Rect;
import android.view.View;

import com.tencent.camerasdk.ui.ShutterButton;

public interface PhotoController extends ShutterButton.OnShutterButtonListener{

    void cancelAutoFocus();

    void stopPreview();

    void updateCameraOrientation();

    int onZoomChanged(int index);

    void onPreviewRectChanged(Rect previewRect);

    void onPreviewUIReady();

    void onPreviewUIDestroyed();

    void onPreviewSizeChanged(int width, int height);

    void onSingleTapUp(View view, int x, int y);

    int getCameraState();

    boolean isCameraIdle();

}
