/*
 * Process-wide holder of the building gate set being shot. It is a lazily created singleton that
 * stamps each added picture with the current set id and related id. It can adopt a stored set for
 * editing or start a fresh set keyed by the current time.
 */
package com.tencent.easyearn.district.ui.manualcollect.buildinggatecollect;

import com.tencent.easyearn.district.ui.manualcollect.base.BaseCollectManager;
import com.tencent.routebase.persistence.data.PictureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton BaseCollectManager implements PictureOperation as pictures operation interface.
 * Manage buildingGates collect.
 */

public class BuildingGateCollectManager extends BaseCollectManager{
    private String setId;
    private String relatedId;

    //singleton
    private BuildingGateCollectManager() {
        pictures = new ArrayList<>();
    }

    private static class Holder {
        private static BuildingGateCollectManager INSTANCE = new BuildingGateCollectManager();
    }

    public static BuildingGateCollectManager getInstance() {
        return Holder.INSTANCE;
    }

    public PictureItem addPicture(PictureItem pictureItem) {
        pictureItem.setSetId(setId);
        // The related id is whatever setRelatedId stored last; neither startNewSet nor
        // loadPictures resets it.
        pictureItem.setRelatedId(relatedId);
        pictures.add(pictureItem);
        return pictureItem;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public void loadPictures(String setId, List<PictureItem> pictureItems) {
        this.setId = setId;
        pictures.clear();
        // The given list becomes the manager's list itself; a loaded set's related id is not read
        // back from its pictures.
        this.pictures = pictureItems;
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
        // The id is the current time in milliseconds as text; for example, a set begun at
        // millisecond 1500 is "1500".
        setId = String.valueOf(System.currentTimeMillis());
        pictures.clear();
    }

    public String getLastUrl() {
        // A null or empty list yields "" rather than an index error.
        if (pictures == null || pictures.size() == 0) {
            return "";
        }
        return pictures.get(pictures.size() - 1).getUrl();
    }
}
