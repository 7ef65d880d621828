/*
 * Process-wide holder of the building set being shot. It is a lazily created singleton that stamps
 * each added picture with the current set id and shared description. It can adopt a stored set for
 * editing or begin a fresh set keyed by the current time.
 */
package com.tencent.easyearn.district.ui.manualcollect.buildingcollect;

import com.tencent.easyearn.district.ui.manualcollect.base.BaseCollectManager;
import com.tencent.routebase.persistence.data.PictureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton BaseCollectManager which response for collect buildings, implements PictureOperation as pictures operation interface.
 */

public class BuildingCollectManager extends BaseCollectManager{
    private String setId;
    private String description;

    //singleton
    private BuildingCollectManager() {
        pictures = new ArrayList<>();
    }

    /**
     * The holder class defers creating the instance until getInstance first touches it.
     */
    private static class Holder {
        private static BuildingCollectManager INSTANCE = new BuildingCollectManager();
    }

    public static BuildingCollectManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Overwrites whatever set id and description the item carried, so the empty description from
     * the collector's builder is replaced by the current one.
     */
    public PictureItem addPicture(PictureItem pictureItem) {
        pictureItem.setSetId(setId);
        pictureItem.setDescription(description);
        pictures.add(pictureItem);
        return pictureItem;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void loadPictures(String setId, List<PictureItem> pictureItems) {
        this.setId = setId;
        pictures.clear();
        // The passed list itself becomes the manager's list, so later adds and removals act on
        // that same list object.
        this.pictures = pictureItems;
        if (this.pictures != null && this.pictures.size() != 0) {
            // The description is taken from the first stored picture; a null or empty list keeps
            // the previous description.
            this.description = pictures.get(0).getmDescription();
        }
    }

    @Override
    public String getSetId() {
        return setId;
    }

    @Override
    public boolean isFull() {
        return pictures != null && pictures.size() >= maxCount;
    }

    public void startNewSet() {
        // For example, a set begun at millisecond 1500 gets the id "1500".
        setId = String.valueOf(System.currentTimeMillis());
        pictures.clear();
        description = "";
    }

    public String getLastUrl() {
        if (pictures == null || pictures.size() == 0) {
            return "";
        }
        return pictures.get(pictures.size() - 1).getUrl();
    }
}
