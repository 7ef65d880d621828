/*
 * Serializable track point: a raw position, a second position with its link id, an image, GPS
 * accuracy and speed, flags and projection values. CUploadBean collects these in its track list.
 */
package com.tencent.easyearn.upload.protocalConfirm;

import java.io.Serializable;

public class RecordBean implements Serializable {

	public int type;
	public double lng;
	public double lat;
	public double xf_lng;
	public double xf_lat;
	public String xf_linkid;
	public String image;
	public int cheat;
	public int manual;
	public String datetime;
	public double accuracy;
	public double speed;
	public int main_auxiliary_road;
	public int gps_provider;
	public float angle;
	public float prjDist;
	public double weightValue;
	public int offsetIdx;

	public RecordBean() {
	}

	/**
	 * Parameters follow field order exactly. Several neighbouring parameters share a type, such as
	 * lng and lat or cheat and manual, so swapping them still compiles.
	 */
	public RecordBean(int type, double lng, double lat, double xf_lng,
			double xf_lat, String xf_linkid, String image, int cheat,
			int manual, String datetime, double accuracy, double speed,
			int main_auxiliary_road, int gps_provider, float angle,
			float prjDist, double weightValue, int offsetIdx) {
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
		this.angle = angle;
		this.prjDist = prjDist;
		this.weightValue = weightValue;
		this.offsetIdx = offsetIdx;
	}
}
