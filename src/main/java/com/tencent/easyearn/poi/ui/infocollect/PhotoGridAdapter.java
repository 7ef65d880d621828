/*
 * Grid adapter for photos being taken. addBitmap and removeBitmap change the list and notify the
 * grid, and getView draws a 60 dp square cell for each bitmap plus the camera icon in the last
 * cell, which adds a photo.
 */
package com.tencent.easyearn.poi.ui.infocollect;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.easyearn.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos taken for one item of a POI, in the order they were loaded, followed by one cell
 * that adds a photo (the null placeholder at the end of the view's picture list).
 */
public class PhotoGridAdapter extends BaseAdapter {

    private final Context context;
    private final boolean hideExample;
    /**
     * Bitmaps are kept in load order, so a cell's position is its index here and removeBitmap
     * takes the same position the grid reports.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public PhotoGridAdapter(Context context, boolean hideExample) {
        this.context = context;
        this.hideExample = hideExample;
    }

    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        notifyDataSetChanged();
    }

    public void removeBitmap(int position) {
        // Out-of-range positions, including the add cell's, are ignored without a refresh.
        if (position >= 0 && position < bitmaps.size()) {
            bitmaps.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // One extra cell for adding: with 2 bitmaps the count is 3, and position 2 is the add
        // cell.
        return bitmaps.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < bitmaps.size() ? bitmaps.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused; its size, scaling and picture are all set again below,
        // so nothing from its earlier position remains.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = ScreenUtil.dpToPx(context, 60);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (position < bitmaps.size()) {
            imageView.setImageBitmap(bitmaps.get(position));
        } else {
            imageView.setImageResource(android.R.drawable.ic_menu_camera);
        }
        return imageView;
    }
}
