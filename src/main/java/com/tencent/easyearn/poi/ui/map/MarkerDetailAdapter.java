/*
 * Feeds a list of MarkerInfo entries into an Android list widget, one row per entry, showing the
 * wrapped task's name, amount string, address, earnable-items description and distance. Rows are
 * inflated once and then recycled through a ViewHolder stored as the view tag, so the five
 * TextView lookups happen only when a fresh row is built.
 */
package com.tencent.easyearn.poi.ui.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.common.util.DigitUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.old.Utils;

import ralsaRix.poirsqTaskByLocation;

import java.util.List;

public class MarkerDetailAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; a null list makes getCount report zero rows.
     */
    private List<MarkerInfo> markerInfos;
    private Context context;

    public MarkerDetailAdapter(Context context, List<MarkerInfo> markerInfos) {
        this.context = context;
        this.markerInfos = markerInfos;
    }

    /**
     * Returns null when index is at or beyond the list size, so getItem yields null for positions
     * past the end.
     */
    public MarkerInfo getMarkerInfo(int index) {
        return index < markerInfos.size() ? markerInfos.get(index) : null;
    }

    @Override
    public int getCount() {
        return markerInfos != null ? markerInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getMarkerInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        try {
            poirsqTaskByLocation item =null;
            // When no task is found the row is still inflated or recycled and returned as is,
            // keeping whatever text it already held.
            if (markerInfos != null && position < markerInfos.size()) {
                item = markerInfos.get(position).getTask();
            }
            ViewHolder holder = null;
            view = convertView;
            // Fresh rows are inflated without a parent and their five TextViews cached in a
            // ViewHolder tag; recycled rows read that holder back, so any convertView passed in
            // must come from this adapter.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.poi_marker_detail_item, null);
                holder.nameView = (TextView) view.findViewById(R.id.info_name);
                holder.moneyView = (TextView) view.findViewById(R.id.info_money);
                holder.positionView = (TextView) view.findViewById(R.id.info_position);
                holder.descriptionView = (TextView) view.findViewById(R.id.info_description);
                holder.distanceView = (TextView) view.findViewById(R.id.info_distance);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (item == null) {
                return view;
            }
            holder.nameView.setText(item.getName());
            DigitUtils.format(item.getAmount(), 1);
            holder.moneyView.setText(item.getAmount_string());

            LogUtils.log("1010", "name is:" + item.getName() + ",item.getAmount_string() is:" + item.getAmount_string());

            // 地址
            holder.positionView.setText(item.getAddress());

            // 描述
            String des = Utils.describeLocation(context, item);
            // A null or empty description still fills the label, showing the prefix followed by 无.
            if (!TextUtils.isEmpty(des)) {
                holder.descriptionView.setText("可赚钱项:" + des);
            } else {
                holder.descriptionView.setText("可赚钱项:无");
            }

            // 距离
            if (item.getDistance() < 1000) {
                holder.distanceView.setText(String.valueOf(item.getDistance()) + " 米");
            } else {
                holder.distanceView.setText(">1千米");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Per-row cache of the five text fields, kept in the row view's tag.
     */
    private class ViewHolder {
        private TextView nameView;
        private TextView moneyView;
        private TextView positionView;
        private TextView descriptionView;
        private TextView distanceView;
    }
}
