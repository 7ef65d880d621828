/*
 * Copies a map LatLng's latitude and longitude into plain doubles so the pair can go through Java
 * serialization.
 */
package com.tencent.easyearn.scanstreet.entity.streettask;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

public class SerializableLatLng implements Serializable {

	private static final long serialVersionUID = 1L;

	public double lat;

	public double lng;

	public SerializableLatLng(LatLng latLng) {
		lat = latLng.latitude;
		lng = latLng.longitude;
	}

}
