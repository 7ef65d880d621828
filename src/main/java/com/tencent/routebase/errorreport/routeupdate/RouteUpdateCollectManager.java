/*
 * Singleton that gathers the pictures of one route-update batch. A call to reset opens a new
 * batch: it stamps a fresh batch id and clears both the picture list and the anchor point. Each
 * addPicture then tags the item with that batch id and with the location of the batch's first
 * picture, so every item in a batch shares one point. isFull compares the inherited list against
 * the inherited maxCount, which the collector sets right after reset.
 */
package com.tencent.routebase.errorreport.routeupdate;

import com.tencent.routebase.errorreport.base.BaseCollectManager;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class RouteUpdateCollectManager extends BaseCollectManager {

    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    // 成员域
    // ____________________________
    private LatLng pointLatLng;

    /**
     * Null until the first reset, so addPicture copies null into items added before reset runs.
     */
    private String batchId;

    // ****************************
    // 静态方法
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣
    private static class Holder {
        /**
         * Holder idiom: the JVM builds the instance once, on the first getInstance call, under
         * class-initialisation locking.
         */
        private static RouteUpdateCollectManager instance = new RouteUpdateCollectManager();
    }

    public static RouteUpdateCollectManager getInstance() {
        return Holder.instance;
    }

    // ****************************
    // 实例方法：构造
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣

    private RouteUpdateCollectManager() {
        // The list is created here and never replaced; reset only clears it, so the null checks
        // below always pass.
        pictures = new ArrayList<>();
    }

    // ****************************
    // 实例方法：数据加载
    // ￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣￣

    // 调用：更新数据
    public PictureItem addPicture(PictureItem pictureItem) {
        // The first picture of a batch fixes the anchor point, and later pictures reuse it. For
        // example, if the first shot is at (22.5, 113.9) and the second at (22.6, 114.0), both
        // items get point (22.5, 113.9).
        if(pictures.size() == 0) {
            pointLatLng = new LatLng(pictureItem.getPicLat(),pictureItem.getPicLng());
        }
        pictureItem.setSetId(batchId);
        pictureItem.setPointLat(pointLatLng.latitude);
        pictureItem.setPointLng(pointLatLng.longitude);
        pictures.add(pictureItem);
        return pictureItem;
    }

    @Override
    public boolean isFull() {
        if(pictures != null && pictures.size() >= maxCount) {
            return true;
        }
        return false;
    }

    public void reset() {
        // The new id is the current time in milliseconds as a decimal string, so two resets within
        // the same millisecond give the same id.
        batchId = String.valueOf(System.currentTimeMillis());
        pictures.clear();
        pointLatLng = null;
    }

    public String getLastUrl() {
        if(pictures != null && pictures.size() != 0) {
            return pictures.get(pictures.size() - 1).getUrl();
        } else {
            // An empty batch yields an empty string rather than null.
            return "";
        }
    }

    public LatLng getPointLatLng() {
        // Null from reset until the next picture is added.
        return pointLatLng;
    }

    public String getBatchId() {
        return batchId;
    }
}
