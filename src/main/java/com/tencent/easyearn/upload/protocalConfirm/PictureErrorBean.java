/*
 * Serializable error report that pairs a message, an index range, a link, a position and a
 * direction with a list of ErrorPictureBean pictures.
 */
package com.tencent.easyearn.upload.protocalConfirm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PictureErrorBean implements Serializable {
	public String msg;
	public int start_index;
	public int end_index;
	public String relate_link;
	public double lng;
	public double lat;
	public int report_direction;
	/**
	 * Starts as an empty list for the no-arg constructor.
	 */
	public List<ErrorPictureBean> picture = new ArrayList<ErrorPictureBean>();

	public PictureErrorBean() {
	}

	public PictureErrorBean(String msg, int start_index, int end_index,
			String relate_link, double lng, double lat, int report_direction,
			List<ErrorPictureBean> picture) {
		super();
		this.msg = msg;
		this.start_index = start_index;
		this.end_index = end_index;
		this.relate_link = relate_link;
		this.lng = lng;
		this.lat = lat;
		this.report_direction = report_direction;
		// The caller's list reference is stored as given, so a null argument leaves this field
		// null.
		this.picture = picture;
	}

}
