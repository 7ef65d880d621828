/*
 * Renders the collected indoor POI entries as list rows, one per entry, using the standard
 * view-holder pattern to reuse inflated rows. Each row shows the task name, a position line built
 * from floor and shop number, a price computed by IndoorTaskModel against the shared poiList, and
 * an edit-name hint whose visibility depends on the task status and on whether a new name exists.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.collection;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.poi.model.IndoorTaskModel;

import ralsaRix.shineiPOIList;
import ralsaRix.shineiPoiTask;

import java.util.ArrayList;

public class IndoorTaskCollectionAdapter extends BaseAdapter {


    private Context context;
    private IndoorTaskModel model;
    public shineiPOIList poiList;
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not reach the rows
     * until setData is called again.
     */
    private ArrayList<IndoorTaskCollectInfoDTO> data = new ArrayList<>();

    public IndoorTaskCollectionAdapter(Context context, shineiPOIList poiList) {
        this.context = context;
        this.model = new IndoorTaskModel(context);
        this.poiList = poiList;
    }

    /**
     * Copies the given entries into the internal list and then calls notifyDataSetChanged so the
     * ListView re-queries getCount and getView.
     */
    public void setData(ArrayList<IndoorTaskCollectInfoDTO> data) {

        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.collection_item, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.collection_name);
            holder.priceText = (TextView) convertView.findViewById(R.id.collection_price);
            holder.positionText = (TextView) convertView.findViewById(R.id.collection_position);
            holder.editNameText = (TextView) convertView.findViewById(R.id.edit_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The row text is built from the wrapped task entity, with a "位置：" prefix, "层" after the
        // floor and "元" after the price; the price comes from IndoorTaskModel using both the task
        // and poiList.
        shineiPoiTask poiTask = data.get(position).getEntity();
        holder.nameText.setText(poiTask.getName());
        holder.positionText.setText("位置：" + poiTask.getFloor() + "层" + poiTask.getShop_no());
        holder.priceText.setText(model.getTaskPrice(poiTask, poiList) + "元");

        // The edit-name hint shows only for status 1 or 3 while no new name has been entered
        if ((poiTask.status == 1 || poiTask.status == 3) && TextUtils.isEmpty(poiTask.getName_new())) {
            holder.editNameText.setVisibility(View.VISIBLE);
        } else {
            holder.editNameText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the four row TextViews in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView nameText;
        private TextView priceText;
        private TextView positionText;
        private TextView editNameText;
    }
}
