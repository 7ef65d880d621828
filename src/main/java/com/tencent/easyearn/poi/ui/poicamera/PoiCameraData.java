/*
 * Shared state of the camera flow, filled from intent extras by PoiCameraActivity and read by its
 * fragments to decide what to load and how.
 */
package com.tencent.easyearn.poi.ui.poicamera;

import com.tencent.easyearn.poibasev2.ui.base.UIData;

public class PoiCameraData implements UIData {
    public boolean needCompress = true;
    public String  file;
    public boolean fromwaitsend;
    public boolean url;
    public int     referenceType;
    public int     resource;
}
