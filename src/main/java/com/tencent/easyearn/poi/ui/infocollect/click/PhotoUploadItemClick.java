/*
 * Item click listener for the grid of uploaded photos. It starts PoiCameraActivity in preview mode
 * with plain startActivity, so no request code is used.
 */
package com.tencent.easyearn.poi.ui.infocollect.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;

import java.util.List;

import ralsaRix.poiPicture;

/**
 * A tap on an uploaded photo: opens its preview from its URL (nothing comes back).
 */
public class PhotoUploadItemClick implements AdapterView.OnItemClickListener {

    private final Context context;
    private final List<poiPicture> pictures;
    private final int type;
    private final boolean uploaded;

    public PhotoUploadItemClick(Context context, List<poiPicture> pictures, int type, boolean uploaded) {
        this.context = context;
        this.pictures = pictures;
        this.type = type;
        this.uploaded = uploaded;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps past the list or on a null entry do nothing, unlike PhotoItemClick, where they open
        // the camera.
        if (position >= pictures.size() || pictures.get(position) == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, PoiCameraActivity.class);
        intent.putExtra("from", "preview");
        intent.putExtra("file", pictures.get(position).getUrl());
        // The uploaded flag goes out under the "url" key, and the item type goes out as the
        // reference type.
        intent.putExtra("url", uploaded);
        intent.putExtra("reference_type", type);
        context.startActivity(intent);
    }
}
