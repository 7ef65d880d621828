/*
 * Defines a TIFF tag descriptor for the EXIF Orientation tag, 0x0112, read as a short from IFD0.
 */
package com.tencent.routebase.camera.ext;

import org.apache.commons.imaging.formats.tiff.constants.TiffDirectoryType;
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfoShort;

public class ExifTagExtends {
    public static final TagInfoShort orientationTag = new TagInfoShort("Orientation", 0x0112, TiffDirectoryType.EXIF_DIRECTORY_IFD0);
}
