// Stand-in for the OCR SDK's preview scaling (com.tencent.cloud.huiyansdkocr.ui.component.MathUtils).
// Written from its caller (WeCameraView): the preview size scaled, keeping its aspect ratio, to
// fit inside the view (fit) or to cover it (crop).
package com.tencent.cloud.huiyansdkocr.ui.component;

public class MathUtils {

    public static Size fit(Size source, Size target) {
        return scale(source, target, false);
    }

    public static Size crop(Size source, Size target) {
        return scale(source, target, true);
    }

    private static Size scale(Size source, Size target, boolean cover) {
        if (source.width <= 0 || source.height <= 0) {
            return new Size(target.width, target.height);
        }
        double sx = (double) target.width / source.width;
        double sy = (double) target.height / source.height;
        double s = cover ? Math.max(sx, sy) : Math.min(sx, sy);
        return new Size((int) Math.round(source.width * s), (int) Math.round(source.height * s));
    }
}
