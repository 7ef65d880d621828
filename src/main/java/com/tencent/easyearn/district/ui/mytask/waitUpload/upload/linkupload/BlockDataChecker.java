/*
 * Keeps the track list it is given; validate performs no checks, so calling it changes neither the
 * tracks nor the upload flow.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload.upload.linkupload;

import com.tencent.routebase.persistence.data.TrackItem;

import java.util.ArrayList;
import java.util.List;

public class BlockDataChecker {
    private List<TrackItem> tracks = new ArrayList<>();
    private String tag = BlockDataChecker.class.getSimpleName();

    public BlockDataChecker(List<TrackItem> tracks) {
        this.tracks = tracks;
    }


    // 目前不做任何校验
    public void validate() {
    }
}
