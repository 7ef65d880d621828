// Stand-in for the OCR SDK's preview scale types (com.tencent.cloud.huiyansdkocr.ui.component). Written from
// its caller (WeCameraView), which tells FIT_* from CROP_* by the name prefix.
package com.tencent.cloud.huiyansdkocr.ui.component;

public enum ScaleType {
    FIT_START, FIT_CENTER, FIT_END, CROP_START, CROP_CENTER, CROP_END
}
