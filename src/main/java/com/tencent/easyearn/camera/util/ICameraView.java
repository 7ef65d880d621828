/*
 * Lets camera code signal the shutter and obtain the view's AutoFitTextureView.
 */
package com.tencent.easyearn.camera.util;

import com.tencent.jasmine.camera.api.AutoFitTextureView;

public interface ICameraView {
    void onShutter();

    AutoFitTextureView getTextureView();
}
