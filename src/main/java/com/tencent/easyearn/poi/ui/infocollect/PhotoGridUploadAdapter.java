/*
 * Grid adapter over a list of uploaded poiPicture entries. It keeps the caller's list as given, so
 * changes to that list show after a refresh. Each cell is a 60 dp square ImageView loaded through
 * GlideUtil from the picture's URL.
 */
package com.tencent.easyearn.poi.ui.infocollect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.poi.common.glide.GlideOptions;
import com.tencent.easyearn.poi.common.glide.GlideUtil;

import java.util.List;

import ralsaRix.poiPicture;

/**
 * The photos of an item that were already uploaded, loaded from their URLs.
 */
public class PhotoGridUploadAdapter extends BaseAdapter {

    private final Context context;
    private final List<poiPicture> pictures;

    public PhotoGridUploadAdapter(Context context, List<poiPicture> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so getItem and getView are never asked about it.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused, with its size and scaling set again.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = ScreenUtil.dpToPx(context, 60);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        poiPicture picture = pictures.get(position);
        // Entries that are null or have no URL start no load.
        if (picture != null && picture.getUrl() != null) {
            GlideUtil.load(new GlideOptions.Builder(imageView, picture.getUrl()).setDirect(true).build());
        }
        return imageView;
    }
}
