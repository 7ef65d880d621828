/*
 * Converts a stored error report into a serializable upload entry with its message, description,
 * index range, URL prefix and photos. The first constructor loads the item's picture set and, for
 * each picture, looks up the track point with the same group and index. It adds a PictureBean
 * built from the picture's coordinates and the file name of that track point's URL. Pictures
 * without a track point are skipped, and a SQLException ends the loop but keeps the photos already
 * added. The second constructor sets only the text and index fields, so the prefix is null and
 * photos is empty.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.line;

import android.text.TextUtils;

import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.protocal.door.PictureBean;
import com.tencent.routebase.persistence.data.ErrorItem;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.data.TrackItem;
import com.tencent.routebase.persistence.repo.PictureItemRepository;
import com.tencent.routebase.persistence.repo.TrackItemRepository;

import java.io.File;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ErrorBean implements Serializable {

    public String msg;
    public String description;
    public int start_index;
    public int end_index;

    public String image_url_prefix;
    public ArrayList<PictureBean> photos = new ArrayList<>();

    public ErrorBean(ErrorItem item, String prefix) {
        msg = item.getErrorMsg();
        description = item.getDescription();
        start_index = item.getStartIndex();
        end_index = item.getEndIndex();
        image_url_prefix = prefix;

        // A null or empty picture set id skips the database entirely, leaving photos as an empty
        // list.
        if (!TextUtils.isEmpty(item.getPicSetId())) {

            List<PictureItem> picList = null;
            try {
                picList = PictureItemRepository.getInstance().querySetItems(item.getPicSetId());
                if (picList != null) {
                    for (PictureItem pic : picList) {
                        TrackItem trackItem = TrackItemRepository.getInstance().findByGroupAndIndex(pic.getmGroupId(), pic.getmIndex());
                        if (trackItem != null) {
                            pic.setUrl(trackItem.getUrl());
                            // Only the last path segment is sent, so a URL ending in dir/0012.jpg
                            // yields 0012.jpg.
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


    public ErrorBean(String msg, String description, int start, int end) {
        this.msg = msg;
        this.description = description;
        this.start_index = start;
        this.end_index = end;
    }
}
