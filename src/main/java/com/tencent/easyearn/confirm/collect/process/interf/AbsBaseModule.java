package com.tencent.easyearn.confirm.collect.process.interf;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class that implements common interfaces of {@link IProcessModule} and provide some common logic
 * for derived class.
 */
public abstract class AbsBaseModule implements IProcessModule {

    /**
     * Holds zero or one handler, since only the constructor adds one.
     */
    private List<ErrorHandler> errorHandlers = new ArrayList<>();

    public AbsBaseModule(ErrorHandler errorHandler) {
        // A null handler is skipped so notifyError never dereferences null.
        if (errorHandler != null) {
            errorHandlers.add(errorHandler);
        }
    }

    /**
     * Invoke all the error handler with errorCode and errorMessage
     */
    protected void notifyError(int errorCode, String errorMessage) {
        for (ErrorHandler errorHandler : errorHandlers) {
            errorHandler.onError(errorCode, errorMessage);
        }
    }
}
