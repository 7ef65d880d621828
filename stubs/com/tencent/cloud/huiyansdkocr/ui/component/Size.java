// Stand-in for the OCR SDK's width x height pair (com.tencent.cloud.huiyansdkocr.ui.component.Size).
// Written from its callers (WeCameraView, MathUtils).
package com.tencent.cloud.huiyansdkocr.ui.component;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
