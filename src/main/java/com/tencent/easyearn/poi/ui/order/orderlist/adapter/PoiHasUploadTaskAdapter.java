/*
 * Adapter for submitted tasks that renders each item as either a header row or a task row. An item
 * of category 4 becomes a header whose label is picked by uploadStatus, with a count equal to the
 * list size minus one. Every other item shows the submission time, name, amount and a status text
 * worked out from the order status, appeal status and pay status. Rejected orders open a
 * ReasonView with the order's comment, and paid orders with a discount open a
 * CommonDiscountDialog. setItems keeps the caller's list, and setUploadStatus can change the
 * header label after construction.
 */
package com.tencent.easyearn.poi.ui.order.orderlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.appeal.AppealConstant;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.poiinterface.PoiManager;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskAdapter;
import com.tencent.easyearn.poi.ui.widge.CommonDiscountDialog;
import com.tencent.easyearn.poi.ui.widge.ReasonView;

import ralsaRix.orderDiscount;
import ralsaRix.poiOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * "待审核" Adapter
 */
public class PoiHasUploadTaskAdapter extends BaseTaskAdapter<PoiTaskItem>
                                     implements AppealConstant {

    /**
     * Public, and held exactly as given to setItems; getCount treats null as empty.
     */
    public List<PoiTaskItem> tasks = new ArrayList<>();
    /**
     * Picks the header label: 0, 2, 3 and 4 have texts, and any other value leaves the recycled
     * header's text unchanged.
     */
    private int uploadStatus;

    public PoiHasUploadTaskAdapter(Context context, int status) {
        super(context);
        this.uploadStatus = status;
        // Hands a sample money label to the base class's computeWidth at construction.
        computeWidth("180.8元", false);
    }

    @Override
    protected void onClearExpired() {

    }

    public void setUploadStatus(int status) {
        this.uploadStatus = status;
    }

    @Override
    public void setItems(List<PoiTaskItem> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks != null ? tasks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for positions at or past the end instead of throwing.
        return position < tasks.size() ? tasks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Header and task rows share one layout, so one view type is enough; getTaskView switches
        // which part is visible.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    protected View getTaskView(View convertView, int position, ViewGroup parent) {

        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_has_upload_item, null);
            holder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.notPassLayout = (LinearLayout) convertView.findViewById(R.id.bg_not_pass);
            holder.notPassHelpIcon = (ImageView) convertView.findViewById(R.id.not_pass_help_iv);
            holder.orderNumbersText = (TextView) convertView.findViewById(R.id.order_numbers_tv);
            holder.indoorText = (TextView) convertView.findViewById(R.id.text_indoor); //室内

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PoiTaskItem task = tasks.get(position);
        final poiOrder tmp = tasks.get(position).getOrder();
        // Category 4 is the header, and its count leaves out one row for the header itself, e.g. a
        // list of 6 items shows 已提交任务(5) when uploadStatus is 0.
        if (task.getCategory() == 4) {
            holder.orderNumbersText.setVisibility(View.VISIBLE);
            // The task body is hidden so that a recycled row shows only the header.
            holder.itemView.setVisibility(View.GONE);
            int taskCount = tasks.size()-1;
            switch (uploadStatus) {
                case 0:
                    holder.orderNumbersText.setText("已提交任务("+taskCount+")");
                    break;
                case 2:

                    holder.orderNumbersText.setText("审核中任务("+taskCount+")");
                    break;

                case 3:
                    holder.orderNumbersText.setText("已通过任务("+taskCount+")");
                    break;

                case 4:
                    holder.orderNumbersText.setText("未通过任务("+taskCount+")");
                    break;
            }
        } else {
            holder.orderNumbersText.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.VISIBLE);
            // An empty upload time leaves the recycled text as it was; otherwise the last three
            // characters are cut, e.g. '12:30:45' becomes '12:30'.
            if (!TextUtils.isEmpty(tmp.getUpload_time())) {
                holder.timeText.setText("提交时间:" + tmp.getUpload_time().substring(0, tmp.getUpload_time().length() - 3));
            }
            holder.nameText.setMaxWidth(getItemWidth(task));
            // Order type 1 uses the shinei name and amount and shows the indoor tag.
            if (tmp.getOrderType() == 1) {
                holder.nameText.setText(tmp.getShinei_name());
                holder.moneyText.setText(tmp.getShinei_amount_string());
                holder.indoorText.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setText(tmp.getPoi_name());
                holder.moneyText.setText(tmp.getAmount_string());
                holder.indoorText.setVisibility(View.GONE);
            }
            // Resets the help icon and click handler so a recycled row does not keep them from an
            // earlier rejected or discounted order.
            holder.notPassHelpIcon.setVisibility(View.GONE);
            holder.notPassLayout.setOnClickListener(null);
            // Order status 4 or 5 is rejected, 3, 6 or 7 is passed, and 1 or 2 is under review;
            // any other value leaves the recycled status text.
            switch (tmp.getOrder_status()) {
                case 4:
                case 5:
                    //申述状态
                    holder.notPassHelpIcon.setVisibility(View.VISIBLE);
                    holder.statusText.setText("未通过");
                    holder.statusText.setTextColor(0xFFFF4801);
                    // Appeal status 1 and 3 recolor the rejected label with their own resource
                    // colors; other values keep 0xFFFF4801.
                    switch (tmp.appeal_status) {
                        case 1:
                            holder.statusText.setTextColor(PoiManager.getContext().getResources().getColor(R.color.poi_order_sheet_unpass_appeal_ing_text_color));
                            break;
                        case 3:
                            holder.statusText.setTextColor(PoiManager.getContext().getResources().getColor(R.color.poi_order_sheet_unpass_appeal_back_text_color));
                            break;
                        default:
                            break;
                    }
                    // Tapping the status area shows the order's comment in a ReasonView; tmp is
                    // final, so the listener keeps this row's order.
                    holder.notPassLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.i("dev0109", "notPassHelpRelativeLayout onClick, comment is:" + tmp.getComment());
                            ReasonView reasonView = new ReasonView(context);
                            reasonView.setReason(tmp.getComment());
                            reasonView.show();
                        }
                    });
                    break;
                case 3:
                case 6:
                case 7:
                    holder.statusText.setTextColor(0x7f000000);
                    String payStatus = "";
                    // Pay status 0 reads 已通过 and 1 reads 已支付; any other value leaves the label
                    // empty, so a type 1 order then shows only its count.
                    switch (tmp.pay_status) {
                        case 0:
                            payStatus = "已通过";
                            break;
                        case 1:
                            payStatus = "已支付";
                            final orderDiscount discount_info = tmp.getDiscount_info();
                            // Only a paid order whose discount info exists and reports a discount
                            // gets the help icon and a dialog showing the rate and reason.
                            if (discount_info != null && discount_info.getIdDiscount()){
                                holder.notPassHelpIcon.setVisibility(View.VISIBLE);
                                holder.notPassLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CommonDiscountDialog discountDialog = new CommonDiscountDialog(context);
                                        discountDialog.setDiscountInfo(context.getString(R.string.discount_text, discount_info.getDiscount_rate()), context.getString(R.string.discount_reason, discount_info.getReason()));
                                        discountDialog.setHelpUrl("http://help.example/helper/shineiSale.html");
                                        discountDialog.show();
                                    }
                                });
                            }
                            break;
                    }
                    // Type 1 orders append collected over total, e.g. 已支付(3/10).
                    if (tmp.getOrderType()==1){
                        holder.statusText.setText(payStatus+"("+tmp.getShinei_collect_poi_count()+"/"+tmp.getShinei_poi_count()+")");
                    } else {
                        holder.statusText.setText(payStatus);
                    }
                    break;
                case 1:
                case 2:
                    // The under-review text uses the same half-transparent black as passed rows.
                    holder.statusText.setText("审核中");
                    holder.statusText.setTextColor(0x7F000000);
                    break;

            }
        }
        return convertView;
    }

    /**
     * Child views of one poi_has_upload_item row, kept as the row tag; orderNumbersText is the
     * header and itemView is the task body.
     */
    private class ViewHolder {//已通过，未通过，审核失败
        private LinearLayout itemView;
        private TextView nameText;
        private TextView timeText;
        private TextView moneyText;
        private TextView statusText;
        private LinearLayout notPassLayout;
        private ImageView notPassHelpIcon;
        private TextView orderNumbersText;
        private TextView indoorText; //室内

    }
}
