/*
 * Backs a grid of recorded street videos from a list the caller passes in and keeps by reference.
 * getView either inflates a new cell or reuses a recycled one. It caches each cell's child views
 * in a ViewHolder kept as the cell's tag, so they are looked up only once. It then fills the
 * duration text, loads a cropped, rounded thumbnail with Glide, and shows a label only for start
 * or end videos.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.streetbasev2.utils.DateUtils;
import com.tencent.easyearn.util.DensityUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VideoGridAdapter extends BaseAdapter {

    private List<StreetTaskCollectPicDTO> dataList;
    private Context ctx;

    public VideoGridAdapter(Context ctx, List<StreetTaskCollectPicDTO> dataList) {
        this.ctx = ctx;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // Reads the list at call time, so items the caller adds or removes take effect the next
        // time the grid asks for its count.
        return dataList.size();
    }

    @Override
    public StreetTaskCollectPicDTO getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (itemView == null) {
            viewHolder = new ViewHolder();
            itemView = LayoutInflater.from(ctx).inflate(R.layout.street_collection_video_edit_item, parent, false);
            viewHolder.img = itemView.findViewById(R.id.img);
            viewHolder.duration = itemView.findViewById(R.id.tv_duration);
            viewHolder.nameTv = itemView.findViewById(R.id.name);
            itemView.setTag(viewHolder);
        } else {
            // A recycled cell already carries the ViewHolder stored by setTag above, so no view
            // lookups are repeated.
            viewHolder = (ViewHolder) itemView.getTag();
        }
        StreetTaskCollectPicDTO video = dataList.get(position);
        viewHolder.duration.setText(DateUtils.msToTime(video.duration));

        CropSquareTransformation cropTransformation = new CropSquareTransformation(ctx);
        // The corner radius is 4dp converted to pixels, with zero margin, and all four corners are
        // rounded.
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(ctx, DensityUtil.dip2px(4.0F), 0, RoundedCornersTransformation.CornerType.ALL);

        // The placeholder shows until the load finishes. The square crop runs before the rounding,
        // giving a square thumbnail with rounded corners.
        Glide.with(ctx)
                .load(video.url)
                .placeholder(R.drawable.street_ic_pic_place_holder)
                .bitmapTransform(cropTransformation, roundedCornersTransformation)
                .into(viewHolder.img);
        // The start check comes first, so a video matching both checks gets the start label.
        if (video.isStartVideo()) {
            viewHolder.nameTv.setText(R.string.street_state_beginning_video);
        } else if (video.isEndVideo()) {
            viewHolder.nameTv.setText(R.string.street_state_end_video);
        } else {
            // Clearing the text stops a reused cell from keeping a previous item's start or end
            // label.
            viewHolder.nameTv.setText("");
        }
        return itemView;
    }

    public static class ViewHolder {

        private ImageView img;
        private TextView duration;
        private TextView nameTv;

    }

}
