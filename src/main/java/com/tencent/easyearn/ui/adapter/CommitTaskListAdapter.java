/*
 * Renders the list of submitted tasks. update swaps in a new list and refreshes it, and getView
 * reuses rows through ViewHolder and fills each one in bindView. bindView builds the price text
 * from the task kind and the check state, and it takes the type icon and name from a TaskType
 * lookup. It then shows a packed-count line for pack tasks. For other tasks it shows the submit
 * time, the state text and icon, an optional help link and a check-result click. The check state
 * is both an index into strings and the value compared to choose prices, colours, icons and click
 * handling.
 */
package com.tencent.easyearn.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.easyearn.common.ui.filter.TaskType;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.personalcenter.ui.TxcFeedbackActivity;
import com.tencent.easyearn.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已提交状态列表的 Adapter
 */
public class CommitTaskListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to look up strings and text for the whole life of the adapter.
     */
    private Context context;
    /**
     * Backing list; it starts empty so getCount works before the first update, and update then
     * replaces it with the caller's list itself rather than a copy.
     */
    private List<TaskListItem> datas = new ArrayList<>();
    /**
     * Text colour for the check-failed state; COLORS_NORMAL is used for every other state.
     */
    private static final int COLORS_WARN = 0xFFFF4433;
    private static final int COLORS_NORMAL = 0xFF17181A;
    // 按审核状态下标取对应的状态文案
    int[] strings = {
            R.string.task_status_upload_finish,
            R.string.task_status_checking,
            R.string.task_status_check_fail,
            R.string.task_status_check_suc,
            R.string.task_status_unpaid,
            R.string.task_status_paid};
    /**
     * Supplies the maps from main-type and route-type keys to an icon and a name resource, read in
     * bindView.
     */
    private TaskType taskType;

    public CommitTaskListAdapter(Context context) {
        this.context = context;
        taskType = new TaskType();
    }

    /**
     * A null argument becomes a new empty list, so getCount and bindView never see null;
     * notifyDataSetChanged makes the list request its rows again.
     */
    public void update(List<TaskListItem> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public TaskListItem getItem(int position) {
        // Out-of-range positions give null instead of throwing; bindView does not go through here
        // and indexes datas directly.
        if (position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id names a slot rather than a task and shifts when the
        // list is updated.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row stores its ViewHolder as the tag, and a recycled row gets the holder back
        // from the tag, so the views are looked up once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.commited_task_list_item,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled rows, so bindView has to overwrite what the
        // previous task left in the row.
        bindView(holder, position);
        return convertView;
    }

    /**
     * Fills one row from datas at position. The check state read below indexes strings and drives
     * the price, state colour, icon, help link and result click, so it is expected to lie from 0
     * to 5, the size of strings.
     */
    private void bindView(ViewHolder holder, int position) {
        TaskListItem item = datas.get(position);

        //设置标题
        int mStatus = item.getCheckState();

        StringBuilder stringBuilder;
        // Caps the title at 58% of DensityUtil.getWidth(), truncated to int; for example, 1080
        // gives 626, leaving room for the badges beside it.
        holder.tvTitle.setMaxWidth((int)(DensityUtil.getWidth() * 0.58f));
        // A null or empty task name falls back to the unknown-task string.
        holder.tvTitle.setText(TextUtils.isEmpty(item.getTaskName()) ? context.getText(R.string.common_task_item_unkown) : item.getTaskName());

        //设置是否独家任务
        holder.exclusiveTv.setVisibility(item.isExclusiveTask() ? View.VISIBLE : View.GONE);

        //设置是否赏金
        holder.bountyTv.setVisibility(item.isBountyTask() ? View.VISIBLE : View.GONE);

        //设置任务价格
        stringBuilder = new StringBuilder();
        // Car tasks: pack tasks show price plus an optional bonus, and single tasks show an
        // estimate before state 3 and checked amounts from state 3 on, each with an empty-price
        // add-on when the task is flagged for it.
        if (item.isCarTask()) {
            if (item.isPackTask()) {
                stringBuilder.append("￥");
                stringBuilder.append(String.format("%.2f", item.getPrice()));
                // The bonus is only appended when it is at least 1.0; price 12.5 with bonus 3
                // gives "￥12.50 + 奖励 3.00", while bonus 0.5 gives just "￥12.50".
                if (item.getBonusPrice() >= 1.0) {
                    stringBuilder.append(" + 奖励 ");
                    stringBuilder.append(String.format("%.2f", item.getBonusPrice()));
                }
            } else {
                // States 0 to 2 (upload finished, checking and check failed, by the order of
                // strings) come before a successful check, so only the estimated price is shown.
                if (mStatus < 3) {
                    stringBuilder.append("预估 ￥");
                    stringBuilder.append(String.format("%.2f", item.getPrice()));
                    if (item.isCarEmptyPriceTask()) {
                        stringBuilder.append(" + ￥");
                        stringBuilder
                                .append(String.format("%.2f", item.getEmptyPrice()));
                    }
                } else {
                    // From state 3 on, the checked price and the checked empty price replace the
                    // estimates.
                    stringBuilder.append("￥");
                    stringBuilder.append(String.format("%.2f", item.getCheckedPrice()));
                    if (item.isCarEmptyPriceTask()) {
                        stringBuilder.append(" + ￥");
                        stringBuilder
                                .append(String
                                        .format("%.2f", item.getCheckedEmptyPrice()));
                    }
                }
            }
        } else {
            // Other tasks share the "￥" prefix. Before state 3 the bonus joins the price under the
            // same 1.0 threshold, and after that only the checked price shows, with no bonus.
            stringBuilder.append("￥");
            if (mStatus < 3) {
                if (item.getBonusPrice() >= 1.0) {
                    stringBuilder.append(String.format("%.2f", item.getPrice()));
                    stringBuilder.append(" + 奖励 ");
                    stringBuilder.append(String.format("%.2f", item.getBonusPrice()));
                } else {
                    stringBuilder.append(String.format("%.2f", item.getPrice()));
                }
            } else {
                stringBuilder.append(String.format("%.2f", item.getCheckedPrice()));
            }

        }
        holder.tvPrice.setText(stringBuilder.toString());

        //设置任务 id
        holder.tvIds.setText(context.getString(R.string.common_task_item_id,
                item.getIDShowForList()));

        //任务类型处理
        TaskType.MainTypeInfo typeInfo;
        // Walk tasks are looked up by main type and others by route type; only an entry that is
        // found sets the icon and the name.
        if (item.isWalkTask()) {
            typeInfo = taskType.getMainType().get(item.getMainType());
        } else {
            typeInfo = taskType.getRouteType().get(item.getRouteType());
        }
        if (typeInfo != null) {
            holder.categoryImg.setImageResource(typeInfo.getIconRes());
            holder.tvCategory.setText(typeInfo.getNameRes());
        }

        //打包任务显示已提交数量
        if (item.isPackTask()) {
            // Pack tasks hide the state area and show the expand arrow. The time line shows the
            // packed and packed-state counts formatted through common_task_item_num, followed by a
            // submitted suffix.
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.statusParentView.setVisibility(View.GONE);
            String packSize = context.getResources().getString(R.string.common_task_item_num,
                    item.getCarTaskInfo().getBaseInfo().getPackedCnt(),
                    item.getCarTaskInfo().getBaseInfo().getPackedStateCnt()) + "已提交";
            holder.tvTime.setText(packSize);
        } else {
            // Single tasks reverse both visibilities so a row recycled from a pack task shows its
            // state area again.
            holder.ivArrow.setVisibility(View.GONE);
            holder.statusParentView.setVisibility(View.VISIBLE);
            // The finish time is shown as year.month.day hour:minute.
            holder.tvTime.setText("提交时间:" + DateUtils
                    .formatDate("yyyy.MM.dd HH:mm", item.getFinishTime()));
            // The state text is picked by index into strings; a state below 0 or above 5 throws
            // ArrayIndexOutOfBoundsException here.
            holder.tvStatus.setText(context.getString(strings[mStatus]));
            // Text colour and icon are set in every branch because recycled rows keep the last
            // ones; only state 2 uses the warning colour.
            if (mStatus == 2) {
                //审核失败
                holder.tvStatus.setTextColor(COLORS_WARN);
                holder.ivHelp.setImageResource(R.drawable.ic_upload_error);
            } else if (mStatus == 1 || mStatus == 4) {
                //正在审核、待打款
                holder.ivHelp.setImageResource(R.drawable.ic_checking);
                holder.tvStatus.setTextColor(COLORS_NORMAL);
            } else {
                //上传完成、审核成功、已打款
                holder.ivHelp.setImageResource(R.drawable.ic_check_ok);
                holder.tvStatus.setTextColor(COLORS_NORMAL);
            }

            //预览与历史记录
            if (item.isCanPreview()) {
                // A previewable task never shows the history area; otherwise the area appears only
                // for states 2, 4 and 5.
                holder.clHistory.setVisibility(View.GONE);
            } else if (mStatus == 4 || mStatus == 2 || mStatus == 5) {
                holder.clHistory.setVisibility(View.VISIBLE);
                // The help link opens the feedback activity with a fixed path, and the listener is
                // set again on each bind.
                holder.tvPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TxcFeedbackActivity.launchTxcFeedBackActivity(v.getContext(), "/faqs/129951");
                    }
                });
            } else {
                holder.clHistory.setVisibility(View.GONE);
            }

            //审核失败及之后的状态才允许查看审核结果
            if (mStatus >= 2) {
                // The item is stored as the tag so the click handler reads whichever task is bound
                // to this row at click time.
                holder.statusParentView.setTag(item);
                holder.statusParentView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The controller is chosen by the task's main type; if none is
                                // returned, the click does nothing.
                                int mainType = ((TaskListItem) v.getTag()).getMainType();
                                final IMyTaskController moduleTaskController = ModuleManagerV2
                                        .getInstance()
                                        .getModuleTaskController(mainType);
                                if (moduleTaskController != null) {
                                    moduleTaskController.onTaskCheckResultClick(((TaskListItem) v.getTag()));
                                }
                            }
                        });

            } else {
                // Clearing the listener stops a recycled row from keeping an earlier task's result
                // click for states below 2.
                holder.statusParentView.setOnClickListener(null);
            }

        }

    }


    /**
     * Holds the row's child views, found once in the constructor so that binding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder {
        public final View view;
        public final TextView tvTitle;
        public final ImageView exclusiveTv;
        public final TextView bountyTv;
        public final TextView tvPrice;
        public final TextView tvCategory;
        public final TextView tvIds;
        public final TextView tvTime;
        public final ImageView categoryImg;
        public final TextView tvStatus;
        public final ImageView ivHelp;
        public final LinearLayout statusParentView;
        public final ImageView ivArrow;// packTask 展开时箭头
        public final ConstraintLayout clHistory;
        public final TextView tvPreview;

        /**
         * Each view is looked up by id in the inflated row, and the casts require those ids to
         * have these view types there.
         */
        public ViewHolder(View view) {
            this.view = view;
            tvTitle = (TextView) this.view.findViewById(R.id.title);
            exclusiveTv = (ImageView) this.view.findViewById(R.id.exclusive);
            bountyTv = (TextView) this.view.findViewById(R.id.tv_bounty);
            tvPrice = (TextView) this.view.findViewById(R.id.price);
            tvCategory = (TextView) this.view.findViewById(R.id.category);
            tvIds = (TextView) this.view.findViewById(R.id.ids);
            tvTime = (TextView) this.view.findViewById(R.id.time);
            categoryImg = (ImageView) this.view.findViewById(R.id.category_icon);
            tvStatus = (TextView) this.view.findViewById(R.id.tv_status);
            ivHelp = (ImageView) this.view.findViewById(R.id.iv_help);
            statusParentView = (LinearLayout) this.view.findViewById(R.id.task_status);
            ivArrow = (ImageView) this.view.findViewById(R.id.ic_pack_arrow);
            clHistory = (ConstraintLayout) this.view.findViewById(R.id.history);
            tvPreview = (TextView) this.view.findViewById(R.id.tv_preview);
        }
    }

}
