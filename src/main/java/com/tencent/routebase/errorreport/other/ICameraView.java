/*
 * Contract for a view that exposes an AutoFitTextureView and can be released.
 */
package com.tencent.routebase.errorreport.other;

import com.tencent.jasmine.camera.api.AutoFitTextureView;

public interface ICameraView {

    void release();

    AutoFitTextureView getTextureView();
}
