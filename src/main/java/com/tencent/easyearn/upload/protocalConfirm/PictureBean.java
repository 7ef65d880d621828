/*
 * Serializable point holding a longitude, a latitude and an image reference.
 */
package com.tencent.easyearn.upload.protocalConfirm;

import java.io.Serializable;

public class PictureBean implements Serializable {
	public double lng;
	public double lat;
	public String image;

	public PictureBean() {
	}

	public PictureBean(double lng, double lat, String image) {
		super();
		this.lng = lng;
		this.lat = lat;
		this.image = image;
	}
}
