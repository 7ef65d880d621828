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

/**
 * Match result decoded from a JSON message on the location data bus; it can only be read from JSON
 * here, and toByteArray never serializes it.
 */
public final class MatchLocationData extends BaseBusData implements MatchLocation {
    public TencentGeoLocation lastTencentGeoLocation;
    private String mainRouteId;
    private int matchStatus = -1;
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

    /**
     * Type tag 7 identifies this payload on the bus, so it must stay distinct from the other
     * BaseBusData types.
     */
    @Override
    public final int getType() {
        return 7;
    }

    @Override
    public final byte[] toByteArray() {
        return new byte[0];
    }

    /**
     * Fills this instance in place and returns it. A JSONException on any required key is logged
     * and swallowed, so fields parsed before the failing key keep their new values and later ones
     * keep their old values.
     */
    @Override
    public final BaseBusData build(byte[] bytes) {
        // Decodes with the platform default charset, not an explicit UTF-8.
        String str = new String(bytes);
        Logger2.log(4, "BaseBusData", "json: ".concat(String.valueOf(str)), null);
        try {
            JSONObject jSONObject = new JSONObject(str);
            this.mainRouteId = jSONObject.getString("mainRouteId");
            JSONObject jSONObject2 = jSONObject.getJSONObject("originPos");
            PosPoint posPoint = this.originPos;
            // originPos is reused and overwritten field by field, while the road match position
            // gets a fresh PosPoint on every build.
            parsePosPoint(posPoint, jSONObject2);
            JSONObject jSONObject3 = jSONObject.getJSONObject("rmResult");
            JSONObject jSONObject4 = jSONObject3.getJSONObject("matchPos");
            PosPoint posPoint2 = new PosPoint();
            // The point is attached before it is parsed, so if parsing throws, the road result
            // holds a partly filled point.
            this.roadMatchResult.setMatchPos(posPoint2);
            parsePosPoint(posPoint2, jSONObject4);
            int i = jSONObject3.getInt("offlineRoadlevel");
            this.roadMatchResult.setFuncClass(i);
            int i2 = jSONObject3.getInt("offlineRoadProperty");
            this.roadMatchResult.setRoadKind(i2);
            int i3 = jSONObject3.getInt("roadKindConf");
            this.roadMatchResult.setRoadKindConf(i3);
            // The JSON number is narrowed to float, so precision beyond float range is lost.
            float f = (float) jSONObject3.getDouble("roadDir");
            this.roadMatchResult.setRoadDir(f);
            long j2 = jSONObject3.getLong("linkId");
            this.roadMatchResult.setLinkId(j2);
            int i5 = jSONObject3.getInt("matchIndex");
            this.roadMatchResult.setMatchedIndex(i5);
            JSONArray jSONArray = jSONObject.getJSONArray("routeResults");
            // The existing list is cleared first, so calling build twice on one instance keeps
            // only the route results of the latest message.
            this.routeResult.clear();
            for (int i6 = 0; i6 < jSONArray.length(); i6++) {
                MatchResult matchResult = new MatchResult();
                // The cast throws ClassCastException, which is not caught here, if an array
                // element is not a JSON object.
                JSONObject jSONObject5 = (JSONObject) jSONArray.get(i6);
                matchResult.setMatchIndex(jSONObject5.getInt("matchIndex"));
                matchResult.setRouteId(jSONObject5.getString("routeId"));
                matchResult.setIntervalRouteId(jSONObject5.getString("intervalRouteId"));
                JSONObject jSONObject6 = jSONObject5.getJSONObject("matchPos");
                PosPoint posPoint4 = new PosPoint();
                parsePosPoint(posPoint4, jSONObject6);
                matchResult.setMatchPos(posPoint4);
                matchResult.setSceneStatus(jSONObject5.getInt("sceneStatus"));
                matchResult.setSmartStatus(jSONObject5.getInt("smartStatus"));
                matchResult.setDestinationSubtype(jSONObject5.getInt("destinationSubtype"));
                matchResult.setYawInfo(jSONObject5.getString("yawInfo"));
                matchResult.setYawType(jSONObject5.getInt("yawType"));
                // The JSON key yawTime feeds the outway duration setter; the names differ on
                // purpose and must match the sender's keys.
                matchResult.setOutwayDuringTime(jSONObject5.getInt("yawTime"));
                this.routeResult.add(matchResult);
            }
            // matchStatus stays -1 unless parsing reaches this line, so -1 signals that the top
            // part of the message failed.
            this.matchStatus = jSONObject.getInt("matchStatus");
            JSONObject jSONObject7 = jSONObject.getJSONObject("extraInfo");
            int i7 = jSONObject7.getInt("gpsStatus");
            this.extraInfo.setGpsStatus(i7);
            long j3 = jSONObject7.getLong("gpsWeakLastTime");
            this.extraInfo.setGpsWeakLastTime(j3);
            int i8 = jSONObject7.getInt("locationAvailable");
            this.extraInfo.setLocationAvailable(i8);
            int i9 = jSONObject7.getInt("motion");
            this.extraInfo.setMotion(i9);
            double d = jSONObject7.getDouble("motionConfidence");
            this.extraInfo.setMotionConfidence(d);
            JSONObject jSONObject8 = jSONObject.getJSONObject("laneMatchResult");
            long j4 = jSONObject8.getLong("timestamp");
            this.laneMatchResult.setTimestamp(j4);
            int i10 = jSONObject8.getInt("workMode");
            this.laneMatchResult.setWorkMode(i10);
            int i11 = jSONObject8.getInt("curLaneNum");
            this.laneMatchResult.setCurLaneNum(i11);
            float f2 = (float) jSONObject8.getDouble("curLaneNumConf");
            this.laneMatchResult.setCurLaneNumConf(f2);
            int i12 = jSONObject8.getInt("totalLaneCnt");
            this.laneMatchResult.setTotalLaneCnt(i12);
            float f3 = (float) jSONObject8.getDouble("totalLaneCntConf");
            this.laneMatchResult.setTotalLaneCntConf(f3);
            ArrayList<LocLane> arrayList = new ArrayList<>();
            // The lane list is read from the top-level object, not from inside laneMatchResult.
            JSONArray jSONArray2 = jSONObject.getJSONArray("locLaneResult");
            int laneIndex = 0;
            while (laneIndex < jSONArray2.length()) {
                JSONObject jSONObject9 = (JSONObject) jSONArray2.get(laneIndex);
                LocLane locLane = new LocLane();
                float f4 = (float) jSONObject9.getDouble("curLaneMatchConf");
                locLane.setCurLaneMatchConf(f4);
                int i13 = jSONObject9.getInt("laneType");
                locLane.setLaneType(i13);
                arrayList.add(locLane);
                laneIndex++;
            }
            // The lane list is replaced whole, so lanes do not accumulate
            // across builds.
            this.laneMatchResult.setLocLane(arrayList);
        } catch (JSONException e) {
            Logger2.error("BaseBusData", "build() error.".concat(str), e);
        }
        return this;
    }

    /**
     * Every key is required; a missing key throws and aborts the whole build. The centimetre
     * position is read as int, so a value above Integer.MAX_VALUE fails to parse.
     */
    private static void parsePosPoint(PosPoint posPoint, JSONObject jSONObject) throws JSONException {
        int i = jSONObject.getInt("sourceType");
        posPoint.setSourceType(i);
        float f = (float) jSONObject.getDouble("alt");
        posPoint.setAlt(f);
        long j = jSONObject.getLong("timestamp");
        posPoint.setTimestamp(j);
        float f2 = (float) jSONObject.getDouble("course");
        posPoint.setCourse(f2);
        float f3 = (float) jSONObject.getDouble("accuracy");
        posPoint.setPosAcc(f3);
        float f4 = (float) jSONObject.getDouble("speed");
        posPoint.setSpeed(f4);
        int i2 = jSONObject.getInt("speedAvailable");
        posPoint.setSpeedAvailable(i2);
        JSONObject jSONObject2 = jSONObject.getJSONObject("gcjPos");
        double d = jSONObject2.getDouble("lat");
        double d2 = jSONObject2.getDouble("lng");
        posPoint.setGcj02Pos(new Pair<>(Double.valueOf(d), Double.valueOf(d2)));
        JSONObject jSONObject3 = jSONObject.getJSONObject("centMeterPos");
        int i3 = jSONObject3.getInt("x");
        int i4 = jSONObject3.getInt("y");
        posPoint.setCentMeterPos(new Point(i3, i4));
    }

    @Override
    public final String toString() {
        return "MatchLocationInfo{mMainRouteId='" + this.mainRouteId + "', mOriginPos=" + this.originPos + ", mRoadMatchResult=" + this.roadMatchResult + ", mRouteResult=" + this.routeResult + ", mLastTencentGeoLocation=" + this.lastTencentGeoLocation + ", mMatchStatus=" + this.matchStatus + ", mExtraInfo=" + this.extraInfo + ", mLaneMatchResult=" + this.laneMatchResult + '}';
    }
}
