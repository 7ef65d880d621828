/*
 * Serializable upload payload that groups device and account fields with error reports and track
 * points.
 */
package com.tencent.easyearn.upload.protocalConfirm;

import java.io.Serializable;
import java.util.ArrayList;

public class CUploadBean implements Serializable {
	public String openid;
	public String phone_number;
	public String OSType;
	public String app_version;
	public String svn_version;
	public String model;
	public String image_url_prefix;
	public int camera_frequency_slow = 0;
	public String linkIds = "";
	/**
	 * Both lists start empty, so callers can add to them without a null check.
	 */
	public ArrayList<VideoErrorBean> report_errors_version2 = new ArrayList<VideoErrorBean>();
	public ArrayList<RecordBean> track = new ArrayList<RecordBean>();
}
