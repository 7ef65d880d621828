/*
 * Receives the JPEG bytes of the taken picture, stores them on the camera page, decodes them into
 * a bitmap for the preview view and switches the two control layouts.
 */
package com.tencent.easyearn.poi.fragment;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;

/**
 * The camera page's JPEG result: keeps the picture for the done button (which saves it) and shows
 * it with the done and reback buttons in place of the shooting controls.
 */
class PictureCallback implements Camera.PictureCallback {

    private final POICameraFragment fragment;

    PictureCallback(POICameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        fragment.pictureData = data;
        // Decoded at full size, with no sampling options.
        fragment.previewImage.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        fragment.confirmLayout.setVisibility(View.GONE);
        fragment.shootLayout.setVisibility(View.VISIBLE);
    }
}
