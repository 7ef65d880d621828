/*
 * Holds one POI video's details, passed between activities under KEY_VIDEO_DATA. Its two static
 * helpers read duration and width-to-height ratio from the file's metadata. Both return -1 when
 * the path is empty, the metadata is missing or reading fails, and callers then substitute their
 * own fallbacks.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.video;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.tencent.easyearn.streetbasev2.ui.base.UIData;

public class ScanStreetVideoData implements UIData
{
	private static final long serialVersionUID = -102347942503130159L;
	public static final String KEY_VIDEO_DATA = "key_video_data";
	public String id = "";//poiId
	public String videoPath = "";//视频路径
	/**
	 * Three floats captured from the sensor when recording starts.
	 */
	public float[] optimizeValue =
			{0.0f, 0.0f, 0.0f};//视频优化数据
	public String timeStamp = "";//拍摄时间戳
	public int duration = 0;//拍摄时长
	public double ratio = 0;//拍摄分辨率比例
	public boolean isBeginningVideo = true;//起点、终点视频

	public ScanStreetVideoData()
	{
	}

	public ScanStreetVideoData(String id, boolean isBeginningVideo)
	{
		this.id = id;
		this.isBeginningVideo = isBeginningVideo;
	}

	public static int getDuration(String videoPath)
	{
		// Stays -1 unless a non-empty duration string parses; any exception is swallowed and
		// leaves -1.
		int videoDuration = -1;
		if (!TextUtils.isEmpty(videoPath))
		{
			try
			{
				MediaMetadataRetriever mr = new MediaMetadataRetriever();
				mr.setDataSource(videoPath);
				String duration = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				if (!TextUtils.isEmpty(duration))
				{
					videoDuration = Integer.parseInt(duration);
				}
			}
			catch (Exception e)
			{
			}
		}
		return videoDuration;
	}

	public static double getRatio(String videoPath)
	{
		// Stays -1 unless both width and height are present and parse.
		double ratio = -1;
		if (!TextUtils.isEmpty(videoPath))
		{
			try
			{
				MediaMetadataRetriever mr = new MediaMetadataRetriever();
				mr.setDataSource(videoPath);
				String w = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
				String h = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
				if (!TextUtils.isEmpty(w) && !TextUtils.isEmpty(h))
				{
					// Width divided by height, e.g. 1920 by 1080 gives about 1.78.
					ratio = Double.parseDouble(w) / Integer.parseInt(h);
				}
			}
			catch (Exception e)
			{
			}
		}
		return ratio;
	}

}
