/*
 * Serializable record of one picture: its position, angle, time text and picture URL.
 */
package com.tencent.easyearn.upload.protocalConfirm;

import java.io.Serializable;

public class ErrorPictureBean implements Serializable {
	public double longitude;
	public double latitude;
	public double deta_angle;
	public String time;
	public String pic_url;

	/**
	 * Fields keep Java defaults until they are assigned directly.
	 */
	public ErrorPictureBean() {
	}

	public ErrorPictureBean(double longitude, double latitude,
			double deta_angle, String time, String pic_url) {
		super();
		this.longitude = longitude;
		this.latitude = latitude;
		this.deta_angle = deta_angle;
		this.time = time;
		this.pic_url = pic_url;
	}
}
