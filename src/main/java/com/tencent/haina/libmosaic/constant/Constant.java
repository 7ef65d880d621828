/*
 * Holds one shared string constant, a tag for log messages.
 */
package com.tencent.haina.libmosaic.constant;

public class Constant {

    public static final String TAG = "j-mosaic-sdk";

}
