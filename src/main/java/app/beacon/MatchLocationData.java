/*
 * Decodes a route-matching result from a JSON byte message into bean objects and exposes them
 * through the MatchLocation getters. build parses the text in one pass: the original position, the
 * road match, a list of per-route results, match status, extra GPS and motion info, and lane
 * matching. parsePosPoint fills every nested position in the same way. Most beans are created once
 * and then updated in place, so objects returned by the getters change when build runs again.
 * toByteArray yields an empty array, so data comes in only through build.
 */
package app.beacon;

import android.graphics.Point;
import android.util.Pair;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.databus.base.BaseBusData;
import com.tencent.map.geolocation.routematch.bean.callback.ExtraInfo;
import com.tencent.map.geolocation.routematch.bean.callback.LaneMatchResult;
import com.tencent.map.geolocation.routematch.bean.callback.LocLane;
import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;
import com.tencent.map.geolocation.routematch.bean.callback.MatchResult;
import com.tencent.map.geolocation.routematch.bean.callback.PosPoint;
import com.tencent.map.geolocation.routematch.bean.callback.RoadMatchResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchLocationData extends BaseBusData implements MatchLocation {
    /**
     * Public and never set by build; callers assign it directly and getLastTencentGeoLocation
     * returns it as is.
     */
    public TencentGeoLocation lastTencentGeoLocation;
    private String mainRouteId;
    /**
     * Stays -1 until a build reaches the matchStatus key; a parse that fails earlier keeps the
     * previous value.
     */
    private int matchStatus = -1;
    /**
     * These beans are created once per instance and reused; build overwrites their fields, so a
     * caller holding a reference sees the new values.
     */
    private PosPoint originPos = new PosPoint();
    private RoadMatchResult roadMatchResult = new RoadMatchResult();
    private ExtraInfo extraInfo = new ExtraInfo();
    private List<MatchResult> routeResult = new ArrayList<>();
    private LaneMatchResult laneMatchResult = new LaneMatchResult();

    @Override
    public final String getMainRouteId() {
        return this.mainRouteId;
    }

    @Override
    public final PosPoint getOriginPos() {
        return this.originPos;
    }

    @Override
    public final RoadMatchResult getRoadMatchResult() {
        return this.roadMatchResult;
    }

    @Override
    public final List<MatchResult> getRouteResult() {
        return this.routeResult;
    }

    @Override
    public final int getMatchStatus() {
        return this.matchStatus;
    }

    @Override
    public final ExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    @Override
    public final LaneMatchResult getLaneMatchResult() {
        return this.laneMatchResult;
    }

    @Override
    public final TencentGeoLocation getLastTencentGeoLocation() {
        return lastTencentGeoLocation;
    }

    @Override
    public final int getType() {
        return 7;
    }

    @Override
    public final byte[] toByteArray() {
        return new byte[0];
    }

    @Override
    public final BaseBusData build(byte[] bytes) {
        // The bytes are decoded with the platform default charset, and the raw text is logged
        // before parsing, so a failed message can be seen in full.
        String jsonText = new String(bytes);
        Logger2.log(4, "BaseBusData", "json: ".concat(String.valueOf(jsonText)), null);
        // Every key is read with a throwing getter, so one missing or mistyped key aborts the
        // rest. Fields parsed before it hold new values, later ones keep those of the previous
        // build, and the method still returns this.
        try {
            JSONObject json = new JSONObject(jsonText);
            this.mainRouteId = json.getString("mainRouteId");
            JSONObject originPosJson = json.getJSONObject("originPos");
            parsePosPoint(this.originPos, originPosJson);
            JSONObject rmResultJson = json.getJSONObject("rmResult");
            JSONObject matchPosJson = rmResultJson.getJSONObject("matchPos");
            // The road match gets a fresh PosPoint on each build, unlike originPos, which is
            // filled in place. The point is attached before it is parsed, so a failure inside
            // parsePosPoint leaves a partly filled point attached.
            PosPoint matchPos = new PosPoint();
            this.roadMatchResult.setMatchPos(matchPos);
            parsePosPoint(matchPos, matchPosJson);
            // The JSON names differ from the setters here: offlineRoadlevel feeds the function
            // class and offlineRoadProperty feeds the road kind, and roadDir is narrowed from
            // double to float.
            this.roadMatchResult.setFuncClass(rmResultJson.getInt("offlineRoadlevel"));
            this.roadMatchResult.setRoadKind(rmResultJson.getInt("offlineRoadProperty"));
            this.roadMatchResult.setRoadKindConf(rmResultJson.getInt("roadKindConf"));
            this.roadMatchResult.setRoadDir((float) rmResultJson.getDouble("roadDir"));
            this.roadMatchResult.setLinkId(rmResultJson.getLong("linkId"));
            this.roadMatchResult.setMatchedIndex(rmResultJson.getInt("matchIndex"));
            JSONArray routeResultsJson = json.getJSONArray("routeResults");
            // The existing list is cleared first, so calling build twice on one instance keeps
            // only the route results of the latest message.
            this.routeResult.clear();
            // Each array entry becomes a new MatchResult with its own PosPoint; yawTime is stored
            // as the out-of-way duration.
            for (int index = 0; index < routeResultsJson.length(); index++) {
                MatchResult matchResult = new MatchResult();
                JSONObject routeResultJson = (JSONObject) routeResultsJson.get(index);
                matchResult.setMatchIndex(routeResultJson.getInt("matchIndex"));
                matchResult.setRouteId(routeResultJson.getString("routeId"));
                matchResult.setIntervalRouteId(routeResultJson.getString("intervalRouteId"));
                JSONObject routeMatchPosJson = routeResultJson.getJSONObject("matchPos");
                PosPoint routeMatchPos = new PosPoint();
                parsePosPoint(routeMatchPos, routeMatchPosJson);
                matchResult.setMatchPos(routeMatchPos);
                matchResult.setSceneStatus(routeResultJson.getInt("sceneStatus"));
                matchResult.setSmartStatus(routeResultJson.getInt("smartStatus"));
                matchResult.setDestinationSubtype(routeResultJson.getInt("destinationSubtype"));
                matchResult.setYawInfo(routeResultJson.getString("yawInfo"));
                matchResult.setYawType(routeResultJson.getInt("yawType"));
                matchResult.setOutwayDuringTime(routeResultJson.getInt("yawTime"));
                this.routeResult.add(matchResult);
            }
            this.matchStatus = json.getInt("matchStatus");
            JSONObject extraInfoJson = json.getJSONObject("extraInfo");
            // gpsWeakLastTime is read as a long and motionConfidence as a double, onto the reused
            // ExtraInfo.
            this.extraInfo.setGpsStatus(extraInfoJson.getInt("gpsStatus"));
            this.extraInfo.setGpsWeakLastTime(extraInfoJson.getLong("gpsWeakLastTime"));
            this.extraInfo.setLocationAvailable(extraInfoJson.getInt("locationAvailable"));
            this.extraInfo.setMotion(extraInfoJson.getInt("motion"));
            this.extraInfo.setMotionConfidence(extraInfoJson.getDouble("motionConfidence"));
            JSONObject laneMatchJson = json.getJSONObject("laneMatchResult");
            // The scalar lane fields update the reused LaneMatchResult in place, with both
            // confidences narrowed to float.
            this.laneMatchResult.setTimestamp(laneMatchJson.getLong("timestamp"));
            this.laneMatchResult.setWorkMode(laneMatchJson.getInt("workMode"));
            this.laneMatchResult.setCurLaneNum(laneMatchJson.getInt("curLaneNum"));
            this.laneMatchResult.setCurLaneNumConf((float) laneMatchJson.getDouble("curLaneNumConf"));
            this.laneMatchResult.setTotalLaneCnt(laneMatchJson.getInt("totalLaneCnt"));
            this.laneMatchResult.setTotalLaneCntConf((float) laneMatchJson.getDouble("totalLaneCntConf"));
            // Lanes are collected in a local list and attached only after the loop, so a parse
            // failure inside the loop keeps the previous lane list.
            ArrayList<LocLane> locLanes = new ArrayList<>();
            JSONArray locLanesJson = json.getJSONArray("locLaneResult");
            int laneIndex = 0;
            while (laneIndex < locLanesJson.length()) {
                JSONObject locLaneJson = (JSONObject) locLanesJson.get(laneIndex);
                LocLane locLane = new LocLane();
                locLane.setCurLaneMatchConf((float) locLaneJson.getDouble("curLaneMatchConf"));
                locLane.setLaneType(locLaneJson.getInt("laneType"));
                locLanes.add(locLane);
                laneIndex++;
            }
            // The lane list is replaced whole, so lanes do not accumulate
            // across builds.
            this.laneMatchResult.setLocLane(locLanes);
        } catch (JSONException e) {
            Logger2.error("BaseBusData", "build() error.".concat(jsonText), e);
        }
        return this;
    }

    /**
     * Fills an existing PosPoint from one position object; the accuracy key sets the position
     * accuracy, and alt, course, accuracy and speed are narrowed to float. For example, gcjPos
     * {lat: 39.9, lng: 116.4} becomes Pair(39.9, 116.4), latitude first, and centMeterPos {x: 12,
     * y: 34} becomes Point(12, 34).
     */
    private static void parsePosPoint(PosPoint posPoint, JSONObject json) throws JSONException {
        posPoint.setSourceType(json.getInt("sourceType"));
        posPoint.setAlt((float) json.getDouble("alt"));
        posPoint.setTimestamp(json.getLong("timestamp"));
        posPoint.setCourse((float) json.getDouble("course"));
        posPoint.setPosAcc((float) json.getDouble("accuracy"));
        posPoint.setSpeed((float) json.getDouble("speed"));
        posPoint.setSpeedAvailable(json.getInt("speedAvailable"));
        JSONObject gcjPosJson = json.getJSONObject("gcjPos");
        double lat = gcjPosJson.getDouble("lat");
        double lng = gcjPosJson.getDouble("lng");
        posPoint.setGcj02Pos(new Pair<>(Double.valueOf(lat), Double.valueOf(lng)));
        JSONObject centMeterPosJson = json.getJSONObject("centMeterPos");
        int x = centMeterPosJson.getInt("x");
        int y = centMeterPosJson.getInt("y");
        posPoint.setCentMeterPos(new Point(x, y));
    }

    /**
     * Nested beans print through their own toString.
     */
    @Override
    public final String toString() {
        return "MatchLocationInfo{mMainRouteId='" + this.mainRouteId + "', mOriginPos=" + this.originPos + ", mRoadMatchResult=" + this.roadMatchResult + ", mRouteResult=" + this.routeResult + ", mLastTencentGeoLocation=" + this.lastTencentGeoLocation + ", mMatchStatus=" + this.matchStatus + ", mExtraInfo=" + this.extraInfo + ", mLaneMatchResult=" + this.laneMatchResult + '}';
    }
}
