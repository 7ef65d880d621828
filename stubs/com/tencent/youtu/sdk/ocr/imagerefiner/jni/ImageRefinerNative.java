// Stand-in for the YouTu image refiner (com.tencent.youtu.sdk.ocr.imagerefiner.jni), the maker's
// native engine that checks a preview frame for blur and finds the card's border. Written from
// its caller (WbCloudOcrSimpleSDK). There is no engine here: every frame reads as not sharp
// (blur 0) and no border is found (the corners stay 0), so the caller keeps waiting for a usable
// frame and its own timeout ends the scan.
package com.tencent.youtu.sdk.ocr.imagerefiner.jni;

public class ImageRefinerNative {

    public static int nativeInit() {
        return 0;
    }

    /** Takes the crop of an NV21 frame that the following checks look at. */
    public static int nativeYUV2RGB(byte[] yuv, int width, int height, int left, int top, int right, int bottom) {
        return 0;
    }

    /** Sharpness of the last frame, 0 (blurred) to 1. */
    public static double nativeBlurDetect() {
        return 0;
    }

    /** Writes the four corners found (x,y pairs) into borders; all 0 when none is found. */
    public static int nativeDetectFrame(int[] borders, double minRatio, double maxRatio, int orientation) {
        if (borders != null) {
            java.util.Arrays.fill(borders, 0);
        }
        return -1;
    }
}
