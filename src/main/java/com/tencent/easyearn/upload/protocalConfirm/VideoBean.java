/*
 * Serializable video clip: its URL, angle data, start and end times, duration, and start and end
 * coordinates.
 */
package com.tencent.easyearn.upload.protocalConfirm;

import java.io.Serializable;

public class VideoBean implements Serializable {
	public String video_url;
	public double deta_angle;
	/**
	 * Holds angles as one string, alongside the numeric deta_angle.
	 */
	public String angles;// 角度字符串

	public String start_time;
	public String end_time;
	public double duration;

	public double video_start_latitude;
	public double video_start_longitude;

	public double video_end_latitude;
	public double video_end_longitude;

	public VideoBean() {
	}

	/**
	 * Each endpoint takes latitude before longitude, the reverse of the lng, lat order the other
	 * beans use.
	 */
	public VideoBean(String video_url, double deta_angle, String angles,
			String start_time, String end_time, double duration,
			double video_start_latitude, double video_start_longitude,
			double video_end_latitude, double video_end_longitude) {
		super();
		this.video_url = video_url;
		this.deta_angle = deta_angle;
		this.angles = angles;

		this.start_time = start_time;
		this.end_time = end_time;
		this.duration = duration;

		this.video_start_latitude = video_start_latitude;
		this.video_start_longitude = video_start_longitude;

		this.video_end_latitude = video_end_latitude;
		this.video_end_longitude = video_end_longitude;
	}

}
