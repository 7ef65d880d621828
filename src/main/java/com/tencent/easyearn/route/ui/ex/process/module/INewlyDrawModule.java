/*
 * Base for the process module that draws the recorded track: subclasses supply redraw, refresh
 * simply calls it, and the lifecycle steps are empty here.
 */
package com.tencent.easyearn.route.ui.ex.process.module;

import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

/**
 * a process module which draws the recorded track on the map
 */
public abstract class INewlyDrawModule extends AbsBaseModule {

    public INewlyDrawModule(IProcessModule.ErrorHandler handler) {
        super(handler);
    }

    /**
     * redraw the track lines
     */
    public abstract void redraw();

    /**
     * called on every new location: the track lines are drawn again
     */
    public void refresh() {
        redraw();
    }

    @Override
    public void initial() {
    }

    @Override
    public boolean finish() {
        // Always returns false here; a subclass can override it.
        return false;
    }

    @Override
    public void destroy() {
    }
}
