/*
 * Rotates a JPEG only when its EXIF carries an orientation tag, and uses that tag alone to pick
 * the angle; camera direction, preview size and API type are ignored. When the tag is present it
 * adds GPS, rotates the decoded image, recompresses it at quality 80 and merges the updated tag
 * set back in, the same way AutoRotateProcessor does. If the metadata, EXIF, output set or tag is
 * missing, or anything throws, the input bytes are returned unchanged with no GPS added.
 */
package com.tencent.jasmine.camera.core.processor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.jasmine.camera.core.io.ByteArrayOutputStreamEx;
import com.tencent.jasmine.camera.core.io.ImageUtils;

import org.apache.commons.imaging.ImageWriteException;
import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants;
import org.apache.commons.imaging.formats.tiff.constants.TiffTagConstants;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputDirectory;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExifRotateProcessor implements ImageProcessor
{
    private static final Logger logger;
    
    @Override
    public byte[] processImage(final ImageData imageData) {
        try {
            // Null metadata or a non-JPEG format throws here, and the catch below turns that into
            // returning the input.
            final TiffImageMetadata exif = ((JpegImageMetadata)Imaging.getMetadata(imageData.getData())).getExif();
            if (exif != null) {
                final TiffOutputSet outputSet = exif.getOutputSet();
                if (outputSet != null) {
                    final Short orientationValue = (Short)exif.getFieldValue(TiffTagConstants.TIFF_TAG_ORIENTATION);
                    if (orientationValue != null) {
                        // GPS is written only on this path, after the tag is confirmed.
                        outputSet.setGPSInDegrees(imageData.getLongitude(), imageData.getLatitude());
                        final short orientation = orientationValue;
                        int rotateDegree;
                        // Tags 3, 6 and 8 give 180, 90 and 270; any other value, including 1,
                        // leaves the angle at 0 but the image is still re-encoded.
                        switch (orientation) {
                            case 3:
                                rotateDegree = 180;
                                break;
                            case 6:
                                rotateDegree = 90;
                                break;
                            case 8:
                                rotateDegree = 270;
                                break;
                            default:
                                rotateDegree = 0;
                                break;
                        }
                        final Bitmap rotateImageView = ImageUtils.rotaingImageView(rotateDegree, BitmapFactory.decodeByteArray(imageData.getData(), 0, imageData.getData().length));
                        try {
                            final TiffOutputDirectory orCreateRootDirectory = outputSet.getOrCreateRootDirectory();
                            orCreateRootDirectory.removeField(TiffTagConstants.TIFF_TAG_ORIENTATION);
                            // Same encoding as AutoRotateProcessor: 6 is written as 61 and 3 as
                            // 31.
                            orCreateRootDirectory.add(TiffTagConstants.TIFF_TAG_ORIENTATION, (short)(orientation * 10 + 1));
                            final TiffOutputDirectory orCreateExifDirectory = outputSet.getOrCreateExifDirectory();
                            orCreateExifDirectory.removeField(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_WIDTH);
                            orCreateExifDirectory.removeField(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_LENGTH);
                            // Width and height come from the rotated bitmap; the short cast wraps
                            // above 32767.
                            orCreateExifDirectory.add(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_WIDTH, (short)rotateImageView.getWidth());
                            orCreateExifDirectory.add(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_LENGTH, (short)rotateImageView.getHeight());
                        }
                        catch (ImageWriteException ex) {
                            ExifRotateProcessor.logger.debug("更新方向值以及尺寸失败", ex);
                        }
                        final ByteArrayOutputStreamEx byteArrayOutputStreamEx = new ByteArrayOutputStreamEx();
                        rotateImageView.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStreamEx);
                        ExifRotateProcessor.logger.debug("PICTURE_COMPRESSRATE 80");
                        // Recycle comes after compress, once the pixels are no longer needed.
                        rotateImageView.recycle();
                        final ByteArrayOutputStreamEx byteArrayOutputStreamEx2 = new ByteArrayOutputStreamEx();
                        // The compressed JPEG has no source metadata, so the updated set is
                        // written into it without re-encoding the pixels.
                        new ExifRewriter().updateExifMetadataLossless(byteArrayOutputStreamEx.getBytes(), byteArrayOutputStreamEx2, outputSet);
                        return byteArrayOutputStreamEx2.getBytes();
                    }
                }
            }
        }
        catch (Exception ex) {
            ExifRotateProcessor.logger.warn("旋转图片失败", ex);
        }
        // Reached when any required piece is missing or an exception was caught.
        return imageData.getData();
    }
    
    static {
        logger = LoggerFactory.getLogger(ExifRotateProcessor.class);
    }
}
