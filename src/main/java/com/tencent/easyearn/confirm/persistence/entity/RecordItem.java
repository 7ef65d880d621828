/*
 * Holds one point of a recorded track as a mutable, serializable bean. It carries the raw latitude
 * and longitude with accuracy, speed and angle, a matched link id and matched coordinates, an
 * image reference and size, and several integer status fields. RecordItemDao maps the first 21
 * fields, in declaration order, to its table columns and rebuilds instances through the
 * all-arguments constructor. tempDigitalTime is the one field the DAO never binds or reads, so it
 * is 0 on every loaded instance and is not saved.
 */
package com.tencent.easyearn.confirm.persistence.entity;

import java.io.Serializable;

/**
 * Fields are public, and the DAO reads accuracy and speed directly rather than through getters, so
 * renaming either field also means changing both bindValues methods. RecordItemColumn declares no
 * members, so implementing it adds no behaviour.
 */
public class RecordItem implements RecordItemColumn,Serializable{

    /**
     * 序列化id
     */
    private static final long serialVersionUID = -3882484057916646624L;

    /**
     * 订单id
     */
    public String groupID;
    /**
     * 该点在线路中的序号
     */
    public Integer num;
    /**
     * 纬度
     */
    public Double lat;
    /**
     * 经度
     */
    public Double lng;
    /**
     * 状态
     */
    public Integer flag;
    /**
     * 时间戳
     */
    public String timeStamp;
    /**
     * 卫星精度
     */
    public Double accuracy;
    public Integer manual;
    /**
     * 图片地址
     */
    public String image;
    /**
     * 匹配到的link id
     */
    public String matchLinkId;
    /**
     * 匹配到的点
     */
    public Double matchLat;
    /**
     * Longitude half of the matched point described above; the DAO stores it in match_lng, and
     * either coordinate may be null while the other is set.
     */
    public Double matchLng;

    /**
     * 匹配到的点是否已经上传
     */
    public Integer uploaded;
    /**
     * 速度
     */
    public Double speed;
    /**
     * 点的类型
     */
    public Integer type;//订单点类型标注

    /**
     * 已滤波的传感器航向角
     */
    public Float angle;
    /**
     * 匹配到原始点到地图匹配点的投影
     */
    public Float prjDist;
    /**
     * 权重
     */
    public Double weightValue;
    /**
     * 偏移值index
     */
    public Integer offsetIdx;
    /**
     * 图片大小
     */
    public Long imageSize;
    /**
     * Persisted as TEXT in the provider column, at bind index 21, the last one the DAO writes.
     */
    public String provider;

    /**
     * Leaves every wrapper field null and tempDigitalTime at 0, so calling getAccuracy or getSpeed
     * before setting those fields throws NullPointerException.
     */
    public RecordItem() {
    }

    /**
     * Parameter order matches the DAO property ordinals 0 to 20, and RecordItemDao.readEntity
     * passes cursor values by position. Swapping two parameters of the same type, such as lat and
     * lng, would still compile but would exchange their values on every load.
     */
    public RecordItem(String groupID, Integer num, Double lat, Double lng, Integer flag, String timeStamp, Double accuracy, Integer manual, String image, String matchLinkId, Double matchLat, Double matchLng, Integer uploaded, Double speed, Integer type, Float angle, Float prjDist, Double weightValue, Integer offsetIdx, Long imageSize, String provider) {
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
    }

    /**
     * Returns a primitive, so the Double field is unboxed and a null accuracy throws
     * NullPointerException here; bindValues reads the field directly and so tolerates null.
     */
    public double getAccuracy() {
        return accuracy;
    }

    public Float getAngle() {
        return angle;
    }

    public Integer getFlag() {
        return flag;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getImage() {
        return image;
    }

    public Long getImageSize() {
        return imageSize;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public Integer getManual() {
        return manual;
    }

    public Double getMatchLat() {
        return matchLat;
    }

    public String getMatchLinkId() {
        return matchLinkId;
    }

    public Double getMatchLng() {
        return matchLng;
    }

    public Integer getNum() {
        return num;
    }

    public Integer getOffsetIdx() {
        return offsetIdx;
    }

    public Float getPrjDist() {
        return prjDist;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Same unboxing as getAccuracy: a null speed throws NullPointerException, while the DAO reads
     * the speed field directly.
     */
    public double getSpeed() {
        return speed;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public Integer getType() {
        return type;
    }

    public Integer getUploaded() {
        return uploaded;
    }

    public Double getWeightValue() {
        return weightValue;
    }


    /**
     * Accepts null; after that, getAccuracy throws, while the DAO writes SQL NULL for the column.
     */
    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageSize(Long imageSize) {
        this.imageSize = imageSize;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setManual(Integer manual) {
        this.manual = manual;
    }

    public void setMatchLat(Double matchLat) {
        this.matchLat = matchLat;
    }

    public void setMatchLinkId(String matchLinkId) {
        this.matchLinkId = matchLinkId;
    }

    public void setMatchLng(Double matchLng) {
        this.matchLng = matchLng;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setOffsetIdx(Integer offsetIdx) {
        this.offsetIdx = offsetIdx;
    }

    public void setPrjDist(Float prjDist) {
        this.prjDist = prjDist;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUploaded(Integer uploaded) {
        this.uploaded = uploaded;
    }

    public void setWeightValue(Double weightValue) {
        this.weightValue = weightValue;
    }

    /**
     * Lists the persisted fields plus tempDigitalTime, which is declared below and never stored,
     * so a logged value may show a time that a reloaded instance does not have.
     */
    @Override public String toString() {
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

    /*
    * 临时参数，未入库
    * */
    public long tempDigitalTime ; //去掉符号后的数字time
}
