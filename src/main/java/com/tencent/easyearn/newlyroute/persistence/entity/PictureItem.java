/*
 * Plain serializable record of one photo taken for an order. It holds the order, group and set ids
 * the photo belongs to, a description, the image's local path, the shooting angle, and the
 * timestamp, latitude and longitude of where it was taken. Every field is public and also has a
 * getter and setter, so callers can read or write either way and both reach the same value. No
 * field is checked when it is set.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps the stream version the same across recompiles, so saved
 * instances still read back as long as field changes stay compatible.
 */
public class PictureItem implements PictureItemColumn, Serializable {


	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 3465102750687946063L;

	/**
	 * 订单id
	 */
	public String orderID;

	/**
	 * 组id
	 */
	public String groupID;

	/**
	 * 批次id
	 */
	public String setID;

	/**
	 * 图片描述
	 */
	public String description;

	/**
	 * 本地图片路径
	 */
	public String localUrl;

	/**
	 * 拍照角度
	 */
	public Double deltaAngle;

	/**
	 * 拍照位置的时间戳
	 */
	public String timeStamp;

	/**
	 * 拍照的纬度
	 */
	public Double lat;

	/**
	 * 拍照的经度
	 */
	public Double lng;


	/**
	 * Leaves every field null, including the boxed Double values, so callers must assign them
	 * before use.
	 */
	public PictureItem(){

	}

	/**
	 * Arguments follow field order, and lat comes before lng; swapping same-typed arguments still
	 * compiles.
	 */
	public PictureItem(String orderID, String groupID, String setID, String description, String localUrl, Double deltaAngle, String timeStamp, Double lat, Double lng) {
		this.orderID = orderID;
		this.groupID = groupID;
		this.setID = setID;
		this.description = description;
		this.localUrl = localUrl;
		this.deltaAngle = deltaAngle;
		this.timeStamp = timeStamp;
		this.lat = lat;
		this.lng = lng;
	}

	public Double getDeltaAngle() {
		return deltaAngle;
	}

	public String getDescription() {
		return description;
	}

	public String getGroupID() {
		return groupID;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLng() {
		return lng;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getSetID() {
		return setID;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setDeltaAngle(Double deltaAngle) {
		this.deltaAngle = deltaAngle;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setSetID(String setID) {
		this.setID = setID;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
