/*
 * Stored row for a single captured photo or video, keyed by picId in the pic_id column. One
 * constructor fills it from a network poiPicture and getEntity builds a poiPicture back from it,
 * so the two directions copy overlapping but not identical field sets. PoiCollectInfoDTO treats a
 * row as a video exactly when thumbnailUrl is non-empty.
 */
package com.tencent.easyearn.indoorbase.entity.dto;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import ralsaRix.poiPicture;

import java.io.Serializable;

@Table("PoiPictureDTO")
public class PoiPictureDTO implements Serializable {
    // 图片类型
    public static final int TYPE_PIC_MAIN = 0;// 主图片：主要用在POI收集，外景收集，门脸收集上
    public static final int TYPE_VIDEO_MAIN = 1;// 主视频：主要用在POI门脸收集，外景收集上
    public static final int TYPE_PIC_PHONE = 2;// 主图片：主要用在POI电话收集上
    public static final int TYPE_PIC_ADRESS = 3;// 主图片：主要用在POI门牌号收集上
    public static final int TYPE_PIC_EXTRA = 4;// 附属图片：主要用在POI门牌号收集上
    public static final int TYPE_VIDEO_EXTRA = 5;// 预留的附属视频
    @Column("pic_id")
    @PrimaryKey(AssignType.BY_MYSELF)
    public String picId;// 主键
    /**
     * Sent as cover_pic_id by getEntity.
     */
    public String thumbnailId;// 图片对应的缩略图Id    ７寸屏下录制的30秒视频，图片（Frame）用字段的thumbnailId=快门id==videoId,在视频库单独占一条记录
    /**
     * Being non-empty is what makes PoiCollectInfoDTO treat this row as a video rather than a
     * photo.
     */
    public String thumbnailUrl;// 缩略图url--只有视频有缩略图
    @Column("nearby_id")
    public int nearbyId; // 采集图片时，周边POI的Id
    public String name;// 为了配合服务端的数据上传，历史遗留问题
    public String url;// url,如果没有本地图片，上传时从该url下载
    public double duration = 0;// 视频的时长 b_task_type_poi  长度为0
    public float accuracy = 0.0f;// 精度，单位米
    /**
     * Holds a collect code (30–38), which PoiCollectInfoDTO decodes to a task code when grouping.
     */
    public int picType;// 门脸或者门牌号PicType
    public double longitude;// 坐标系GCJ02
    public double latitude;// 坐标系GCJ02
    public String time;// 照片拍摄时间
    // 门脸和门牌号新增-------
    @Column(value = "camera_azimuth_angle")
    public float cameraAzimuthAngle = 0.0f;// 相机方位角
    @Column(value = "camera_pitch_angle")
    public float cameraPitchAngle = 0.0f;// 相机的俯仰角度
    @Column(value = "camera_roll_angle")
    public float cameraRollAngle = 0.0f;// 相机的翻转角度

    public int netstatus = 0;// 图片在上传时的网络状态
    public String trails = "";
    /**
     * The PoiCollectInfoDTO getters sort on this in ascending order.
     */
    public int sortIndex;// 图片顺序--用于排序
    public int i;// 图片在一次采集中的序号，地标图片按它排序
    public String floor;// 楼层

    public PoiPictureDTO() {
    }

    /**
     * picType comes from the caller rather than from poiPicture. thumbnailId, thumbnailUrl,
     * nearbyId, name and sortIndex are not set and keep their defaults, so a row built here is
     * classed as a photo.
     */
    public PoiPictureDTO(int picType, poiPicture poiPicture) {
        this.picType = picType;
        this.picId = poiPicture.getPic_id();
        this.url = poiPicture.getUrl();
        this.longitude = poiPicture.longitude;
        this.latitude = poiPicture.latitude;
        this.time = poiPicture.time;

        this.cameraAzimuthAngle = poiPicture.camera_azimuth_angle;
        this.cameraPitchAngle = poiPicture.camera_pitch_angle;
        this.cameraRollAngle = poiPicture.camera_roll_angle;
        this.netstatus = poiPicture.netstatus;
        this.duration = poiPicture.duration;
        this.trails = poiPicture.trails;
        this.floor = poiPicture.floor;
        this.accuracy = poiPicture.accuracy;
    }

    /** 转换并构造poiPicture**/
    public poiPicture getEntity() {
        poiPicture thisDto = new poiPicture();
        thisDto.setPic_id(this.picId);
        thisDto.setTime(this.time);
        thisDto.setLongitude(this.longitude);
        thisDto.setLatitude(this.latitude);
        thisDto.setCamera_azimuth_angle(this.cameraAzimuthAngle);
        thisDto.setCamera_pitch_angle(this.cameraPitchAngle);
        thisDto.setCamera_roll_angle(this.cameraRollAngle);
        thisDto.setNetstatus(this.netstatus);
        thisDto.setTrails(this.trails);
        thisDto.setDuration(this.duration);
        thisDto.setFloor(this.floor);
        thisDto.setCover_pic_id(this.thumbnailId);
        thisDto.setAccuracy(this.accuracy);
        thisDto.setUrl(this.url);
        return thisDto;
    }
}
