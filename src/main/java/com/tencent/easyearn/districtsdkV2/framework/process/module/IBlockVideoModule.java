/*
 * Contract for a video module: start and stop recording, report the current video name, and enable
 * or disable interaction.
 */
package com.tencent.easyearn.districtsdkV2.framework.process.module;

import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

public abstract class IBlockVideoModule extends AbsBaseModule {

    public IBlockVideoModule(IProcessModule.ErrorHandler errorHandler) {
        super(errorHandler);
    }


    public abstract void disableInteraction();

    public abstract void enableInteraction();

    public abstract String getCurrentVideo();

    public abstract void startRecord();

    public abstract void stopRecord();
}
