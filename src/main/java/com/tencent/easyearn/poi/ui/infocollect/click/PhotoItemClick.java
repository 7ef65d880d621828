/*
 * Item click listener of the photo grid. It builds a PoiCameraActivity intent and starts it for a
 * result, so context must be an Activity.
 */
package com.tencent.easyearn.poi.ui.infocollect.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.indoorbase.ui.poicamera.PoiCameraActivity;

import java.util.List;

import ralsaRix.poiPicture;

/**
 * A tap on a photo cell of an item being collected: the add cell (the null placeholder) opens
 * the camera (result 0 adds a photo), a photo opens its preview (result 1 deletes it). The item
 * type and the cell's position are kept in "check_poi_type" and "check_poi_position", where
 * PoiDetailConfirmView.onPictureResult reads them back.
 */
public class PhotoItemClick implements AdapterView.OnItemClickListener {

    private final Context context;
    private final List<poiPicture> pictures;
    private final int type;
    private final boolean hideExample;

    public PhotoItemClick(Context context, List<poiPicture> pictures, int type, boolean hideExample) {
        this.context = context;
        this.pictures = pictures;
        this.type = type;
        this.hideExample = hideExample;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved before the camera opens, so the values are already there when the result is
        // handled.
        PreferenceData.putInt(context, "check_poi_type", type);
        PreferenceData.putInt(context, "check_poi_position", position);
        // A position past the end of the list, or a null entry, counts as the add cell. With
        // pictures [a, b, null], a tap on 2 opens the camera with request 0, and a tap on 0
        // previews a with request 1.
        poiPicture picture = position < pictures.size() ? pictures.get(position) : null;
        Intent intent = new Intent();
        intent.setClass(context, PoiCameraActivity.class);
        // With hideExample set, the reference type is -1 instead of the item type.
        intent.putExtra("reference_type", hideExample ? -1 : type);
        intent.putExtra("fromwaitsend", true);
        if (picture == null) {
            intent.putExtra("from", "camera");
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            intent.putExtra("from", "preview");
            intent.putExtra("file", picture.getUrl());
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }
}
