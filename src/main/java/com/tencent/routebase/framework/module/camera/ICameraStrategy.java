package com.tencent.routebase.framework.module.camera;

/**
 *  ICameraStrategy
 */
public interface ICameraStrategy {

    //准备
    void prepare();

    //开始启动拍照
    void startTakePhoto();

    //停止拍照
    void stopTakePhoto();

    //释放
    void release();

}
