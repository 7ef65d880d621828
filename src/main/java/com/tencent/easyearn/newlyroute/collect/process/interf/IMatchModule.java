/*
 * Abstract matching module that takes track points, with or without a MatchOption, and exposes the
 * most recent matched point and a MatchStatus. It reports to two kinds of listeners. InfoCallback
 * receives link changes and completions by link id. MatchCallback receives match results, road
 * type events and manual prefer events. Each kind of listener has its own add and remove pair.
 */
package com.tencent.easyearn.newlyroute.collect.process.interf;

import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint;
import com.tencent.easyearn.newlyroute.collect.process.msg.MatchMessage;
import com.tencent.easyearn.newlyroute.match.processors.impl.status.MatchStatus;
import com.tencent.easyearn.newlyroute.match.settings.MatchOption;
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent;
import com.tencent.routebase.framework.AbsBaseModule;
import com.tencent.routebase.framework.IProcessModule;

/**
 * Description: 采集纠偏模块
 */
public abstract class IMatchModule extends AbsBaseModule {

    public IMatchModule(IProcessModule.ErrorHandler handler) {
        super(handler);
    }

    public abstract void feedPoint(ITrackPoint point, MatchOption matchOption);

    public abstract void feedPoint(ITrackPoint point);

    public abstract void addInfoCallback(InfoCallback callback);

    public abstract void removeInfoCallback(InfoCallback callback);

    public abstract void addMatchCallback(MatchCallback callback);

    public abstract void removeMatchCallback(MatchCallback callback);

    public abstract IMatchPoint getRecentMatchPoint();

    public abstract void toggleMainOrAuxiliary();

    public abstract MatchStatus getStatus();

    public interface InfoCallback {

        public void onLinkChange(String linkId);

        public void onLinkComplete(String linkId);
    }

    public interface MatchCallback {

        public void onMatchResult(MatchMessage message);

        public void onRoadTypeEvent(RoadTypeEvent event);

        public void onManualPreferResult(ManualPreferEvent event);
    }

    /**
     * Value object with two final flags, shouldShow and isMain, delivered through
     * MatchCallback.onRoadTypeEvent.
     */
    public static class RoadTypeEvent {

        public final boolean shouldShow;

        public final boolean isMain;

        public RoadTypeEvent(boolean shouldShow, boolean isMain) {
            this.shouldShow = shouldShow;
            this.isMain = isMain;
        }
    }
}
