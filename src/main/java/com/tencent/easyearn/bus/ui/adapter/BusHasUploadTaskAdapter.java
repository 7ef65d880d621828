/*
 * Lists submitted tasks, binding each BusTaskListItem to a recycled row with name, order number,
 * submit date, type, price and audit status. The raw task state is folded into an index into the
 * strings table. That index decides the status text, its colour, how the price is shown, and what
 * tapping the status opens. The adapter holds the caller's list by reference rather than copying
 * it.
 */
package com.tencent.easyearn.bus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.model.BusTaskListItem;
import com.tencent.easyearn.bus.ui.BusAuditResultActivity;
import com.tencent.easyearn.bus.ui.BusAuditStopActivity;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.routebase.component.TipsViewForHtml;

import java.util.ArrayList;

/**
 * 已提交任务列表
 */
public class BusHasUploadTaskAdapter extends BaseAdapter {

    private static final int COLORS_WARN = 0xFFFF4801;
    private static final int COLORS_NORMAL = 0xFF858585;
    private Context mContext;
    private ArrayList<BusTaskListItem> mGuideList = new ArrayList<>();

    /**
     * Status labels indexed by the folded state computed in getView.
     */
    int[] strings = {R.string.task_status_upload_finish, R.string.task_status_checking,
            R.string.task_status_check_fail, R.string.task_status_check_suc,
            R.string.task_status_unpaid, R.string.task_status_paid};

    public BusHasUploadTaskAdapter(Context context, ArrayList<BusTaskListItem> list) {
        this.mContext = context;
        this.mGuideList = list;
    }

    @Override
    public int getCount() {
        return mGuideList.size();
    }

    @Override
    public BusTaskListItem getItem(int position) {
        return mGuideList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.bus_task_done_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.hasPhoto = (TextView) convertView.findViewById(R.id.tv_has_photo);
            holder.orderNo = (TextView) convertView.findViewById(R.id.tv_orderNo);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.lowPrice = (TextView) convertView.findViewById(R.id.tv_low_price);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvExclusive = (TextView) convertView.findViewById(R.id.tv_exclusive);
            holder.tvBuilding = (TextView) convertView.findViewById(R.id.tv_building);
            holder.tvSubmit = (TextView) convertView.findViewById(R.id.tv_submit);
            holder.ivHelp = (ImageView) convertView.findViewById(R.id.iv_help);
            holder.statusParentView = (LinearLayout) convertView.findViewById(R.id.ll_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BusTaskListItem task = mGuideList.get(position);
        holder.name.setText(task.getBlockName());
        holder.orderNo.setText("单号:" + task.getZid());
        holder.tvSubmit.setText("提交时间:" + DateUtils.formatDate("yyyy.MM.dd", task.getUploadTime()));
        holder.tvExclusive.setVisibility(task.getExclusive() == 1 ? View.VISIBLE : View.GONE);
        // States 9 and 10 map to 1, 11 to 2, 12 and 13 to 3, 14 to 5, and any other value stays 0,
        // the first label.
        int state = 0;
        switch (task.getState()) {
            case 9: case 10:
                state = 1; break;
            case 11:
                state = 2; break;
            case 12: case 13:
                state = 3; break;
            case 14:
                state = 5; break;
        }
        holder.status.setText(mContext.getString(strings[state]));
        // Below index 3 only an estimate is shown, with prices truncated to whole numbers, e.g.
        // blockPrice 12.7 and bonusPrice 3.2 give 12 plus a bonus of 3; a bonus under 1 is left
        // out.
        if (state < 3) {
            if (task.getBonusPrice() >= 1) {
                holder.price.setText("预估" + (int) task.getBlockPrice() + "元+奖励"
                        + (int) task.getBonusPrice() + "元");
                holder.lowPrice.setVisibility(View.GONE);
            } else {
                holder.price.setText("预估" + (int) task.getBlockPrice() + "元");
                holder.lowPrice.setVisibility(View.GONE);
            }
        } else {
            //保留两位小数
            String price = String.format("%.2f", task.getCheckPrice());
            holder.price.setText(price + "元");
            holder.lowPrice.setVisibility(View.GONE);
        }

        // Index 2 is the failed audit and is the only status drawn in the warning colour.
        if (state == 2) {
            holder.status.setTextColor(COLORS_WARN);
        } else {
            holder.status.setTextColor(COLORS_NORMAL);
        }

        final int taskState = state;
        // Only failed, passed and paid rows get a help icon; every branch sets both the icon
        // visibility and the listener, so recycled rows do not keep stale ones.
        if (state >= 2) {

            // For subType 20 the explanation is the check description shown in an HTML tips view,
            // titled as a failure note for index 2 and a pass note otherwise; with no description
            // there is nothing to open.
            if (task.subType == 20) {
                if (StringUtil.isEmpty(task.getCheckDescription())) {
                    holder.statusParentView.setOnClickListener(null);
                    holder.ivHelp.setVisibility(View.GONE);
                } else {
                    holder.ivHelp.setVisibility(View.VISIBLE);
                    holder.statusParentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TipsViewForHtml view = new TipsViewForHtml(mContext);
                            view.setReason(task.getCheckDescription());
                            view.setReasonTitle(taskState == 2 ? "未通过说明" : "通过说明");
                            view.show();
                        }
                    });
                }
            } else {
                holder.ivHelp.setVisibility(View.VISIBLE);
                holder.statusParentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Other subtypes open the audit stop screen when errType is 0, passing -1
                        // as its first value, and the audit result screen otherwise.
                        if (task.getErrType() == 0) {
                            BusAuditStopActivity.launch(mContext, -1, task.getBlockId(), task.getBlockName());
                        } else {
                            BusAuditResultActivity.launch(mContext, task);
                        }
                    }
                });
            }

        } else {
            holder.ivHelp.setVisibility(View.GONE);
            holder.statusParentView.setOnClickListener(null);
        }

        // The type line joins the type name and the subtype name looked up from the task's type
        // and subtype codes.
        holder.hasPhoto.setText("类型:"
                + WalkFilterParams.getTypeName(task.getType())
                + " "
                + WalkFilterParams.getSubTypeName(task.getType(), task.getSubType()));
        holder.tvBuilding.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setTasks(ArrayList<BusTaskListItem> list) {
        this.mGuideList = list;
    }

    /**
     * Returns the live list, so edits made by the caller change what the adapter shows.
     */
    public ArrayList<BusTaskListItem> getTasks() {
        return mGuideList;
    }

    /**
     * Cached row views, stored as the row's tag in getView.
     */
    class ViewHolder {
        private TextView name;
        private TextView orderNo;
        private TextView price;
        private TextView status;
        private TextView lowPrice;
        private TextView hasPhoto;
        private TextView tvExclusive;
        private TextView tvSubmit;
        private TextView tvBuilding;
        private ImageView ivHelp;
        private LinearLayout statusParentView;
    }
}
