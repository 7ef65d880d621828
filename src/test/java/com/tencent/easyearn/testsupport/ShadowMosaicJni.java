/*
 * Replaces the mosaic engine's JNI methods so they run without the native library. Creating a
 * handle and initialising always succeed. Masking a file copies the input to the output path
 * unchanged, and masking a bitmap leaves it untouched. Every method reports 0, except a file copy
 * that fails, which returns -1.
 */
package com.tencent.easyearn.testsupport;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Test-side stand-in for the native mosaic engine (libmosaic-jni.so and its detection model are
 * not part of this tree). It skips System.loadLibrary and, having no detector, finds no faces or
 * plates: the output picture is the input picture, and every call reports success (0).
 * Register with @Config(shadows = ShadowMosaicJni.class) or in robolectric.properties.
 */
@Implements(className = "com.tencent.haina.libmosaic.MosaicJni", isInAndroidSdk = false)
public class ShadowMosaicJni {

    /**
     * Replaces the class's static initializer, so its library load never happens.
     */
    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected long getHandlePtr() {
        // A fixed non-zero handle; the other methods here ignore the handle they are given.
        return 1L;
    }

    @Implementation
    protected int init(long handle, String modelPath, int modelType) {
        return 0;
    }

    @Implementation
    protected int mosaicPicFile(long handle, String inputPath, String outputPath) {
        // Creates the output folder first, then overwrites any file already at the output path.
        try {
            File out = new File(outputPath);
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            Files.copy(new File(inputPath).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            // A missing input file or an unwritable output gives -1 instead of an exception.
            return -1;
        }
    }

    @Implementation
    protected int mosaicPicData(long handle, Bitmap bitmap) {
        return 0;
    }

    @Implementation
    protected int release(long handle) {
        return 0;
    }

    @Implementation
    protected void setDrawBoxEnabled(long handle, boolean drawBox) {
    }
}
