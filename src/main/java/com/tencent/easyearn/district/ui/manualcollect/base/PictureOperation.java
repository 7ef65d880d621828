package com.tencent.easyearn.district.ui.manualcollect.base;

import com.tencent.routebase.persistence.data.PictureItem;

import java.util.List;

/**
 * Interface helpful to edit,delete picture item.
 * Contains: getPictures,removePicture,getSetId
 */

public interface PictureOperation {
    /**
     * Implementations may return null after loading a null list.
     */
    List<PictureItem> getPictures();
    void removePicture(int index);
    boolean hasRoom();
    int getMaxCount();
    String getSetId();
}
