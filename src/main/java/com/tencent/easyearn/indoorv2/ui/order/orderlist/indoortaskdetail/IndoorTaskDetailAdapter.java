/*
 * Renders POI rows, each showing the POI name and a price cell chosen from the POI's status.
 * setList copies the given items into the adapter's own list and refreshes, so later changes to
 * the caller's list do not show until setList is called again. getView recycles row views through
 * a ViewHolder kept in the view's tag.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.indoorv2.R;

import ralsaRix.shineiOrderDetailPoi;

import java.util.ArrayList;

/**
 * detail of task adapter
 *
 */

public class IndoorTaskDetailAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<shineiOrderDetailPoi> mList = new ArrayList<>();

    public IndoorTaskDetailAdapter(Context context) {
        mContext = context;
    }

    public void setList(ArrayList<shineiOrderDetailPoi> list) {
        // Clearing before adding replaces the contents rather than appending. A null list would
        // make addAll throw.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are not looked up through getItem. The callers shown index their own lists by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.indoor_poi_item_indoor_task_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.mItemView = (LinearLayout) view.findViewById(R.id.itemView);
            viewHolder.mTxtName = (TextView) view.findViewById(R.id.txt_name);
            viewHolder.mTxtPrice = (TextView) view.findViewById(R.id.txt_price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        shineiOrderDetailPoi shineiOrderDetailPoi = mList.get(i);

        // Visibility is reset on every bind because a recycled row may have been hidden by an
        // earlier status-3 item.
        viewHolder.mTxtPrice.setVisibility(View.VISIBLE);

        viewHolder.mTxtName.setText(shineiOrderDetailPoi.getName());

        // Status 1 shows the price string. Status 2, and any status other than 1 to 3, shows the
        // invalid label. Status 3 hides the price cell entirely.
        if (shineiOrderDetailPoi.getStatus()==1) {
            viewHolder.mTxtPrice.setText(shineiOrderDetailPoi.getTotal_price_string());
        } else if (shineiOrderDetailPoi.getStatus()==2) {
            viewHolder.mTxtPrice.setText("无效");
        } else if (shineiOrderDetailPoi.getStatus()==3) {
            viewHolder.mTxtPrice.setVisibility(View.GONE);
        } else {
            viewHolder.mTxtPrice.setText("无效");
        }

        return view;
    }

    class ViewHolder {
        LinearLayout mItemView;
        TextView mTxtName;
        TextView mTxtPrice;
    }
}
