package com.tencent.easyearn.confirm.collect.process.camera;

/**
 * 有各种各样采样的策略...
 * 有的是按照时间轴去采集的, 有的是按照空间轴去采集的...
 *
 *   TimeBased strategy   图片 -> id -  0 - 1 - 2 - 3 - 4 - 5
 *
 */

public interface ICameraStrategy {

    /**
     * start and stop open and close the camera; resume and pause control capture.
     */
    void start();

    void stop();

    void resume();

    void pause();
}
