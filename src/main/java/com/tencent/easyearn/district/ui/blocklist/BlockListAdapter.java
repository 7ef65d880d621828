/*
 * Backs a list of map region tasks. setRegionList copies the caller's regions into the adapter's
 * own list and asks for a refresh. getView then binds one MapRegionInfo per row through a
 * ViewHolder cached in the row's tag. Each row shows the name, an exclusive marker, size and type
 * labels, the first photo kind, a building marker, a price line, the cycle in days and a formatted
 * distance. The label text comes from BlockParamsHolder lookups, so the rows depend on its id
 * tables.
 */
package com.tencent.easyearn.district.ui.blocklist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockParamsHolder;
import com.tencent.routebase.utils.RouteUtil;

import iShare.MapRegionInfo;

import java.util.ArrayList;
import java.util.List;

public class BlockListAdapter extends BaseAdapter {

    /**
     * Only the constructor assigns this field. Callers' lists are copied into it, so later changes
     * to those lists don't show until the next setRegionList call.
     */
    private List<MapRegionInfo> regionList;

    private Context context;

    public BlockListAdapter(Context context) {
        this.context = context;
        regionList = new ArrayList<>();
    }

    /**
     * Replaces the contents, not the reference. A null list throws from addAll after the old rows
     * have already been cleared.
     */
    public void setRegionList(List<MapRegionInfo> list) {
        regionList.clear();
        regionList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return regionList == null ? 0 : regionList.size();
    }

    @Override
    public Object getItem(int position) {
        return regionList == null ? null : regionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setRegionList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only new rows inflate the layout and create a ViewHolder. Reused rows carry theirs in
        // the tag, so findViewById runs once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_block_task_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) (convertView.getTag());
        }

        MapRegionInfo info = regionList.get(position);
        viewHolder.nameView.setText(TextUtils.isEmpty(info.region_name) ? "" : info.region_name);
        viewHolder.exclusiveView.setVisibility(info.exclusive > 0 ? View.VISIBLE : View.GONE);
        viewHolder.typeView.setText("类型:" + BlockParamsHolder.getSizeName(info.size_type) + "/" + BlockParamsHolder.getTypeName(info.attr_type));
        // Only the first photo kind is shown. A missing option, a missing list or an empty list
        // falls back to 0. For example, a photo_list of [x, y] shows x.
        int collectType = info.photo_option == null || info.photo_option.photo_list == null || info.photo_option.photo_list.size() == 0 ? 0 : info.photo_option.photo_list.get(0);
        viewHolder.collectTypeView.setText("可拍项:" + BlockParamsHolder.getKindName(collectType));
        // When the kind equals kindIds[0], the building marker is hidden. Otherwise it shows only
        // when building_flag is 0.
        if (collectType == BlockParamsHolder.kindIds[0]) {
            viewHolder.buildingView.setVisibility(View.GONE);
        } else {
            viewHolder.buildingView.setVisibility(info.building_flag == 0 ? View.VISIBLE : View.GONE);
        }
        // Unit pricing applies only to kinds other than kindIds[0] that have a nonzero unit price.
        // The int casts truncate, so 12.9 shows as 12. Every other case shows region_price as an
        // estimate and hides the low-price view. That view has to be reset because a recycled row
        // may still show it.
        if (collectType != BlockParamsHolder.kindIds[0]) {
            if (info.getUnit_price() != 0) {
                viewHolder.priceView.setText("楼栋单价:" + (int) info.getUnit_price() + "元/个");
                viewHolder.lowPriceView.setVisibility(View.VISIBLE);
                viewHolder.lowPriceView.setText("(最低" + (int) info.getLow_price() + "元)");
            } else {
                viewHolder.priceView.setText("预估" + info.region_price + "元");
                viewHolder.lowPriceView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.priceView.setText("预估" + info.region_price + "元");
            viewHolder.lowPriceView.setVisibility(View.GONE);
        }
        viewHolder.timeView.setText("完成周期:" + info.cycle + "天");
        viewHolder.distanceView.setText("距离:" + RouteUtil.formatDistance(info.distance));
        return convertView;
    }

    /**
     * Holds one row's subviews, looked up once when the row is inflated.
     */
    class ViewHolder {

        View itemView;

        TextView nameView;
        TextView exclusiveView;
        TextView buildingView;
        TextView priceView;
        TextView lowPriceView;
        TextView typeView;
        TextView collectTypeView;
        TextView timeView;
        TextView distanceView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            nameView = (TextView)itemView.findViewById(R.id.item_block_task_name);
            exclusiveView = (TextView)itemView.findViewById(R.id.item_block_task_exclusive);
            buildingView = (TextView)itemView.findViewById(R.id.item_block_task_building);
            priceView = (TextView)itemView.findViewById(R.id.item_block_task_price);
            lowPriceView = (TextView)itemView.findViewById(R.id.item_block_low_price);
            typeView = (TextView)itemView.findViewById(R.id.item_block_task_type);
            collectTypeView = (TextView)itemView.findViewById(R.id.item_block_task_collect_type);
            timeView = (TextView)itemView.findViewById(R.id.item_block_task_time);
            distanceView = (TextView)itemView.findViewById(R.id.item_block_task_distance);
        }
    }
}
