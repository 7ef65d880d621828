/*
 * Plain serializable holder for one link: an identifier string and its ordered LatLng points, read
 * and set through the link interfaces. The list is stored and returned as the same reference.
 */
package com.tencent.easyearn.districtsdkV2.logic.mapshow.data;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class BLinkInfo implements IBWritableLink, Serializable{
    private String linkID;
    private List<LatLng> points;

    @Override
    public String getLinkID() {
        return linkID;
    }

    @Override
    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    public void setLinkID(String s) {
        this.linkID = s;
    }

    @Override
    public void setPoints(List<LatLng> list) {
        this.points = list;
    }
}
