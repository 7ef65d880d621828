package com.tencent.navposdata;

/**
 * 引擎状态监听接口
 *
 */
public interface DataEngineStateListener {
    /**
     * 引擎已停止, 无功能
     */
    final static int STATE_STOP = 0;
    /**
     * 引擎进入在线状态, 具备离线数据和在线数据功能
     */
    final static int STATE_ONLINE = 1;
    /**
     * 引擎进入离线状态, 只具备离线数据功能
     */
    final static int STATE_OFFLINE = 2;

    /**
     * 引擎状态变化回调接口, 通知引擎状态变化
     *
     * @param oldState 引擎状态发生变化前的状态 @see #STATE_STOP @see #STATE_ONLINE @see #STATE_OFFLINE
     * @param newState 当前引擎状态 @see #STATE_STOP @see #STATE_ONLINE @see #STATE_OFFLINE
     */
    void onDataEngineSateChanged(int oldState, int newState);
}
