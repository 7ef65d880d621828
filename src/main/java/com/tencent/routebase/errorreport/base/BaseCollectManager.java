/*
 * Holds the collected pictures and a size limit for picture managers, and exposes the list through
 * PictureOperation. Subclasses assign pictures; nothing here creates it.
 */
package com.tencent.routebase.errorreport.base;

import com.tencent.routebase.persistence.data.PictureItem;

import java.util.List;

public abstract class  BaseCollectManager implements PictureOperation {

    protected List<PictureItem> pictures;
    protected int maxCount;

    @Override
    public List<PictureItem> getPictures() {
        return pictures;
    }

    @Override
    public void removePicture(int index) {
        // Out-of-range indexes are ignored rather than throwing.
        if (index >= 0 && index < pictures.size()) {
            pictures.remove(index);
        }
    }

    public int getCount() {
        return pictures.size();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isFull() {
        // A null list never counts as full; with maxCount left at 0, any non-null list counts as
        // full, even an empty one.
        return pictures != null && pictures.size() >= maxCount;
    }


}
