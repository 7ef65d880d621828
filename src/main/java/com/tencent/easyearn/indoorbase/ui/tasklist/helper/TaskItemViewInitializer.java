/*
 * Fills one task-list row's ViewHolder from a TaskItem: the name, times, amount, tags, status
 * labels and action button. The constructor only stores the context, holder and item, and nothing
 * is drawn until init runs. Init first calls setSelectViewState and setTaskValidState, then works
 * through the fields one by one, all reading the same item and writing the same holder. Each view
 * whose visibility is touched is set in both branches, so the result does not depend on what the
 * holder showed before. Later steps overwrite some visibility that setTaskValidState sets, so the
 * order of the steps matters.
 */
package com.tencent.easyearn.indoorbase.ui.tasklist.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.entity.TaskItem;
import com.tencent.easyearn.indoorbase.ui.tasklist.TaskAdapter;

public class TaskItemViewInitializer {
    private TaskAdapter.ViewHolder viewHolder;
    private TaskItem item;
    private Context mContext;

    public TaskItemViewInitializer(Context context, TaskAdapter.ViewHolder viewHolder, TaskItem item) {
        this.viewHolder = viewHolder;
        this.item = item;
        this.mContext = context;
    }

    public void init() {
        // 初始化选择按钮，该部分代码复杂些，需要单独一个方法配合处理
        setSelectViewState();
        // This must run before the collect-info step below, which overrides the collect-info
        // visibility set here. For an invalid item whose task state is 0, this call shows the
        // collect info, but the next step hides it again because isValid is false.
        setTaskValidState();
        // 初始化任务名称
        viewHolder.txtTaskName.setText(item.getBasicInfo().name);
        // 初始化任务采集要求
        if (item.isValid() && !TextUtils.isEmpty(item.getBasicInfo().collectInfo)) {
            viewHolder.txtTaskCollectInfo.setVisibility(View.VISIBLE);
            viewHolder.txtTaskCollectInfo.setText(item.getBasicInfo().collectInfo);
            // A color of 0 means none was given, so the view keeps whatever text color it already
            // had.
            if (item.getBasicInfo().collectInfoColor != 0) {
                viewHolder.txtTaskCollectInfo.setTextColor(mContext.getResources().getColor(item.getBasicInfo().collectInfoColor));
            }
        } else {
            viewHolder.txtTaskCollectInfo.setVisibility(View.GONE);
        }
        // 初始化任务过期时间
        viewHolder.txtExpireTime.setText(item.getBasicInfo().time);
        // 初始化预估收入
        viewHolder.txtPredictAmount.setText(item.getBasicInfo().amount);
        // 初始化任务类型标签
        if (!TextUtils.isEmpty(item.getSignState().taskTypeSign)) {
            viewHolder.txtTaskTypeSign.setVisibility(View.VISIBLE);
            viewHolder.txtTaskTypeSign.setText(item.getSignState().taskTypeSign);
        } else {
            viewHolder.txtTaskTypeSign.setVisibility(View.GONE);
        }
        // 初始化已上传任务中的任务状态
        if (!TextUtils.isEmpty(item.getUploadedTaskExtraDesc().status)) {
            viewHolder.txtTaskState.setVisibility(View.VISIBLE);
            viewHolder.txtTaskState.setText(item.getUploadedTaskExtraDesc().status);
            // The same zero rule as the collect-info color applies here.
            if (item.getUploadedTaskExtraDesc().statusColor != 0) {
                viewHolder.txtTaskState.setTextColor(mContext.getResources().getColor(item.getUploadedTaskExtraDesc().statusColor));
            }
        } else {
            viewHolder.txtTaskState.setVisibility(View.GONE);
        }
        // 初始化任务状态 图标标签
        viewHolder.imgTaskStateIcon.setVisibility(item.getUploadedTaskExtraDesc().showSign ? View.VISIBLE : View.GONE);
        // 初始化审核未通过标签
        viewHolder.txtRejectSign.setVisibility(item.getSignState().showRejectSign ? View.VISIBLE : View.GONE);
        // 初始化点位错误异常标签
        if (TextUtils.isEmpty(item.getSignState().errorTag)) {
            viewHolder.txtErrorTag.setVisibility(View.GONE);
        } else {
            viewHolder.txtErrorTag.setVisibility(View.VISIBLE);
            viewHolder.txtErrorTag.setText(item.getSignState().errorTag);
        }
        // 初始化自动修改标签
        viewHolder.imgAutoEditSign.setVisibility(item.getSignState().showAutoEditSign ? View.VISIBLE : View.GONE);
        // 初始化优惠标签
        if (!TextUtils.isEmpty(item.getUploadedTaskExtraDesc().discount)) {
            viewHolder.txtDiscount.setVisibility(View.VISIBLE);
            viewHolder.txtDiscount.setText(item.getUploadedTaskExtraDesc().discount);
            viewHolder.txtDiscount.setBackgroundResource(item.getUploadedTaskExtraDesc().bgDiscount);
        } else {
            viewHolder.txtDiscount.setVisibility(View.GONE);
        }
        // 初始化任务不同状态右侧收入说明区域标签
        if (item.getUploadedTaskExtraDesc().showRightRegion) {
            viewHolder.viewPriceDescRegion.setVisibility(View.VISIBLE);
            viewHolder.viewPriceDescRegion.setOnClickListener(item.getUploadedTaskExtraDesc().rightClickListener);
        } else {
            viewHolder.viewPriceDescRegion.setVisibility(View.GONE);
        }
        // 初始化任务操作按钮
        if (item.getOperationBtn() != null && item.isValid()) {
            // The button and the progress text are decided separately. For example, an empty
            // button text with a non-empty progress shows only the progress line.
            if (!TextUtils.isEmpty(item.getOperationBtn().text)) {
                viewHolder.btnHandle.setVisibility(View.VISIBLE);
                viewHolder.btnHandle.setText(item.getOperationBtn().text);
                // Unlike the collect-info and status colors, these resource ids are used without a
                // zero check. The button entry must therefore carry real drawable and color ids,
                // or Resources will throw.
                viewHolder.btnHandle.setBackground(mContext.getResources().getDrawable(item.getOperationBtn().bgDrawableResourceId));
                viewHolder.btnHandle.setTextColor(mContext.getResources().getColor(item.getOperationBtn().txtColor));
                viewHolder.btnHandle.setOnClickListener(item.getOperationBtn().clickListener);
            } else {
                viewHolder.btnHandle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getOperationBtn().progress)) {
                viewHolder.txtHandleProgress.setVisibility(View.VISIBLE);
                viewHolder.txtHandleProgress.setText(item.getOperationBtn().progress);
            } else {
                viewHolder.txtHandleProgress.setVisibility(View.GONE);
            }
        } else {
            viewHolder.btnHandle.setVisibility(View.GONE);
            viewHolder.txtHandleProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化选择按钮（未选中 || 已选中 || 不显示）
     */
    private void setSelectViewState() {
        // An invalid item never shows the selector, whatever its select status.
        if (!item.isValid()) {
            viewHolder.imgSelect.setVisibility(View.GONE);
            return;
        }
        // Status 1 shows a checked selector and -1 an unchecked one. Status 0 and any other value
        // hide it; for example, status 2 falls to default and is hidden.
        switch (item.getSelectStatus()) {
            case 1:
                viewHolder.imgSelect.setVisibility(View.VISIBLE);
                viewHolder.imgSelect.setSelected(true);
                break;
            case -1:
                viewHolder.imgSelect.setVisibility(View.VISIBLE);
                viewHolder.imgSelect.setSelected(false);
                break;
            case 0:
                viewHolder.imgSelect.setVisibility(View.GONE);
                break;
            default:
                viewHolder.imgSelect.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化有效/无效任务的显示状态
     */
    private void setTaskValidState() {
        // A task with state 0 is drawn as active even when isValid is false: its name turns black
        // and its amount red. The selector, collect-info and button steps still hide their views,
        // because they test isValid alone. For an active-looking item, isAlmostValid chooses
        // black2 or red for the expire time.
        if (item.getTaskState() == 0 || item.isValid()) {
            viewHolder.txtTaskName.setTextColor(mContext.getResources().getColor(R.color.list_black1));
            viewHolder.txtPredictAmount.setVisibility(View.VISIBLE);
            viewHolder.txtTaskCollectInfo.setVisibility(View.VISIBLE);
            viewHolder.txtPredictAmount.setTextColor(mContext.getResources().getColor(R.color.list_red));
            if (item.isAlmostValid()) {
                viewHolder.txtExpireTime.setTextColor(mContext.getResources().getColor(R.color.list_black2));
            } else {
                viewHolder.txtExpireTime.setTextColor(mContext.getResources().getColor(R.color.list_red));
            }
        } else {
            viewHolder.txtTaskName.setTextColor(mContext.getResources().getColor(R.color.list_gray));
            viewHolder.txtPredictAmount.setVisibility(View.GONE);
            viewHolder.txtTaskCollectInfo.setVisibility(View.GONE);
            viewHolder.txtExpireTime.setTextColor(mContext.getResources().getColor(R.color.list_gray));
            // The button step in init hides these again for invalid items, so both places must
            // agree.
            viewHolder.btnHandle.setVisibility(View.GONE);
            viewHolder.txtHandleProgress.setVisibility(View.GONE);
        }
    }
}
