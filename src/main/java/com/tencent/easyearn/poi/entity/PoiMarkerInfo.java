/*
 * Plain holder for a map marker: a name, a map SDK LatLng position, a type id, an extra string and
 * a marker status, all set through one of two constructors.
 */
package com.tencent.easyearn.poi.entity;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class PoiMarkerInfo {
	public String name;//POI名称
	public LatLng latLng;//经纬度
	public int typeId;//Poi类型的ID
	public String extra;
	public int markerStatus;//标记Marker的状态

	
	/**
	 * Starts the marker status at 0 and leaves extra null.
	 */
	public PoiMarkerInfo(String aName, LatLng aLatlng, int aTypeID) {
		name = aName;
		latLng = aLatlng;
		typeId = aTypeID;
		markerStatus = 0;
	}
	
	public PoiMarkerInfo(String aName, LatLng aLatlng, int aTypeID, int aMarkerStatus) {
		name = aName;
		latLng = aLatlng;
		typeId = aTypeID;
		markerStatus = aMarkerStatus;
	}
	
}
