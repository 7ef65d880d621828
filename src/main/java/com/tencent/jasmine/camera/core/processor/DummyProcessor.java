/*
 * Pass-through processor that returns the capture's bytes as given.
 */
package com.tencent.jasmine.camera.core.processor;

public class DummyProcessor implements ImageProcessor
{
    @Override
    public byte[] processImage(final ImageData imageData) {
        return imageData.getData();
    }
}
