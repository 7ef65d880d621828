/*
 * Shows uploaded route packages with a single row layout, reusing inflated views through
 * ViewHolder. Each row shows upload time, submitted kilometres split into added and updated parts,
 * error count, total length, and a review status. The status comes from mapping the item's state
 * to one of the stateTexts strings. That status index also picks which price is shown and whether
 * tapping the status or help icon opens a TipsViewForHtml with the check description.
 */
package com.tencent.easyearn.confirm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.model.MyPkgListItem;
import com.tencent.routebase.component.TipsViewForHtml;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RouteHasUploadTaskAdapter extends BaseAdapter {
    private ArrayList<MyPkgListItem> items = new ArrayList<>();
    private Context context;
    /**
     * String ids indexed by the statusIndex computed in getView, from 0 to 5.
     */
    private int[] stateTexts = { R.string.task_status_upload_finish, R.string.task_status_checking,
            R.string.task_status_check_fail, R.string.task_status_check_suc, R.string.task_status_unpaid,
            R.string.task_status_paid };

    public RouteHasUploadTaskAdapter(Context context, ArrayList<MyPkgListItem> taskItems) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it show up after
        // notifyDataSetChanged.
        this.items = taskItems;
    }

    public MyPkgListItem getItemAt(int position) {
        return items.get(position);
    }

    public ArrayList<MyPkgListItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<MyPkgListItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only when no recycled view is supplied; otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.confirm_item_task_done, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.newTime = (TextView) convertView.findViewById(R.id.tv_new_time);
            holder.orderNo = (TextView) convertView.findViewById(R.id.tv_orderNo);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.exclusive = (TextView) convertView.findViewById(R.id.tv_exclusive);
            holder.hasUpload = (TextView) convertView.findViewById(R.id.tv_has_upload);
            holder.helpIcon = (ImageView) convertView.findViewById(R.id.iv_help);
            holder.errorCount = (TextView) convertView.findViewById(R.id.tv_error_count);
            holder.allLength = (TextView) convertView.findViewById(R.id.tv_all_len);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyPkgListItem item = items.get(position);
        holder.name.setText(item.getPkg_name());
        holder.newTime.setText(context.getString(R.string.upload_time) + DateUtils.formatDate("yyyy.MM.dd", item.getUpload_time()));
        holder.orderNo.setText("单号:" + item.getPkg_id());
        // One decimal place for all three kilometre figures in the submitted text.
        DecimalFormat df = new DecimalFormat("0.0");
        // addLength is divided by 1000 before being shown in kilometres, so 2500 gives 2.5.
        double add = item.getAddLength() / 1000.0;
        // The updated length is upload_rate times pkg_len. For example, 0.4 × 30 = 12.0, and with
        // the line above the total reads 14.5.
        double update = item.getUpload_rate() * item.getPkg_len();

        holder.hasUpload.setText("已提交:" + df.format(add + update) + "公里（新增：" + df.format(add) + "公里 更新：" + df.format(update) + "公里)");
        holder.errorCount.setText("报错数：" + item.getErrorCount() + "个");
        // Total length is cut to whole kilometres by the int cast.
        holder.allLength.setText("总里程：" + (int) item.getPkg_len() + "公里");
        // States 9 and 10 map to index 1, 11 to 2, 12 and 13 to 3, and 14 to 5. Any other state
        // stays at index 0.
        int statusIndex = 0;
        switch (item.getState()) {
        case 9:
            statusIndex = 1;
            break;
        case 10:
            statusIndex = 1;
            break;
        case 11:
            statusIndex = 2;
            break;
        case 12:
            statusIndex = 3;
            break;
        case 13:
            statusIndex = 3;
            break;
        case 14:

            statusIndex = 5;
            break;
        default:
            break;
        }
        holder.status.setText(context.getString(stateTexts[statusIndex]));
        // Indexes below 3 show pkg_price, and 3 and above show check_price, both with two
        // decimals.
        if (statusIndex < 3) {
            String price = String.format("%.2f", item.getPkg_price());
            holder.price.setText(price + context.getString(R.string.yuan));
        } else {
            String price = String.format("%.2f", item.getCheck_price());
            holder.price.setText(price + context.getString(R.string.yuan));
        }

        // Index 2 shows the status in orange-red with the help icon. Both the status and the icon
        // open the description under the failure title.
        if (statusIndex == 2) {
            holder.status.setTextColor(0xffff4801);
            holder.helpIcon.setVisibility(View.VISIBLE);
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsViewForHtml tipsView = new TipsViewForHtml(context);
                    String s = item.getCheck_description();
                    tipsView.setReason(s);
                    tipsView.setReasonTitle("未通过说明");
                    tipsView.show();
                }
            });
            holder.helpIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsViewForHtml tipsView = new TipsViewForHtml(context);
                    String s = item.getCheck_description();
                    tipsView.setReason(s);
                    tipsView.setReasonTitle("未通过说明");
                    tipsView.show();
                }
            });
        } else {
            // Colour, icon visibility and the status listener are reset first because the row view
            // may be recycled from a row with index 2.
            holder.status.setTextColor(0xff858585);
            holder.helpIcon.setVisibility(View.GONE);
            holder.status.setOnClickListener(null);
            // Indexes 3 and above show the help icon again. The status and the icon then open the
            // description under the pass title.
            if (statusIndex >= 3) {
                holder.helpIcon.setVisibility(View.VISIBLE);
                holder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TipsViewForHtml tipsView = new TipsViewForHtml(context);
                        String s = item.getCheck_description();
                        tipsView.setReason(s);
                        tipsView.setReasonTitle("通过说明");
                        tipsView.show();
                    }
                });
                holder.helpIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TipsViewForHtml tipsView = new TipsViewForHtml(context);
                        String s = item.getCheck_description();
                        tipsView.setReason(s);
                        tipsView.setReasonTitle("通过说明");
                        tipsView.show();
                    }
                });
            }
        }
        // pkg_type 0 hides the exclusive label, and any other value shows it.
        if (item.getPkg_type() == 0) {
            holder.exclusive.setVisibility(View.GONE);
        } else {
            holder.exclusive.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs only once per inflated view.
     */
    class ViewHolder {
        private TextView name;
        private TextView newTime;
        private TextView orderNo;
        private TextView price;
        private TextView status;
        private TextView exclusive;
        private TextView hasUpload;
        private ImageView helpIcon;
        private TextView errorCount;
        private TextView allLength;
    }
}
