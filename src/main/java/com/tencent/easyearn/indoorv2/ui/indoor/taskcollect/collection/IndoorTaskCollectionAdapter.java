/*
 * Binds collected place records to list rows, showing each record's name, an optional floor and
 * shop position line, a price and an edit-name marker. Which of these are visible depends on the
 * task detail's sub-type and on each record's status. Rows are recycled through a tag-held
 * ViewHolder, so child views are looked up only once per row view.
 */
package com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.collection;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.model.IndoorTaskModel;

import java.util.ArrayList;

public class IndoorTaskCollectionAdapter extends BaseAdapter {
    private Context mContext;
    public IndoorDetailItem mIndoorTaskDetail;

    public IndoorTaskCollectionAdapter(Context context, IndoorDetailItem data) {
        mContext = context;
        mIndoorTaskDetail = data;
    }
    /**
     * This list belongs to the adapter: setList copies the caller's elements into it, so later
     * adds or removes on the caller's list are not seen until setList runs again.
     */
    private ArrayList<IndoorTaskCollectInfoDTO> list = new ArrayList<>();

    /**
     * The argument must not be null, because addAll throws on null. Clearing first makes each call
     * replace the rows rather than append to them.
     */
    public void setList(ArrayList<IndoorTaskCollectInfoDTO> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise its cached holder is
        // taken back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.indoor_collection_item, parent, false);
            holder.collectionName = convertView.findViewById(R.id.collection_name);
            holder.collectionPrice = convertView.findViewById(R.id.collection_price);
            holder.collectionPosition = convertView.findViewById(R.id.collection_position);
            holder.editName = convertView.findViewById(R.id.edit_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IndoorTaskCollectInfoDTO dto = list.get(position);
        holder.collectionName.setText(dto.name);
        // The position line shows only when the record has a floor and the sub-type is 24; an
        // empty floor hides it for every sub-type.
        if (TextUtils.isEmpty(dto.floor) || mIndoorTaskDetail.getSubType() != 24) {
            holder.collectionPosition.setVisibility(View.GONE);
        } else {
            holder.collectionPosition.setVisibility(View.VISIBLE);
            holder.collectionPosition.setText("位置：" + dto.floor + "层" + dto.shopNo);
        }

        if (mIndoorTaskDetail.getSubType() == 26) {
            holder.collectionPrice.setVisibility(View.GONE);
            holder.editName.setVisibility(View.GONE);
        } else {
            holder.collectionPrice.setVisibility(View.GONE);
            holder.collectionPrice.setText(IndoorTaskModel.calcCollectPoiPrice(dto, mIndoorTaskDetail) + "元");
            // The marker shows for status 1, 3, 10 or 12, and only while no new name is set. Both
            // branches set visibility, so a recycled row never keeps a previous record's marker.
            if ((dto.status == 1 || dto.status == 3 || dto.status == 12 || dto.status == 10) && TextUtils.isEmpty(dto.nameNew)) {
                holder.editName.setVisibility(View.VISIBLE);
            } else {
                holder.editName.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        TextView collectionName;
        TextView collectionPrice;
        TextView collectionPosition;
        TextView editName;
    }
}
