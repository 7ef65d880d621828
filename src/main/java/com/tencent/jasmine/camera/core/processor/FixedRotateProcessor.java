/*
 * Wraps AutoRotateProcessor but locks the camera direction to the value reported with the first
 * image, so later images rotate the same way whatever direction they report.
 */
package com.tencent.jasmine.camera.core.processor;

public class FixedRotateProcessor implements ImageProcessor
{
    private int initedDirection;
    private AutoRotateProcessor rotateProcessor;
    
    public FixedRotateProcessor() {
        this.rotateProcessor = new AutoRotateProcessor();
        // -1 marks that no direction has been captured yet; if the first image itself reports -1,
        // the capture is tried again on the next image.
        this.initedDirection = -1;
    }
    
    private ImageData newImageData(final ImageData imageData) {
        // Copies every field except the camera direction, which is replaced by the locked value.
        return new ImageData(imageData.getData(), imageData.getLatitude(), imageData.getLongitude(), imageData.getPreviewSize(), this.initedDirection, imageData.getApiType());
    }
    
    @Override
    public byte[] processImage(final ImageData imageData) {
        if (this.initedDirection == -1) {
            this.initedDirection = imageData.getCameraDirection();
        }
        return this.rotateProcessor.processImage(this.newImageData(imageData));
    }
}
