/*
 * One point of a recorded track, held in public fields: raw GPS position and quality, a
 * road-network snapped position and link id, speed and angle values, and main and sub motion
 * classification results with their confidences. NewlyRouteUploadBean carries a list of these as
 * its track.
 */
package com.tencent.easyearn.upload.protocal.protocalNewlyRoute;

import java.io.Serializable;

public class RecordBean implements Serializable {

    /**
     * The motion fields are set only by the full constructor; the no-argument constructor leaves
     * them at 0 or null.
     */
    public int motionMainType;                //业务侧主分类模型的分类结果(1-骑行，2-步行，4-车行，其他时为-1)
    public double motionMainConfidence;      //业务侧主分类模型的分类结果置信值(1-骑行，2-步行，4-车行，其他时为-1)
    public String motionMainDesc;            //业务侧主分类模型的分类结果描述(1-骑行，2-步行，4-车行，其他时为-1)
    public int motionSubType;                //业务侧子分类模型的分类结果(轮椅，扶梯，电梯)
    public double motionSubConfidence;       //业务侧子分类模型的分类结果置信值(轮椅，扶梯，电梯)
    public String motionSubDesc;             //业务侧子分类模型的分类结果描述(轮椅，扶梯，电梯)
    public String motionAlConfidence;           //算法侧模型的分类结果(1-骑行，2-步行，4-车行) 多种场景的置信度大小，逗号隔开

    public int type;//轨迹包类型:0：GPS数据 1路网吸附数据
    public double lng;//经度
    public double lat;//纬度
    public double xf_lng;//路网吸附点经度
    public double xf_lat;//路网吸附点纬度
    public String xf_linkid;//每个轨迹点属于的link资源id
    public String image;//轨迹点图片url
    public int cheat;//作弊标识 1:异常点
    public int manual;//运动数据来源 0:自动采集 1:手动采集
    public String datetime;         //驾车时间 yyyyMMddHHmmssSSS  gps 时间
    public double accuracy;       //gps 精度 单位(米)
    public double speed;    //速度， 单位为m/s
    public int main_auxiliary_road;  //主辅路属性，0为辅路，1为主路
    /**
     * gpsTime, faceAngle and angle keep the defaults below only with the no-argument constructor;
     * the full constructor overwrites them, including with null.
     */
    public String gpsTime = "";
    public float faceAngle = 0;
    public float angle = 0;
    public int gps_provider;
    public double direction; // 真北方向角

    /**
     * prjDist, offsetIdx and weightValue are set together by the full constructor, which names the
     * offsetIdx parameter offsetId.
     */
    public float prjDist;
    public int offsetIdx;
    public double  weightValue;


    public int gpsQuality;
    public double alt;
    public float deltaAngle;
    public float deltaSpeed;
    public long motionTime;

    public RecordBean() {
    }

    /**
     * Thirty-three parameters in an order unlike the field order: weightValue comes before
     * offsetId, and the motion fields come last instead of first. A positional call must follow
     * this list, and swapped same-typed values such as lng and lat, or alt and direction, compile
     * without error.
     */
    public RecordBean(int type, double lng, double lat, double xf_lng, double xf_lat, String xf_linkid, String image,
        int cheat, int manual, String datetime, double accuracy, double speed, int main_auxiliary_road,
        int gps_provider, String gpsTime, float faceAngle, float angle, float prjDist, double weightValue, int offsetId,
        double alt, double direction, int gpsQuality, float deltaAngle, float deltaSpeed, long motionTime,
        int motionMainType, double motionMainConfidence, String motionMainDesc, int motionSubType,
        double motionSubConfidence, String motionSubDesc, String motionAlConfidence) {
        super();
        this.type = type;
        this.lng = lng;

        this.lat = lat;
        this.xf_lng = xf_lng;
        this.xf_lat = xf_lat;
        this.xf_linkid = xf_linkid;
        this.image = image;
        this.cheat = cheat;
        this.manual = manual;
        this.datetime = datetime;
        this.accuracy = accuracy;
        this.speed = speed;
        this.main_auxiliary_road = main_auxiliary_road;
        this.gps_provider = gps_provider;
        this.gpsTime = gpsTime;
        this.faceAngle = faceAngle;
        this.angle = angle;

        this.prjDist = prjDist;
        this.weightValue = weightValue;
        this.offsetIdx = offsetId;


        this.alt = alt;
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
}
