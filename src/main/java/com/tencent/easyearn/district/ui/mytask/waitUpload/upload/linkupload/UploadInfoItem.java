/*
 * Pairs an integer type with a track item; both package-private fields are set only by the
 * constructor.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.linkupload;

import com.tencent.routebase.persistence.data.TrackItem;

public class UploadInfoItem {
    int type;
    TrackItem track;

    public UploadInfoItem(int type, TrackItem trackItem) {
        this.type = type;
        this.track = trackItem;
    }
}
