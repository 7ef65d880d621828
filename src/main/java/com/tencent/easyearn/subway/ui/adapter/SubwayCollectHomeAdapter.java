/*
 * Drives a station's collection home screen as a RecyclerView. Row 0 is a header with task type,
 * route tags, an entrance tally and the basic-info entry. One row per entrance follows, and, when
 * the station's server transfer type is 1, a final transfer row. getItemCount and getItemViewType
 * derive this layout from stationItem and entranceItems, and onBindViewHolder shifts positions by
 * one to index entrances. The update methods replace held data and call notifyDataSetChanged to
 * rebind every row, while taps open collection or error-report activities through the context or
 * hand a typed entrance name to the event listener.
 */
package com.tencent.easyearn.subway.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.common.ui.FlowTagLayout;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.OnAntiFastClickListener;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.subway.controller.ISubwayCollectHomeEventListener;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.data.RouteItem;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.ui.EntryCollectionActivity;
import com.tencent.easyearn.subway.ui.SubwayBasicInfoCollectActivity;
import com.tencent.easyearn.subway.ui.SubwayErrorReportActivity;
import com.tencent.easyearn.subway.ui.SubwayTransferCollectActivity;
import com.tencent.easyearn.subway.ui.view.SubwayAddEntranceDialog;

import java.util.Collections;
import java.util.List;

public class SubwayCollectHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to read colours, build the add-entrance dialog and start activities; the error report
     * launch also needs it to be an Activity.
     */
    private Context context;
    /**
     * Read only for the station name passed to EntryCollectionActivity.
     */
    private SubwayDetailItem mDetailItem;
    /**
     * Set through setEventListener; while null, names typed into the add-entrance dialog are
     * dropped.
     */
    private ISubwayCollectHomeEventListener mEventListener;

    /**
     * 站点信息
     * StationItem
     * 线路标签
     * List < RouteItem >
     * 出入口列表
     * List<EntranceItem >
     * 中转站采集状态
     */
    private StationItem stationItem;
    /**
     * Never null: the constructor swaps null for empty lists and updateEntrances ignores null.
     */
    private List<RouteItem> routeItems;
    private List<EntranceItem> entranceItems;
    /**
     * Starts at 0 until updateTransferState is called; bindBottomView reacts only to 1 and 2.
     */
    private int transferCollectState;

    /**
     * Row kinds returned by getItemViewType and used by onCreateViewHolder to pick the layout and
     * holder.
     */
    private static final int VIEW_TYPE_TOP_INFO = 0;
    private static final int VIEW_TYPE_ENTRANCE_ITEM = 1;
    private static final int VIEW_TYPE_TRANSFER_ITEM = 2;

    /**
     * Caches the header row's views from subway_collect_home_top so binding skips repeated
     * lookups.
     */
    public static class TopViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTaskType;              //任务类型
        private FlowTagLayout routeTagContainer;  //线路标签
        private TextView tvEntranceCount;         //出入口数量
        private TextView tvEntranceAdd;           //添加出入口
        private RelativeLayout rlBasicCollect;   //信息采集
        private TextView tvCollectState;          //信息采集状态

        public TopViewHolder(View itemView) {
            super(itemView);
            tvTaskType = itemView.findViewById(R.id.subway_tv_task_type);
            tvEntranceCount = itemView.findViewById(R.id.subway_tv_entrance_count);
            tvEntranceAdd = itemView.findViewById(R.id.subway_tv_entrance_add);
            tvCollectState = itemView.findViewById(R.id.subway_tv_collect_state);
            rlBasicCollect = itemView.findViewById(R.id.basic_info_collect);
            routeTagContainer = itemView.findViewById(R.id.route_tag_container);
        }
    }


    /**
     * Holds the transfer row's tap area and its collected marker.
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlTransferCollect;  //中转站信息采集
        private TextView tvCollectState;          //中转站采集状态

        public BottomViewHolder(View itemView) {
            super(itemView);
            rlTransferCollect = itemView.findViewById(R.id.transfer_collect);
            tvCollectState = itemView.findViewById(R.id.subway_tv_collect_state);
        }
    }

    /**
     * One entrance row; mRootView is the whole row and is used for enabling, hiding and taps.
     */
    public static class EntranceViewHolder extends RecyclerView.ViewHolder {
        public final View mRootView;
        public final View dividerView;
        public final TextView tvStationName;
        public final TextView tvNewAddTag;
        public final ImageView ivSettingArrow;
        public final TextView tvCollectState;

        public EntranceViewHolder(View view) {
            super(view);
            mRootView = view;
            dividerView = view.findViewById(R.id.subway_list_divider);
            tvStationName = view.findViewById(R.id.tv_station_name);
            tvNewAddTag = view.findViewById(R.id.tv_new_add_tag);
            ivSettingArrow = view.findViewById(R.id.subway_iv_setting_arrow);
            tvCollectState = view.findViewById(R.id.subway_tv_collect_state);
        }

    }

    /**
     * A null station becomes an empty built StationItem and null lists become empty lists, so
     * counting and type checks below need no null checks; detailItem and context are kept as
     * given.
     */
    public SubwayCollectHomeAdapter(SubwayDetailItem detailItem, Context context, StationItem root, List<RouteItem> leaf, List<EntranceItem> branch) {
        this.context = context;
        stationItem = root == null ? new StationItem.Builder().build() : root;
        routeItems = leaf == null ? Collections.<RouteItem>emptyList() : leaf;
        entranceItems = branch == null ? Collections.<EntranceItem>emptyList() : branch;
        mDetailItem = detailItem;
    }

    /**
     * Null is ignored so the previous rows stay; the new list is kept by reference and every row
     * is rebound.
     */
    public void updateEntrances(List<EntranceItem> entrances) {
        if (entrances == null) {
            return;
        }
        this.entranceItems = entrances;
        notifyDataSetChanged();
    }

    public void updateStationInfo(StationItem stationInfo) {
        if (stationInfo == null) {
            return;
        }
        this.stationItem = stationInfo;
        notifyDataSetChanged();
    }
    /**
     * Any int is stored unchecked, then all rows are rebound.
     */
    public void updateTransferState(int transfer) {
        transferCollectState = transfer;
        notifyDataSetChanged();
    }
    /**
     * 返回布局条数
     */
    @Override
    public int getItemCount() {

        // Example: 3 entrances at a station with server transfer type 1 give 3 + 2 = 5 rows; with
        // any other type, 3 + 1 = 4.
        int topAndBottom = 1;
        if (stationItem.getServerTransferType() == 1) {
            topAndBottom = 2;
        }
        return entranceItems.size() + topAndBottom;
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return VIEW_TYPE_TOP_INFO;
        } else if (stationItem.getServerTransferType() == 1 && position == getItemCount() - 1) {
            return VIEW_TYPE_TRANSFER_ITEM;
        } else {
            return VIEW_TYPE_ENTRANCE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null only for an unknown type, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_TOP_INFO) {
            holder = new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subway_collect_home_top, parent, false));

        } else if (viewType == VIEW_TYPE_TRANSFER_ITEM) {
            holder = new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subway_collect_home_transfer, parent, false));

        } else if (viewType == VIEW_TYPE_ENTRANCE_ITEM) {
            holder = new EntranceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.subway_collect_home_item_entrance, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TopViewHolder) {
            bindTopView((TopViewHolder) holder);
        } else if (holder instanceof EntranceViewHolder) {
            // Subtracting one skips the header, so adapter position 1 binds entranceItems index 0.
            bindEntranceView((EntranceViewHolder) holder, position - 1);
        } else if (holder instanceof BottomViewHolder) {
            bindBottomView((BottomViewHolder) holder);
        }
    }

    private void bindTopView(TopViewHolder holder) {

        if (stationItem == null) {
            ToastUtil.toastStr("站点信息为空");
            return;
        }

        // Task types other than 0 and 1 leave the text as the layout or an earlier bind set it.
        if (stationItem.getTaskType() == 1) {
            holder.tvTaskType.setText("全站任务");
        } else if (stationItem.getTaskType() == 0) {
            holder.tvTaskType.setText("指定任务");
        }
        //线路标签
        RouteTagAdapter adapter = new RouteTagAdapter(routeItems);
        holder.routeTagContainer.setAdapter(adapter);
        //出入口数量
        int a = 0,b = 0;
        // Entrances of type 0 are left out of both counts; b counts the rest and a those among
        // them with collect state 1. Example: types 0, 1, 2 with states 1, 1, 0 show 出入口(1/2).
        for(EntranceItem d: entranceItems){
            if(d.getEntranceType() != 0){
                ++b;
                if(d.getCollectState()==1) ++a;
            }
        }
        holder.tvEntranceCount.setText(String.format("出入口(%d/%d)",a,b));
        //任务是否采集完成的标记
        if (stationItem.isBasicInfoCollected()) {
            holder.tvCollectState.setVisibility(View.VISIBLE);
        } else {
            holder.tvCollectState.setVisibility(View.INVISIBLE);
        }
        //信息采集按钮监听
        holder.rlBasicCollect.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                // The order id is read from stationItem when tapped, so it follows the latest
                // updateStationInfo.
                SubwayBasicInfoCollectActivity.launch(
                        context,
                        stationItem.getOrderId()
                );
            }
        });
        //添加出入口按钮监听
        holder.tvEntranceAdd.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {

                SubwayAddEntranceDialog dialog = new SubwayAddEntranceDialog(context);
                dialog.setOnAddEntranceListener(new SubwayAddEntranceDialog.OnAddEntranceListener() {
                    @Override
                    public void onNameChange(String nameText) {
                        // Empty names are dropped; otherwise the name is passed on only if a
                        // listener is set.
                        if (TextUtils.isEmpty(nameText)) {
                            return;
                        }
                        if (mEventListener != null) {
                            mEventListener.onAddEntrance(nameText);
                        }
                    }
                });
                dialog.show();
            }
        });

    }

    private void bindEntranceView(final EntranceViewHolder holder, int position) {

        final EntranceItem entranceItem = entranceItems.get(position);
        // A null entry hides the whole row and skips the rest of binding.
        if(entranceItem == null){
            holder.mRootView.setVisibility(View.GONE);
            return;
        }
        //出入口类型
        switch (entranceItem.getEntranceType()) {
            case 0:
                holder.mRootView.setEnabled(false);
                holder.ivSettingArrow.setVisibility(View.INVISIBLE);
                holder.tvStationName.setTextColor(context.getResources().getColor(R.color.subway_text_color_op20));
                holder.tvNewAddTag.setVisibility(View.INVISIBLE);
                break;
            default:
                holder.mRootView.setEnabled(true);
                holder.ivSettingArrow.setVisibility(View.VISIBLE);
                holder.tvStationName.setTextColor(this.context.getResources().getColor(R.color.subway_text_color_main));
                holder.tvNewAddTag.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.mRootView.setEnabled(true);
                holder.ivSettingArrow.setVisibility(View.VISIBLE);
                holder.tvStationName.setTextColor(this.context.getResources().getColor(R.color.subway_text_color_main));
                holder.tvNewAddTag.setVisibility(View.VISIBLE);
                break;
        }
        //是否采集完成
        if (entranceItem.getCollectState() == 1) {
            String tag;
            switch (entranceItem.getErrorType()) {
                case 0:
                    tag = "已采集";
                    break;
                case 1:
                    tag = "已关闭";
                    break;
                case 2:
                    tag = "不存在";
                    break;
                case 3:
                    tag = "在建中";
                    break;
                default:
                    tag = "";
                    break;
            }
            holder.tvCollectState.setText(tag);
            holder.tvCollectState.setVisibility(View.VISIBLE);
        } else {
            holder.tvCollectState.setVisibility(View.GONE);
        }

        holder.tvStationName.setText(entranceItem.getStationName());
        holder.mRootView.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                //检查点击列表项后的跳转逻辑
                final int errorType=entranceItem.getErrorType();
                switch (errorType) {
                    case 0:
                        // Without the main-page permissions this tap only requests them and opens
                        // nothing.
                        if (!PermissionObject.hasMainPagePermissions()) {
                            PermissionObject.applyMainPermission(context);
                            return;
                        }
                        Intent intent = new Intent(context, EntryCollectionActivity.class);
                        intent.putExtra(EntryCollectionActivity.EXTRA_DATA_KEY, entranceItem);
                        intent.putExtra(EntryCollectionActivity.EXTRA_STATION_NAME, mDetailItem.name);
                        context.startActivity(intent);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        // The error report launcher takes an Activity; with any other context only
                        // a toast is shown.
                        if (context instanceof Activity) {
                            if (!PermissionObject.hasMainPagePermissions()) {
                                PermissionObject.applyMainPermission(context);
                                return;
                            }
                            SubwayErrorReportActivity.startErrorReportActivity(
                                    (Activity) context,
                                    entranceItem.getOrderId(),
                                    entranceItem.getEntranceId(),
                                    errorType);
                        } else
                            ToastUtil.toastStr("start ErrorReportActivity from non-Activity context");
                        break;
                    default:
                        ToastUtil.toastStr("无效的出入口类型");
                }
            }
        });

        // position here is the entrance index, so the last entrance hides its divider even when a
        // transfer row follows.
        if (entranceItems.size() - 1 == position) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    private void bindBottomView(BottomViewHolder holder) {
        holder.rlTransferCollect.setVisibility(View.VISIBLE);
        // State 2 shows the collected marker and 1 hides it; any other value, including the
        // initial 0, leaves visibility as the layout or an earlier bind set it.
        if (transferCollectState == 2) {
            holder.tvCollectState.setVisibility(View.VISIBLE);
        } else if (transferCollectState == 1) {
            holder.tvCollectState.setVisibility(View.INVISIBLE);
        }

        holder.rlTransferCollect.setOnClickListener(new OnAntiFastClickListener() {
            @Override
            public void onAntiFastClick(View v) {
                Intent intent = new Intent(context,
                        SubwayTransferCollectActivity.class);
                // The transfer activity receives the station order id under the plain key orderId,
                // read at tap time.
                intent.putExtra("orderId",
                        stationItem.getOrderId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * May be called after construction: the dialog callback reads the field when a name arrives,
     * so a later listener still applies.
     */
    public void setEventListener(ISubwayCollectHomeEventListener listener) {
        mEventListener = listener;
    }

}
