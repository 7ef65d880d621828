/*
 * Plain holder for the launch options and image source. PoiCameraActivity fills it from its
 * intent, and its fragments read it.
 */
package com.tencent.easyearn.poibasev2.ui.poicamera;

import com.tencent.easyearn.poibasev2.ui.base.UIData;

/**
 * Poi图片拍摄UIData
 *
 */

public class PoiCameraData implements UIData {

	public boolean needCompress = false;
	public String file;
	public String savePictureName;
	public String type;
	public String orderId;
	public boolean fromwaitsend;
	public boolean url;
	public int referenceType;
	public int resource;
	//是否显示删除按钮
	public boolean isShowDelete = true;
}
