/*
 * Backs one ListView of the divide-task page with a list of collected pictures. Each row loads its
 * picture's image through Glide with disk caching and shows a status text chosen by the picture's
 * isfront value. Rows reuse their child views through a ViewHolder kept in the view tag, and
 * setItems replaces the whole list and refreshes the ListView.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.divider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;

import ralsaRix.roadPicture;

import java.util.ArrayList;
import java.util.List;

/**
 * 分单页面的照片列表
 */
public class PictureDivideListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount is 0 before setItems. setItems stores the caller's list reference
     * itself, so later changes to that list appear after the next refresh.
     */
    private List<StreetTaskCollectPicDTO> items = new ArrayList<>();

    public PictureDivideListAdapter(Context context) {
        this.context = context;
    }

    /**
     * isfront 0 shows the wait-edit string in theme blue, 1 shows the first shop name in black,
     * and -1 shows the no-shop string in black. Any other value sets nothing, so a recycled row
     * keeps its previous text and colour.
     */
    private void bindItem(ViewHolder holder, StreetTaskCollectPicDTO item) {
        roadPicture picture = item.getEntity();
        GlideOptions options = new GlideOptions.Builder(holder.imageView, picture.getUrl()).build();
        GlideUtil.loadImageWithDiskCache(options);
        switch (picture.getIsfront()) {
            case 0:
                holder.contentView.setText(context.getString(R.string.scanstree_picture_list_waitedit));
                holder.contentView.setTextColor(context.getResources().getColor(R.color.bg_themeblue));
                break;
            case 1:
                // With two or more names, a space and the suffix string follow the first name. For
                // example, names A and B give "A " plus the suffix, while a single name gets no
                // suffix. An empty name list sets no text at all.
                String shopNameSuffix = "";
                if (picture.getNamelist() != null && picture.getNamelist().size() > 1) {
                    shopNameSuffix = " " + context.getResources().getString(R.string.scanstree_picture_list_shop_suffix);
                }
                if (!ListUtil.isEmpty(picture.namelist)) {
                    holder.contentView.setText(picture.namelist.get(0).getName() + shopNameSuffix);
                    holder.contentView.setTextColor(context.getResources().getColor(R.color.black));
                }
                break;
            case -1:
                holder.contentView.setText(context.getResources().getString(R.string.scanstree_picture_list_category_noshop));
                holder.contentView.setTextColor(context.getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
    }

    /**
     * Positions at or past the end give null instead of throwing.
     */
    public StreetTaskCollectPicDTO getDtoAt(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    public void setItems(@NonNull List<StreetTaskCollectPicDTO> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getDtoAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and caches its image and text views in a holder
        // stored as the tag. A recycled row reads the holder back instead of searching the view
        // tree again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.scanstreet_divide_picture_list_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_picture);
            holder.contentView = (TextView) convertView.findViewById(R.id.txt_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StreetTaskCollectPicDTO dto = getDtoAt(position);
        bindItem(holder, dto);
        return convertView;
    }

    class ViewHolder {
        private ImageView imageView;
        private TextView contentView;
    }
}
