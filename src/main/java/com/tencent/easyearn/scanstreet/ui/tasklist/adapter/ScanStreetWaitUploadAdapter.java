/*
 * Binds rows of street tasks waiting for upload to a recycled list row, taking the button look
 * from the item's upload status and the estimate, selection and edit-count texts from its order.
 * getTaskView caches child views in a ViewHolder stored in the row tag, calls bindUploadState for
 * the button, and sizes the name with calcNameMaxWidth from contentWidth and offsets inherited
 * from BaseTaskAdapter. Every bound row's button forwards clicks to onSubmitClick of the listener
 * given to setListener, whatever its upload status. onClearExpired forwards to onDataChanged. The
 * items list starts empty, is replaced by non-null lists from setItems, and is read by getCount,
 * getItem, getItemViewType and getTaskView.
 */
package com.tencent.easyearn.scanstreet.ui.tasklist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.controller.appeal.AppealConstant;
import com.tencent.easyearn.poi.ui.order.orderlist.poilist.BaseTaskAdapter;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.order.StreetTaskItem;

import ralsaRix.roadOrder;

import java.util.ArrayList;
import java.util.List;

public class ScanStreetWaitUploadAdapter extends BaseTaskAdapter<StreetTaskItem> implements AppealConstant {
    /**
     * Public, and indexed directly by getItemViewType and getTaskView; getItem checks only the
     * upper bound.
     */
    public List<StreetTaskItem> items = new ArrayList<StreetTaskItem>();

    /**
     * Host callbacks: onDataChanged is raised from onClearExpired, and onSubmitClick from the
     * button of any row.
     */
    public interface onClickListener {
        void onDataChanged();

        void onSubmitClick(StreetTaskItem item);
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
        // A null argument is ignored and the current list is kept, so getItem() and
        // getItemViewType() always have a list to read.
        if (items != null) {
            this.items = items;
        }
    }

    public ScanStreetWaitUploadAdapter(Context context) {
        super(context);
        // Called once, with a sample estimate text and true, before rows are bound;
        // calcNameMaxWidth later starts from the inherited contentWidth.
        computeWidth("预计:18.8元", true);
    }

    /**
     * Applies the same reductions as the edit list: NORMAL_OFFSET for type 1, SELECTED_OFFSET for
     * any select status other than 0, and ITEM_SPACE when the order is not overtime and
     * isCanSubmit is 2 or more. A type 1 order with select status -1 and overtime 1 loses
     * NORMAL_OFFSET and SELECTED_OFFSET but not ITEM_SPACE.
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
     * Views are found once at inflation and kept in the row's tag, so recycled rows reuse them.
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
        //显示已编辑
        private TextView unitPriceText;
        private RelativeLayout submitUploadLayout;
        private TextView submitOrPauseText;
        private TextView uploadPercentageText;

        private TextView packTagText;
    }

    /**
     * Upload status 0 shows the submit label without a percentage. Status 1 shows the
     * pending-submit label, with the percentage only when the percent string is non-empty.
     * Statuses 2 (pause, light blue) and 3 (resume, orange) always show it. The percent string is
     * shown as given, with no sign appended. The button's own visibility is left to getTaskView's
     * overtime check.
     */
    private void bindUploadState(ViewHolder holder, StreetTaskItem item) {
        if (item.getUploadStatus() == 0) {
            holder.uploadPercentageText.setVisibility(View.GONE);
            holder.submitOrPauseText.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_selector));
            holder.submitOrPauseText.setTextColor(context.getResources().getColor(R.color.wait_to_send_white));
            holder.submitOrPauseText.setText("提交");
        } else if (item.getUploadStatus() == 1) {
            holder.submitOrPauseText.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_selector));
            holder.submitOrPauseText.setTextColor(context.getResources().getColor(R.color.wait_to_send_white));
            holder.submitOrPauseText.setText("待提交");
            if (TextUtils.isEmpty(item.getUploadPercent())) {
                holder.uploadPercentageText.setVisibility(View.GONE);
            } else {
                holder.uploadPercentageText.setText(item.getUploadPercent());
                holder.uploadPercentageText.setVisibility(View.VISIBLE);
            }
        } else if (item.getUploadStatus() == 2) {
            holder.uploadPercentageText.setVisibility(View.VISIBLE);
            holder.submitOrPauseText.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_text_selected));
            holder.submitOrPauseText.setTextColor(context.getResources().getColor(R.color.wait_to_send_light_blue));
            holder.submitOrPauseText.setText("暂停");
            holder.uploadPercentageText.setText(item.getUploadPercent());
        } else if (item.getUploadStatus() == 3) {
            holder.uploadPercentageText.setVisibility(View.VISIBLE);
            holder.submitOrPauseText.setBackground(context.getResources().getDrawable(R.drawable.btn_orange_selector));
            holder.submitOrPauseText.setTextColor(context.getResources().getColor(R.color.wait_to_send_white));
            holder.submitOrPauseText.setText("续传");
            holder.uploadPercentageText.setText(item.getUploadPercent());
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null, which the click handler uses to skip the
        // callback.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Category 0 gives view type 0 and any other category gives 1, within the two types
        // declared.
        return items.get(position).getCategory() == 0 ? 0 : 1;
    }

    @Override
    protected View getTaskView(View convertView, final int position, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.scan_street_wait_upload_item, parent, false);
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
            holder.submitUploadLayout = (RelativeLayout) convertView.findViewById(R.id.submit_upload_rl);
            holder.submitOrPauseText = (TextView) convertView.findViewById(R.id.submit_or_pause);
            holder.uploadPercentageText = (TextView) convertView.findViewById(R.id.upload_percentage);
            holder.packTagText = (TextView) convertView.findViewById(R.id.pack_tag);
            holder.iconCollectFinish = (ImageView) convertView.findViewById(R.id.icon_collect_finish);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final StreetTaskItem item = items.get(position);
        // Sets the button text and colors before the overtime check, which may then hide the whole
        // button area.
        bindUploadState(holder, item);
        final roadOrder order = item.getOrder();

        holder.layoutCategory.setVisibility(View.GONE);
        holder.itemView.setVisibility(View.VISIBLE);

        // A new handler is set on each bind so it holds this row's position; getItem is read at
        // click time, and a null result skips the callback.
        holder.submitUploadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StreetTaskItem item = (StreetTaskItem) getItem(position);
                if (item != null) {
                    listener.onSubmitClick(item);
                }
            }
        });

        int selectStatus = items.get(position).getSelectStatus();
        // Orders that are not overtime show the estimate in red, the edit count and the button;
        // overtime orders hide them and gray the name and time.
        if (order.isovertime == 0) {
            //设置金额,编辑和预计
            holder.unitPriceText.setVisibility(View.VISIBLE);
            holder.submitUploadLayout.setVisibility(View.VISIBLE);
            holder.moneyText.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.wait_to_send_black));
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.wait_to_send_red));
            // The time text is red when is_almost_valid is non-zero and gray when it is 0.
            if (order.is_almost_valid == 0) {
                holder.timeText.setTextColor(context.getResources().getColor(R.color.wait_to_send_gray));
            } else {
                holder.timeText.setTextColor(context.getResources().getColor(R.color.wait_to_send_red));
            }
            // Select status -1 shows the unselected icon, 1 shows the selected icon, and 0 hides
            // the selection area.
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
        } else {
            holder.unitPriceText.setVisibility(View.GONE);
            holder.submitUploadLayout.setVisibility(View.GONE);
            holder.moneyText.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_black_20));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.font_black_20));
            holder.selectView.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.GONE);
            holder.unselectIcon.setVisibility(View.GONE);
        }
        // Recomputed on every bind, because the select status and the overtime flag decide which
        // offsets apply.
        holder.nameText.setMaxWidth(calcNameMaxWidth(items.get(position)));
        if (order.getType() == 0) {
            holder.nameText.setText(order.getRoad_name());
        } else if (order.getType() == 1) {
            holder.nameText.setText(order.getPackName());
        }

        int editPoiCount = item.getEditPoiCount();
        // Hidden first, so a recycled row only shows the finish icon when this order meets the
        // condition below.
        holder.iconCollectFinish.setVisibility(View.GONE);
        if (order.getType() == 0) {
            holder.unitPriceText.setText("已编辑：" + editPoiCount + "个");//已编辑poi个数
            // Type 0 rows show the finish icon under the same not-overtime and
            // isCanSubmit-at-least-2 condition that makes calcNameMaxWidth subtract ITEM_SPACE.
            if ((order.isovertime == 0) && (order.getIsCanSubmit() >= 2)) {
                holder.iconCollectFinish.setVisibility(View.VISIBLE);
            }
        } else if (order.getType() == 1) {
            // Type 1 rows count edited roads against the size of the order's road order id list.
            holder.unitPriceText.setText("已编道路：" + order.getEdited_road_count() + "/" + order.getV_road_orderid().size());//已编辑道路个数, 如2/4
        }

        // Edited count times unit price, rounded to two decimals: 7 edited at 0.35 gives
        // 2.4499999999999997, which times 100 rounds to 245 and shows as 2.45. Overtime rows also
        // get this text, but it stays hidden there.
        double price = Math.round(editPoiCount * order.getPrice() * 100.0) / 100.0;
        holder.moneyText.setText("预计:" + price + "元");
        holder.timeText.setText("过期时间:" + order.getValid_time());

        // The pack tag shows only on type 1 orders.
        holder.packTagText.setVisibility(order.getType() == 1 ? View.VISIBLE : View.GONE);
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
