/*
 * Plain holder for a map mark: its position, its type and text, a local image cache path and the
 * id of the link it belongs to. fromMarkBean builds a mark from a cache MarkBean.
 */
package com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.impl;

import android.text.TextUtils;

import com.tencent.easyearn.newlyroute.PkgCache.CachePathGenerator;
import com.tencent.easyearn.newlyroute.PkgCache.bean.MarkBean;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class MarkEntry {
    public LatLng pos;
    public String mark_type;
    /**
     * mark_type receives the bean's supplement content and mark_text receives its supplement
     * reason.
     */
    public String mark_text;
    /**
     * Holds a local cache path derived from the image file name, not the remote URL; it is empty
     * when there is no file name.
     */
    public String mark_url;
    public String link_id;

    public MarkEntry(LatLng pos, String mark_type, String mark_text, String mark_url,
                     String link_id) {
        this.pos = pos;
        this.mark_type = mark_type;
        this.mark_text = mark_text;
        this.mark_url = mark_url;
        this.link_id = link_id;
    }

    public static MarkEntry fromMarkBean(MarkBean markBean) {
        // pos is read as "longitude,latitude", so "116.3,39.9" becomes LatLng(39.9, 116.3). A pos
        // with no comma throws ArrayIndexOutOfBoundsException, and a part that is not a number
        // throws NumberFormatException.
        String[] lnglat = markBean.getPos().split(",");
        // Only the last path segment is kept, so "a/b/c.jpg" gives "c.jpg". An empty URL gives an
        // empty segment and leaves imageCache as "".
        String[] imagePaths = markBean.getSupplement_url().split("/");
        String imagePaht = imagePaths[imagePaths.length-1];
        String imageCache = "";
        if(!TextUtils.isEmpty(imagePaht)) imageCache = CachePathGenerator.cachePath(imagePaht);
        return new MarkEntry(new LatLng(Double.parseDouble(lnglat[1]), Double.parseDouble(lnglat[0])),
            markBean.getSupplement_content(), markBean.getSupplement_reason(), imageCache,
            markBean.getLink_id());
    }
}
