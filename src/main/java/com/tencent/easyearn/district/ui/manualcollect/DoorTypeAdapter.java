/*
 * Feeds a grid with one ImageView per entry of the picture path list it was given, loading each
 * image through DistrictImageUtil.
 */
package com.tencent.easyearn.district.ui.manualcollect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid of the gate pictures taken so far, one thumbnail per picture path.
 */
public class DoorTypeAdapter extends BaseAdapter {
    private List<String> picUrls;

    public DoorTypeAdapter(List<String> picUrls) {
        // Keeps the caller's list itself, so later additions show after notifyDataSetChanged; a
        // null list fails in getCount.
        this.picUrls = picUrls;
    }

    @Override
    public int getCount() {
        return picUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return picUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is an ImageView; otherwise it makes a new one.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
        DistrictImageUtil.loadImage(imageView, picUrls.get(position));
        return imageView;
    }
}
