/*
 * Names the server task types; the build is fixed to TASK_ROUTE, which getCurrentChannelType
 * returns.
 */
package com.tencent.easyearn.common.logic.appinfo;

/**
 * 服务器类型区分，也用于版本更新检测
 */

public class ServerType {


    /**
     * 获取当前构建的类型
     * @return
     */
    public static int getCurrentChannelType(){
        // Returns 1: TASK_ROUTE is a compile-time constant, so CURRENT_TASK_TYPE gets it though
        // declared first.
        return CURRENT_TASK_TYPE;
    }
    /**
     * 当前构建的任务类型
     */

    public static final int CURRENT_TASK_TYPE = ServerType.TASK_ROUTE;
    /**
     * 路径采集sdk
     */
    public static final int TASK_ROUTE = 1;
    /**
     * 阻断类
     */
    public static final int TASK_BLOCK = 2;
    /**
     * 电子眼
     */
    public static final int TASK_EYEDETECT = 4;
}
