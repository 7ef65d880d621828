/*
 * Persists raw locations and map-match results into one database file. Each public add method
 * copies the incoming object's fields into a local entity on the caller's thread. It then posts
 * the entity to a FusionHandler, whose handler inserts it into the matching repository. Three
 * repositories share a single FusionDB opened from the given path. Every origin and match row
 * carries the groupId given at construction.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl;

import android.os.Message;

import com.tencent.easyearn.common.logic.location.persist.FreqLocation;
import com.tencent.easyearn.common.logic.location.persist.FreqLocationRepo;
import com.tencent.easyearn.common.logic.location.persist.FusionDB;
import com.tencent.easyearn.common.logic.location.persist.LocalMatchLocation;
import com.tencent.easyearn.common.logic.location.persist.MatchLocationRepo;
import com.tencent.easyearn.common.logic.location.persist.OriginLocation;
import com.tencent.easyearn.common.logic.location.persist.OriginLocationRepo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;
import com.tencent.routebase.framework.FusionHandler;

public class LocationPersistence {

    private FusionDB fusionDB;
    private OriginLocationRepo originLocationRepo;
    private MatchLocationRepo matchLocationRepo;
    private FreqLocationRepo freqLocationRepo;

    /**
     * Message codes dispatched by mWorkerHandler; each carries its entity in msg.obj.
     */
    private static final int MSG_ADD_ORIGIN = 4098;
    private static final int MSG_ADD_MATCH = 4099;
    private static final int MSG_ADD_FREQ = 4100;

    /**
     * Written into every stored entity so rows from one session can be grouped.
     */
    private String groupId;

    public LocationPersistence(String dbPath, String groupId) {
        this.groupId = groupId;
        // The database file name is the given path with ".db" appended.
        fusionDB = new FusionDB(dbPath + ".db");
        originLocationRepo = new OriginLocationRepo(fusionDB);
        matchLocationRepo = new MatchLocationRepo(fusionDB);
        freqLocationRepo = new FreqLocationRepo(fusionDB);
        // Inserts one empty FreqLocation row synchronously on the constructing thread, not through
        // the handler.
        freqLocationRepo.insert(new FreqLocation());
    }

    public void addOrigin(TencentLocation location) {
        // The conversion happens before posting, so the stored values are those present at the
        // call.
        mWorkerHandler.obtainMessage(MSG_ADD_ORIGIN, conOrigin(location)).sendToTarget();
    }

    /**
     * Copies the location field by field into an OriginLocation tagged with this session's
     * groupId.
     */
    private OriginLocation conOrigin(TencentLocation location) {
        OriginLocation originLocation = new OriginLocation();
        originLocation.groupID = groupId;
        originLocation.lat = location.getLatitude();
        originLocation.lng = location.getLongitude();
        originLocation.timeStamp = location.getTime();
        originLocation.accuracy = location.getAccuracy();
        originLocation.speed = location.getSpeed();
        originLocation.bearing = location.getBearing();
        originLocation.provider = location.getProvider();
        // gpsTime and timeStamp both take getTime, so the two columns hold the same value.
        originLocation.gpsTime = location.getTime();
        originLocation.altitude = location.getAltitude();
        originLocation.direction = location.getDirection();
        originLocation.gpsQuality = location.getGpsQuality();
        originLocation.deltaAngle = location.getDeltaAngle();
        originLocation.deltaSpeed = location.getDeltaSpeed();
        return originLocation;
    }

    /**
     * Runs on the handler's thread; the insert here and in the other internal methods happens only
     * through queued messages.
     */
    private void addOriginInternal(OriginLocation originLocation) {
        originLocationRepo.insert(originLocation);
    }

    public void addMatch(MatchLocation matchLocation) {
        mWorkerHandler.obtainMessage(MSG_ADD_MATCH, conMatch(matchLocation)).sendToTarget();
    }

    /**
     * Copies the match result into a LocalMatchLocation. The timestamp comes from the matched
     * position, not the raw one.
     */
    private LocalMatchLocation conMatch(MatchLocation matchLocation) {
        LocalMatchLocation localMatchLocation = new LocalMatchLocation();
        localMatchLocation.groupId = groupId;
        localMatchLocation.timestamp = matchLocation.getRoadMatchResult().getMatchPos().getTimestamp();
        localMatchLocation.matchRouteId = matchLocation.getMainRouteId();
        localMatchLocation.matchStatus = matchLocation.getMatchStatus();
        // Origin and matched coordinates come from GCJ-02 pairs; first is stored as latitude and
        // second as longitude.
        localMatchLocation.originLat = matchLocation.getOriginPos().getGcj02Pos().first;
        localMatchLocation.originLng = matchLocation.getOriginPos().getGcj02Pos().second;
        localMatchLocation.matchLat = matchLocation.getRoadMatchResult().getMatchPos().getGcj02Pos().first;
        localMatchLocation.matchLng = matchLocation.getRoadMatchResult().getMatchPos().getGcj02Pos().second;
        localMatchLocation.mLinkId = matchLocation.getRoadMatchResult().getLinkId();
        localMatchLocation.mMatchedIndex = matchLocation.getRoadMatchResult().getMatchedIndex();
        localMatchLocation.mFuncClass = matchLocation.getRoadMatchResult().getFuncClass();
        localMatchLocation.mRoadKind = matchLocation.getRoadMatchResult().getRoadKind();
        localMatchLocation.mRoadKindConf = matchLocation.getRoadMatchResult().getRoadKindConf();
        localMatchLocation.mRoadDir = matchLocation.getRoadMatchResult().getRoadDir();
        return localMatchLocation;
    }

    private void addMatchInternal(LocalMatchLocation matchLocation) {
        matchLocationRepo.insert(matchLocation);
    }

    private void addFreqInternal(FreqLocation freqLocation) {
        freqLocationRepo.insert(freqLocation);
    }

    /**
     * Serialises inserts in arrival order and casts msg.obj to the entity type that matches each
     * code.
     */
    private FusionHandler mWorkerHandler = new FusionHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_ORIGIN:
                    addOriginInternal((OriginLocation) msg.obj);
                    break;
                case MSG_ADD_MATCH:
                    addMatchInternal((LocalMatchLocation) msg.obj);
                    break;
                case MSG_ADD_FREQ:
                    addFreqInternal((FreqLocation) msg.obj);
                    break;
            }
        }
    };

}
