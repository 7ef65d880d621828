/*
 * Abstract camera module for the collection process: subclasses open and close the camera, and
 * errors are passed to the handler given to the base module.
 */
package com.tencent.easyearn.confirm.collect.process.interf;

import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

/**
 * IModule of Camera
 */
public abstract class ICameraModule extends AbsBaseModule {

    /**
     * The error handler is passed straight to AbsBaseModule, so subclasses must supply one when
     * they are created.
     */
    public ICameraModule(IProcessModule.ErrorHandler errorHandler) {
        super(errorHandler);
    }

    /**
     * 打开摄像头
     */
    public abstract void openCamera();

    /**
     * 关闭摄像头
     */
    public abstract void closeCamera();

}
