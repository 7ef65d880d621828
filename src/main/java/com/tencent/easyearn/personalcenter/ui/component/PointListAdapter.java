/*
 * Backs a list of named point counters. updateData replaces all rows, updateItem changes one row's
 * points, and getView binds each row's name and count through a recycled ViewHolder. Both update
 * methods call notifyDataSetChanged, so the list redraws from modules.
 */
package com.tencent.easyearn.personalcenter.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.ui.entity.PointModule;

import java.util.ArrayList;
import java.util.List;

public class PointListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; updateData copies entries into it instead of keeping the caller's
     * list.
     */
    private List<PointModule> modules;
    private Context context;

    public PointListAdapter(Context context) {
        this.context = context;
        modules = new ArrayList<>();
    }

    /**
     * Clears, then copies, so later changes to the caller's list have no effect. A null argument
     * throws from addAll after the list has already been cleared.
     */
    public void updateData(List<PointModule> data) {
        this.modules.clear();
        this.modules.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * id is a position in modules, not a module identifier; an out-of-range value throws
     * IndexOutOfBoundsException.
     */
    public void updateItem(int id, int pointNum){
        modules.get(id).setPoints(pointNum);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Object getItem(int i) {
        return modules.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, so the four findViewById
        // lookups run once per inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_point_item, null);
            viewHolder.ivArrow = (ImageView)convertView.findViewById(R.id.iv_arrow);
            viewHolder.tvName = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.tvPoints = (TextView)convertView.findViewById(R.id.tv_points);
            viewHolder.llDivider = (LinearLayout)convertView.findViewById(R.id.layout_divider);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PointModule module = modules.get(i);
        viewHolder.tvName.setText(module.getName());
        viewHolder.tvPoints.setText(String.valueOf(module.getPoints()));
                // Position 3 alone shows the divider instead of the point count. Both branches set
                // both visibilities because a recycled row may come from a position of the other
                // kind.
                if (i==3){
                    viewHolder.llDivider.setVisibility(View.VISIBLE);
                    viewHolder.tvPoints.setVisibility(View.GONE);
                }else{
                    viewHolder.llDivider.setVisibility(View.GONE);
                    viewHolder.tvPoints.setVisibility(View.VISIBLE);
                    viewHolder.tvPoints.setText(String.valueOf(module.getPoints()));
                }
        return convertView;
    }


    private class ViewHolder {
        ImageView ivArrow;
        TextView tvName;
        TextView tvPoints;
        LinearLayout llDivider;
    }
}
