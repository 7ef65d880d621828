/*
 * Extends Robolectric's camera so takePicture delivers a real JPEG: a 320×240 dark grey frame with
 * an orange rectangle over its middle half, carrying EXIF orientation 1 and its width and height.
 * Shutter and JPEG callbacks run at once on the calling thread, and the raw callback is never
 * invoked. startPreview and stopPreview also set the static previewing flag, which one camera's
 * last call decides for all of them.
 */
package com.tencent.easyearn.testsupport;

import android.hardware.Camera;

import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants;
import org.apache.commons.imaging.formats.tiff.constants.TiffTagConstants;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputDirectory;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * Test-side device: Robolectric's camera, except that a capture hands the JPEG callback what a
 * phone's camera delivers, a small JPEG picture whose EXIF carries the orientation and the image
 * size (Robolectric's own camera hands an empty array). Register with
 * @Config(shadows = ShadowCapturingCamera.class).
 */
@Implements(Camera.class)
public class ShadowCapturingCamera extends ShadowCamera {
    /**
     * Picture size, also written into the EXIF width and height tags.
     */
    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;
    /** Whether some camera of this device is showing its preview. */
    public static volatile boolean previewing;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        previewing = true;
    }

    @Implementation
    @Override
    protected void stopPreview() {
        super.stopPreview();
        previewing = false;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback jpeg) {
        if (shutter != null) {
            // The shutter fires before the picture, in the same order as on a phone.
            shutter.onShutter();
        }
        if (jpeg != null) {
            // The camera argument of onPictureTaken is null, so callbacks must not rely on it.
            jpeg.onPictureTaken(capture(), null);
        }
    }

    private static byte[] capture() {
        try {
            BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.DARK_GRAY);
            g.fillRect(0, 0, WIDTH, HEIGHT);
            g.setColor(Color.ORANGE);
            // The orange block covers the middle half: 80,60 to 240,180 for 320×240.
            g.fillRect(WIDTH / 4, HEIGHT / 4, WIDTH / 2, HEIGHT / 2);
            g.dispose();
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", plain);
            TiffOutputSet exif = new TiffOutputSet();
            TiffOutputDirectory root = exif.getOrCreateRootDirectory();
            // Orientation goes in the root (IFD0) directory, the image sizes in the EXIF
            // sub-directory, each as a short.
            root.add(TiffTagConstants.TIFF_TAG_ORIENTATION, (short) 1);
            TiffOutputDirectory sub = exif.getOrCreateExifDirectory();
            sub.add(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_WIDTH, (short) WIDTH);
            sub.add(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_LENGTH, (short) HEIGHT);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The lossless rewrite inserts the EXIF block into the encoded JPEG without
            // re-encoding its pixels.
            new ExifRewriter().updateExifMetadataLossless(plain.toByteArray(), out, exif);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
