/*
 * Represents one picture by an integer type code and a URL, with location fixes stored under
 * poi_tracks. The argument constructor builds exactly one TrackBean from its location arguments.
 */
package com.tencent.easyearn.subway.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class PictureBean implements Serializable {
    @JSONField(name = "img_type")
    public int imgType;
    @JSONField(name = "image_url")
    public String imageUrl = "";
    @JSONField(name = "poi_tracks")
    public List<TrackBean> poiTracks = new ArrayList<>();

    public PictureBean() {}

    public PictureBean(int imgType, String imageUrl, double lng, double lat, long timestamp, float accuracy,
            String gpsProvider, double direction) {
        this.imgType = imgType;
        this.imageUrl = imageUrl;
        // Speed is not passed in, so this first track keeps speed at 0.0.
        poiTracks.add(new TrackBean(lng, lat, timestamp, accuracy, gpsProvider, direction));
    }
}
