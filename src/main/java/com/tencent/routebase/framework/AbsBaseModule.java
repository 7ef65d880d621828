/*
 * Base for processing modules that passes error reports to registered handlers; subclasses call
 * notifyError, which calls onError on each handler in the order added.
 */
package com.tencent.routebase.framework;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBaseModule implements IProcessModule {

    private List<ErrorHandler> mCallbacks = new ArrayList<>();

    public AbsBaseModule(ErrorHandler callback) {
        // A null handler is skipped, so notifyError from that module then reaches no handler.
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    protected void notifyError(int error, String msg) {
        for (ErrorHandler handler : mCallbacks) {
            handler.onError(error, msg);
        }
    }
}
