/*
 * Keeps the picture items of one collect set with a cap on their number, giving subclasses
 * index-checked removal, a count and capacity checks; each subclass creates the list and supplies
 * getSetId.
 */
package com.tencent.easyearn.district.ui.manualcollect.base;

import com.tencent.routebase.persistence.data.PictureItem;

import java.util.List;

/**
 * Base manager holding the pictures of a manual collect set.
 */

public abstract class BaseCollectManager implements PictureOperation{
    protected List<PictureItem> pictures;
    protected int maxCount;

    @Override
    public List<PictureItem> getPictures() {
        return pictures;
    }

    @Override
    public void removePicture(int index) {
        // An out-of-range index, such as 4 on a list of 4, is ignored rather than thrown.
        if (index < 0 || index >= pictures.size()) {
            return;
        }
        pictures.remove(index);
    }

    public int getCount() {
        return pictures.size();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public boolean hasRoom() {
        return pictures.size() < maxCount;
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    public boolean isFull() {
        return pictures != null && pictures.size() >= maxCount;
    }
}
