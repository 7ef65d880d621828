/*
 * Singleton that keeps the gate pictures of the current batch in the picture list inherited from
 * BaseCollectManager. reset starts a new batch with a time-based id, and setBatch installs a saved
 * batch for editing. addPicture stamps each new picture with the batch id and with an anchor point
 * taken from the batch's first picture.
 */
package com.tencent.easyearn.district.ui.manualcollect.gatecollect;

import com.tencent.easyearn.district.ui.manualcollect.base.BaseCollectManager;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GateCollectManager extends BaseCollectManager {
    private LatLng anchorPoint;
    private String batchId;
    private int subType;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    private static class Holder {
        private static GateCollectManager instance = new GateCollectManager();
    }

    private GateCollectManager() {
        pictures = new ArrayList<>();
    }

    public static GateCollectManager getInstance() {
        return Holder.instance;
    }

    public PictureItem addPicture(PictureItem pictureItem) {
        // An empty batch takes its anchor from the new picture, and a loaded batch with no anchor
        // takes it from its first stored picture. For example, if the first shot is at 30.1,120.2,
        // every later picture gets pointLat 30.1 and pointLng 120.2.
        if (pictures.size() == 0) {
            anchorPoint = new LatLng(pictureItem.getPicLat(), pictureItem.getPicLng());
        } else if (anchorPoint == null) {
            anchorPoint = new LatLng(pictures.get(0).getPicLat(), pictures.get(0).getPicLng());
        }
        pictureItem.setSetId(batchId);
        pictureItem.setPointLat(anchorPoint.latitude);
        pictureItem.setPointLng(anchorPoint.longitude);
        pictures.add(pictureItem);
        return pictureItem;
    }

    public void setBatch(String batchId,
                         List<PictureItem> pictures) {
        this.batchId = batchId;
        // The old list is emptied before the reference is swapped, and later additions then go
        // into the list that was passed in.
        this.pictures.clear();
        this.pictures = pictures;
    }

    public void setSubType(int subType) {
        this.subType = subType;
        // Only pictures already held get the value; addPicture does not apply it to later ones.
        for (PictureItem pictureItem : pictures) {
            pictureItem.setSubType(this.subType);
        }
    }

    @Override
    public String getSetId() {
        return batchId;
    }

    public int getSubType() {
        // Reads the first picture's sub type rather than the field, and returns 0 for a null or
        // empty batch.
        return pictures == null || pictures.size() == 0 ? 0 : pictures.get(0).getmSubType();
    }

    public void reset() {
        // The new batch id is the current time in milliseconds, turned into a string.
        this.batchId = String.valueOf(System.currentTimeMillis());
        this.anchorPoint = null;
        this.subType = -1;
        pictures.clear();
    }

    public String getLastUrl() {
        if (pictures == null || pictures.size() == 0) {
            return "";
        } else {
            return pictures.get(pictures.size() - 1).getUrl();
        }
    }
}
