/*
 * Shows a route's collected stations in a RecyclerView. There is a header row with the route
 * summary, one row per collected station, and a footer with the uncollected count and an editable
 * route comment. Every station row is shifted by the header, so its data index is the adapter
 * position minus one. updateCollectedStation reloads the stations for the route's order id and
 * refreshes all rows. Tapping a station opens its editor, and footer edits are written back to the
 * held RouteItem.
 */
package com.tencent.easyearn.bus.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.data.StationItem;
import com.tencent.easyearn.bus.persistence.repo.StationItemRepository;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.widget.ScrollEditTextView;

import java.util.ArrayList;
import java.util.List;

public class BusCollectedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so the header and footer can render before the first update.
     * updateCollectedStation never leaves it null.
     */
    private List<StationItem> mDatas = new ArrayList<>();
    private RouteItem mRouteItem;
    private Context mContext;

    private final static int VIEW_TYPE_TOP_INFO = 0;
    private final static int VIEW_TYPE_STATION_ITEM = 1;
    private final static int VIEW_TYPE_BOTTOM_INFO = 2;

    /**
     * Stations are not loaded here; call updateCollectedStation to fill the list. Station taps
     * cast the context to Activity.
     */
    public BusCollectedListAdapter(Context context, RouteItem routeItem) {
        mContext = context;
        mRouteItem = routeItem;
    }

    /**
     * A null routeItem keeps the current route and list. A null query result becomes an empty
     * list, which leaves only the header and footer rows.
     */
    public void updateCollectedStation(RouteItem routeItem) {
        if(routeItem != null) {
            this.mRouteItem = routeItem;
            mDatas = StationItemRepository.instance()
                    .queryByOrderIdAndComp(mRouteItem.getOrderId());
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds the header and footer, e.g. 3 stations give 5 rows.
        return mDatas.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and the last position is the footer; with no stations these are
        // positions 0 and 1.
        if (position == 0) {
            return VIEW_TYPE_TOP_INFO;
        } else if (position == getItemCount() - 1) {
            return VIEW_TYPE_BOTTOM_INFO;
        } else {
            return VIEW_TYPE_STATION_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TOP_INFO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bus_collected_list_item_top, parent, false);
            return new TopViewHolder(view);
        } else if (viewType == VIEW_TYPE_BOTTOM_INFO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bus_collected_list_item_bottom, parent, false);
            return new BottomViewHolder(view);
        } else if (viewType == VIEW_TYPE_STATION_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bus_collected_list_item_station, parent, false);
            return new StationViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            bindTopView((TopViewHolder) holder);
        } else if (holder instanceof StationViewHolder) {
            // Subtracts the header row to get the mDatas index, so position 1 binds station 0.
            bindStationView((StationViewHolder) holder, position - 1);
        } else if (holder instanceof BottomViewHolder) {
            bindBottomView((BottomViewHolder) holder);
        }
    }

    private void bindTopView(TopViewHolder holder) {
        holder.mTvRouteName.setText(mRouteItem.getStationFirst()
                + " --- " + mRouteItem.getStationEnd());
        holder.mTvRouteDirect.setText(mRouteItem.getRouteDirect()
                + mContext.getString(R.string.bus_direct));
        // Fills the format string with the collected count and the server station count, in that
        // order.
        holder.mTvCollectCount.setText(String.format(
                mContext.getString(R.string.bus_collect_count),
                mRouteItem.getCollectedCount(), mRouteItem.getStationCountServer()));
        holder.mRouteTypeView.setText(BusConstant.getRouteTypeName(mRouteItem.getRouteType()));
    }

    private void bindStationView(StationViewHolder holder, final int position) {
        final StationItem stationItem = mDatas.get(position);
        // Numbers stations from 1, e.g. index 0 renders as "1." followed by the name.
        holder.tvStationName.setText((position + 1) + "." + stationItem.getStationName());

        holder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps within 1000 ms of the previous one so that the editor opens only
                // once.
                if (Utils.isFastDoubleClick(1000)) {
                    return;
                }
                // Casts the context, so the adapter must be built with an Activity.
                BusCollectActivity.toEditStation((Activity) mContext, stationItem);
            }
        });
    }

    private void bindBottomView(final BottomViewHolder holder) {
        // Example: 10 server stations with 7 collected give 3; with 12 collected the result would
        // be -2, which is clamped to 0.
        int uncollectCount =
                mRouteItem.getStationCountServer() - mRouteItem.getCollectedCount();
        if(uncollectCount < 0) {
            uncollectCount = 0;
        }
        holder.mTvUncollect.setText(String.format(
                mContext.getString(R.string.bus_uncollect), uncollectCount));
        holder.mEtComment.setText(mRouteItem.getRouteComment());

        // Each edit stores the trimmed text on mRouteItem; this adapter does not persist it.
        holder.mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mRouteItem.setComment(editable.toString().trim());
            }
        });
    }

    public static class TopViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvRouteName;
        private TextView mTvCollectCount;
        private TextView mTvRouteDirect;
        private TextView mRouteTypeView;

        public TopViewHolder(View itemView) {
            super(itemView);
            this.mTvRouteName = (TextView)itemView.findViewById(R.id.tv_route_name);
            this.mTvCollectCount = (TextView)itemView.findViewById(R.id.tv_collect_count);
            this.mTvRouteDirect = (TextView)itemView.findViewById(R.id.tv_route_direct);
            this.mRouteTypeView = (TextView)itemView.findViewById(R.id.tv_route_type);
            // Hides the collected-list section of the header layout for this screen.
            itemView.findViewById(R.id.ll_collected_list).setVisibility(View.GONE);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvUncollect;
        private ScrollEditTextView mEtComment;

        public BottomViewHolder(View itemView) {
            super(itemView);
            this.mTvUncollect = (TextView)itemView.findViewById(R.id.tv_uncollect_count);
            this.mEtComment = (ScrollEditTextView)itemView.findViewById(R.id.tv_comment);
            mEtComment.setNeedScroll(true);
            // Caps the comment at 1000 characters.
            mEtComment.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1000) });
        }
    }

    public static class StationViewHolder extends RecyclerView.ViewHolder {

        public final View mRootView;
        public final TextView tvStationName;

        public StationViewHolder(View root) {
            super(root);
            this.mRootView = root;
            this.tvStationName = (TextView) root.findViewById(R.id.tv_station_name);
        }
    }
}
