/*
 * Serializable record of one video on a track: its id, the track id, a coordinate, start and end
 * timestamps as longs, and a cosurl string.
 */
package com.tencent.easyearn.upload.protocal.protocalDistrict;

import java.io.Serializable;

public class VideoItem implements Serializable
{
	/**
	 * videoid comes first here, while ErrorItem and MarkerItem take trackid first; lat still
	 * precedes lng.
	 */
	public VideoItem(String videoid, int trackid, double lat, double lng, long starttimestamp, long endtimestamp,
		String cosurl)
	{
		this.videoid = videoid;
		this.trackid = trackid;
		this.lat = lat;
		this.lng = lng;
		this.starttimestamp = starttimestamp;
		this.endtimestamp = endtimestamp;
		this.cosurl = cosurl;
	}

	public VideoItem()
	{
	}

	public String videoid;
	public int trackid;
	public double lat;
	public double lng;
	public long starttimestamp;
	public long endtimestamp;
	public String cosurl;
}
