/*
 * Holds the one in-memory picture set for flatmap collection: its id plus the PictureItems
 * gathered so far. startNewSet or restore chooses the set, addPicture extends it, and isFull and
 * getLastUrl let the collector limit shots and show the newest photo.
 */
package com.tencent.easyearn.district.ui.manualcollect.flatmapcollect;

import com.tencent.easyearn.district.ui.manualcollect.base.BaseCollectManager;
import com.tencent.routebase.persistence.data.PictureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * FlatmapCollect管理器
 */
public class FlatmapCollectManager extends BaseCollectManager {

    //picture所属的pictureSet
    private String pictureSetId;

    private FlatmapCollectManager() {
        pictures = new ArrayList<>();
    }

    /**
     * 静态内部类,单例模式
     */
    private static class Holder {
        private static FlatmapCollectManager INSTANCE = new FlatmapCollectManager();
    }

    public static FlatmapCollectManager getInstance() {
        return Holder.INSTANCE;
    }

    public PictureItem addPicture(PictureItem picture) {
        // Each added picture is tagged with the set id currently in force.
        picture.setSetId(pictureSetId);
        pictures.add(picture);
        return picture;
    }

    public void restore(String pictureSetId, List<PictureItem> pictureItems) {
        this.pictureSetId = pictureSetId;
        pictures.clear();
        // After this the manager works on the caller's list object, not on its own.
        pictures = pictureItems;
    }

    @Override
    public String getSetId() {
        return pictureSetId;
    }

    @Override
    public boolean isFull() {
        // Full once the count reaches maxCount, so with maxCount 4, three pictures still allow a
        // shot.
        return pictures != null && pictures.size() >= maxCount;
    }

    public void startNewSet() {
        pictureSetId = String.valueOf(System.currentTimeMillis());
        pictures.clear();
    }

    public String getLastUrl() {
        String url;
        if (pictures == null || pictures.size() == 0) {
            url = "";
        } else {
            url = pictures.get(pictures.size() - 1).getUrl();
        }
        return url;
    }
}
