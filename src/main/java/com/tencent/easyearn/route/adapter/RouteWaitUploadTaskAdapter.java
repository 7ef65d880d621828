/*
 * Feeds a list view of route tasks waiting to be uploaded, and each item's expired value picks its
 * row: -2 draws the pending-section header with a count and the batch button, -1 draws the expired
 * divider with a count and a clear button, 1 draws a short expired row, and any other value draws
 * a full task row. Full rows take their upload state from the item and their live progress from
 * NTaskDataSource and NewlyTasksController. Their buttons carry the row position as a tag and
 * share one click listener set from outside. An edit-mode flag, also set from outside, shows
 * checkboxes and grays the action buttons. Clearing expired tasks runs a network task and, if it
 * succeeds, trims the list and refreshes the view.
 */
package com.tencent.easyearn.route.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.SDcardUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.TimeUtil;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.route.MyTaskFragManager;
import com.tencent.easyearn.route.R;
import com.tencent.easyearn.route.data.NewlyTaskItemRepo;
import com.tencent.easyearn.route.data.db.NewlyTaskItem;
import com.tencent.easyearn.route.logic.RouteReportConstants;
import com.tencent.easyearn.route.logic.network.task.OnNetworkCompleteListener;
import com.tencent.easyearn.route.logic.uploader.NewlyTasksController;
import com.tencent.easyearn.route.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.route.logic.uploader.datasource.NTaskDataSource;
import com.tencent.easyearn.route.model.RouteMyTaskItem;
import com.tencent.easyearn.route.network.ClearExpiredTask;
import com.tencent.easyearn.route.ui.component.MyCheckBox;
import com.tencent.easyearn.route.ui.component.RouteTaskLabel;
import com.tencent.routebase.dao.dbdao.inteface.data.PackageItem;
import com.tencent.routebase.dao.dbdao.inteface.manager.PackageInfoManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 未上传列表适配器
 */
public class RouteWaitUploadTaskAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list for every row, header and divider rows included; getCount, getItemViewType and
     * getView all index into it, so positions here are list-view positions.
     */
    private ArrayList<RouteMyTaskItem> taskItems = new ArrayList<>();
    private ArrayList<RouteTaskLabel.LABEL_TYPE> labelTypes = new ArrayList<>();
    private String storagePath;
    /**
     * One listener shared by the batch button in the -2 header and the action views of full rows;
     * the listener tells rows apart by the position stored in each view's tag.
     */
    private View.OnClickListener clickListener;
    /**
     * Read on every getView call; changing it through setEditMode takes effect only once the rows
     * are drawn again.
     */
    private boolean editMode = false;
    /**
     * Holds the per-user, per-task distance read in the default upload state of getView, keyed as
     * user id + task number + "distance".
     */
    private SharedPreferences preferences;

    public RouteWaitUploadTaskAdapter(Context ctx) {
        context = ctx;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        preferences = context.getSharedPreferences("sharedperference_tecent", 0);
        storagePath = SDcardUtil.getSdcardPath(context);
    }

    /**
     * 格式化任务上传进度
     */
    private String formatProgress(long taskId) {
        DecimalFormat formatter = new DecimalFormat("0.00");
        // Progress is a fraction scaled by 100 and printed with two decimals; for example 0.1234
        // becomes "12.34%", and a task with no readable data gives "0.00%".
        String progress = formatter.format(getTaskProgress(taskId) * 100) + "%";
        // Every formatted value is written to the upload log under the task id, so each redraw of
        // a row in progress adds a log entry.
        UploadLog.d( String.valueOf(taskId), "RouteWaitUploadTaskAdapter", progress);
        return progress;
    }

    /**
     * 获取任务上传进度
     */
    private double getTaskProgress(long taskId) {
        // The data source is keyed by the task id as a string; the same lookup is repeated in
        // getView to read the total size.
        final IReadableTask readableTask = NTaskDataSource.getInstance().getReadableTask(String
                .valueOf(taskId));
        if (readableTask == null) {
            // No readable task yet counts as zero progress, which in upload state 5 shows the
            // upload button rather than the progress layout.
            return 0;
        } else {
            double p = readableTask.getProgress();
            return p;
        }
    }

    /**
     * 获取指定位置的任务
     */
    public RouteMyTaskItem getTaskItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list; callers pass positions
        // taken from view tags set in getView.
        return taskItems.get(position);
    }

    public ArrayList<RouteMyTaskItem> getTaskItems() {
        // Returns the live list, not a copy, so a caller's changes show up in the adapter
        // directly.
        return taskItems;
    }

    /**
     * 把点击事件传进来
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTaskItems(ArrayList<RouteMyTaskItem> taskItems) {
        // Keeps the caller's list reference and does not call notifyDataSetChanged, so the caller
        // must trigger the refresh.
        this.taskItems = taskItems;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 删除某一个元素
     */
    public void removeTaskItem(int position) {
        // A negative or out-of-range position, or an empty list, leaves the list unchanged; this
        // method does not refresh the view either.
        if (position >= 0) {
            if (null == taskItems || taskItems.size() == 0) {
                return;
            }
            if (position < taskItems.size()) {
                taskItems.remove(position);
            }
        }
    }

    /**
     * 全选或者全不选
     */
    public void setAllSelected(boolean allSelected) {
        for (RouteMyTaskItem item : taskItems) {
            // Header (-2), divider (-1) and expired (1) rows can never be selected, so select-all
            // affects only rows that are still pending.
            if (item.getExpired() == -2
                    || item.getExpired() == -1
                    || item.getExpired() == 1) {
                item.setIsSelected(false);
            } else {
                item.setIsSelected(allSelected);
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return taskItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getTaskItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is the item's expired value itself, so -2, -1, 1 and every other value are
        // handed to the list view's recycler as type ids.
        int type = taskItems.get(position).getExpired();
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 1:
                TimeoutViewHolder holderFuture;
                // Recycled expired rows reuse their holder; only the name and task id are
                // rewritten.
                if (convertView == null) {
                    holderFuture = new TimeoutViewHolder();
                    convertView = ((LayoutInflater) context.getSystemService(Context
                            .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.route_expired_item, null);
                    holderFuture.b = (TextView) convertView.findViewById(R.id.name);
                    holderFuture.c = (TextView) convertView.findViewById(R.id.order);
                    convertView.setTag(holderFuture);
                } else {
                    holderFuture = (TimeoutViewHolder) convertView.getTag();
                }
                RouteMyTaskItem futureItem = getTaskItem(position);
                holderFuture.b.setText(futureItem.getTaskName());
                holderFuture.c.setText(String.valueOf(futureItem.getTaskId()));
                break;

            case -1:
                // Divider rows are inflated new on every call and ignore convertView, so the count
                // and the click handler always match the current list.
                convertView = ((LayoutInflater) context.getSystemService(Context
                        .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.route_wait_upload_item_divider,
                        null);
                TextView timeOutView = (TextView) convertView.findViewById(R.id.time_out_text);
                TextView clearBtn = (TextView) convertView.findViewById(R.id.clear_btn);

                // Counts items whose expired value is 1 across the whole list; for example a list
                // with three such items shows "已过期(3)".
                int expiredCount = 0;
                for (RouteMyTaskItem item : taskItems) {
                    if (item.getExpired() == 1) {
                        expiredCount++;
                    }
                }
                timeOutView.setText("已过期(" + expiredCount + ")");
                clearBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BeaconReporter.report(RouteReportConstants.route_wait_upload_task.reportWaitUpload1);
                        // Passes the divider's own position, which showClearExpiredDialog uses as
                        // the first index to drop from the list after a successful clear.
                        showClearExpiredDialog(position);
                    }
                });
                break;

            case -2:
                // Like the divider, the header row is inflated new each time rather than recycled.
                convertView = ((LayoutInflater) context.getSystemService(Context
                        .LAYOUT_INFLATER_SERVICE)).inflate(R.layout
                        .route_wait_upload_item_edit_divider, null);
                TextView waitUploadText = (TextView) convertView.findViewById(R.id
                        .edit_divider_text);
                TextView waitUploadEdit = (TextView) convertView.findViewById(R.id
                        .edit_divider_edit_btn);

                // Counts every item that is not a header, divider or expired row, which is the
                // same set that setAllSelected may select.
                int waitUploadCount = 0;
                for (RouteMyTaskItem item : taskItems) {
                    if (item.getExpired() != 1
                            && item.getExpired() != -1
                            && item.getExpired() != -2) {
                        waitUploadCount ++;
                    }
                }

                // The button label tracks editMode, so the fragment must redraw after it toggles
                // the flag.
                waitUploadEdit.setText(editMode ? "完成" : "批量操作");
                waitUploadText.setText("待提交(" + waitUploadCount + ")");
                waitUploadEdit.setOnClickListener(clickListener);
                break;

            default:
                NormalViewHolder holder;
                // Full rows are recycled, so every visibility, color, tag and listener below must
                // be set again each time, or a row would keep the state of the task it showed
                // before.
                if (convertView == null) {
                    holder = new NormalViewHolder();
                    convertView = ((LayoutInflater) context.getSystemService(Context
                            .LAYOUT_INFLATER_SERVICE)).inflate(R.layout
                            .route_item_task_wait_upload, null);
                    holder.b = (MyCheckBox) convertView.findViewById(R.id.check_box);
                    holder.d = (TextView) convertView.findViewById(R.id.taskName);
                    holder.e = (TextView) convertView.findViewById(R.id.time);
                    holder.f = (TextView) convertView.findViewById(R.id.timeout_time);
                    holder.g = (TextView) convertView.findViewById(R.id.tv_exclusive);
                    holder.h = (TextView) convertView.findViewById(R.id.tv_pkg);
                    holder.i = (TextView) convertView.findViewById(R.id.size);
                    holder.j = (LinearLayout)convertView.findViewById(R.id.upload_view);
                    holder.k = (TextView) convertView.findViewById(R.id.upload);
                    holder.m = (TextView) convertView.findViewById(R.id.task_continue);
                    holder.n = (TextView) convertView.findViewById(R.id.progress1);
                    holder.q = (TextView) convertView.findViewById(R.id.progress2);
                    holder.p = (TextView) convertView.findViewById(R.id.pause);
                    holder.r = (LinearLayout) convertView.findViewById(R.id.layout_wait);
                    holder.l = (RelativeLayout) convertView.findViewById(R.id.layout2);
                    holder.o = (RelativeLayout) convertView.findViewById(R.id.layout3);
                    holder.c= (RelativeLayout) convertView.findViewById(R.id.item_click_area);
                    convertView.setTag(holder);
                } else {
                    holder = (NormalViewHolder) convertView.getTag();
                }
                // Starts with holder.r hidden; only the isWaitingUpload check at the end shows it
                // again.
                holder.r.setVisibility(View.GONE);
                //这里需要根据模式修改界面的样式
                holder.b.setVisibility(editMode ? View.VISIBLE : View.GONE);
                //如果不是编辑模式，则需要把已经置灰的控件改回去
                if (!editMode) {
                    // Restores the normal colors, backgrounds and clickability that the edit-mode
                    // block further down may have set on this recycled view earlier.
                    holder.q.setTextColor(context.getResources().getColor(R.color
                            .upload_text_color));
                    holder.n.setTextColor(context.getResources().getColor(R.color
                            .upload_text_color));
                    holder.k.setBackgroundResource(R.drawable.btn_blue_selector);
                    holder.m.setBackgroundResource(R.drawable.btn_blue_selector);
                    holder.p.setBackgroundResource(R.drawable.pause_btn_bg);
                    holder.p.setTextColor(context.getResources().getColor
                            (R.color.upload_text_color));
                    holder.k.setClickable(true);
                    holder.m.setClickable(true);
                    holder.p.setClickable(true);
                    holder.r.setClickable(true);
                }

                final RouteMyTaskItem taskItem = taskItems.get(position);
                // May be null when the data source has no entry for the task; the size and
                // progress code below both handle that case.
                final IReadableTask readableTask = NTaskDataSource.getInstance().getReadableTask
                        (String.valueOf(taskItem.getTaskId()));
                final NormalViewHolder holder1 = holder;

                // checkbox单击
                holder.b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the checkbox, copies its state into the item so select-all and
                        // later redraws agree, then asks the wait-upload fragment to refresh its
                        // select state.
                        holder1.b.toggle();
                        taskItem.setIsSelected(holder1.b.isSelected());
                        for (RouteMyTaskItem task : getTaskItems()) {
                            if (task.isSelected())
                                continue;
                        }
                        MyTaskFragManager.getInstance().getWaitUploadFragment().updateSelectState();
                    }
                });

                // Sets the checkbox from the model on each bind, so a recycled row never shows the
                // selection of another task.
                holder.b.setSelect(taskItem.isSelected());
                holder.e.setText(context.getString(R.string.take_time) + TimeUtil.formatTime(taskItem
                        .getFinishTime()));
                holder.f.setText(context.getString(R.string.dead_time) + TimeUtil.formatTime(taskItem
                        .getDeadlineTime()));
                // Items whose type is 1 show holder.g.
                holder.g.setVisibility(taskItem.getType() == 1 ? View.VISIBLE : View.GONE);

                // holder.h is shown only when the task has more than one link.
                if (taskItem.getLinkNum() > 1) {
                    holder.h.setVisibility(View.VISIBLE);
                } else {
                    holder.h.setVisibility(View.GONE);
                }

                // Because map comes after observeOn, both the size calculation and the subscriber
                // callbacks run on the main thread.
                Observable.just(1).subscribeOn(Schedulers.computation()).observeOn( //
                        AndroidSchedulers.mainThread()).map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer integer) {
                        // Divides getTotalSize2 by 1024 and prints one decimal; for example 2048
                        // gives "2.0MB". With no readable task the text shows the wait message
                        // instead.
                        String size = readableTask == null ? "请稍后" : new DecimalFormat("0.0")
                                .format(readableTask.getTotalSize2() / 1024.0) + "MB";
                        return size;
                    }
                }).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Runs only if the size calculation throws. If the order has package group
                        // details but no NewlyTaskItem, the row shows an error message and the
                        // upload and continue buttons are grayed and made unclickable.
                        if (readableTask != null) {
                            NewlyTaskItem newlyTaskItem = NewlyTaskItemRepo.getInstance()
                                    .findByOrderId(readableTask.getOrderId());
                            List<PackageItem> groupDetails = PackageInfoManager.getInstance()
                                    .getGroupDetail(readableTask.getOrderId());
                            if (newlyTaskItem == null && (groupDetails != null && groupDetails
                                    .size() > 0)) {
                                holder1.i.setText("老版本数据不兼容,请联系管理员或重采");
                                holder1.k.setClickable(false);
                                holder1.m.setClickable(false);
                                holder1.k.setBackgroundResource(R.drawable.btn_gray_selector);
                                holder1.m.setBackgroundResource(R.drawable.btn_gray_selector);
                            }
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        holder1.i.setText("数据量:" + s);
                    }
                });

                holder.d.setText(taskItem.getTaskName());

                // 设置position
                holder.j.setTag(position);
                holder.k.setTag(position);
                holder.p.setTag(position);
                holder.r.setTag(position);
                holder.m.setTag(position);
                holder.c.setTag(position);

                // Without a listener the action views keep whatever listener an earlier bind gave
                // this recycled view.
                if (clickListener != null)  {
                    // Upload按钮
                    holder.k.setOnClickListener(clickListener);
                    holder.p.setOnClickListener(clickListener);
                    holder.r.setOnClickListener(clickListener);
                    holder.m.setOnClickListener(clickListener);
                }

                holder.d.setTextColor(context.getResources().getColor(R.color.font_full_black));
                holder.e.setTextColor(context.getResources().getColor(R.color.font_half_gray));

                // 根据任务上传状态来设置UI显示
                switch (taskItem.getState()) {
                    // States 1, 3 and 4 hide every action area, so the row shows only its text.
                    case 1:
                    case 3:
                    case 4:
                        holder.j.setVisibility(View.GONE);
                        holder.k.setVisibility(View.GONE);
                        holder.l.setVisibility(View.GONE);
                        holder.o.setVisibility(View.GONE);
                        holder.r.setVisibility(View.GONE);
                        break;
                    case 5: {
                        // State 5 shows the progress layout holder.l once any progress exists; at
                        // zero progress it shows the upload button instead.
                        if (getTaskProgress(taskItem.getTaskId()) > 0) {
                            holder.j.setVisibility(View.GONE);
                            holder.k.setVisibility(View.GONE);
                            holder.l.setVisibility(View.VISIBLE);
                            holder.o.setVisibility(View.GONE);
                            holder.r.setVisibility(View.GONE);
                            holder.n.setText(formatProgress(taskItem.getTaskId()));
                        } else {
                            holder.j.setVisibility(View.VISIBLE);
                            holder.k.setVisibility(View.VISIBLE);
                            holder.l.setVisibility(View.GONE);
                            holder.o.setVisibility(View.GONE);
                            holder.r.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case 6:
                        // State 6 shows the holder.o layout with its progress in holder.q when the
                        // controller has no entry for the task, and holder.l with holder.n
                        // otherwise; both use the same formatted progress.
                        if (!NewlyTasksController.getInstance().containTask(String.valueOf(taskItem.getTaskId()))) {
                            holder.j.setVisibility(View.GONE);
                            holder.k.setVisibility(View.GONE);
                            holder.l.setVisibility(View.GONE);
                            holder.o.setVisibility(View.VISIBLE);
                            holder.r.setVisibility(View.GONE);
                            holder.q.setText(formatProgress(taskItem.getTaskId()));
                        } else {
                            holder.j.setVisibility(View.GONE);
                            holder.k.setVisibility(View.GONE);
                            holder.l.setVisibility(View.VISIBLE);
                            holder.o.setVisibility(View.GONE);
                            holder.r.setVisibility(View.GONE);
                            holder.n.setText(formatProgress(taskItem.getTaskId()));
                        }
                        break;
                    // State 7 always shows holder.l with the current progress.
                    case 7:
                        holder.j.setVisibility(View.GONE);
                        holder.k.setVisibility(View.GONE);
                        holder.l.setVisibility(View.VISIBLE);
                        holder.o.setVisibility(View.GONE);
                        holder.r.setVisibility(View.GONE);
                        holder.n.setText(formatProgress(taskItem.getTaskId()));
                        break;
                    default:
                        // 默认显示轨迹的进度
                        float distance = preferences.getFloat(AccountInfo.getUserId() + taskItem.getTaskNo
                                () + "distance", 0);
                        // The threshold is getMile() * 0.7 * 100; for example a mileage of 5 gives
                        // 350, so a stored distance of 300 hides every action area and 400 shows
                        // holder.l with the current progress. holder.j is not changed in this
                        // branch.
                        if (distance < taskItem.getMile() * 0.7 * 100) {
                            // 如果规划轨迹小于任务里程的70%，则不显示轨迹进度
                            holder.k.setVisibility(View.GONE);
                            holder.l.setVisibility(View.GONE);
                            holder.o.setVisibility(View.GONE);
                            holder.r.setVisibility(View.GONE);
                        } else {
                            holder.k.setVisibility(View.GONE);
                            holder.l.setVisibility(View.VISIBLE);
                            holder.o.setVisibility(View.GONE);
                            holder.n.setText(formatProgress(taskItem.getTaskId()));
                            holder.r.setVisibility(View.GONE);
                        }
                        break;
                }
                //这里需要根据模式修改界面的样式
                if (editMode) {
                    holder.q.setTextColor(context.getResources().getColor(R.color.font_gray));
                    holder.n.setTextColor(context.getResources().getColor(R.color.font_gray));
                    holder.k.setBackgroundResource(R.drawable.btn_gray_selector);
                    holder.m.setBackgroundResource(R.drawable.btn_gray_selector);
                    holder.p.setBackgroundResource(R.drawable.pause_btn_disable_bg);
                    holder.p.setTextColor(context.getResources().getColor(R.color.font_gray));
                    holder.k.setClickable(false);
                    holder.m.setClickable(false);
                    holder.p.setClickable(false);
                    holder.r.setVisibility(View.GONE);
                }

                // Checked last, so a task waiting to upload shows only holder.r, in any state and
                // even in edit mode, because this overrides the hiding done just above.
                if (taskItem.isWaitingUpload()) {
                    holder.j.setVisibility(View.GONE);
                    holder.l.setVisibility(View.GONE);
                    holder.o.setVisibility(View.GONE);
                    holder.r.setVisibility(View.VISIBLE);
                }
                break;
        }

        return convertView;
    }

    /**
     * 点击清空，询问是否要要清空所有过期的任务
     */
    private void showClearExpiredDialog(final int position) {
        // The first listener only closes the dialog; the second starts the clear request and
        // closes the dialog without waiting for the result.
        final CommonDialog dialog = new CommonDialog(context, "确定清空所有已过期的任务？");
        dialog.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnNetworkCompleteListener callback = new OnNetworkCompleteListener() {
                    @Override
                    public void onComplete(int retCode) {
                        // A return code of -1 shows a failure toast and leaves the list as it was.
                        if (retCode == -1) {
                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Removes from the end back down to the divider's position, so the divider
                        // and every row after it go; for example with 10 rows and the divider at
                        // 6, rows 9, 8, 7 and 6 are removed and 6 remain. This holds only while
                        // the expired rows sit after the divider.
                        int i = taskItems.size() - 1;
                        while (i >= position) {
                            taskItems.remove(i);
                            i--;
                        }
                        // Needed because the list is changed in place; without it the list view
                        // would still read the old count.
                        notifyDataSetChanged();
                    }
                };
                ClearExpiredTask clearExpiredTask = new ClearExpiredTask(context, callback, 5, 5);
                clearExpiredTask.start();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Holder for expired rows: b holds the name view and c holds the order view that shows the
     * task id.
     */
    class TimeoutViewHolder {
        private TextView b, c;
    }

    /**
     * Holder for full task rows; getView fills every field from the route_item_task_wait_upload
     * layout once per inflated view and stores the holder as the view's tag.
     */
    class NormalViewHolder {
        //多选框
        private MyCheckBox b;
        /**
         * Bound to item_click_area and given the row position as its tag.
         */
        private RelativeLayout c;
        /**
         * Task name text, reset to full black on each bind.
         */
        private TextView d;
        //时间
        private TextView e;
        /**
         * Deadline text, built from the dead_time string and the item's deadline time.
         */
        private TextView f;
        //排他,多包
        private TextView g, h;
        //任务大小
        private TextView i;
        //待提交界面
        private LinearLayout j;
        /**
         * Upload button, grayed and made unclickable in edit mode.
         */
        private TextView k;
        //上传中界面
        private RelativeLayout l;
        /**
         * Continue button; grayed in edit mode and also when old data cannot be read.
         */
        private TextView m;
        /**
         * Progress text inside holder.l.
         */
        private TextView n;
        //上传暂停界面
        private RelativeLayout o;
        /**
         * Pause button, given the disabled background and made unclickable in edit mode.
         */
        private TextView p;
        /**
         * Progress text inside holder.o.
         */
        private TextView q;
        /**
         * Bound to layout_wait; hidden by default and shown only for tasks waiting to upload.
         */
        private LinearLayout r;
    }
}
