/*
 * Encodes a YuvImage region as a greyscale JPEG. It reads the luma bytes of the given rectangle
 * from the image's data, builds a grey BufferedImage from them, and writes it with ImageIO.
 */
package com.tencent.easyearn.testsupport;

import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Test-side device: the phone's JPEG encoder for camera frames. YuvImage.compressToJpeg writes the
 * luma of the frame's rectangle as a grey JPEG (Robolectric's legacy graphics encode nothing).
 * Register with @Config(shadows = ShadowJpegYuvImage.class).
 */
@Implements(YuvImage.class)
public class ShadowJpegYuvImage {
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        byte[] yuv = real.getYuvData();
        int width = real.getWidth();
        BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < rect.height(); y++) {
            for (int x = 0; x < rect.width(); x++) {
                // Luma is read row by row with the image width as the row stride: for width 640
                // and a rectangle at left 10, top 20, its first pixel is byte 20 × 640 + 10 =
                // 12810.
                int luma = yuv[(rect.top + y) * width + rect.left + x] & 0xff;
                image.setRGB(x, y, luma << 16 | luma << 8 | luma);
            }
        }
        try {
            // The quality argument is not used; the result is ImageIO.write's, false when no JPEG
            // writer is found, and false as well on an IOException.
            return ImageIO.write(image, "jpg", stream);
        } catch (IOException e) {
            return false;
        }
    }
}
