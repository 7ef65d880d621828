/*
 * Abstract matching module: track points are fed in through addTrackPoint, and the current matched
 * point and the final MatchStatus can be read back. Listeners are registered and removed in pairs.
 * MatchCallback receives MatchMessage objects carrying point results and a status, while
 * InfoCallback receives plain text for info and for errors.
 */
package com.tencent.easyearn.confirm.collect.process.interf;

import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint;
import com.tencent.easyearn.confirm.collect.process.msg.MatchMessage;
import com.tencent.easyearn.confirm.match.processors.impl.status.MatchStatus;
import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

/**
 * IModule of Match
 */
public abstract class IMatchModule extends AbsBaseModule {

    public IMatchModule(IProcessModule.ErrorHandler errorHandler) {
        super(errorHandler);
    }

    /**
     * 获取最终的匹配信息
     */
    public abstract MatchStatus getMatchStatus();

    /**
     * 获取当前的匹配点信息
     */
    public abstract IMatchPoint getMatchPoint();

    /**
     * 传入路况信息
     */
    public abstract void addTrackPoint(ITrackPoint point);

    /**
     * 添加匹配状态处理函数
     */
    public abstract void addMatchCallback(MatchCallback matchCallback);

    /**
     * 移除匹配状态处理函数
     */
    public abstract void removeMatchCallback(MatchCallback matchCallback);

    /**
     * 添加监听信息的回调
     */
    public abstract void addInfoCallback(InfoCallback infoCallback);

    /**
     * 移除监听的回调
     */
    public abstract void removeInfoCallback(InfoCallback infoCallback);

    /**
     * 回调处理匹配状态
     */
    public interface MatchCallback {
        /**
         * The message pairs the affected point results with the match status current for them.
         */
        void onMatch(MatchMessage matchMessage);
    }

    /**
     * 回调中输出的信息处理
     */
    public interface InfoCallback {
        /**
         * Info and error text reach listeners as separate calls, so an implementation must provide
         * both methods.
         */
        void onInfo(String infoMessage);

        void onError(String errorMessage);
    }
}
