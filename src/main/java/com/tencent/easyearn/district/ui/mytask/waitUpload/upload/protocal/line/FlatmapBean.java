/*
 * Builds a serializable flatmap upload entry that holds only the URL prefix and a list of photos
 * read from the database. The constructor queries the item's picture set and finds each picture's
 * track point by group and index. For each match it adds a PictureBean with the picture's
 * longitude, latitude and the file name of the track point URL. Pictures with no matching track
 * point are skipped, and on SQLException the stack trace is printed and photos added so far stay.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.line;

import android.text.TextUtils;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.door.PictureBean;
import com.tencent.routebase.persistence.data.FlatmapItem;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.persistence.repo.PictureItemRepository;
import com.tencent.routebase.persistence.repo.TrackItemRepository;

import java.io.File;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FlatmapBean implements Serializable {
    public String image_url_prefix;
    public ArrayList<PictureBean> photos = new ArrayList<>();

    public FlatmapBean(FlatmapItem item, String url_prefix) {

        image_url_prefix = url_prefix;

        // 从数据库获取若干张照片的信息
        if (!TextUtils.isEmpty(item.getPicSetId())) {
            List<PictureItem> picList = null;
            try {
                picList = PictureItemRepository.getInstance().querySetItems(item.getPicSetId());
                if (picList != null) {
                    for (PictureItem pic : picList) {
                        TrackItem trackItem = TrackItemRepository.getInstance().findByGroupAndIndex(pic.getmGroupId(), pic.getmIndex());
                        if (trackItem != null) {
                            pic.setUrl(trackItem.getUrl());
                            String picname = new File(pic.getUrl()).getName();
                            photos.add(new PictureBean(pic.getPicLng(), pic.getPicLat(), picname));
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

}
