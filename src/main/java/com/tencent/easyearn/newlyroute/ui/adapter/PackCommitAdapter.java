/*
 * Turns a list of submitted packages into list rows, one per package, each showing its name, id,
 * upload date, category, price and review status. A caller passes a new list to update, which
 * redraws the list. getView reuses rows through a cached holder, and bindView fills each row. Each
 * package state is reduced to one index into the status label array. That index then picks the
 * price field, the status color and icon, and whether tapping the status opens a dialog with the
 * check description.
 */
package com.tencent.easyearn.newlyroute.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.filter.TaskType;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.model.MyPkgListItem;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.component.TipsViewForHtml;

import telbelio.Pkg;

import java.util.ArrayList;
import java.util.List;

public class PackCommitAdapter extends BaseAdapter {
    /**
     * Starts empty and never becomes null, because update swaps a null argument for an empty list.
     */
    private List<MyPkgListItem> datas = new ArrayList<>();

    private Context context;
    private static final int COLORS_WARN = 0xFFFF4433;
    private static final int COLORS_NORMAL = 0xFF17181A;

    private TaskType taskType;
    /**
     * Labels are read only by position: bindView shows strings[index], with the index taken from
     * the state mapping below. Reordering this array changes which label each state shows.
     */
    int[] strings = new int[]{R.string.task_status_upload_finish, R.string.task_status_checking, R.string.task_status_check_fail,
            R.string.task_status_check_suc, R.string.task_status_unpaid, R.string.task_status_paid};

    public PackCommitAdapter(Context context) {
        this.context = context;
        taskType = new TaskType();
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws. A null argument becomes an
     * empty list, so getCount returns 0.
     */
    public void update(List<MyPkgListItem> data) {
        datas = data == null ? new ArrayList<MyPkgListItem>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MyPkgListItem getItem(int position) {
        // Returns null instead of throwing for an out-of-range position such as -1 or
        // datas.size().
        return (position >= 0 && position < datas.size() ? datas.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered. A recycled row carries its holder in its
        // tag, so child views are looked up once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.route_pack_commited_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    /**
     * Also runs for recycled rows, so every path below sets each color, icon and listener it
     * touches. Otherwise a row would keep values from the package it showed before.
     */
    private void bindView(ViewHolder holder, final int position) {
        final MyPkgListItem taskItem = datas.get(position);
        // Caps the title at four fifths of DensityUtil.getWidth(), so a width of 1080 gives 864.
        holder.tvTitle.setMaxWidth(DensityUtil.getWidth()*4/5);
        holder.tvTitle.setText(TextUtils.isEmpty(taskItem.getPkg_name()) ?
                context.getText(R.string.common_task_item_unkown) : taskItem.getPkg_name());
        holder.exclusiveTv.setVisibility(taskItem.getExclusive_type() == 1 ? View.VISIBLE : View.GONE);

        String price = (int) taskItem.getPkg_price() + "";
        holder.tvIds.setText(context.getString(R.string.common_task_item_id, taskItem.getPkg_id()));
        holder.tvTime.setText("提交时间:" + DateUtils.formatDate("yyyy.MM.dd",taskItem.getUpload_time()));

        // Types 2 and 3 share one icon and label, and type 4 has its own. Any other value, 0
        // included, falls to the last branch.
        if (taskItem.getPkg_type() == 2 || taskItem.getPkg_type() == 3) {
            holder.categoryImg.setImageResource(R.drawable.ic_type_update);
            holder.tvCategory.setText("道路更新");
        } else if (taskItem.getPkg_type() == 4) {
            holder.categoryImg.setImageResource(R.drawable.ic_type_nolink);
            holder.tvCategory.setText("快速新增");
        } else {
            holder.categoryImg.setImageResource(R.drawable.ic_type_route);
            holder.tvCategory.setText("快速验证");
        }

        // -1 means no status. A null state, or a state not listed in the switch, leaves the status
        // text empty.
        int index = -1;
        if (taskItem.getState() != null) {
            // PKG_UPLOADFINISH and PKG_CHECKING both give 1 (the checking label). PKG_CHECK_FAIL
            // gives 2. PKG_CHECK_OK and PKG_UNPAID both give 3. PKG_PAID gives 5.
            switch (taskItem.getState()) {
                case PKG_UPLOADFINISH:
                case PKG_CHECKING:
                    index = 1;
                    break;
                case PKG_CHECK_FAIL:
                    index = 2;
                    break;
                case PKG_CHECK_OK:
                case PKG_UNPAID:
                    index = 3;
                    break;
                case PKG_PAID:
                    index = 5;
                    break;
                default:
                    break;
            }
        }
        // Indices below 3, -1 included, show the package price, and 3 or 5 show the check price.
        // For example, a failed review (2) shows getPkg_price and a paid one (5) shows
        // getCheck_price.
        holder.tvPrice.setText(String.format(context.getResources().getString(R.string.newlyroute_price),
                index < 3 ? taskItem.getPkg_price() : taskItem.getCheck_price()));
        holder.tvStatus.setText(index >= 0 ? context.getString(strings[index]) : "");

        // Only index 2 gets the warning color and the error icon, and 3 gets the checking icon.
        // Every other index, including -1, gets the normal color and the check icon.
        if (index == 2) {
            holder.tvStatus.setTextColor(COLORS_WARN);
            holder.ivHelp.setImageResource(R.drawable.ic_upload_error);
        } else if (index == 3) {
            holder.ivHelp.setImageResource(R.drawable.ic_checking);
            holder.tvStatus.setTextColor(COLORS_NORMAL);
        } else {
            holder.ivHelp.setImageResource(R.drawable.ic_check_ok);
            holder.tvStatus.setTextColor(COLORS_NORMAL);
        }


        // Only indices 2, 3 and 5 make the status tappable. The else branch clears the listener so
        // a recycled row does not keep a handler for another package.
        if (index >= 2) {
            holder.statusParentView.setTag(taskItem);
            holder.statusParentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches show the same check description; only the dialog title
                    // differs, chosen by whether the state is PKG_CHECK_FAIL.
                    if (taskItem.getState() == Pkg.PkgState.PKG_CHECK_FAIL) {
                        TipsViewForHtml tipsViewForHtml = new TipsViewForHtml(context);
                        tipsViewForHtml.setReason(taskItem.getCheck_description());
                        tipsViewForHtml.setReasonTitle("未通过说明");
                        tipsViewForHtml.show();
                    } else {
                        TipsViewForHtml tipsViewForHtml = new TipsViewForHtml(context);
                        tipsViewForHtml.setReason(taskItem.getCheck_description());
                        tipsViewForHtml.setReasonTitle("通过说明");
                        tipsViewForHtml.show();
                    }
                }


            });
        } else {
            holder.statusParentView.setOnClickListener(null);
        }
    }

    /**
     * Holds the row's child views so bindView can set them without looking them up again. It is
     * built once per inflated row and stored in that row's tag.
     */
    public class ViewHolder {
        public final View view;
        public final TextView tvTitle;
        public final ImageView exclusiveTv;
        public final TextView tvPrice;
        public final TextView tvCategory;
        public final TextView tvIds;
        public final TextView tvTime;
        public final ImageView categoryImg;
        public final TextView tvStatus;
        public final ImageView ivHelp;
        public final LinearLayout statusParentView;

        public ViewHolder(View view) {
            this.view = view;
            tvTitle = (TextView) this.view.findViewById(R.id.title);
            exclusiveTv = (ImageView) this.view.findViewById(R.id.exclusive);
            tvPrice = (TextView) this.view.findViewById(R.id.price);
            tvCategory = (TextView) this.view.findViewById(R.id.category);
            tvIds = (TextView) this.view.findViewById(R.id.ids);
            tvTime = (TextView) this.view.findViewById(R.id.time);
            categoryImg = (ImageView) this.view.findViewById(R.id.category_icon);
            tvStatus = (TextView) this.view.findViewById(R.id.tv_status);
            ivHelp = (ImageView) this.view.findViewById(R.id.iv_help);
            statusParentView = (LinearLayout) this.view.findViewById(R.id.task_status);
        }
    }
}
