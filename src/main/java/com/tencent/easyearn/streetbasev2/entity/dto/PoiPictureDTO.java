/*
 * Holds one captured picture as a row of the local ORM table and converts it to and from the
 * poiPicture RPC type. The two-argument constructor copies the RPC fields in and tags the row with
 * a caller-chosen picType. getEntity builds a fresh poiPicture from the stored fields. picType,
 * url, thumbnailUrl and i are not passed into getEntity's result, and thumbnailId is only sent out
 * there, as the cover picture id.
 */
package com.tencent.easyearn.streetbasev2.entity.dto;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import ralsaRix.poiPicture;

import java.io.Serializable;

/**
 * 功能描述：应用ORM表,本地缓存采集图片
 */
@Table("PoiPictureDTO")
public class PoiPictureDTO implements Serializable {
    /**
     * The key is assigned by the code, not generated by the database, so picId has to be set
     * before a row is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("pic_id")   //图片ID
    public String picId;
    public int picType;
    public String url;          //照片服务器地址
    public double longitude;    //照片拍摄位置经度
    public double latitude;     //照片拍摄位置纬度
    public String time;        //照片拍摄时间戳
    @Column("camera_azimuth_angle")         //拍照方位角
    public float cameraAzimuthAngle = 0.0F;
    @Column("camera_pitch_angle")          //拍照俯仰角
    public float cameraPitchAngle = 0.0F;
    @Column("camera_roll_angle")          //拍照翻滚角
    public float cameraRollAngle = 0.0F;
    public int i;                      //图片在一次走街中的顺序
    public int netstatus = 0;          //上传状态
    public String trails = "";         //图片经过的路线点
    public double duration = 0;
    public String thumbnailUrl;         //缩略图地址
    public String thumbnailId;          //缩略图id
    public String floor;                //楼层


    /**
     * Leaves every field at its declared default: the angles, netstatus and duration are 0, trails
     * is empty, and the other fields are null or zero.
     */
    public PoiPictureDTO() {

    }

    /**
     * 从poiPicture创建对象
     */
    public PoiPictureDTO(int pictype, poiPicture entity) {
        picType = pictype;
        picId = entity.getPic_id();
        url = entity.getUrl();
        longitude = entity.longitude;
        latitude = entity.latitude;
        time = entity.time;
        cameraAzimuthAngle = entity.camera_azimuth_angle;
        cameraPitchAngle = entity.camera_pitch_angle;
        cameraRollAngle = entity.camera_roll_angle;
        netstatus = entity.netstatus;
        duration = entity.duration;
        trails = entity.trails;
        floor = entity.floor;
    }

    /**
     * 返回rpc对象
     */
    public poiPicture getEntity() {
        // Each call returns a new poiPicture, so later changes to it do not reach this row.
        poiPicture pic = new poiPicture();
        pic.setPic_id(picId);
        pic.setTime(time);
        pic.setLongitude(longitude);
        pic.setLatitude(latitude);
        pic.setCamera_azimuth_angle(cameraAzimuthAngle);
        pic.setCamera_pitch_angle(cameraPitchAngle);
        pic.setCamera_roll_angle(cameraRollAngle);
        pic.setNetstatus(netstatus);
        pic.setTrails(trails);
        pic.setDuration(duration);
        pic.setFloor(floor);
        pic.setCover_pic_id(thumbnailId);
        return pic;
    }
}
