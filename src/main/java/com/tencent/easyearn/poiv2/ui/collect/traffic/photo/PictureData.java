/*
 * Serializable UI data for a photo screen: the order id, the order's photos, and whether a door
 * plate has been marked.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo;

import com.tencent.easyearn.poibasev2.ui.base.UIData;

import java.util.ArrayList;
import java.util.List;

public class PictureData implements UIData {

    private static final long serialVersionUID = 1;

    public long mOrderId;

    // 所有图片
    public List<PhotoData> mAllPhotoList = new ArrayList<PhotoData>();

    // 是否已经标注过门牌
    public boolean mHasMarked = false;

}
