/*
 * Implements the camera module with no behaviour: every lifecycle and camera-toggle call does
 * nothing, and finish always reports success.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl;

import com.tencent.easyearn.newlyroute.collect.process.interf.ICameraModule;

public class DummyCameraModule extends ICameraModule{

    public DummyCameraModule() {
        super(null);
    }

    @Override
    public void initial() {

    }

    @Override
    public boolean finish() {
        return true;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void enableCamera() {

    }

    @Override
    public void disableCamera() {

    }
}
