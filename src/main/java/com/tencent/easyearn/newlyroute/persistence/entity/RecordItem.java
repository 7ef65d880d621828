/*
 * Holds one record whose columns are named in RecordItemColumn: a point with position, matched
 * position, speed, angles, image, GPS and motion readings. Every stored value is a public boxed
 * field that callers may read or write directly or through the getters and setters. Implementing
 * RecordItemColumn puts the column-name constants in scope, and Serializable lets a whole item be
 * passed as a serialized object. tempDigitalTime is the only field with no column constant and no
 * constructor argument.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.io.Serializable;

public class RecordItem  implements RecordItemColumn,Serializable {

    /**
     * Fixed so a serialized RecordItem can still be read after the class is recompiled, as long as
     * field changes stay compatible under Java serialization.
     */
    private static final long serialVersionUID = -3882484057916646624L;

    /**
     * Leaves every boxed field null and tempDigitalTime at 0, for callers that fill the item
     * through setters or direct field writes.
     */
    public RecordItem() {
    }

    /**
     * Assigns all 36 column fields in this exact order, and tempDigitalTime stays 0. Several
     * neighbouring parameters share a type, such as lat and lng or matchLat and matchLng, both
     * Double. Swapped arguments therefore compile without error, and only checking the order
     * against this list catches them.
     */
    public RecordItem(String groupID, Integer num, Double lat, Double lng, Integer flag, String timeStamp, Double accuracy, Integer manual, String image, String matchLinkId, Double matchLat, Double matchLng, Integer uploaded, Double speed, Integer type, Float angle, Float prjDist, Double weightValue, Integer offsetIdx, Long imageSize, String provider, String gpsTime, Float faceAngle, Double altitude, Double direction, Integer gpsQuality, Float deltaAngle, Float deltaSpeed, Long motionTime, Integer motionMainType, Double motionMainConfidence, String motionMainDesc, Integer motionSubType, Double motionSubConfidence, String motionSubDesc, String motionAlConfidence) {
        this.groupID = groupID;
        this.num = num;
        this.lat = lat;
        this.lng = lng;
        this.flag = flag;
        this.timeStamp = timeStamp;
        this.accuracy = accuracy;
        this.manual = manual;
        this.image = image;
        this.matchLinkId = matchLinkId;
        this.matchLat = matchLat;
        this.matchLng = matchLng;
        this.uploaded = uploaded;
        this.speed = speed;
        this.type = type;
        this.angle = angle;
        this.prjDist = prjDist;
        this.weightValue = weightValue;
        this.offsetIdx = offsetIdx;
        this.imageSize = imageSize;
        this.provider = provider;
        this.gpsTime = gpsTime;
        this.faceAngle = faceAngle;
        this.altitude = altitude;
        this.direction = direction;
        this.gpsQuality = gpsQuality;
        this.deltaAngle = deltaAngle;
        this.deltaSpeed = deltaSpeed;
        this.motionTime = motionTime;
        this.motionMainType = motionMainType;
        this.motionMainConfidence = motionMainConfidence;
        this.motionMainDesc = motionMainDesc;
        this.motionSubType = motionSubType;
        this.motionSubConfidence = motionSubConfidence;
        this.motionSubDesc = motionSubDesc;
        this.motionAlConfidence = motionAlConfidence;
    }

    /**
     * Fields are public and boxed, so any of them may be null until set. Getters below that return
     * primitives unbox the field and throw NullPointerException when it is null.
     */
    public String groupID;
    public Integer num;
    public Double lat;
    public Double lng;
    public Integer flag;
    public String timeStamp;
    public Double accuracy;
    public Integer manual;
    public String image;
    public String matchLinkId;
    public Double matchLat;
    public Double matchLng;
    public Integer uploaded;
    public Double speed;
    public Integer type;
    public Float angle;
    public Float prjDist;
    public Double weightValue;
    public Integer offsetIdx;
    /**
     * The one primitive field. It defaults to 0, has no column constant, constructor parameter or
     * setter, and changes only through direct writes.
     */
    public long tempDigitalTime;
    public Long imageSize;
    public String provider;
    public String gpsTime;
    public Float faceAngle;
    public Double altitude;
    public Double direction;
    public Integer gpsQuality;
    public Float deltaAngle;
    public Float deltaSpeed;
    public Long motionTime;
    public Integer motionMainType;
    public Double motionMainConfidence;
    public String motionMainDesc;
    public Integer motionSubType;
    public Double motionSubConfidence;
    public String motionSubDesc;
    public String motionAlConfidence;

    @Override
    public String toString() {
        // Prints groupID through offsetIdx, then tempDigitalTime and provider. imageSize, gpsTime,
        // faceAngle, altitude, direction and the quality, delta and motion fields do not appear in
        // log output. String fields except provider are quoted, so groupID "g1" prints
        // groupID='g1' and a null one prints groupID='null'.
        return "RecordItem{" +
                "groupID='" + groupID + '\'' +
                ", num=" + num +
                ", lat=" + lat +
                ", lng=" + lng +
                ", flag=" + flag +
                ", timeStamp='" + timeStamp + '\'' +
                ", accuracy=" + accuracy +
                ", manual=" + manual +
                ", image='" + image + '\'' +
                ", matchLinkId='" + matchLinkId + '\'' +
                ", matchLat=" + matchLat +
                ", matchLng=" + matchLng +
                ", uploaded=" + uploaded +
                ", speed=" + speed +
                ", type=" + type +
                ", angle=" + angle +
                ", prjDist=" + prjDist +
                ", weightValue=" + weightValue +
                ", offsetIdx=" + offsetIdx +
                ", tempDigitalTime=" + tempDigitalTime +
                ", provider=" + provider +
                '}';
    }

    public String getGroupID() {
        return this.groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public Integer getNum() {
        return this.num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Double getLat() {
        return this.lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return this.lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Integer getFlag() {
        return this.flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns a primitive double, so the boxed accuracy is unboxed. If accuracy was never set,
     * this throws NullPointerException rather than returning 0.
     */
    public double getAccuracy() {
        return this.accuracy;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

    public Integer getManual() {
        return this.manual;
    }

    public void setManual(Integer manual) {
        this.manual = manual;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMatchLinkId() {
        return this.matchLinkId;
    }

    public void setMatchLinkId(String matchLinkId) {
        this.matchLinkId = matchLinkId;
    }

    public Double getMatchLat() {
        return this.matchLat;
    }

    public void setMatchLat(Double matchLat) {
        this.matchLat = matchLat;
    }

    public Double getMatchLng() {
        return this.matchLng;
    }

    public void setMatchLng(Double matchLng) {
        this.matchLng = matchLng;
    }

    public Integer getUploaded() {
        return this.uploaded;
    }

    public void setUploaded(Integer uploaded) {
        this.uploaded = uploaded;
    }

    /**
     * Same unboxing as getAccuracy: a null speed throws NullPointerException.
     */
    public double getSpeed() {
        return this.speed;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Float getAngle() {
        return this.angle;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public Float getPrjDist() {
        return this.prjDist;
    }

    public void setPrjDist(Float prjDist) {
        this.prjDist = prjDist;
    }

    public Double getWeightValue() {
        return this.weightValue;
    }

    public void setWeightValue(Double weightValue) {
        this.weightValue = weightValue;
    }

    public Integer getOffsetIdx() {
        return this.offsetIdx;
    }

    public void setOffsetIdx(Integer offsetIdx) {
        this.offsetIdx = offsetIdx;
    }

    public Long getImageSize() {
        return this.imageSize;
    }

    public void setImageSize(Long imageSize) {
        this.imageSize = imageSize;
    }


    public String getProvider() {
        return this.provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getGpsTime() {
        return this.gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public Float getFaceAngle() {
        return this.faceAngle;
    }

    public void setFaceAngle(Float faceAngle) {
        this.faceAngle = faceAngle;
    }

    /**
     * Every numeric getter from here to the end returns a primitive, so each needs its field set
     * before it is called. For example, getGpsQuality on a fresh item made with the no-argument
     * constructor throws NullPointerException.
     */
    public double getAltitude() {
        return this.altitude;
    }

    /**
     * Primitive overload. A double argument picks this one, while a Double argument, including
     * null, picks setAltitude(Double) further down. Both store into the same boxed field, so the
     * value read back is the same either way.
     */
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getDirection() {
        return this.direction;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public int getGpsQuality() {
        return this.gpsQuality;
    }

    public void setGpsQuality(int gpsQuality) {
        this.gpsQuality = gpsQuality;
    }

    public float getDeltaAngle() {
        return this.deltaAngle;
    }

    public void setDeltaAngle(float deltaAngle) {
        this.deltaAngle = deltaAngle;
    }

    public float getDeltaSpeed() {
        return this.deltaSpeed;
    }

    public void setDeltaSpeed(float deltaSpeed) {
        this.deltaSpeed = deltaSpeed;
    }

    public long getMotionTime() {
        return this.motionTime;
    }

    public void setMotionTime(long motionTime) {
        this.motionTime = motionTime;
    }

    public int getMotionSubType() {
        return this.motionSubType;
    }

    public void setMotionSubType(int motionSubType) {
        this.motionSubType = motionSubType;
    }

    public double getMotionSubConfidence() {
        return this.motionSubConfidence;
    }

    public void setMotionSubConfidence(double motionSubConfidence) {
        this.motionSubConfidence = motionSubConfidence;
    }

    public String getMotionSubDesc() {
        return this.motionSubDesc;
    }

    public void setMotionSubDesc(String motionSubDesc) {
        this.motionSubDesc = motionSubDesc;
    }

    public String getMotionAlConfidence() {
        return this.motionAlConfidence;
    }

    public void setMotionAlConfidence(String motionAlConfidence) {
        this.motionAlConfidence = motionAlConfidence;
    }

    public int getMotionMainType() {
        return this.motionMainType;
    }

    public void setMotionMainType(int motionMainType) {
        this.motionMainType = motionMainType;
    }

    public double getMotionMainConfidence() {
        return this.motionMainConfidence;
    }

    public void setMotionMainConfidence(double motionMainConfidence) {
        this.motionMainConfidence = motionMainConfidence;
    }

    public String getMotionMainDesc() {
        return this.motionMainDesc;
    }

    public void setMotionMainDesc(String motionMainDesc) {
        this.motionMainDesc = motionMainDesc;
    }

    /**
     * Each primitive setter above has a boxed twin in this group. Only these accept null, so
     * setAltitude(null) compiles against this overload alone and clears the field.
     */
    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }

    public void setDirection(Double direction) {
        this.direction = direction;
    }

    public void setGpsQuality(Integer gpsQuality) {
        this.gpsQuality = gpsQuality;
    }

    public void setDeltaAngle(Float deltaAngle) {
        this.deltaAngle = deltaAngle;
    }

    public void setDeltaSpeed(Float deltaSpeed) {
        this.deltaSpeed = deltaSpeed;
    }

    public void setMotionTime(Long motionTime) {
        this.motionTime = motionTime;
    }

    public void setMotionMainType(Integer motionMainType) {
        this.motionMainType = motionMainType;
    }

    public void setMotionMainConfidence(Double motionMainConfidence) {
        this.motionMainConfidence = motionMainConfidence;
    }

    public void setMotionSubType(Integer motionSubType) {
        this.motionSubType = motionSubType;
    }

    public void setMotionSubConfidence(Double motionSubConfidence) {
        this.motionSubConfidence = motionSubConfidence;
    }
}
