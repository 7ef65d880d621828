/*
 * Serializable record of an error at a point on a track, with track id, video id, coordinates,
 * message and description.
 */
package com.tencent.easyearn.upload.protocal.protocalDistrict;

import java.io.Serializable;

public class ErrorItem implements Serializable
{

	public ErrorItem()
	{
	}

	/**
	 * Takes trackid before videoid, the reverse of the field order, and lat before lng.
	 */
	public ErrorItem(int trackid, String videoid, double lat, double lng, String msg, String description)
	{
		this.trackid = trackid;
		this.videoid = videoid;
		this.lat = lat;
		this.lng = lng;
		this.msg = msg;
		this.description = description;
	}

	public String videoid;
	public int trackid;
	public double lat;
	public double lng;
	public String msg;
	public String description;
}
