/*
 * Serializable record of one sampled track point: its position, time and accuracy, GPS detail
 * fields, and motion-state readings given as type codes, confidences and descriptions. It has only
 * the full constructor, so every field is set at creation. Initializers run before the constructor
 * body, so the passed values always replace the initializers on the GPS fields.
 */
package com.tencent.easyearn.upload.protocal.protocalDistrict;

import java.io.Serializable;

/**
 * @detail 轨迹点Item
 */
public class TrackItem implements Serializable
{
	/**
	 * Longitude comes before latitude here, unlike ErrorItem, MarkerItem and VideoItem, which take
	 * lat then lng. Both are double, so swapped arguments still compile.
	 */
	public TrackItem(int id, double lng, double lat, long timestamp, double accuracy, double speed, double angle,
					 double alt, String gpsProvider, float bearing, String gpsTime, double direction, int gpsQuality,
					 float deltaAngle, float deltaSpeed, long motionTime, int motionMainType, double motionMainConfidence,
					 String motionMainDesc, int motionSubType, double motionSubConfidence, String motionSubDesc, String motionAlConfidence)
	{
		this.id = id;
		this.lng = lng;
		this.lat = lat;
		this.timestamp = timestamp;
		this.accuracy = accuracy;
		this.speed = speed;
		this.angle = angle;
		this.alt = alt;
		this.gpsProvider = gpsProvider;
		this.bearing = bearing;
		this.gpsTime = gpsTime;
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

	// 轨迹点ID
	public int id;
	// 经度
	public double lng;
	// 纬度
	public double lat;
	// 时间戳
	public long timestamp;
	// 定位精度
	public double accuracy;
	// 速度
	public double speed;
	// 偏航角
	public double angle;
	// 细分 gps 的数据

	public double alt = 0.0;

	public String gpsProvider = "";

	public float bearing = 0.0f;

	/**
	 * Kept as a String, apart from the long timestamp; this class converts neither into the other.
	 */
	public String gpsTime = "";

	public double direction = 0.0;

	public int gpsQuality = 0;

	public float deltaAngle = 0.0f;

	public float deltaSpeed = 0.0f;

	// 运动开始时间
	public long motionTime;
	// 主要运动状态类型
	public int motionMainType;
	// 主要运动状态类型置信度
	public double motionMainConfidence;
	// 主要运动状态描述
	public String motionMainDesc;
	// 次级运动状态类型
	public int motionSubType;
	// 次级运动状态类型置信度
	public double motionSubConfidence;
	// 次级运动状态描述
	public String motionSubDesc;
	// 所有运动类型置信度
	public String motionAlConfidence;
}
