/*
 * Lifecycle contract for the recording-stage modules: initial sets a module up, finish ends its
 * current work and reports success, and destroy releases it.
 */
package com.tencent.routebase.framework;

/**
 * 录屏过程中各个阶段的处理模块
 */
public interface IProcessModule {

    public int ERROR_CAMERA_EXCEPTION = 0x8001;
    public int ERROR_STORAGE_EXCEPTION = 0x8002;
    public int ERROR_START_RECORD_EXCEPTION = 0x8003;
    public int MSG_CAMERA_ZOOM_HINT = 0x8004;
    public int ERROR_LOCATION = 0x8005;

    /**
     * 初始化
     */
    public void initial();

    /**
     * 当前模块结束，做一些基本的逻辑，不停止处理线程
     * @return true: 结束当前线程成功, false: 结束当前线程失败
     */
    public boolean finish();

    /**
     * 销毁
     */
    public void destroy();

    /**
     * Receives one of the codes above plus a text message; AbsBaseModule.notifyError calls it for
     * each handler registered on a module.
     */
    interface ErrorHandler {

        void onError(int errorCode, String msg);
    }

}
