/*
 * A serializable station record whose constructor routes a single option string to either the
 * fare-subsidy field or the comment-option field by station type, and moves a cancelled-station
 * name out of name and into the comment option.
 */
package com.tencent.easyearn.bus.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.easyearn.common.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StationBean implements Serializable {

    public int index;

    public int type;

	public String name = "";

    public String comment = "";

	@JSONField(name = "comment_option")
	public String commentOption = "";

	@JSONField(name = "fare_subside_option")
	public String fareSubsideOption = "";

    @JSONField(name = "img_list")
    public List<PictureBean> imgList = new ArrayList<>();

    @JSONField(name = "video_list")
    public List<VideoBean> videoList = new ArrayList<>();

	public double lat;

	public double lng;

    public StationBean() {
    }

    public StationBean(int index, int type, String name, String comment,
                       String fareSubsideOptions, double lat, double lng,
                       List<PictureBean> imgList, List<VideoBean> videoList) {
        this.index = index;
        this.type = type;

		// Type 1 stores the options as fareSubsideOption and leaves commentOption empty; every
		// other type stores them as commentOption.
		if (type == 1) {
			this.fareSubsideOption = fareSubsideOptions;
        } else {
			this.commentOption = fareSubsideOptions;
		}

		// a cancelled station is reported through the comment option instead of the name
		if ("站点已取消".equals(name)) {
			this.name = "";

			// The name is joined with a semicolon when an option already exists, e.g. type 2 with
			// options "A" gives commentOption "A;" followed by the name, while type 1 gives just
			// the name.
			if (StringUtil.isEmpty(this.commentOption)) {
				this.commentOption = name;
			} else {
				this.commentOption += ";" + name;
			}

		} else {
			this.name = name;
		}

        this.comment = comment;
        if (imgList != null) {
            this.imgList.addAll(imgList);
        }

        if (videoList != null) {
            this.videoList.addAll(videoList);
        }

        this.lat = lat;
        this.lng = lng;
    }
}
