/*
 * Immutable bundle of one capture's JPEG bytes, location, preview size, camera direction and API
 * type, handed to an ImageProcessor. The byte array is stored and returned by reference, so a
 * change made through either side is visible to the other.
 */
package com.tencent.jasmine.camera.core.processor;

import com.tencent.jasmine.camera.size.basic.Size;

public class ImageData
{
    private final byte[] data;
    /**
     * AutoRotateProcessor compares this against 1 and 2 only.
     */
    private final int apiType;
    /**
     * Used as the rotation angle in degrees when the EXIF tag does not decide it.
     */
    private final int cameraDirection;
    private final double latitude;
    private final double longitude;
    private final Size previewSize;
    
    public ImageData(final byte[] data, final double latitude, final double longitude, final Size previewSize, final int cameraDirection, final int apiType) {
        this.data = data;
        this.latitude = latitude;
        this.longitude = longitude;
        this.previewSize = previewSize;
        this.cameraDirection = cameraDirection;
        this.apiType = apiType;
    }
    
    public int getApiType() {
        return this.apiType;
    }
    
    public int getCameraDirection() {
        return this.cameraDirection;
    }
    
    public byte[] getData() {
        return this.data;
    }
    
    public double getLatitude() {
        return this.latitude;
    }
    
    public double getLongitude() {
        return this.longitude;
    }
    
    public Size getPreviewSize() {
        return this.previewSize;
    }
}
