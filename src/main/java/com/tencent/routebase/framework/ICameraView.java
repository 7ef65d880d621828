/*
 * Lets a camera view hand out its preview texture view and receive a shutter notification.
 */
package com.tencent.routebase.framework;

import com.tencent.jasmine.camera.api.AutoFitTextureView;

/**
 * 处理camera的view
 */

public interface ICameraView {
    void onShutter();

    AutoFitTextureView getTextureView();

}
