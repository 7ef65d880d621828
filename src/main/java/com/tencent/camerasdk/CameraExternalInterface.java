/*
 * Declares four notification methods: hide settings, picture bytes with an int source, capture
 * finished, and start.
 */
package com.tencent.camerasdk;

public interface CameraExternalInterface {
    public void hideSetting();
    public void onPictureGenerate(byte[] data, int takePictureSrc);
    public void onTakePictureFinish();
    public void onStart();
}
