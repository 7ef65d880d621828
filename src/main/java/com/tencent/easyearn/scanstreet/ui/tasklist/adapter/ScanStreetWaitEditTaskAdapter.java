/*
 * Binds rows of street tasks waiting to be edited to a recycled list row, choosing each row's
 * button, progress text, price text and selection marks from the item's divide-task status and
 * select status and from its order's overtime flag. getTaskView fills a ViewHolder kept in the
 * row's tag. It hands the submit-style button look to bindSubmitButton and the download-style look
 * to bindDownloadButton, and it sizes the name with calcNameMaxWidth from contentWidth and offsets
 * inherited from BaseTaskAdapter. Button clicks go to the listener given to setListener: status 15
 * rows call onSubmitClick and status 11 to 13 rows call onDownloadClick, while onClearExpired
 * forwards to onDataChanged. The items list starts empty, is replaced by setItems and is read by
 * getCount, getItem, getItemViewType and getTaskView.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskAdapter;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;

import ralsaRix.roadOrder;

import java.util.ArrayList;
import java.util.List;

public class ScanStreetWaitEditTaskAdapter extends BaseTaskAdapter<StreetTaskItem> {
    /**
     * Public, and indexed directly by getItemViewType and getTaskView without a bounds check;
     * getItem checks only the upper bound.
     */
    public List<StreetTaskItem> items = new ArrayList<StreetTaskItem>();

    /**
     * Host callbacks: onDataChanged is raised from onClearExpired, onSubmitClick from status 15
     * rows and onDownloadClick from rows in statuses 11, 12 and 13.
     */
    public interface onClickListener {
        void onDataChanged();

        void onSubmitClick(StreetTaskItem item);

        void onDownloadClick(StreetTaskItem item);
    }

    /**
     * Null until setListener is called; onClearExpired returns early while it is null.
     */
    private onClickListener listener = null;

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setItems(List<StreetTaskItem> items) {
        // Keeps the caller's list by reference, without copying, so changes the caller later makes
        // to that list are what this adapter reads; a null list makes getCount return 0.
        this.items = items;
    }

    public ScanStreetWaitEditTaskAdapter(Context context) {
        super(context);
        // Called once, with a sample amount text and false, before any row is bound;
        // calcNameMaxWidth later starts every name width from the inherited contentWidth.
        computeWidth("180.8元", false);
    }

    /**
     * Starts from contentWidth and subtracts one inherited constant per condition that holds.
     * NORMAL_OFFSET is taken for type 1 orders, SELECTED_OFFSET for any select status other than
     * 0, and ITEM_SPACE when the order is not overtime and its isCanSubmit value is at least 2.
     * For example, a type 0 order with select status 0, overtime 0 and isCanSubmit 2 gets
     * contentWidth minus ITEM_SPACE only.
     */
    private int calcNameMaxWidth(StreetTaskItem item) {
        int i = this.contentWidth;
        if (item.getOrder().getType() == 1) {
            i -= NORMAL_OFFSET;
        }
        if (item.getSelectStatus() != 0) {
            i -= SELECTED_OFFSET;
        }
        if ((item.getOrder().isovertime == 0) && (item.getOrder().getIsCanSubmit() >= 2)) {
            i -= ITEM_SPACE;
        }
        return i;
    }

    /**
     * Child views are looked up once when a row is inflated and stored as the row's tag, so
     * recycled rows skip findViewById.
     */
    private class ViewHolder {

        private ImageView iconCollectFinish;

        private LinearLayout layoutCategory;
        private TextView txtCategoryOperation;
        private TextView txtCategoryTitle;

        private LinearLayout itemView;
        private LinearLayout selectView;
        private ImageView selectIcon;
        private ImageView unselectIcon;
        private TextView nameText;
        private TextView timeText;
        private TextView moneyText;
        private TextView unitPriceText;
        private LinearLayout submitUploadLayout;
        private TextView submitOrPauseText;
        private TextView uploadPercentageText;
        private TextView autoEditingText;
    }

    /**
     * Called for statuses 14 and 15. It hides the percentage and shows the submit label with white
     * text, on an orange background for 15 and a gray one for 14.
     */
    private void bindSubmitButton(ViewHolder holder, StreetTaskItem item) {
        holder.uploadPercentageText.setVisibility(View.INVISIBLE);
        holder.submitOrPauseText.setVisibility(View.VISIBLE);
        holder.submitOrPauseText.setText("提交");
        if (item.getDivideTaskStatus() == 15) {
            holder.submitOrPauseText.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_selector));
            holder.submitOrPauseText.setTextColor(context.getResources().getColor(R.color.wait_to_send_white));
        } else if (item.getDivideTaskStatus() == 14) {
            holder.submitOrPauseText.setBackground(context.getResources().getDrawable(R.drawable.btn_gray_delete_selector));
            holder.submitOrPauseText.setTextColor(context.getResources().getColor(R.color.wait_to_send_white));
        }
    }

    /**
     * Called for statuses 11 to 13 and always keeps the button visible. Status 11 hides the
     * percentage and shows the download label; 12 shows the pause label in light blue with the
     * percentage; 13 shows the continue label in orange with the percentage. The percentage is the
     * download percent with a sign appended, so 40 reads "40%".
     */
    private void bindDownloadButton(ViewHolder holder, StreetTaskItem item) {
        holder.submitOrPauseText.setVisibility(View.VISIBLE);
        if (item.getDivideTaskStatus() == 11) {
            holder.uploadPercentageText.setVisibility(View.INVISIBLE);
            holder.submitOrPauseText.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_selector));
            holder.submitOrPauseText.setTextColor(context.getResources().getColor(R.color.wait_to_send_white));
            holder.submitOrPauseText.setText("下载");
        } else if (item.getDivideTaskStatus() == 12) {
            holder.uploadPercentageText.setVisibility(View.VISIBLE);
            holder.submitOrPauseText.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_text_selected));
            holder.submitOrPauseText.setTextColor(context.getResources().getColor(R.color.wait_to_send_light_blue));
            holder.submitOrPauseText.setText("暂停");
            holder.uploadPercentageText.setText(item.getDownloadPercent() + "%");
        } else if (item.getDivideTaskStatus() == 13) {
            holder.uploadPercentageText.setVisibility(View.VISIBLE);
            holder.submitOrPauseText.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_selector));
            holder.submitOrPauseText.setTextColor(context.getResources().getColor(R.color.wait_to_send_white));
            holder.submitOrPauseText.setText("继续");
            holder.uploadPercentageText.setText(item.getDownloadPercent() + "%");
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested from it.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null, and the click handlers use that null to skip the
        // callback.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Category 0 maps to view type 0 and every other category to 1, which keeps each value
        // below the two types getViewTypeCount declares.
        return items.get(position).getCategory() == 0 ? 0 : 1;
    }

    @Override
    protected View getTaskView(View convertView, final int position, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and has its views looked up; a recycled row brings its
        // ViewHolder back through the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.scan_street_wait_edit_item, parent, false);
            holder.layoutCategory = (LinearLayout) convertView.findViewById(R.id.layout_category);
            holder.txtCategoryOperation = (TextView) convertView.findViewById(R.id.txt_category_operation);
            holder.txtCategoryTitle = (TextView) convertView.findViewById(R.id.txt_category_title);

            holder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
            holder.selectView = (LinearLayout) convertView.findViewById(R.id.select_view);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select);
            holder.unselectIcon = (ImageView) convertView.findViewById(R.id.unselect);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money);
            holder.unitPriceText = (TextView) convertView.findViewById(R.id.unit_price);
            holder.submitUploadLayout = (LinearLayout) convertView.findViewById(R.id.submit_upload_rl);
            holder.submitOrPauseText = (TextView) convertView.findViewById(R.id.submit_or_pause);
            holder.uploadPercentageText = (TextView) convertView.findViewById(R.id.upload_percentage);
            holder.iconCollectFinish = (ImageView) convertView.findViewById(R.id.icon_collect_finish);
            holder.autoEditingText = (TextView) convertView.findViewById(R.id.auto_editing);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StreetTaskItem item = items.get(position);
        final roadOrder order = item.getOrder();

        // The category header is hidden on every row of this list.
        holder.layoutCategory.setVisibility(View.GONE);

        int selectStatus = items.get(position).getSelectStatus();
        // Orders that are not overtime show the estimate, button and selection marks; overtime
        // orders hide them and gray the name and time text in the else branch.
        if (order.isovertime == 0) {
            //设置金额,编辑和预计
            holder.unitPriceText.setVisibility(View.VISIBLE);
            holder.submitUploadLayout.setVisibility(View.VISIBLE);
            holder.moneyText.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.wait_to_send_black));
            // The time text is red when is_almost_valid is non-zero and gray when it is 0.
            if (order.is_almost_valid == 0) {
                holder.timeText.setTextColor(context.getResources().getColor(R.color.wait_to_send_gray));
            } else {
                holder.timeText.setTextColor(context.getResources().getColor(R.color.wait_to_send_red));
            }

            // Reset first, so a recycled row that showed the auto-editing text loses it unless
            // this item's status is 10.
            holder.autoEditingText.setVisibility(View.GONE);
            // Status 10 removes the click handler and replaces the button and percentage with the
            // auto-editing text.
            if (item.getDivideTaskStatus() == 10) {
                holder.submitUploadLayout.setOnClickListener(null);
                holder.uploadPercentageText.setVisibility(View.GONE);
                holder.submitOrPauseText.setVisibility(View.GONE);
                holder.autoEditingText.setVisibility(View.VISIBLE);
            } else if ((item.getDivideTaskStatus() == 14) || (item.getDivideTaskStatus() == 15)) {
                bindSubmitButton(holder, item);
                // Only status 15 submits. Status 14 rows get a handler that shows a toast asking
                // to finish editing photos before submitting, and only when the select status is
                // 0.
                if (item.getDivideTaskStatus() == 15) {
                    holder.submitUploadLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Re-reads the item by position at click time, so the callback gets
                            // whatever the list holds then and is skipped when the position is
                            // past its end.
                            StreetTaskItem item = (StreetTaskItem) getItem(position);
                            if (item != null) {
                                listener.onSubmitClick(item);
                            }
                        }
                    });
                } else {
                    holder.submitUploadLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the item captured when the row was bound, not a fresh lookup.
                            if (item.getSelectStatus() == 0) {
                                ToastUtil.show("请编辑完照片再提交");
                            }
                        }
                    });
                }
            } else if ((item.getDivideTaskStatus() == 11) ||
                    (item.getDivideTaskStatus() == 12) ||
                    (item.getDivideTaskStatus() == 13)) {
                bindDownloadButton(holder, item);
                holder.submitUploadLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StreetTaskItem item = (StreetTaskItem) getItem(position);
                        if (item != null) {
                            listener.onDownloadClick(item);
                        }
                    }
                });
            }
            // Select status -1 shows the unselected icon, 1 shows the selected icon, and 0 hides
            // the whole selection area.
            switch (selectStatus) {
                case -1:
                    //未选中
                    holder.selectView.setVisibility(View.VISIBLE);
                    holder.unselectIcon.setVisibility(View.VISIBLE);
                    holder.selectIcon.setVisibility(View.GONE);
                    break;
                case 0:
                    //不选
                    holder.selectView.setVisibility(View.GONE);
                    holder.selectIcon.setVisibility(View.GONE);
                    holder.unselectIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    //已选中
                    holder.selectView.setVisibility(View.VISIBLE);
                    holder.unselectIcon.setVisibility(View.GONE);
                    holder.selectIcon.setVisibility(View.VISIBLE);
                    break;
            }

            // Hidden first and then shown only when every photo is edited, so a recycled row does
            // not keep the mark.
            holder.iconCollectFinish.setVisibility(View.GONE);
            // Outside statuses 10 to 13 the row shows edited and total counts and an estimate of
            // unit price times edited count, rounded to two decimals. For example, price 0.3 with
            // 3 edited gives 0.8999999999999999; times 100 that rounds to 90, shown as 0.9.
            // Statuses 10 to 13 show the order's amount string and the total photo count instead.
            if ((item.getDivideTaskStatus() != 10) &&
                    (item.getDivideTaskStatus() != 11) &&
                    (item.getDivideTaskStatus() != 12) &&
                    (item.getDivideTaskStatus() != 13)) {
                holder.unitPriceText.setText("已编辑：" + item.getEditPoiCount() + "/" + item.getTotalPoiCount());
                holder.moneyText.setText("预计：" + Math.round(order.getPrice() * item.getEditPoiCount() * 100.0) / 100.0 + "元");

                // Equal counts, such as 5 of 5, show the finish icon.
                if (item.getEditPoiCount() == item.getTotalPoiCount()) {
                    holder.iconCollectFinish.setVisibility(View.VISIBLE);
                }
            } else {
                holder.moneyText.setText(order.getAmount_string());
                holder.unitPriceText.setText("共" + item.getTotalPoiCount() + "张");
            }
        } else {
            holder.unitPriceText.setVisibility(View.GONE);
            holder.submitUploadLayout.setVisibility(View.GONE);
            holder.moneyText.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_black_20));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.font_black_20));
            holder.selectView.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.GONE);
            holder.unselectIcon.setVisibility(View.GONE);
            holder.iconCollectFinish.setVisibility(View.GONE);
        }
        // Recomputed on every bind, because the select status and the overtime flag decide which
        // offsets apply.
        holder.nameText.setMaxWidth(calcNameMaxWidth(items.get(position)));
        // Type 0 orders show the road name and type 1 orders the pack name.
        if (order.getType() == 0) {
            holder.nameText.setText(order.getRoad_name());
        } else if (order.getType() == 1) {
            holder.nameText.setText(order.getPackName());
        }
        holder.timeText.setText("过期时间:" + order.getValid_time());

        return convertView;
    }

    @Override
    protected void onClearExpired() {
        if (listener == null) {
            return;
        }
        listener.onDataChanged();
    }
}
