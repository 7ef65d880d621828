/*
 * Mutable holder for the launch parameters that PoiCameraActivity.load fills from its Intent and
 * that the camera fragments read back.
 */
package com.tencent.easyearn.streetbasev2.ui.poicamera;

import com.tencent.easyearn.streetbasev2.ui.base.UIData;

public class PoiCameraData implements UIData {

    public boolean needCompress = true;     //是否需要压缩图片
    public String file;                     //图片的路径或者url
    public String savePictureName;          //图片保存的名字
    public String orderId;
    public boolean fromwaitsend;
    /**
     * When true, file is loaded remotely through Glide; when false, it is decoded locally, or from
     * resource if that is non-zero.
     */
    public boolean url;
    public int referenceType;
    public int resource;
    public String type;

}
