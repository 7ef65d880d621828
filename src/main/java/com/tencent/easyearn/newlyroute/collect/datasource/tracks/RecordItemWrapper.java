/*
 * A RecordItem that can also be handed out as an ITrackPoint, mapping each interface getter onto
 * an inherited field (bearing comes from angle, index from num). The nested Builder gathers values
 * in public fields, and build() copies them all into a new instance. The point id joins the group
 * id and num with "::", a format that TracksDataSource.queryTrackPointById splits apart again to
 * find the point.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.tracks;

import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;

public class RecordItemWrapper extends RecordItem implements ITrackPoint {

    /**
     * Set only by build() from Builder.takePhoto; RecordItem itself has no such field, so
     * changeToWrapper copies leave it false.
     */
    private boolean mTakePhoto = false;

    @Override
    public double getLatitude() {
        return lat;
    }

    @Override
    public double getLongitude() {
        return lng;
    }

    @Override
    public double getAccuracy() {
        return accuracy;
    }

    @Override
    public float getBearing() {
        // Returns the stored angle; addTrackItem fills it from the location's bearing, so both
        // mean the same value here.
        return angle;
    }

    @Override
    public double getSpeed() {
        return speed;
    }

    @Override
    public int getIndex() {
        // The point's index is its num, the sequence number TracksDataSource assigns and uses as
        // its buffer key.
        return num;
    }

    @Override
    public String getId() {
        // With groupID "g1" and num 7 the id is "g1::7".
        return genId(groupID, num);
    }

    /**
     * Mutable staging area for a RecordItemWrapper; each setter returns the builder so calls can
     * be chained.
     */
    public static class Builder {

        /**
         * These fields mirror RecordItem's and are copied one to one by build(), except takePhoto,
         * which goes to the private mTakePhoto.
         */
        public String groupID;
        public int num;
        public double lat;
        public double lng;
        public int flag;
        public String timeStamp;
        public String image;
        public double matchLat;
        public double matchLng;
        public String matchLinkId;
        public double accuracy;
        public int manual;
        public int uploaded;
        public double speed;
        public int type;
        public float angle;
        public float prjDist;
        public double weightValue;
        public int offsetIdx;
        public long tempDigitalTime;
        public long imageSize;
        public boolean takePhoto;
        public String provider;
        public String gpsTime;
        public float faceAngle;
        /**
         * Fields from altitude down start at 0 or "", so a point built without motion data carries
         * empty descriptions rather than null; the fields above them default to 0, false or null.
         */
        public double altitude = 0;
        public double direction = 0;
        public int gpsQuality = 0;
        public float deltaAngle = 0;
        public float deltaSpeed = 0;
        public long motionTime = 0;
        public int motionMainType = 0;
        public double motionMainConfidence = 0;
        public String motionMainDesc = "";
        public int motionSubType = 0;
        public double motionSubConfidence = 0;
        public String motionSubDesc = "";
        public String motionAlConfidence = "";

        public RecordItemWrapper.Builder setGroupID(String groupID) {
            this.groupID = groupID;
            return this;
        }

        public Builder setNum(int num) {
            this.num = num;
            return this;
        }

        public Builder setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLng(double lng) {
            this.lng = lng;
            return this;
        }

        public Builder setFlag(int flag) {
            this.flag = flag;
            return this;
        }

        /**
         * Stored as a string; addTrackItem passes the current wall-clock milliseconds formatted
         * with String.valueOf.
         */
        public Builder setTimeStamp(String ts) {
            timeStamp = ts;
            return this;
        }

        /**
         * Stores the value under accuracy, whatever the parameter is called.
         */
        public Builder setAccuracy(double gpsAcc) {
            accuracy = gpsAcc;
            return this;
        }

        /**
         * The argument is stored as manual; addTrackItem always passes 1 and changeToWrapper
         * passes the stored value through.
         */
        public Builder setManual(int usePreditor) {
            manual = usePreditor;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Builder setMatchLinkId(String matchLinkId) {
            this.matchLinkId = matchLinkId;
            return this;
        }

        public Builder setMatchLat(double matchLat) {
            this.matchLat = matchLat;
            return this;
        }

        public Builder setMatchLng(double matchLng) {
            this.matchLng = matchLng;
            return this;
        }

        public Builder setUploaded(int uploaded) {
            this.uploaded = uploaded;
            return this;
        }

        public Builder setSpeed(double speed) {
            this.speed = speed;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * Stores the bearing under angle, which getBearing later returns.
         */
        public Builder setAngle(float bearing) {
            this.angle = bearing;
            return this;
        }

        /**
         * The projection distance ends up in prjDist, matching IMatchPoint.getPrjDist.
         */
        public Builder setPrjDist(float prjDistance) {
            this.prjDist = prjDistance;
            return this;
        }

        public Builder setWeightValue(double weight) {
            this.weightValue = weight;
            return this;
        }

        /**
         * Holds the matched offset; updateMatchInfoInternal later writes IMatchPoint.getOffset
         * into the same field.
         */
        public Builder setOffsetIdx(int offsetIndex) {
            this.offsetIdx = offsetIndex;
            return this;
        }

        public Builder setTempDigitalTime(long tempDigitalTime) {
            this.tempDigitalTime = tempDigitalTime;
            return this;
        }

        public Builder setImageSize(long imageSize) {
            this.imageSize = imageSize;
            return this;
        }

        /**
         * Copied into the instance's private mTakePhoto rather than a RecordItem field.
         */
        public Builder setTakePhoto(boolean takePhoto) {
            this.takePhoto = takePhoto;
            return this;
        }

        public Builder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder setGpsTime(String gpsTime) {
            this.gpsTime = gpsTime;
            return this;
        }

        public Builder setFaceAngle(float faceAngle) {
            this.faceAngle = faceAngle;
            return this;
        }

        public Builder setAltitude(double altitude) {
            this.altitude = altitude;
            return this;
        }

        public Builder setDirection(double direction) {
            this.direction = direction;
            return this;
        }

        public Builder setGpsQuality(int gpsQuality) {
            this.gpsQuality = gpsQuality;
            return this;
        }

        public Builder setDeltaAngle(float deltaAngle) {
            this.deltaAngle = deltaAngle;
            return this;
        }

        public Builder setDeltaSpeed(float deltaSpeed) {
            this.deltaSpeed = deltaSpeed;
            return this;
        }

        /**
         * The motion setters receive TencentMotion values in addTrackItem only when the location
         * carries motion data.
         */
        public Builder setMotionTime(long motionTime) {
            this.motionTime = motionTime;
            return this;
        }

        public Builder setMotionSubType(int motionSubType) {
            this.motionSubType = motionSubType;
            return this;
        }

        public Builder setMotionSubConfidence(double motionSubConfidence) {
            this.motionSubConfidence = motionSubConfidence;
            return this;
        }

        public Builder setMotionSubDesc(String motionSubDesc) {
            this.motionSubDesc = motionSubDesc;
            return this;
        }

        /**
         * Expects the semicolon-joined confidence list that addTrackItem assembles, or "" when
         * there is none.
         */
        public Builder setMotionAlConfidence(String motionAlConfidence) {
            this.motionAlConfidence = motionAlConfidence;
            return this;
        }

        public Builder setMotionMainType(int motionMainType) {
            this.motionMainType = motionMainType;
            return this;
        }

        public Builder setMotionMainConfidence(double motionMainConfidence) {
            this.motionMainConfidence = motionMainConfidence;
            return this;
        }

        public Builder setMotionMainDesc(String motionMainDesc) {
            this.motionMainDesc = motionMainDesc;
            return this;
        }

        /**
         * Each call creates a fresh instance, so one builder can produce several independent
         * points; fields never set keep the defaults above.
         */
        public RecordItemWrapper build() {
            RecordItemWrapper value = new RecordItemWrapper();
            value.groupID = groupID;
            value.num = num;
            value.lat = lat;
            value.lng = lng;
            value.flag = flag;
            value.timeStamp = timeStamp;
            value.accuracy = accuracy;
            value.manual = manual;
            value.image = image;
            value.matchLinkId = matchLinkId;
            value.matchLat = matchLat;
            value.matchLng = matchLng;
            value.uploaded = uploaded;
            value.speed = speed;
            value.type = type;
            value.angle = angle;
            value.prjDist = prjDist;
            value.weightValue = weightValue;
            value.offsetIdx = offsetIdx;
            value.tempDigitalTime = tempDigitalTime;
            value.imageSize = imageSize;
            // The only place mTakePhoto is written.
            value.mTakePhoto = takePhoto;
            value.provider = provider;
            value.gpsTime = gpsTime;
            value.faceAngle = faceAngle;
            value.altitude = altitude;
            value.direction = direction;
            value.gpsQuality = gpsQuality;
            value.deltaAngle = deltaAngle;
            value.deltaSpeed = deltaSpeed;
            value.motionTime = motionTime;
            value.motionMainType = motionMainType;
            value.motionMainConfidence = motionMainConfidence;
            value.motionMainDesc = motionMainDesc;
            value.motionSubType = motionSubType;
            value.motionSubConfidence = motionSubConfidence;
            value.motionSubDesc = motionSubDesc;
            value.motionAlConfidence = motionAlConfidence;
            return value;
        }
    }

    /**
     * Returns the inherited altitude field, 0 unless set through the builder.
     */
    @Override
    public double getAltitude() {
        return altitude;
    }

    @Override
    public double getDirection() {
        return direction;
    }

    /**
     * Plain concatenation: ("g1", 7) gives "g1::7", and a null group gives "null::7".
     */
    private String genId(String groupId, int index) {
        return groupId + "::" + index;
    }

    /**
     * Inverse of genId: "g1::7" yields ["g1", "7"]; a group id that itself contains "::" splits
     * into more than two parts.
     */
    private String[] splitId(String id) {
        return id.split("::");
    }

    /**
     * Always reports 0 for every wrapper.
     */
    @Override
    public int getFakeReason() {
        return 0;
    }
}
