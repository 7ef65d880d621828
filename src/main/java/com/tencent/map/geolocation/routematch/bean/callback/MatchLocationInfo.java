/*
 * Carries one route-matching result on the data bus by parsing a JSON payload in build into the
 * original point, road match, per-route matches, match status, extra info and lane match; the last
 * fused location is set separately. The constructor creates the nested holders once and build
 * writes into those same objects, so references callers kept see each parse. build reads keys in a
 * fixed order and stops at the first missing or mistyped one, leaving only the earlier values
 * updated.
 */
package com.tencent.map.geolocation.routematch.bean.callback;

import android.graphics.Point;
import android.util.Pair;

import app.beacon.Logger2;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.databus.base.BaseBusData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【匹配后的点】，在【databus】使用
 */
public class MatchLocationInfo extends BaseBusData implements MatchLocation {

    /**
     * Null until build reads "mainRouteId"; the constructor leaves it unset.
     */
    private String mMainRouteId;

    private PosPoint mOriginPos;
    private RoadMatchResult mRoadMatchResult;
    private List<MatchResult> mRouteResult;

    private TencentGeoLocation mLastTencentGeoLocation;
    /**
     * Stays -1 until build reaches "matchStatus"; a build that fails earlier keeps -1 or the
     * previous value.
     */
    private int mMatchStatus = -1;
    private ExtraInfo mExtraInfo;
    private LaneMatchResult mLaneMatchResult;

    /**
     * The getters therefore never return null for these holders, even before build; only the road
     * match point inside mRoadMatchResult stays null until the first build.
     */
    public MatchLocationInfo() {
        mOriginPos = new PosPoint();
        mRoadMatchResult = new RoadMatchResult();
        mExtraInfo = new ExtraInfo();
        mRouteResult = new ArrayList<>();
        mLaneMatchResult = new LaneMatchResult();
    }

    @Override
    public String getMainRouteId() {
        return mMainRouteId;
    }

    @Override
    public PosPoint getOriginPos() {
        return mOriginPos;
    }

    @Override
    public RoadMatchResult getRoadMatchResult() {
        return mRoadMatchResult;
    }

    @Override
    public List<MatchResult> getRouteResult() {
        return mRouteResult;
    }

    @Override
    public int getMatchStatus() {
        return mMatchStatus;
    }

    @Override
    public ExtraInfo getExtraInfo() {
        return mExtraInfo;
    }

    @Override
    public LaneMatchResult getLaneMatchResult() {
        return mLaneMatchResult;
    }

    /**
     * Null unless setLastTencentGeoLocation was called; build never touches it.
     */
    @Override
    public TencentGeoLocation getLastTencentGeoLocation() {
        return mLastTencentGeoLocation;
    }

    public void setLastTencentGeoLocation(TencentGeoLocation mLastTencentGeoLocation) {
        this.mLastTencentGeoLocation = mLastTencentGeoLocation;
    }

    /**
     * Fixed type code for this payload, independent of the parsed content.
     */
    @Override
    public int getType() {
        return 7;
    }

    @Override
    public byte[] toByteArray() {
        return new byte[0];
    }

    @Override
    public BaseBusData build(byte[] data) {
        // Bytes are decoded with the platform default charset, UTF-8 on Android; a null array
        // throws NullPointerException here, outside the try block.
        String str = new String(data);
        try {
            JSONObject jsonObject = new JSONObject(str);
            // mainRouteId
            this.mMainRouteId = jsonObject.getString("mainRouteId");
            // originPos
            JSONObject originPosJson = jsonObject.getJSONObject("originPos");
            // Fills the existing mOriginPos in place, so a PosPoint obtained earlier from
            // getOriginPos changes as well.
            buildPosPonit(mOriginPos, originPosJson);
            // rmResult
            JSONObject rmResultJson = jsonObject.getJSONObject("rmResult");
            JSONObject matchPosJson = rmResultJson.getJSONObject("matchPos");
            PosPoint matchPos = new PosPoint();
            // The fresh point is attached before it is filled, so a missing key inside "matchPos"
            // leaves the road match holding a partly filled point.
            this.mRoadMatchResult.setMatchPos(matchPos);
            buildPosPonit(matchPos, matchPosJson);
            // offlineRoadlevel
            int offlineRoadlevel = rmResultJson.getInt("offlineRoadlevel");
            // The key "offlineRoadlevel" is stored as funcClass and, next, "offlineRoadProperty"
            // as roadKind.
            this.mRoadMatchResult.setFuncClass(offlineRoadlevel);
            // offlineRoadProperty
            int offlineRoadProperty = rmResultJson.getInt("offlineRoadProperty");
            this.mRoadMatchResult.setRoadKind(offlineRoadProperty);
            // roadKindConf
            int roadKindConf = rmResultJson.getInt("roadKindConf");
            this.mRoadMatchResult.setRoadKindConf(roadKindConf);
            // roadDir
            float roadDir = (float) rmResultJson.getDouble("roadDir");
            this.mRoadMatchResult.setRoadDir(roadDir);
            // linkId
            long linkId = rmResultJson.getLong("linkId");
            this.mRoadMatchResult.setLinkId(linkId);
            // matchIndex
            int matchIndex = rmResultJson.getInt("matchIndex");
            this.mRoadMatchResult.setMatchedIndex(matchIndex);
            // routeResults
            JSONArray routeResultJson = jsonObject.getJSONArray("routeResults");
            // Cleared before refilling so the list holds exactly this payload's routes; a failure
            // in the third of five entries leaves two.
            this.mRouteResult.clear();
            for (int i = 0; i < routeResultJson.length(); i++) {
                MatchResult matchResult = new MatchResult();
                // Each element must be a JSON object; any other value throws ClassCastException,
                // which the JSONException handler does not catch.
                JSONObject object = (JSONObject) routeResultJson.get(i);
                // matchIndex
                int matchIndex1 = object.getInt("matchIndex");
                matchResult.setMatchIndex(matchIndex1);
                // routeId
                String routeId = object.getString("routeId");
                matchResult.setRouteId(routeId);
                // intervalRouteId
                String intervalRouteId = object.getString("intervalRouteId");
                matchResult.setIntervalRouteId(intervalRouteId);
                // matchPos
                JSONObject matchPosJson1 = object.getJSONObject("matchPos");
                PosPoint matchPos1 = new PosPoint();
                buildPosPonit(matchPos1, matchPosJson1);
                matchResult.setMatchPos(matchPos1);
                // sceneStatus
                int sceneStatus = object.getInt("sceneStatus");
                matchResult.setSceneStatus(sceneStatus);
                // smartStatus
                int smartStatus = object.getInt("smartStatus");
                matchResult.setSmartStatus(smartStatus);
                // destinationSubtype
                int destinationSubtype = object.getInt("destinationSubtype");
                matchResult.setDestinationSubtype(destinationSubtype);
                // yawInfo
                String yawInfo = object.getString("yawInfo");
                matchResult.setYawInfo(yawInfo);
                // yawType
                int yawType = object.getInt("yawType");
                matchResult.setYawType(yawType);
                // outwayDuringTime
                int yawTime = object.getInt("yawTime");
                // The key "yawTime" is stored as outwayDuringTime.
                matchResult.setOutwayDuringTime(yawTime);
                this.mRouteResult.add(matchResult);
            }
            // matchStatus
            this.mMatchStatus = jsonObject.getInt("matchStatus");
            // extraInfo
            JSONObject extraInfoJson = jsonObject.getJSONObject("extraInfo");
            // gpsStatus
            int gpsStatus = extraInfoJson.getInt("gpsStatus");
            // Written in place field by field, so a failure at "motion" leaves gpsStatus,
            // gpsWeakLastTime and locationAvailable new and the other two from the previous
            // payload.
            mExtraInfo.setGpsStatus(gpsStatus);
            // gpsWeakLastTime
            long gpsWeakLastTime = extraInfoJson.getLong("gpsWeakLastTime");
            mExtraInfo.setGpsWeakLastTime(gpsWeakLastTime);
            // locationAvailable
            int locationAvailable = extraInfoJson.getInt("locationAvailable");
            mExtraInfo.setLocationAvailable(locationAvailable);
            // motion
            int motion = extraInfoJson.getInt("motion");
            mExtraInfo.setMotion(motion);
            // motionConfidence
            double motionConfidence = extraInfoJson.getDouble("motionConfidence");
            mExtraInfo.setMotionConfidence(motionConfidence);
            // laneMatchResult
            JSONObject laneMatchResultJson = jsonObject.getJSONObject("laneMatchResult");
            // timestamp
            long timestamp = laneMatchResultJson.getLong("timestamp");
            // Lane scalars go into the existing mLaneMatchResult one at a time, with the same
            // partial update on failure.
            mLaneMatchResult.setTimestamp(timestamp);
            // workMode
            int workMode = laneMatchResultJson.getInt("workMode");
            mLaneMatchResult.setWorkMode(workMode);
            // curLaneNum
            int curLaneNum = laneMatchResultJson.getInt("curLaneNum");
            mLaneMatchResult.setCurLaneNum(curLaneNum);
            // curLaneNumConf
            float curLaneNumConf = (float) laneMatchResultJson.getDouble("curLaneNumConf");
            mLaneMatchResult.setCurLaneNumConf(curLaneNumConf);
            // totalLaneCnt
            int totalLaneCnt = laneMatchResultJson.getInt("totalLaneCnt");
            mLaneMatchResult.setTotalLaneCnt(totalLaneCnt);
            // totalLaneCntConf
            float totalLaneCntConf = (float) laneMatchResultJson.getDouble("totalLaneCntConf");
            mLaneMatchResult.setTotalLaneCntConf(totalLaneCntConf);
            // locLaneResult
            List<LocLane> locLaneList = new ArrayList<>();
            // Read from the top-level object, not from inside "laneMatchResult".
            JSONArray locLaneJsonArray = jsonObject.getJSONArray("locLaneResult");
            for (int j = 0; j < locLaneJsonArray.length(); j++) {
                JSONObject locLaneJson = (JSONObject) locLaneJsonArray.get(j);
                LocLane locLane = new LocLane();
                float curLaneMatchConf = (float) locLaneJson.getDouble("curLaneMatchConf");
                locLane.setCurLaneMatchConf(curLaneMatchConf);
                int laneType = locLaneJson.getInt("laneType");
                locLane.setLaneType(laneType);
                locLaneList.add(locLane);
            }
            mLaneMatchResult.setLocLane(locLaneList);
        } catch (JSONException e) {
            // The whole payload string is logged; the method still returns this, so the return
            // value does not show whether parsing finished.
            Logger2.error("BaseBusData", "build() error." + str, e);
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Copies one point's keys into an existing PosPoint, throwing JSONException at the first
     * missing or mistyped key with earlier fields already written; the key "accuracy" becomes
     * posAcc.
     */
    private void buildPosPonit(PosPoint posPoint, JSONObject posPointJson) throws JSONException {
        // sourceType
        int sourceType = posPointJson.getInt("sourceType");
        posPoint.setSourceType(sourceType);
        // alt
        float alt = (float) posPointJson.getDouble("alt");
        // Doubles are narrowed to float here and for course, accuracy and speed, keeping about
        // seven significant digits.
        posPoint.setAlt(alt);
        // timestamp
        long timestamp = posPointJson.getLong("timestamp");
        posPoint.setTimestamp(timestamp);
        // course
        float course = (float) posPointJson.getDouble("course");
        posPoint.setCourse(course);
        // posAcc
        float posAcc = (float) posPointJson.getDouble("accuracy");
        posPoint.setPosAcc(posAcc);
        // speed
        float speed = (float) posPointJson.getDouble("speed");
        posPoint.setSpeed(speed);
        // speedAvailable
        int speedAvailable = posPointJson.getInt("speedAvailable");
        posPoint.setSpeedAvailable(speedAvailable);
        // gcjPos
        JSONObject gcjPosJson = posPointJson.getJSONObject("gcjPos");
        double lat = gcjPosJson.getDouble("lat");
        double lng = gcjPosJson.getDouble("lng");
        // Latitude goes first and longitude second, e.g. lat 39.9 and lng 116.4 become Pair(39.9,
        // 116.4).
        posPoint.setGcj02Pos(new Pair<>(lat, lng));
        // centMeterPos
        JSONObject centMeterPosJson = posPointJson.getJSONObject("centMeterPos");
        // getInt truncates a fractional number toward zero, so an x of 12.7 is stored as 12.
        int x = centMeterPosJson.getInt("x");
        int y = centMeterPosJson.getInt("y");
        posPoint.setCentMeterPos(new Point(x, y));
    }

    @Override
    public String toString() {
        return "MatchLocationInfo{" +
                "mMainRouteId='" + mMainRouteId + '\'' +
                ", mOriginPos=" + mOriginPos +
                ", mRoadMatchResult=" + mRoadMatchResult +
                ", mRouteResult=" + mRouteResult +
                ", mLastTencentGeoLocation=" + mLastTencentGeoLocation +
                ", mMatchStatus=" + mMatchStatus +
                ", mExtraInfo=" + mExtraInfo +
                ", mLaneMatchResult=" + mLaneMatchResult +
                '}';
    }
}
