/*
 * Backs a list of bus collection tasks that are waiting to be uploaded, where each item's
 * getExpire() value picks one of three row layouts: an expired-section divider, a compact
 * expired-task row, or a full task row. The caller's list is held by reference, so removals made
 * after the clear-expired request succeeds also change the caller's list. Edit mode and the submit
 * click listener are plain fields read during getView. Changing them only affects rows bound
 * afterwards, so the caller has to refresh the list to apply them. Checkbox clicks write the
 * selection into the task and push the whole list to the DataWatcher.
 */
package com.tencent.easyearn.bus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.controller.TaskCleaner;
import com.tencent.easyearn.bus.model.BusTaskListItem;
import com.tencent.easyearn.bus.network.BusTaskNetwork;
import com.tencent.easyearn.bus.ui.BusTaskUtil;
import com.tencent.easyearn.bus.ui.view.BusTaskNormalViewHolder;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.observable.DataWatcher;
import com.tencent.routebase.component.MyCheckBox;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BusWaitUploadTaskAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor argument, so this initial empty list is only used if
     * construction fails before assignment.
     */
    private ArrayList<BusTaskListItem> mGuideList = new ArrayList<BusTaskListItem>();
    private View.OnClickListener mListener;
    private DataWatcher mTaskWatcher;
    private boolean isEditMode;

    public BusWaitUploadTaskAdapter(Context context, ArrayList<BusTaskListItem> guideList,DataWatcher taskWatcher) {
        mContext = context;
        // The list is stored by reference, not copied, so the caller sees the removals done in
        // showClearDialog.
        mGuideList = guideList;
        mTaskWatcher = taskWatcher;
    }

    public int getCount() {
        return mGuideList.size();
    }

    public BusTaskListItem getItem(int position) {
        // Out-of-range positions yield null instead of throwing.
        if (position < 0 || position >= mGuideList.size()) {
            return null;
        }

        return mGuideList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Declares room for view types 0 to 3. The divider's type -1 is the value AdapterView
        // treats as "ignore", so those rows are never handed back for recycling.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if(position >= 0 && position < mGuideList.size()) {
            // The task's expire value is used directly as the view type: -1 for the divider, 1 for
            // an expired task, and anything else for a normal row.
            return mGuideList.get(position).getExpire();
        }else{
            return 0;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * 过期条目直接在此处安排布局。
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each branch either reuses convertView through its holder tag or inflates a fresh layout.
        // The instanceof checks stop a row of the other kind from being reused with the wrong
        // holder.
        switch (this.getItemViewType(position)) {
            case -1:
                // expired-section divider, always freshly inflated
                convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.bus_task_wait_upload_expire_divider, null);

                TextView btnText = (TextView)convertView.
                        findViewById(R.id.clear_btn);
                btnText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the divider's own position, so clearing removes the divider and
                        // every row after it.
                        showClearDialog(position);
                    }
                });
                break;

            case 1:
                TimeoutViewHolder viewHolder;
                // A recycled view whose tag is not a TimeoutViewHolder comes from another layout
                // and cannot be rebound, so a new one is inflated.
                if (convertView == null || !(convertView.getTag() instanceof TimeoutViewHolder)) {

                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.block_expired_item, null);

                    viewHolder = new TimeoutViewHolder();
                    viewHolder.nameText  = (TextView)convertView.
                            findViewById(R.id.name);
                    viewHolder.taskText  = (TextView)convertView.
                            findViewById(R.id.order);
                    convertView.setTag(viewHolder);

                }else{
                    viewHolder = (TimeoutViewHolder)convertView.getTag();
                }

                BusTaskListItem expireTask = getItem(position);
                viewHolder.nameText.setText(expireTask.getBlockName());
                // The second text view shows the numeric zid, not a name.
                viewHolder.taskText.setText(String.valueOf(expireTask.getZid()));

                break;

            default:

                BusTaskNormalViewHolder normalViewHolder;
                if (convertView == null || !(convertView.getTag() instanceof BusTaskNormalViewHolder)) {
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.bus_task_wait_upload_item, null);
                    normalViewHolder = new BusTaskNormalViewHolder();

                    normalViewHolder.tvTaskName = (TextView) convertView.findViewById(R.id.tv_task_name);
                    normalViewHolder.tvDeadline = (TextView) convertView.findViewById(R.id.tv_deadline);
                    normalViewHolder.tvSpecialTask = (TextView) convertView.findViewById(R.id.tv_exclusive);
                    normalViewHolder.tvTaskType = (TextView) convertView.findViewById(R.id.tv_task_type);
                    normalViewHolder.tvCollectCount = (TextView) convertView.findViewById(R.id.tv_collect_count);
                    normalViewHolder.tvCollectSize = (TextView) convertView.findViewById(R.id.tv_collect_size);
                    normalViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                    normalViewHolder.tvProgress = (TextView) convertView.findViewById(R.id.tv_progress);
                    normalViewHolder.btSubmit = (Button) convertView.findViewById(R.id.bt_submit);

                    normalViewHolder.myCheckBox = (MyCheckBox) convertView.findViewById(R.id.select);
                    normalViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
                    normalViewHolder.llProgress = (LinearLayout) convertView.findViewById(R.id.ll_progress);
                    convertView.setTag(normalViewHolder);
                } else {
                    normalViewHolder = (BusTaskNormalViewHolder) convertView.getTag();
                }

                // Reads the list directly rather than through getItem, so this branch assumes the
                // position is in range.
                final BusTaskListItem task = mGuideList.get(position);

                normalViewHolder.tvTaskName.setText(task.getBlockName());
                normalViewHolder.tvSpecialTask.setVisibility(task.exclusive == 1 ? View.VISIBLE : View.GONE);
                normalViewHolder.tvTaskType.setText(WalkFilterParams.getTypeName(task.getType()) + " " +
                        WalkFilterParams.getSubTypeName(task.getType(), task.getSubType()));

                if (task.routeItem != null) {
                    // Shows collected versus total building count. When there is no routeItem,
                    // collection counts as 0 collected, for example 0 of 12.
                    normalViewHolder.tvCollectCount.setText(String.format(mContext.getString(R.string.bus_item_collect_count),
                            task.routeItem.getCollectedCount(), task.getBuildingNum()));

                } else {
                    normalViewHolder.tvCollectCount.setText(String.format(mContext.getString(R.string.bus_item_collect_count), 0, task.getBuildingNum()));

                }

                normalViewHolder.tvCollectSize.setText(task.getTotalSizeShow());

                // The bonus shows only when it is at least 1, and both amounts are truncated by
                // the int casts. A price of 12.8 with a bonus of 3.5 shows as 12元+奖励3元, while a
                // bonus of 0.6 shows only 12元.
                if (task.getBonusPrice() >= 1) {
                    normalViewHolder.tvPrice.setText((int) task.getBlockPrice() + "元+奖励" + (int) task.getBonusPrice() + "元");
                } else {
                    normalViewHolder.tvPrice.setText((int) task.getBlockPrice() + "元");
                }

                // Edit mode decides visibility first. The next check can still hide the box, so
                // this order lets incomplete tasks override edit mode.
                normalViewHolder.myCheckBox.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

                if (task.isSelect()) {
                    normalViewHolder.myCheckBox.setSelect(true);
                } else {
                    normalViewHolder.myCheckBox.setSelect(false);
                }

                // Tasks whose collection is incomplete never show a checkbox, even in edit mode.
                // Only the view is unchecked here; the task's own selected flag is left as it was.
                if (!BusTaskUtil.isCollectionComplete(task)) {
                    normalViewHolder.myCheckBox.setVisibility(View.GONE);
                    normalViewHolder.myCheckBox.setSelect(false);
                }

                final BusTaskNormalViewHolder finalNormalViewHolder = normalViewHolder;

                // After trigger(), the box's isSelected() value is copied into the task. The whole
                // list is then handed to the watcher so its observers can recount the selection.
                normalViewHolder.myCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalNormalViewHolder.myCheckBox.trigger();
                        task.setSelect(finalNormalViewHolder.myCheckBox.isSelected());
                        mTaskWatcher.setValue(mGuideList);
                    }
                });

                // An empty deadline string means unknown. Otherwise the deadline type adds a
                // "tomorrow" (1) or "today" (2) suffix in orange, and any other type shows plain
                // grey text.
                if (!task.getBlockDeadtime().equals("")) {
                    String deadtime = DateUtils.formatDate("yyyy.MM.dd HH:mm", task.getBlockDeadtime());
                    int type =  DateUtils.getDeadlineType(task.getBlockDeadtime());
                    switch (type)
                    {
                        default :
                            normalViewHolder.tvDeadline.setText("到期时间: "+deadtime);
                            normalViewHolder.tvDeadline.setTextColor(0xFF818181);
                            break;
                        case 1:
                            normalViewHolder.tvDeadline.setText("到期时间: "+deadtime+"(明天到期)");
                            normalViewHolder.tvDeadline.setTextColor(0xFFFF4F0B);
                            break;
                        case 2:
                            normalViewHolder.tvDeadline.setText("到期时间: "+deadtime+"(今天到期)");
                            normalViewHolder.tvDeadline.setTextColor(0xFFFF4F0B);
                            break;
                    }

                } else {
                    normalViewHolder.tvDeadline.setText("到期时间: 未知");
                    normalViewHolder.tvDeadline.setTextColor(0xFF818181);
                }

                // The row position is stored on the button so the shared mListener can tell which
                // task was clicked.
                normalViewHolder.btSubmit.setTag(position);
                // Reset to visible on every bind because the last branch below hides it, and a
                // recycled view would otherwise keep it hidden.
                normalViewHolder.llProgress.setVisibility(View.VISIBLE);
                normalViewHolder.progressBar.setProgress(task.getProgress());

                normalViewHolder.tvProgress.setText(task.getProgressShow());
                normalViewHolder.tvProgress.setTextColor(mContext.getResources().getColor(R.color.bus_uploadd_progress_color));
                // State 7 is split by progress: with progress above 0 the button reads
                // "submitting", and with progress at 0 it shows the uploading string. The button
                // is disabled in both cases.
                if(task.getState() == 7 && task.getProgress() > 0){
                    normalViewHolder.btSubmit.setEnabled(false);
                    normalViewHolder.btSubmit.setText("提交中");
                }
                else if(task.getState() == 7){
                    normalViewHolder.btSubmit.setEnabled(false);
                    normalViewHolder.btSubmit.setText(R.string.bus_task_uploading);
                }
                else if(task.getState() == 8){
                    normalViewHolder.btSubmit.setEnabled(true);
                    normalViewHolder.btSubmit.setText(R.string.bus_task_reupload);
                    normalViewHolder.btSubmit.setOnClickListener(mListener);
                    normalViewHolder.progressBar.setProgress(task.getProgress());
                    normalViewHolder.tvProgress.setText(R.string.bus_task_upload_failed);
                    normalViewHolder.tvProgress.setTextColor(mContext.getResources().getColor(R.color.bus_notice_color));
                }
                else if(task.getState() == 9){
                    normalViewHolder.btSubmit.setEnabled(false);
                    normalViewHolder.btSubmit.setText(R.string.bus_task_upload_success);
                    normalViewHolder.llProgress.setVisibility(View.VISIBLE);
                }
                else {
                    normalViewHolder.btSubmit.setEnabled(true);
                    // The click listener is attached in this branch and the failed-upload branch.
                    // The other states disable the button instead.
                    normalViewHolder.btSubmit.setOnClickListener(mListener);
                    // Any other state chooses the label from collection progress: "submit" when
                    // the route is complete, "start collecting" with the progress row hidden when
                    // there is no route, and "continue collecting" otherwise.
                    if (task.routeItem != null && task.routeItem.isCollectComplete()) {

                        normalViewHolder.btSubmit.setText("提交");
                    } else if (task.routeItem == null) {

                        normalViewHolder.btSubmit.setText("去采集");

                        normalViewHolder.llProgress.setVisibility(View.GONE);
                    } else {
                        normalViewHolder.llProgress.setVisibility(View.GONE);

                        normalViewHolder.btSubmit.setText("继续采集");
                    }
                }
                break;

        }

        return convertView;
    }



    /**
     * Asks for confirmation before clearing every expired task. The first listener only dismisses
     * the dialog; the second sends the clear request.
     */
    private void showClearDialog(final int dividerPosition){
        final CommonDialog clearDialog = new CommonDialog(mContext, "确定清空所有已过期的任务？");
        clearDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request runs on the IO scheduler and results arrive on the main thread. This
                // lets onNext change the list and call notifyDataSetChanged safely on the UI
                // thread.
                BusTaskNetwork.instance().clearTimeoutTask(2).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.toastStr("清除过期任务请求异常");
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        int result = uniPacket.get("", 1);
                        // A result of 0 means the server cleared the tasks. Any other value leaves
                        // the list untouched and shows a failure toast.
                        if (result != 0) {
                            ToastUtil.toastStr("清除失败");
                        } else {
                            LogUtils.v("清除过期任务成功");

                            // Walks backwards from the end down to the divider so that removals do
                            // not shift the indices still to be visited. With 10 rows and the
                            // divider at 6, it removes 9, 8, 7 and then 6. Each task's local data
                            // is cleared by order id before its row goes.
                            for(int i = mGuideList.size() - 1; i >= dividerPosition; --i){
                                TaskCleaner.instance().clearAllByOrderkId(mGuideList.get(i).getOrderid());
                                mGuideList.remove(i);
                            }

                            ToastUtil.toastStr("清空成功");
                            notifyDataSetChanged();
                        }
                    }
                });
                // Dismissed right after subscribing, without waiting for the response, so the
                // toasts appear after the dialog has closed.
                clearDialog.dismiss();
            }
        } );
        clearDialog.show();
    }

    public void setEditMode(boolean isShow) {
        // Takes effect only on the next getView, so the caller must refresh the list afterwards.
        this.isEditMode = isShow;
    }

    public void setListener(View.OnClickListener listener){
        // Attached to submit buttons while binding, so rows bound before this call keep whatever
        // listener they had before.
        mListener = listener;
    }

    /**
     * Holds the two text views of an expired-task row, for the block name and the zid.
     */
    class TimeoutViewHolder {
        private TextView taskText;
        private TextView nameText;
    }
}
