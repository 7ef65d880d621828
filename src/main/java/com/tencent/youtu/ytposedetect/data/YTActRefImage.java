/*
 * Holds one reference image as raw bytes, with its coordinate array and a checksum string.
 */
package com.tencent.youtu.ytposedetect.data;

import java.util.Arrays;

public class YTActRefImage {
    //参考图byte字节流
    public byte[] image;

    //参考图坐标
    public float[] xys;

    //参考图校验值
    public String checksum;

    @Override
    public String toString() {
        // Arrays.toString prints every byte, so the text grows with the image size.
        return "YTActRefImage{" +
                "image=" + Arrays.toString(image) +
                ", xys=" + Arrays.toString(xys) +
                ", checksum='" + checksum + '\'' +
                '}';
    }
}
