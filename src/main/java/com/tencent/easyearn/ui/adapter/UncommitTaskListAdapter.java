/*
 * Binds a list of TaskListItem objects into rows of one shared layout. Each row gets a title,
 * badges, a price line, a deadline or pack count, a type icon, an optional module view and a
 * multi-select checkbox. update swaps in the list and refreshes. getView picks a ViewHolder
 * subclass by the item's mainType, reuses a recycled row only when its tagged holder matches, then
 * calls bindView to fill it. Checkbox taps write back to the item's isSelect and are reported to
 * the ITaskFragmentOperator with the row position.
 */
package com.tencent.easyearn.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.tencent.easyearn.common.ui.filter.TaskType;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.module.R;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.ui.fragment.mytask.ITaskFragmentOperator;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.utils.RouteUtil;

import java.util.ArrayList;
import java.util.List;

public class UncommitTaskListAdapter extends BaseAdapter {

    private Context context;
    private TaskType taskType;
    /**
     * Starts empty so getCount returns 0 before the first update.
     */
    private List<TaskListItem> datas = new ArrayList<>();
    private ITaskFragmentOperator taskFragmentOperator;

    public UncommitTaskListAdapter(Context context, ITaskFragmentOperator taskFragmentOperator) {
        this.context = context;
        this.taskFragmentOperator = taskFragmentOperator;
        // Supplies the mainType and routeType lookup maps that bindView uses for the category icon
        // and label.
        taskType = new TaskType();
    }

    /**
     * A null list becomes a new empty list. Any other list is kept by reference, not copied, so
     * getCount and bindView read the caller's list directly.
     */
    public void update(List<TaskListItem> values) {
        this.datas = values == null ? new ArrayList<TaskListItem>() : values;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public TaskListItem getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= datas.size()) {
            return null;
        }

        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View cacheView, final ViewGroup viewGroup) {
        // Reads the item without a bounds check, relying on the framework to pass positions below
        // getCount.
        final int mainType = datas.get(position).getMainType();
        // The controller may be null. Both the extra-view setup and bindView check for that.
        IMyTaskController controller = ModuleManagerV2.getInstance()
                .getModuleTaskController(mainType);

        ViewHolder viewHolder;
        // Recycled rows are reused only when the tag's holder class matches the mainType. For
        // example, a row tagged PoiViewHolder (7) offered for a mainType 9 item is discarded and a
        // new row is inflated.
        if (cacheView == null || !isViewHolderMatch(mainType, cacheView.getTag())) {
            // Inflated with a null parent, so the root's layout_* attributes are not resolved
            // against the list.
            cacheView = LayoutInflater.from(context).inflate(R.layout.walk_my_task_list_item, null);
            viewHolder = getViewHolder(mainType, cacheView);

            if (viewHolder != null) {
                // The controller's extra view is attached only here, once per inflation. Reused
                // rows keep the view attached when they were created.
                viewHolder.extraView.removeAllViews();
                if (controller != null && controller.getTaskExtralView() != null) {
                    viewHolder.extraView.addView(controller.getTaskExtralView());
                }

                // A tag is set only for known mainTypes. Rows of other types never match on reuse
                // and are inflated each time.
                cacheView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) cacheView.getTag();
        }

        bindView(viewHolder, position, controller);

        return cacheView;
    }

    /**
     * Overwrites every state-dependent view on each call, because holders are recycled across
     * items. A null holder, from an unknown mainType, leaves the row unbound.
     */
    private void bindView(ViewHolder viewHolder, int position, IMyTaskController controller) {
        if (viewHolder == null) {
            return;
        }

        final TaskListItem item = datas.get(position);

        // The title is capped at six eighths of the width DensityUtil.getWidth returns. For
        // example, a width of 1080 gives 810.
        viewHolder.titleTv.setMaxWidth(6 * DensityUtil.getWidth() / 8);
        // A null or empty task name falls back to the unknown-task string.
        viewHolder.titleTv.setText(TextUtils.isEmpty(item.getTaskName())
                ? context.getText(R.string.common_task_item_unkown) : item.getTaskName());

        if (item.isExclusiveTask()) {
            viewHolder.exclusiveTv.setVisibility(View.VISIBLE);
            // Expired exclusive tasks show the expired variant of the badge.
            viewHolder.exclusiveTv.setImageResource(item.isTaskExpired() ? R.drawable.common_ic_exclusive_expired : R.drawable.common_ic_exclusive);
        } else {
            viewHolder.exclusiveTv.setVisibility(View.GONE);
        }

        viewHolder.bountyTv.setVisibility(item.isBountyTask() ? View.VISIBLE : View.GONE);
        viewHolder.awardTv.setVisibility(item.isAwardTask() ? View.VISIBLE : View.GONE);

        // Builds the price line. A car task with an empty price gives, for price 12.5 and empty
        // price 3, "预估 ￥12.50 + ￥3.00".
        StringBuilder sb = new StringBuilder();
        if (item.isCarTask()) {
            if (item.isCarEmptyPriceTask()) {
                // 空放渲染
                sb.append("预估 ￥");

                // Urgent car tasks use getCurrentPrice instead of getPrice in the first amount.
                if (item.isCarTaskUrgentTask()) {
                    // 急接任务显示当前价格
                    sb.append(String.format("%.2f", item.getCurrentPrice()));
                } else {
                    sb.append(String.format("%.2f", item.getPrice()));
                }
                sb.append(" + ￥");
                sb.append(String.format("%.2f", item.getEmptyPrice()));
            } else if (item.getBonusPrice() >= 1) {
                sb.append("￥")
                        .append(String.format("%.2f", item.getPrice()))
                        .append(" + 奖励 ")
                        .append(String.format("%.2f", item.getBonusPrice()));
            } else {
                sb.append("￥")
                        .append(String.format("%.2f", item.getPrice()));
            }
        } else {
            // Non-car tasks use the same price and bonus rule with no empty-price case.
            sb.append("￥");
            if (item.getBonusPrice() >= 1) {
                sb.append(String.format("%.2f", item.getPrice()))
                        .append(" + 奖励 ")
                        .append(String.format("%.2f", item.getBonusPrice()));
            } else {
                sb.append(String.format("%.2f", item.getPrice()));
            }
        }
        viewHolder.priceTv.setText(sb.toString());

        // Expired tasks use the main text color and active tasks the indicator color. The category
        // label below follows the same rule.
        viewHolder.priceTv.setTextColor(ContextCompat
                .getColor(context, item.isTaskExpired() ? R.color.common_main_txt_color : R.color.common_indicator_color));
        viewHolder.idsTv.setText(context.getString(R.string.common_task_item_id, item.getIDShowForList()));

        // The arrow shows only for pack tasks that are not expired.
        viewHolder.ivArrow.setVisibility(item.isPackTask() && !item.isTaskExpired() ? View.VISIBLE : View.GONE);

        // Pack tasks show packed counts plus "待提交" instead of a deadline, and hide the distance.
        // This path expects getCarTaskInfo().getBaseInfo() to be non-null.
        if (item.isPackTask()) {
            viewHolder.tvTime.setTextColor(ContextCompat
                    .getColor(context, R.color.common_main_txt_color));
            String ss = context.getResources()
                    .getString(
                            R.string.common_task_item_num,
                            item.getCarTaskInfo().getBaseInfo().getPackedCnt(),
                            item.getCarTaskInfo().getBaseInfo().getPackedStateCnt());
            viewHolder.tvTime.setText(ss + "待提交");
            viewHolder.tvDistance.setVisibility(View.GONE);
        } else {
            // Expects getDeadTime to be non-null. An empty string means no deadline is known.
            if (!item.getDeadTime().equals("")) {
                String strItemDeadTime = DateUtils.formatDate("yyyy.MM.dd HH:mm", item.getDeadTime());

                // From the switch, 2 is shown as expiring today, 1 as tomorrow, and any other
                // value as a plain deadline.
                int deadlineDay = DateUtils.getDeadlineType(item.getDeadTime());
                if (item.isTaskExpired()) {
                    // Expired tasks are forced into the default branch, so they never get the
                    // today or tomorrow warning text or color.
                    deadlineDay = 0;
                }

                switch (deadlineDay) {
                    case 2:
                        // The force-shutdown hint replaces the today text only when walk info
                        // exists and ModuleConstant enables it for this mainType and sub_type.
                        if (null != item.getWalkTaskInfo() && ModuleConstant.isShowForceShutdownTips(item.getMainType(),
                                item.getWalkTaskInfo().sub_type)) {
                            viewHolder.tvTime.setText(context.getString(R.string.cm_task_force_shutdown_hint, strItemDeadTime));
                        } else {
                            viewHolder.tvTime
                                    .setText("今天到期:" + strItemDeadTime);
                        }
                        viewHolder.tvTime.setTextColor(ContextCompat
                                .getColor(context, R.color.common_notice_txt_color));
                        break;
                    case 1:
                        viewHolder.tvTime
                                .setText("明天到期:" + strItemDeadTime);
                        viewHolder.tvTime.setTextColor(ContextCompat
                                .getColor(context, R.color.common_notice_txt_color));
                        break;
                    default:
                        viewHolder.tvTime.setText("到期时间:" + strItemDeadTime);
                        viewHolder.tvTime.setTextColor(ContextCompat
                                .getColor(context, R.color.common_main_txt_color));
                }

            } else {
                viewHolder.tvTime.setText("到期时间:未知");
                viewHolder.tvTime.setTextColor(ContextCompat
                        .getColor(context, R.color.common_main_txt_color));
            }

            // Non-pack rows must set distance back to visible, because a recycled pack row left it
            // gone.
            viewHolder.tvDistance.setVisibility(View.VISIBLE);
            viewHolder.tvDistance
                    .setText(context.getResources()
                            .getString(R.string.common_task_item_distance,
                                    RouteUtil.getRouteStr(item.getDistance())));
        }

        // 任务类型
        TaskType.MainTypeInfo typeInfo;
        // The lookup result is cast to MainTypeInfo for either map.
        if (item.isWalkTask()) {
            // 步行任务用mainType判断
            typeInfo = (TaskType.MainTypeInfo) taskType.getMainType().get(item.getMainType());
        } else {
            // 其他任务用routeType判断
            typeInfo = (TaskType.MainTypeInfo) taskType.getRouteType().get(item.getRouteType());
        }
        // When no entry matches, the icon and label keep whatever a previous binding of this row
        // set.
        if (typeInfo != null) {
            viewHolder.categoryImg.setImageResource(
                    item.isTaskExpired() ? typeInfo.getIconDisableRes() : typeInfo.getIconRes());
            viewHolder.categoryTv.setText(typeInfo.getNameRes());
            viewHolder.categoryTv.setTextColor(ContextCompat
                    .getColor(context, item.isTaskExpired() ? R.color.common_main_txt_color : R.color.common_indicator_color));
        }

        // 额外的模块显示
        if (!item.isTaskExpired() && !item.isPackTask()) {
            // Only active, non-pack tasks let the controller refresh the extra view for this item.
            if (controller != null) {
                controller.updateTaskView(viewHolder.extraView, item);
            }

            // 多选时，把没用的额外占位去掉
            viewHolder.extraView
                    .setVisibility(item.isSelectMode ? View.GONE : View.VISIBLE);
        } else {
            // Expired or pack tasks always hide the extra view.
            viewHolder.extraView.setVisibility(View.GONE);
        }

        // Items that cannot be uploaded are forced unselected on the model itself, not just in the
        // view.
        if (!item.canUpload) {
            item.isSelect = false;
        }

        if (item.isSelectMode) {
            // 多选
            viewHolder.rightView.setPadding(0, 0, 0, 0);
            // Items that cannot be uploaded, and mainTypes 4 and 1, get a visible but disabled,
            // unchecked box.
            if (!item.canUpload || (item.getMainType() == 4
                    || item.getMainType() == 1)) {
                viewHolder.cbSelect.setVisibility(View.VISIBLE);
                viewHolder.cbSelect.setEnabled(false);
                viewHolder.cbSelect.setChecked(false);
            } else {
                // The item is stored in the tag so the listener updates whichever item this row is
                // currently bound to.
                viewHolder.cbSelect.setTag(item);
                viewHolder.cbSelect.setVisibility(View.VISIBLE);
                viewHolder.cbSelect.setEnabled(true);
                // Called before the new listener is attached, so the previous binding's listener
                // may fire. The isPressed guard below drops such calls.
                viewHolder.cbSelect.setChecked(item.isSelect);
                viewHolder.cbSelect
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Ignores programmatic setChecked calls made while binding and
                                // reacts only to user presses.
                                if (!buttonView.isPressed()) {
                                    return;
                                }
                                TaskListItem item = (TaskListItem) buttonView.getTag();
                                item.isSelect = isChecked;

                                // The position captured from getView is the one reported to the
                                // fragment.
                                taskFragmentOperator.onItemSelectChanged(position, isChecked);
                            }
                        });
            }
        } else {
            // Outside select mode the right content gets a 20dp left inset in place of the hidden
            // checkbox.
            viewHolder.rightView.setPadding(DensityUtil.dip2px(20), 0, 0, 0);
            viewHolder.cbSelect.setVisibility(View.GONE);
        }
    }

    /**
     * Must stay in step with getViewHolder. A new mainType needs a pair in both places, or its
     * rows are never reused.
     */
    private boolean isViewHolderMatch(int mainType, Object viewHolder) {
        if (mainType == 9 && viewHolder instanceof UncommitTaskListAdapter.BusViewHolder) {
            return true;
        } else if (mainType == 8 && viewHolder instanceof UncommitTaskListAdapter.IndoorViewHolder) {
            return true;
        } else if (mainType == 7 && viewHolder instanceof UncommitTaskListAdapter.PoiViewHolder) {
            return true;
        } else if (mainType == 4 && viewHolder instanceof UncommitTaskListAdapter.DistrictViewHolder) {
            return true;
        } else if (mainType == 3 && viewHolder instanceof UncommitTaskListAdapter.ScanStreetViewHolder) {
            return true;
        } else if (mainType == 1 && viewHolder instanceof UncommitTaskListAdapter.RouteViewHolder) {
            return true;
        } else if (mainType == 10 && viewHolder instanceof UncommitTaskListAdapter.SubwayViewHolder) {
            return true;
        } else if (mainType == 11 && viewHolder instanceof UncommitTaskListAdapter.IndoorLocationViewHolder) {
            return true;
        } else if (mainType == 12 && viewHolder instanceof UncommitTaskListAdapter.GuidePointViewHolder) {
            return true;
        }

        return false;
    }

    /**
     * Returns null for any mainType not listed, for example 2 or 5.
     */
    private ViewHolder getViewHolder(int mainType, View view) {
        if (mainType == 9) {
            return new BusViewHolder(view);
        } else if (mainType == 8) {
            return new IndoorViewHolder(view);
        } else if (mainType == 7) {
            return new PoiViewHolder(view);
        } else if (mainType == 4) {
            return new DistrictViewHolder(view);
        } else if (mainType == 3) {
            return new ScanStreetViewHolder(view);
        } else if (mainType == 1) {
            return new RouteViewHolder(view);
        } else if (mainType == 10) {
            return new SubwayViewHolder(view);
        } else if (mainType == 11) {
            return new IndoorLocationViewHolder(view);
        } else if (mainType == 12) {
            return new GuidePointViewHolder(view);
        }

        return null;
    }

    /**
     * Looks up every row view once per inflation. The fields are final, so a holder stays tied to
     * the row it was built from.
     */
    public class ViewHolder {
        public final ConstraintLayout rightView;

        public final View view;
        public final TextView titleTv;
        public final ImageView exclusiveTv;
        public final TextView bountyTv;
        public final TextView awardTv;
        public final TextView priceTv;
        public final TextView categoryTv;
        public final TextView idsTv;
        public final LinearLayout extraView;
        public final TextView tvTime;
        public final TextView tvDistance;
        public final ImageView categoryImg;
        public final CheckBox cbSelect;
        public final ImageView ivArrow;

        public ViewHolder(View view) {
            this.view = view;
            rightView = this.view.findViewById(R.id.right_content_view);
            titleTv = (TextView) this.view.findViewById(R.id.title);
            exclusiveTv = this.view.findViewById(R.id.exclusive);
            bountyTv = this.view.findViewById(R.id.tv_bounty);
            awardTv = this.view.findViewById(R.id.tv_award);
            priceTv = (TextView) this.view.findViewById(R.id.price);
            categoryTv = (TextView) this.view.findViewById(R.id.category);
            idsTv = (TextView) this.view.findViewById(R.id.ids);
            extraView = (LinearLayout) this.view.findViewById(R.id.extra_view);
            tvTime = (TextView) this.view.findViewById(R.id.time);
            tvDistance = (TextView) this.view.findViewById(R.id.distance);
            categoryImg = (ImageView) this.view.findViewById(R.id.category_icon);
            cbSelect = (CheckBox) this.view.findViewById(R.id.cb_select);
            ivArrow = (ImageView) view.findViewById(R.id.ic_pack_arrow);
        }
    }

    /**
     * Adds no fields. Its class marks the row as built for mainType 9 so reuse can be matched.
     */
    public class BusViewHolder extends ViewHolder {
        public BusViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marks rows built for mainType 7.
     */
    public class PoiViewHolder extends ViewHolder {
        public PoiViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marks rows built for mainType 4.
     */
    public class DistrictViewHolder extends ViewHolder {
        public DistrictViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marks rows built for mainType 1.
     */
    public class RouteViewHolder extends ViewHolder {
        public RouteViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marks rows built for mainType 8.
     */
    public class IndoorViewHolder extends ViewHolder {
        public IndoorViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marks rows built for mainType 3.
     */
    public class ScanStreetViewHolder extends ViewHolder {
        public ScanStreetViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marks rows built for mainType 10.
     */
    public class SubwayViewHolder extends ViewHolder {
        public SubwayViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marks rows built for mainType 11.
     */
    public class IndoorLocationViewHolder extends ViewHolder {
        public IndoorLocationViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Marks rows built for mainType 12.
     */
    public class GuidePointViewHolder extends ViewHolder {
        public GuidePointViewHolder(View view) {
            super(view);
        }
    }
}
