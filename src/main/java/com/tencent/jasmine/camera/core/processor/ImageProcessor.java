/*
 * Turns one capture into the output image bytes.
 */
package com.tencent.jasmine.camera.core.processor;

public interface ImageProcessor
{
    byte[] processImage(ImageData p0);
}
