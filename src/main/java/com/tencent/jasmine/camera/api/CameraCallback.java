/*
 * Wraps a picture callback as a Runnable; run() calls onPictureTaken().
 */
package com.tencent.jasmine.camera.api;

public abstract class CameraCallback implements Runnable {

    @Override
    public void run() {
        onPictureTaken();
    }

    public abstract void onPictureTaken();

}
