/*
 * Gives the shared image directory, tencent/poi/poi_image under the external storage root. The
 * path is built once, when the interface is first loaded.
 */
package com.tencent.easyearn.poi.controller.image;

import android.os.Environment;

import java.io.File;

public interface ImageConfig {

    //UIL 图片下载地址设置为当前app对应的poi目录下
    String imageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
            "tencent" + File.separator +
            "poi" + File.separator +
            "poi_image";


}
