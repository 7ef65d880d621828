/*
 * Receives error codes that strategies raise for the UI layer.
 */
package com.tencent.routebase.framework.module.camera;

public interface ICameraErrorHandle {
    void handleError(int processErrorCode);
}
