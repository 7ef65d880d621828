/*
 * Re-encodes a captured JPEG upright. It chooses a rotation from the EXIF orientation tag, the
 * camera direction and the API type, and passes the decoded bitmap and that angle to ImageUtils.
 * It then compresses the result at quality 80 and writes back the EXIF tags with GPS, a rewritten
 * orientation value and the new dimensions. The tag set starts from the input's own EXIF when
 * there is one, so its other fields carry over. Any exception along the way returns the input
 * bytes unchanged.
 */
package com.tencent.jasmine.camera.core.processor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.jasmine.camera.core.io.ImageUtils;

import java.io.ByteArrayOutputStream;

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

public class AutoRotateProcessor implements ImageProcessor
{
    private static final Logger logger;
    
    @Override
    public byte[] processImage(final ImageData imageData) {
        try {
            // A non-JPEG format makes this cast throw, which the outer catch turns into returning
            // the original bytes; a null result is handled below.
            final JpegImageMetadata jpegMetadata = (JpegImageMetadata)Imaging.getMetadata(imageData.getData());
            TiffImageMetadata exif;
            if (jpegMetadata != null) {
                exif = jpegMetadata.getExif();
            }
            else {
                exif = null;
            }
            // Reusing the existing output set keeps the original tags; an empty set is created
            // only when there is no EXIF to copy.
            TiffOutputSet tiffOutputSet = null;
            if (exif != null) {
                tiffOutputSet = exif.getOutputSet();
            }
            if (tiffOutputSet == null) {
                tiffOutputSet = new TiffOutputSet();
            }
            // The library takes longitude first, then latitude.
            tiffOutputSet.setGPSInDegrees(imageData.getLongitude(), imageData.getLatitude());
            // Camera direction is the default angle. It stands when there is no EXIF at all, or
            // when the tag holds a value no case handles, such as 2.
            int rotateDegree = imageData.getCameraDirection();
            short orientation;
            if (exif != null) {
                final Short orientationValue = (Short)exif.getFieldValue(TiffTagConstants.TIFF_TAG_ORIENTATION);
                if (orientationValue != null) {
                    orientation = orientationValue;
                    switch (orientation) {
                        case 0:
                            // With API type 2 a zero tag means no rotation; other API types keep
                            // the camera direction.
                            if (imageData.getApiType() == 2) {
                                rotateDegree = 0;
                            }
                            break;
                        case 1:
                            // Only API type 1 with a sideways camera direction gets the size
                            // check; every other image with tag 1 rotates by 0.
                            if ((imageData.getCameraDirection() == 90 || imageData.getCameraDirection() == 270)
                                    && imageData.getApiType() == 1) {
                                // If the EXIF size disagrees with the preview's aspect, trust the camera direction
                                try {
                                    final Object width = exif.getFieldValue(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_WIDTH);
                                    final Object length = exif.getFieldValue(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_LENGTH);
                                    final int widthValue = Integer.valueOf(width.toString());
                                    final int lengthValue = Integer.valueOf(length.toString());
                                    // A negative product means one shape is portrait and the other
                                    // landscape. E.g. EXIF 4000x3000 gives -1000 and a 1920x1080
                                    // preview gives 840, so the product is negative and the camera
                                    // direction is used. Equal sides give zero and fall to 0.
                                    if ((lengthValue - widthValue) * (imageData.getPreviewSize().getWidth() - imageData.getPreviewSize().getHeight()) < 0) {
                                        rotateDegree = imageData.getCameraDirection();
                                        AutoRotateProcessor.logger.debug("Exif 方向角有误，采用相机角度");
                                    }
                                    else {
                                        rotateDegree = 0;
                                    }
                                }
                                catch (Exception ex) {
                                    AutoRotateProcessor.logger.debug("读取照片宽高错误", ex);
                                    rotateDegree = 0;
                                }
                            }
                            else {
                                rotateDegree = 0;
                            }
                            break;
                        // Tags 3, 6 and 8 map directly to 180, 90 and 270 degrees, overriding the
                        // camera direction.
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
                            break;
                    }
                }
                else {
                    // Without an orientation tag the same API type 2 rule as tag 0 applies, and
                    // the written tag is computed from 0.
                    if (imageData.getApiType() == 2) {
                        rotateDegree = 0;
                    }
                    orientation = 0;
                }
            }
            else {
                orientation = 0;
            }
            // The bitmap returned here supplies the width and height written into EXIF, and it is
            // the one compressed and recycled below.
            final Bitmap rotateImageView = ImageUtils.rotaingImageView(rotateDegree, BitmapFactory.decodeByteArray(imageData.getData(), 0, imageData.getData().length));
            try {
                final TiffOutputDirectory orCreateRootDirectory = tiffOutputSet.getOrCreateRootDirectory();
                orCreateRootDirectory.removeField(TiffTagConstants.TIFF_TAG_ORIENTATION);
                // The stored value is orientation*10+1, so 6 becomes 61, 1 becomes 11 and a
                // missing tag becomes 1.
                orCreateRootDirectory.add(TiffTagConstants.TIFF_TAG_ORIENTATION, (short)(orientation * 10 + 1));
                final TiffOutputDirectory orCreateExifDirectory = tiffOutputSet.getOrCreateExifDirectory();
                orCreateExifDirectory.removeField(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_WIDTH);
                orCreateExifDirectory.removeField(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_LENGTH);
                // The short cast keeps only the low 16 bits, so a side longer than 32767 pixels is
                // written as a negative number.
                orCreateExifDirectory.add(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_WIDTH, (short)rotateImageView.getWidth());
                orCreateExifDirectory.add(ExifTagConstants.EXIF_TAG_EXIF_IMAGE_LENGTH, (short)rotateImageView.getHeight());
            }
            catch (ImageWriteException ex) {
                AutoRotateProcessor.logger.debug("更新方向值以及尺寸失败", ex);
            }
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The freshly compressed JPEG carries none of the source metadata, which is why the
            // tag set is merged in afterwards.
            rotateImageView.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            AutoRotateProcessor.logger.debug("PICTURE_COMPRESSRATE 80");
            // Recycling must come after compress has finished reading the pixels.
            rotateImageView.recycle();
            final ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
            // The lossless rewrite keeps the compressed image data as is and replaces only the
            // metadata with the tag set.
            new ExifRewriter().updateExifMetadataLossless(byteArrayOutputStream.toByteArray(), byteArrayOutputStream2, tiffOutputSet);
            return byteArrayOutputStream2.toByteArray();
        }
        catch (Exception ex) {
            AutoRotateProcessor.logger.warn("旋转图片失败", ex);
            return imageData.getData();
        }
    }
    
    static {
        logger = LoggerFactory.getLogger(AutoRotateProcessor.class);
    }
}
