package com.tencent.routebase.camera;

/**
 * 采集异常后的恢复回调。
 */
public interface onRecordRecoverListener {

    /** 采集已恢复 */
    void onRecover();

    /**
     * 需要界面处理的恢复动作：1 相机无法启动，需要结束任务；2 需要重新打开相机。
     */
    void onRecoverAction(int type);
}
