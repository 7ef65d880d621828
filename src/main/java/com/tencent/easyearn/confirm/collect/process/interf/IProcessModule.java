/*
 * Lifecycle contract for processing modules with init, start and stop, plus an ErrorHandler that
 * receives an error code and a message.
 */
package com.tencent.easyearn.confirm.collect.process.interf;

public interface IProcessModule {
    /**
     * init module
     *
     */
    void init();

    /**
     * start module
     *
     */
    void start();

    /**
     * stop module
     */
    boolean stop();


    interface ErrorHandler {
        void onError(int errorCode, String errorMsg);
    }


}
