/*
 * A serializable station record built from a stored FanStationItem plus its pictures and videos,
 * copying the item's values into JSON-named fields. The constructor turns the item's deleted flag
 * into 1 or 0 and picks which of the item's three comment-type fields to expose according to the
 * station type.
 */
package com.tencent.easyearn.bus.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.easyearn.bus.persistence.data.FanStationItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FanStationBean implements Serializable {

    public int index;

    public int type;

    public String name = "";

    public String comment = "";

    public String comment_type;

    @JSONField(name = "img_list")
    public List<PictureBean> imgList = new ArrayList<>();

    @JSONField(name = "video_list")
    public List<VideoBean> videoList = new ArrayList<>();

    public double lat;

    public double lng;

    @JSONField(name = "is_deleted")
    public int isDeleted;

    @JSONField(name = "delete_reason")
    public String deleteReason = "";

    public int ticket_subsidy_type; // 补贴方式

    public double ticket_subsidy_price; // 补贴费用

    public FanStationBean() {
    }

    public FanStationBean(FanStationItem item, List<PictureBean> imgList, List<VideoBean> videoList) {
        index = item.getStationIndex();
        type = item.getStationType();
        name = item.getStationName();
        comment = item.getStationComment();
        lat = item.getStationLat();
        lng = item.getStationLng();
        // Stored as an int, so the JSON value is 1 for a deleted station and 0 otherwise.
        isDeleted = item.isDeleted() ? 1 : 0;
        deleteReason = item.deleteReason;
        ticket_subsidy_type = item.ticketType;
        ticket_subsidy_price = item.ticketFee;

		// Type 0 takes firstStationCommentType, 2 takes stationCommentType and 1 takes
		// endStationCommentType; any other type leaves comment_type null, since that field has no
		// initial value.
		if (item.getStationType() == 0) {
			comment_type = item.firstStationCommentType;
		} else if (item.getStationType() == 2) {
			comment_type = item.stationCommentType;
		} else if (item.getStationType() == 1) {
			comment_type = item.endStationCommentType;
		}

        if (imgList != null) {
            this.imgList.addAll(imgList);
        }

        if (videoList != null) {
            this.videoList.addAll(videoList);
        }
    }
}
