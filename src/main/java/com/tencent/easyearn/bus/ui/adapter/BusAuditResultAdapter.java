/*
 * Feeds a RecyclerView that shows a bus audit result: position 0 is a header with the route
 * summary, and each following position is one stop from the response's stop_list. Because of the
 * header, the station bound at adapter position p is stop p-1, and its label counts from 1.
 * Tapping a station row opens BusAuditStopActivity with that stop's index, the task id taken from
 * the hosting BusAuditResultActivity, and the row label. update swaps in a new response and
 * refreshes the whole list.
 */
package com.tencent.easyearn.bus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.ui.BusAuditResultActivity;
import com.tencent.easyearn.bus.ui.BusAuditStopActivity;

import iShare.getBusCheckResultRsp;
import iShare.stopCheckInfo;

import java.util.ArrayList;
import java.util.List;

public class BusAuditResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final int VIEW_TYPE_TOP_INFO = 0;
    private static final int VIEW_TYPE_STATION_ITEM = 1;

    private Context mContext;
    private getBusCheckResultRsp mBusCheckResult;
    private List<stopCheckInfo> mDatas = new ArrayList<>();


    public BusAuditResultAdapter(Context context, getBusCheckResultRsp checkResult)
    {
        mContext = context;
        update(checkResult);
    }

    public void update(getBusCheckResultRsp checkResult)
    {
        mBusCheckResult = checkResult;
        // A null stop list becomes an empty list, so getItemCount still works and the adapter
        // shows the header alone.
        mDatas = mBusCheckResult.stop_list;
        if (mDatas == null)
        {
            mDatas = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // One extra position for the header row.
        return mDatas.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        if (viewType == VIEW_TYPE_TOP_INFO)
        {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bus_audit_item_top, viewGroup, false);
            return new TopViewHolder(view);
        }
        else if (viewType == VIEW_TYPE_STATION_ITEM)
        {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bus_audit_item_station, viewGroup, false);
            return new StationViewHolder(view);
        }


        // Not reached in practice, because getItemViewType returns only the header or the station
        // type.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        if (viewHolder instanceof TopViewHolder)
        {
            bindTopView((TopViewHolder) viewHolder);
        }
        else if (viewHolder instanceof StationViewHolder)
        {
            // Subtracts one to skip the header, so adapter position 1 binds the first stop.
            bindStationView((StationViewHolder) viewHolder, position - 1);
        }

    }

    private void bindTopView(TopViewHolder holder)
    {
        holder.mTvRouteName.setText(mBusCheckResult.first_stop + " --- " + mBusCheckResult.last_stop);
        // The direction line is the next stop name followed by a direction suffix from resources.
        holder.mTvRouteDirect.setText(mBusCheckResult.next_stop + mContext.getString(R.string.bus_direct));
        holder.mTvRouteType.setText(BusConstant.getRouteTypeName(mBusCheckResult.bus_line_type));
        holder.mTvStopCount.setText(mBusCheckResult.stops_passed_num + "/" + mBusCheckResult.stops_num);
        holder.mTvMileage.setText(mBusCheckResult.length + "公里");

    }

    private void bindStationView(final StationViewHolder viewHolder, int position)
    {
        final stopCheckInfo stopInfo = mDatas.get(position);
        viewHolder.tvStationName.setText("第" + (position + 1) + "站");
        viewHolder.tvAuditState.setText(getAuditStateDes(stopInfo.check_state));
        // Green only for state 1 (passed); unreviewed (0) and failed rows are both red.
        viewHolder.tvAuditState.setTextColor(stopInfo.check_state == 1 ? 0xFF5AC347 : 0xFFFF3B3B);
        viewHolder.mRootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The cast requires the adapter's context to be a BusAuditResultActivity; any
                // other context throws ClassCastException on tap.
                BusAuditStopActivity.launch(mContext, stopInfo.stop_idx, ((BusAuditResultActivity) mContext).getBusTaskId(), viewHolder.tvStationName.getText().toString());
            }
        });

    }

    /**
     * State 1 means passed, 0 means not yet reviewed, and any other value is shown as failed.
     */
    private String getAuditStateDes(int state)
    {
        if (state == 1)
            return "通过";

        else if (state == 0)
            return "未审核";

        else
            return "未通过";
    }


    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
        {
            return VIEW_TYPE_TOP_INFO;
        }
        else
        {
            return VIEW_TYPE_STATION_ITEM;
        }
    }

    public static class TopViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mTvRouteName;
        private TextView mTvRouteDirect;
        private TextView mTvStopCount;
        private TextView mTvRouteType;
        private TextView mTvMileage;

        public TopViewHolder(View itemView)
        {
            super(itemView);
            mTvRouteName = itemView.findViewById(R.id.tv_route_name);
            mTvStopCount = itemView.findViewById(R.id.tv_stop_count);
            mTvRouteDirect = itemView.findViewById(R.id.tv_route_direct);
            mTvRouteType = itemView.findViewById(R.id.tv_route_type);
            mTvMileage = itemView.findViewById(R.id.tv_mileage);

        }

    }

    public static class StationViewHolder extends RecyclerView.ViewHolder
    {
        public final View mRootView;
        public final TextView tvStationName;
        public final TextView tvAuditState;

        public StationViewHolder(View itemView)
        {
            super(itemView);
            mRootView = itemView;
            tvStationName = itemView.findViewById(R.id.tv_station_name);
            tvAuditState = itemView.findViewById(R.id.tv_state);
        }

    }
}
