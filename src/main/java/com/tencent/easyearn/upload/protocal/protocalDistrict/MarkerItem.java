/*
 * Serializable marker at a coordinate on a track, with track id, video id and description; its
 * constructor takes trackid first, then lat before lng.
 */
package com.tencent.easyearn.upload.protocal.protocalDistrict;

import java.io.Serializable;

public class MarkerItem implements Serializable
{

	public MarkerItem(int trackid, String videoid, double lat, double lng, String description)
	{
		this.trackid = trackid;
		this.videoid = videoid;
		this.lat = lat;
		this.lng = lng;
		this.description = description;
	}

	public MarkerItem()
	{

	}

	public String videoid;
	public int trackid;
	public double lat;
	public double lng;
	public String description;
}
