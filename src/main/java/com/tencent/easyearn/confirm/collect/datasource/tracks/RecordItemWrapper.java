/*
 * Adapts the persisted RecordItem entity to the ITrackPoint view, reading position, speed,
 * accuracy and bearing straight from the inherited fields. Instances are created through the
 * nested Builder: callers chain with* setters, each returning the same builder, and build copies
 * every collected value into a fresh wrapper. TracksDataSource builds wrappers both for new
 * locations and to replace buffered items, then buffers them and persists them as RecordItem.
 */
package com.tencent.easyearn.confirm.collect.datasource.tracks;

import com.tencent.easyearn.confirm.persistence.entity.RecordItem;

public class RecordItemWrapper extends RecordItem implements ITrackPoint {
    /**
     * Joins the group id and point number with a double-colon separator, so group "g1" and num 7
     * give "g1::7"; a null group id yields "null::7" through string concatenation.
     */
    private String genId(String groupId, int num) {
        return groupId + "::" + num;
    }

    private String[] splitId(String id) {
        return id.split("::");
    }

    @Override
    public String getId() {
        return genId(groupID, num);
    }

    @Override
    public int getIndex() {
        return num;
    }

    @Override
    public double getLatitude() {
        return lat;
    }

    @Override
    public double getLongitude() {
        return lng;
    }

    @Override
    public double getAltitude() {
        return 0;
    }

    @Override
    public double getSpeed() {
        return speed;
    }

    @Override
    public double getAccuracy() {
        return accuracy;
    }

    @Override
    public float getBearing() {
        return angle;
    }

    @Override
    public double getDirection() {
        return 0;
    }

    public int getFakeReason() {
        return 0;
    }

    /**
     * Whether a picture was requested for this point; only the Builder sets it, and it starts as
     * false.
     */
    private boolean mTakePhoto = false;

    /**
     * Mutable builder with public fields; any value never set keeps Java's default (0, false or
     * null), and build copies it as such. Setters return this, so calls can be chained in any
     * order, and each build call makes a new wrapper from the current builder state.
     */
    public static class Builder {
        public String groupId;
        public double lat;
        public double lng;
        public int num;
        public int flag;
        public String timeStamp;
        public double accuracy;
        public int manual;
        public String image;
        public String matchLinkId;
        public double matchLat;
        public double matchLng;
        public int uploaded;
        public double speed;
        public int type;
        public float angle;
        public float prjDist;
        public double weightValue;
        public int offsetIdx;
        public long tempDigitalTime;
        public long imageSize;
        public String provider;
        public boolean takePhoto;

        public Builder withGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder withLat(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder withLng(double lng) {
            this.lng = lng;
            return this;
        }

        public Builder withNum(int num) {
            this.num = num;
            return this;
        }

        public Builder withFlag(int flag) {
            this.flag = flag;
            return this;
        }

        public Builder withTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public Builder withAccuracy(double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder withManual(int manual) {
            this.manual = manual;
            return this;
        }

        public Builder withImage(String image) {
            this.image = image;
            return this;
        }

        public Builder withMatchLinkId(String matchLinkId) {
            this.matchLinkId = matchLinkId;
            return this;
        }

        public Builder withMatchLat(double lat) {
            this.matchLat = lat;
            return this;
        }

        public Builder withMatchLng(double lng) {
            this.matchLng = lng;
            return this;
        }

        public Builder withUploaded(int uploaded) {
            this.uploaded = uploaded;
            return this;
        }

        public Builder withType(int type) {
            this.type = type;
            return this;
        }

        public Builder withAngle(float angle) {
            this.angle = angle;
            return this;
        }

        public Builder withSpeed(double speed) {
            this.speed = speed;
            return this;
        }

        public Builder withPrjDist(float dist) {
            this.prjDist = dist;
            return this;
        }

        public Builder withWeightValue(double weightValue) {
            this.weightValue = weightValue;
            return this;
        }

        public Builder withOffsetIdx(int offsetIdx) {
            this.offsetIdx = offsetIdx;
            return this;
        }

        public Builder withTempDigitalTime(long tempDigitalTime) {
            this.tempDigitalTime = tempDigitalTime;
            return this;
        }

        public Builder withImageSize(long imgSize) {
            this.imageSize = imgSize;
            return this;
        }

        public Builder withProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder withTakePhoto(boolean value) {
            this.takePhoto = value;
            return this;
        }

        /**
         * Copies every builder value into the matching inherited RecordItem field; groupId maps to
         * groupID.
         */
        public RecordItemWrapper build() {
            RecordItemWrapper ri = new RecordItemWrapper();
            ri.groupID = this.groupId;
            ri.num = this.num;
            ri.lat = this.lat;
            ri.lng = this.lng;
            ri.flag = this.flag;
            ri.timeStamp = this.timeStamp;
            ri.accuracy = this.accuracy;
            ri.manual = this.manual;
            ri.image = this.image;
            ri.matchLinkId = this.matchLinkId;
            ri.matchLat = this.matchLat;
            ri.matchLng = this.matchLng;
            ri.uploaded = this.uploaded;
            ri.speed = this.speed;
            ri.type = this.type;
            ri.angle = this.angle;
            ri.prjDist = this.prjDist;
            ri.weightValue = this.weightValue;
            ri.offsetIdx = this.offsetIdx;
            ri.tempDigitalTime = this.tempDigitalTime;
            ri.imageSize = this.imageSize;

            // takePhoto goes into the wrapper's own private field rather than a RecordItem field,
            // so it lives only on this wrapper object.
            ri.mTakePhoto = this.takePhoto;
            ri.provider = provider;

            return ri;
        }
    }
}
