/*
 * Binds a list of BusinessItem notifications to rows showing title, time, text and picture, and
 * opens BusinessDetailActivity for a tapped row. The adapter keeps the caller's list by reference,
 * so setItems or outside changes to that list appear only after notifyDataSetChanged. Row views
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.tencent.easyearn.business.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.business.R;
import com.tencent.easyearn.business.model.BusinessItem;
import com.tencent.easyearn.business.ui.BusinessDetailActivity;
import com.tencent.easyearn.common.ui.NetworkImageView;
import com.tencent.easyearn.common.util.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Always replaced by the constructor argument, which getCount and getView need to be non-null.
     */
    private ArrayList<BusinessItem> items = new ArrayList<>();

    public BusinessListAdapter(Context c, ArrayList<BusinessItem> items) {
        context = c;
        this.items = items;
    }

    public BusinessItem getBusinessItem(int position) {
        return items.get(position);
    }

    public ArrayList<BusinessItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<BusinessItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBusinessItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an ID changes whenever the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means no recycled row is available; the new row's child views are
        // looked up once and cached in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater li = LayoutInflater.from(context);
            // Inflating with a null parent means the root's XML layout attributes are not applied
            // as parent layout params.
            convertView = li.inflate(R.layout.business_notification_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.noti_head);
            holder.time = (TextView) convertView.findViewById(R.id.noti_time);
            holder.content = (TextView) convertView.findViewById(R.id.noti_text);
            holder.picture = (com.tencent.easyearn.common.ui.NetworkImageView) convertView.findViewById(R.id.noti_pic);
            holder.container = (LinearLayout) convertView.findViewById(R.id.noti_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final BusinessItem item = this.items.get(position);

        holder.title.setText(item.getTitle());

        holder.time.setText(TimeUtil.formatTime(item.getTime()));

        // Text shows for PURE_WORD and PIC_AND_WORD, the picture for PICTURE and PIC_AND_WORD;
        // each branch hides its view otherwise, which a recycled row needs to drop its earlier
        // item's content.
        if (item.getType() == BusinessItem.NOTI_TYPE.PURE_WORD || item.getType() == BusinessItem.NOTI_TYPE.PIC_AND_WORD) {
            holder.content.setText(item.getNotiText());
            holder.content.setVisibility(View.VISIBLE);
        } else
            holder.content.setVisibility(View.GONE);

        if (item.getType() == BusinessItem.NOTI_TYPE.PICTURE || item.getType() == BusinessItem.NOTI_TYPE.PIC_AND_WORD) {
            holder.picture.setImageUrl(item.getPicUrl());
            holder.picture.setVisibility(View.VISIBLE);
            // Turning off clicks on the picture lets taps on it reach the container's listener.
            holder.picture.setClickable(false);
        } else {
            holder.picture.setVisibility(View.GONE);
        }

        switch (item.getType()) {
            case PIC_AND_WORD:
                break;
            case PICTURE:
                break;
            case PURE_WORD:
                break;
        }

        // Each bind replaces the listener; it reads items at click time, so it sends whichever
        // item then sits at this position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, BusinessDetailActivity.class);
                Bundle b = new Bundle();
                // The item is passed under the key 'activity_detail', which BusinessDetailActivity
                // reads back.
                b.putSerializable("activity_detail", (Serializable) items.get(position));
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView time;
        TextView content;
        NetworkImageView picture;
        LinearLayout container;
    }
}
