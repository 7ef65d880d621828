/*
 * Mutable holder for the intent extras the activity shares with its fragments; url marks file as a
 * network address rather than a local path, and a nonzero resource takes precedence over file.
 */
package com.tencent.easyearn.indoorbase.ui.poicamera;

import com.tencent.easyearn.indoorbase.ui.base.UIData;

public class PoiCameraData implements UIData {
    public String file;
    public boolean needCompress = false;
    public String savePictureName;
    public String orderId;
    public String taskId;
    public boolean fromwaitsend;
    public boolean url;
    public String type;
    public int resource;
    public int referenceType;
}
