/*
 * A serializable row for one captured picture or video, stored in the PoiPictureDTO table with a
 * primary key the app sets itself. The int constants are the codes kept in picType. The
 * two-argument constructor copies a poiPicture into this form and tags it with a caller-chosen
 * type. getEntity builds a poiPicture back from the position, camera, time, trail, floor, name and
 * comment fields, and maps thumbnailId to the cover picture id; picType and url are not set on the
 * poiPicture it returns.
 */
package com.tencent.easyearn.poibasev2.db;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import ralsaRix.poiPicture;

import java.io.Serializable;

@Table(value = "PoiPictureDTO")
public class PoiPictureDTO implements Serializable{

	/**
	 * Codes stored in picType; -1 marks no type, and 7 to 9 are not defined here.
	 */
	public static final int TYPE_PIC_NONE = -1;
	public static final int TYPE_PIC_MAIN = 0;// 首图
	public static final int TYPE_VIDEO_MAIN = 1;
	public static final int TYPE_PIC_PHONE = 2;
	public static final int TYPE_PIC_ADRESS = 3;
	public static final int TYPE_PIC_EXTRA = 4;
	public static final int TYPE_VIDEO_EXTRA = 5;
	public static final int TYPE_REFERENCE_TYPE = 6;//附加参考图:可能有地图图片或者其他图片
	public static final int TYPE_GATE_PIC_FULL_VIEW = 10;
	public static final int TYPE_GATE_VIDEO_ROUND_VIDEO = 11;
	public static final int TYPE_GATE_PIC_DETAIL = 12;

	/**
	 * A group value for entryGroup, not a picType code, even though it sits among them.
	 */
	public static final int POI_GROUP_DEFAULT_VALUE = 0;
	public static final int TYPE_ROUTE_PIC_VIEW = 13;
	public static final int TYPE_ROUTE_LINE_PIC_VIEW = 14;
	public static final int TYPE_HEIGHWAY_VIDEO_VIEW = 15;
	public static final int TYPE_HEIGHWAY_PIC_VIEW = 16;
	public static final int TYPE_BUS_STATION_PIC_VIEW = 17;
	public static final int TYPE_STOP_NUMBER_PIC_VIEW = 18;
	public static final int TYPE_TRAFFIC_ROAD_MIDDLE = 19; // 道路中部
	public static final int TYPE_TRAFFIC_ROAD_SIDE = 20; // 道路路肩
	public static final int TYPE_TRAFFIC_CURRENT = 21; // 当前位置
	public static final int TYPE_TRAFFIC_ROUND_VIDEO = 22; // 环拍
	/**
	 * Shares the value 22 with TYPE_TRAFFIC_ROUND_VIDEO, so a comparison on picType matches both.
	 */
	public static final int TYPE_HIGHWAY_ERROR_VIDEO_VIEW = 22;

	/**
	 * Assigned BY_MYSELF, so picId must be filled in before saving; PoiTaskDAL uses the current
	 * time in milliseconds for new road-middle pictures.
	 */
	@Column("pic_id")
	@PrimaryKey(AssignType.BY_MYSELF)
	public String picId;
	public int picType;
	public String url;
	public double longitude;//经度
	public double latitude;//纬度
	public String time;
	public String thumbnailId;//缩略图
        public String thumbnailUrl;//缩略图
	@Column(value = "camera_azimuth_angle")
	public float cameraAzimuthAngle = 0;
	@Column(value = "camera_pitch_angle")
	public float cameraPitchAngle = 0;
	@Column(value = "camera_roll_angle")
	public float cameraRollAngle = 0;
	public int netstatus = 0;
	public String trails = "";
	public double duration = 0;
	public String floor;
	@Column(value = "nearby_id")
	public int nearbyId;
	public String name; // 附加地址使用,对应为name_nearby,
	public int entryGroup; // 分组编号
	public float accuracy = 0;
        public int i;
        public String comment;//备注
        public String wifiInfo; //wifi 信息

	public PoiPictureDTO() {
	}

	/**
	 * Copies the shared fields from poipic and sets picType from type; thumbnailId, thumbnailUrl,
	 * nearbyId, wifiInfo and i keep their defaults.
	 */
	public PoiPictureDTO(int type, poiPicture poipic) {
		this.picType = type;
		this.picId = poipic.getPic_id();
		this.url = poipic.getUrl();
		this.longitude = poipic.longitude;
		this.latitude = poipic.latitude;
		this.time = poipic.time;
		this.cameraAzimuthAngle = poipic.camera_azimuth_angle;
		this.cameraPitchAngle = poipic.camera_pitch_angle;
		this.cameraRollAngle = poipic.camera_roll_angle;
		this.netstatus = poipic.netstatus;
		this.duration = poipic.duration;
		this.trails = poipic.trails;
		this.floor = poipic.floor;
		this.name = poipic.name_nearby;
		// Uses -1 rather than POI_GROUP_DEFAULT_VALUE (0), so pictures built from a poiPicture
		// start with no group.
		this.entryGroup = -1;
		this.accuracy = poipic.accuracy;
		this.comment = poipic.comment;
	}

	public poiPicture getEntity() {
		poiPicture p = new poiPicture();
		p.setPic_id(picId);
		p.setTime(time);
		p.setLongitude(longitude);
		p.setLatitude(latitude);
		p.setCamera_azimuth_angle(cameraAzimuthAngle);
		p.setCamera_pitch_angle(cameraPitchAngle);
		p.setCamera_roll_angle(cameraRollAngle);
		p.setNetstatus(netstatus);
		p.setTrails(trails);
		p.setDuration(duration);
		p.setFloor(floor);
		p.setName_nearby(name);
		// The local thumbnail id is written back as the entity's cover picture id.
		p.setCover_pic_id(thumbnailId);
                p.setAccuracy(accuracy);
                p.setComment(comment);
		return p;
	}

}
