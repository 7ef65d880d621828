/*
 * Read and remove access to a list of pictures, with pictures addressed by index.
 */
package com.tencent.routebase.errorreport.base;

import com.tencent.routebase.persistence.data.PictureItem;

import java.util.List;

public interface PictureOperation {
    List<PictureItem> getPictures();

    void removePicture(int index);
}
