/*
 * Turns a list of PoiTaskItem records into rows for tasks waiting to be uploaded. Each row shows a
 * name, an expiry time, an amount, an optional indoor progress line, a selection marker and an
 * inline upload button. setItems stores the list and then writes saved upload progress from
 * TaskUploadRecordDAL onto category-0 items, so getTaskView later draws those items as resumable.
 * Button taps and refresh requests are passed to the onClickListener given to setActionListener,
 * and the tapped item goes with them. ViewHolder caches each row's views so that recycled rows
 * skip findViewById.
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

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.controller.appeal.AppealConstant;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskAdapter;

import ralsaRix.poiOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 待提交任务适配器
 */
public class PoiWaitUploadTaskAdapter extends BaseTaskAdapter<PoiTaskItem> implements AppealConstant {

    // ================================================ variable define ===================================================

    // 任务列表
    private List<PoiTaskItem> taskItems = new ArrayList<>();
    // 监听器
    private onClickListener actionListener = null;

    // ================================================ method define start ===================================================

    /**
     * 构造方法
     * @param context 上下文
     */
    public PoiWaitUploadTaskAdapter(Context context) {
        super(context);
        // Called once per adapter with a fixed sample amount string, not with the amount of any
        // real item.
        computeWidth("预计:18.8元", true);
    }

    /**
     * Sets the button text, background and text colour, and whether the percentage shows, from the
     * upload status alone. Status 2 gives a blue "暂停" button with the percentage visible. Status 3
     * gives an orange "续传" button with the percentage visible. A status outside 0–3 changes
     * nothing, so a recycled row keeps whatever the previous task left on it.
     */
    private void bindUploadButton(ViewHolder viewHolder, final PoiTaskItem task) {
        // RULE 上传按钮样式
        // RULE 上传状态: 0 提交、1 待提交、2 上传中、3 暂停后续传
        if (task.getUploadStatus() == 0) {
            viewHolder.percentage.setVisibility(View.INVISIBLE);
            viewHolder.submitOrPause.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_selector));
            viewHolder.submitOrPause.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.submitOrPause.setText("提交");
        } else if (task.getUploadStatus() == 1) {
            viewHolder.submitOrPause.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_selector));
            viewHolder.submitOrPause.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.submitOrPause.setText("待提交");
            // Status 1 is the only case that checks for an empty percent. It hides the label
            // instead of showing blank text, while statuses 2 and 3 always show it.
            if (TextUtils.isEmpty(task.getUploadPercent())) {
                viewHolder.percentage.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.percentage.setText(task.getUploadPercent());
                viewHolder.percentage.setVisibility(View.VISIBLE);
            }
        } else if (task.getUploadStatus() == 2) {
            viewHolder.percentage.setVisibility(View.VISIBLE);
            viewHolder.submitOrPause.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_text_selected));
            viewHolder.submitOrPause.setTextColor(context.getResources().getColor(R.color.appeal_blue));
            viewHolder.submitOrPause.setText("暂停");
            viewHolder.percentage.setText(task.getUploadPercent());
        } else if (task.getUploadStatus() == 3) {
            viewHolder.percentage.setVisibility(View.VISIBLE);
            viewHolder.submitOrPause.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_selector));
            viewHolder.submitOrPause.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.submitOrPause.setText("续传");
            viewHolder.percentage.setText(task.getUploadPercent());
        }
    }

    /**
     * Works on the items of the list kept by setItems. A category-0 item whose stored progress is
     * above 0 is switched to status 3 and given that percent, so a stored 40 later draws a "续传"
     * button. A stored progress of 0 or below leaves the status the caller set. Items of other
     * categories are never looked up.
     */
    private void applyUploadRecords() {
        // A null or empty list returns here, so setItems(null) skips the DAL lookups entirely.
        if (null == taskItems || 0 == taskItems.size()) {
            return;
        }
        for (int index = 0; index < taskItems.size(); index++) {
            PoiTaskItem item = taskItems.get(index);
            if (item.getCategory() == 0) {
                int percent = TaskUploadRecordDAL.getProgress(item.getTaskId());
                if (percent > 0) {
                    item.setUploadStatus(3);
                    item.setUploadPercent(percent);
                }
            }
        }
    }

    /**
     * Inflates a new row or reuses a recycled one through its ViewHolder, then rebinds every view.
     * The upload button is bound first. Selection and upload visibility follow the expiry flag,
     * then the click listener is attached, and finally the text and colours are set, with indoor
     * orders overriding the name and amount.
     */
    @Override
    protected View getTaskView(View convertView, final int position, ViewGroup parent) {
        ViewHolder viewHolder;
        // 数据
        final PoiTaskItem item = taskItems.get(position);
        final poiOrder order = item.getOrder();
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.poi_wait_upload_item, parent, false);

            viewHolder.layoutCategory = (LinearLayout) convertView.findViewById(R.id.layout_category);
            viewHolder.txtCategoryOperation = (TextView) convertView.findViewById(R.id.txt_category_operation);
            viewHolder.txtCategoryTitle = (TextView) convertView.findViewById(R.id.txt_category_title);

            viewHolder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
            viewHolder.selectView = (LinearLayout) convertView.findViewById(R.id.select_view);
            viewHolder.select = (ImageView) convertView.findViewById(R.id.select);
            viewHolder.unselect = (ImageView) convertView.findViewById(R.id.unselect);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);
            viewHolder.schedule = (TextView) convertView.findViewById(R.id.schedule);
            viewHolder.indoorTag = (TextView) convertView.findViewById(R.id.view_indoorTag);
            viewHolder.indoorReject = (TextView) convertView.findViewById(R.id.indoor_reject);

            viewHolder.layoutUpload = (LinearLayout) convertView.findViewById(R.id.layout_upload);
            viewHolder.submitOrPause = (TextView) convertView.findViewById(R.id.txt_upload_submit_or_pause);
            viewHolder.percentage = (TextView) convertView.findViewById(R.id.txt_upload_percentage);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The category header views are looked up but always hidden here, so every row draws as a
        // task item whatever getItemViewType returns.
        viewHolder.layoutCategory.setVisibility(View.GONE);
        viewHolder.itemView.setVisibility(View.VISIBLE);

        // set upload button
        bindUploadButton(viewHolder, item);

        // 如果是无效单不可选
        int isselect = taskItems.get(position).getSelectStatus();
        // The selection column and upload area only apply when isovertime is 0. Select status -1
        // shows the empty marker, 1 shows the checked marker, and 0 hides the column. Any other
        // value leaves the recycled visibility as it was. Rows with any other isovertime hide
        // selection and upload entirely.
        if (order.isovertime == 0) {
            switch (isselect) {
                case -1:
                    viewHolder.selectView.setVisibility(View.VISIBLE);
                    viewHolder.unselect.setVisibility(View.VISIBLE);
                    viewHolder.select.setVisibility(View.GONE);
                    break;

                case 1:
                    viewHolder.selectView.setVisibility(View.VISIBLE);
                    viewHolder.unselect.setVisibility(View.GONE);
                    viewHolder.select.setVisibility(View.VISIBLE);
                    break;

                case 0:
                    viewHolder.selectView.setVisibility(View.GONE);
                    viewHolder.select.setVisibility(View.GONE);
                    viewHolder.unselect.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
            viewHolder.layoutUpload.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectView.setVisibility(View.GONE);
            viewHolder.select.setVisibility(View.GONE);
            viewHolder.unselect.setVisibility(View.GONE);
            viewHolder.layoutUpload.setVisibility(View.GONE);
        }

        // Set ClickListener

        viewHolder.submitOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached again on every bind. It reads taskItems at click time
                // using the captured position, so it reports whichever item is at that index when
                // the tap happens.
                actionListener.onSubmitClick(taskItems.get(position));
            }
        });

        // 限制任务名称区域的最大宽度
        viewHolder.name.setMaxWidth(getItemWidth(item));

        viewHolder.name.setText(order.getPoi_name());

        // Drops the last three characters of the valid time, so the string must be at least three
        // characters long or substring throws.
        viewHolder.time.setText("过期时间:" + order.getValid_time().substring(0, (order.getValid_time().length() - 3)));
        if (order.isovertime == 0) {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.money.setTextColor(0xffff4600);
            // A nonzero is_almost_valid turns the expiry text the same orange as the amount.
            // Otherwise it uses half-transparent black (ARGB 0x7f000000).
            if (order.is_almost_valid == 0) {
                viewHolder.time.setTextColor(0x7f000000);
            } else {
                viewHolder.time.setTextColor(0xffff4600);
            }
        } else {
            // 过期任务置灰
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.font_black_20));
            viewHolder.time.setTextColor(context.getResources().getColor(R.color.font_black_20));
            viewHolder.money.setTextColor(context.getResources().getColor(R.color.font_black_20));
        }
        // Indoor labels and the schedule colour are reset before the type check. Otherwise a
        // recycled row could keep labels or orange text from an earlier indoor order.
        viewHolder.indoorTag.setVisibility(View.GONE);
        viewHolder.indoorReject.setVisibility(View.GONE);
        viewHolder.schedule.setTextColor(0x7f000000);
        // Order type 1 is drawn from the indoor fields. Its name and amount overwrite the values
        // set above. A retreated order shows the reject label instead of the indoor tag. Progress
        // reads collected/total, for example "完成进度:3/10", unless it is an exception submit, which
        // shows an orange notice instead.
        if (order.getOrderType() == 1) {
            if (order.getIs_retreated()) {
                viewHolder.indoorReject.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indoorTag.setVisibility(View.VISIBLE);
            }
            viewHolder.schedule.setVisibility(View.VISIBLE);

            if (order.getIs_except_submit()) {
                viewHolder.schedule.setText(context.getString(R.string.poi_indoor_exception_schedule));
                viewHolder.schedule.setTextColor(0xffff4600);
            } else {
                viewHolder.schedule.setText("完成进度:" + order.getShinei_collect_poi_count() + "/"
                        + order.getShinei_poi_count());
            }

            viewHolder.name.setText(order.getShinei_name());
            viewHolder.money.setText(order.getShinei_amount_string());
        } else {
            viewHolder.schedule.setVisibility(View.GONE);
            // 红色金额
            viewHolder.money.setText(order.getAmount_string());
        }
        return convertView;
    }

    /**
     * Nothing is done here when expired items are cleared.
     */
    @Override
    protected void onClearExpired() {

    }

    /**
     * Forwards to onRefresh only when a listener has been set; otherwise the call does nothing.
     */
    protected void notifyUploadChanged() {
        if (null != actionListener) {
            actionListener.onRefresh();
        }
    }

    // ================================================ public define start ===================================================

    /**
     * 设置监听器
     */
    public void setActionListener(onClickListener listener) {
        this.actionListener = listener;
    }

    /**
     * 设置任务
     *
     * @param taskItems 数据
     */
    @Override
    public void setItems(List<PoiTaskItem> taskItems) {
        // Keeps the caller's list reference rather than a copy. The upload records are then
        // written straight into the caller's items.
        this.taskItems = taskItems;
        applyUploadRecords();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row is ever requested from it.
        return taskItems != null ? taskItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Guards only the upper bound: a position past the end returns null.
        return position < taskItems.size() ? taskItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Category 0 maps to view type 0 and every other category to 1. Both values must stay below
     * getViewTypeCount, which is 2.
     */
    @Override
    public int getItemViewType(int position) {
        return (taskItems.get(position).getCategory() == 0 ? 0 : 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // ================================================ sub class define start ===================================================

    /**
     * 元素View
     */
    private class ViewHolder {
        // 类别显示
        private LinearLayout layoutCategory;
        private TextView txtCategoryOperation;
        private TextView txtCategoryTitle;
        // 任务显示
        private LinearLayout itemView;
        private LinearLayout selectView;
        // 选择图标
        private ImageView select;
        private ImageView unselect;
        // 任务内容
        private TextView name;
        private TextView time;
        private TextView money;
        // 室内任务标记
        private TextView indoorTag;
        private TextView indoorReject;
        // 行内提交按钮
        private LinearLayout layoutUpload;
        private TextView submitOrPause;
        private TextView percentage;
        private TextView schedule;
    }

    /**
     * onSubmitClick receives the item at the tapped row's position, and onRefresh is called from
     * notifyUploadChanged.
     */
    public interface onClickListener {
        void onSubmitClick(PoiTaskItem item);

        void onRefresh();
    }
}
