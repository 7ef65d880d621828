/*
 * Camera view used by the picture callback, which calls prepareCapture after each shot.
 */
package com.tencent.easyearn.district.ui.collect;

import com.tencent.jasmine.camera.api.AutoFitTextureView;

public interface ICameraView {
    void prepareCapture();
    AutoFitTextureView getTextureView();
}
