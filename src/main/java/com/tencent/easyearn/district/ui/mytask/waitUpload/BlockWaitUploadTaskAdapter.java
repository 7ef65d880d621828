/*
 * Backs a list of area tasks awaiting upload, where each row's kind comes from its item's expire
 * value: -2 draws the pending header with a count, -1 draws the expired header with a total size,
 * 1 draws a compact expired row, and any other value draws a full task row. Row buttons carry
 * their position as a tag and share one click listener set from outside. Edit mode and each item's
 * select flag drive batch selection. Sizes load from BlockTaskHelper on an IO thread and are
 * written on the main thread. Clearing expired tasks first asks the server, then drops local task
 * data and every row from the expired header down.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.MyTaskFragManager;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.framework.TaskCleaner;
import com.tencent.easyearn.district.repository.BlockParamsHolder;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.easyearn.district.ui.mytask.BlockTaskHelper;
import com.tencent.easyearn.district.ui.mytask.MyBlockListItem;
import com.tencent.routebase.component.MyCheckBox;
import com.tencent.routebase.tasktype.Types;

import java.text.DecimalFormat;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BlockWaitUploadTaskAdapter extends BaseAdapter {
    private Context context;

    /**
     * Supplies progress text, size lookups and upload state for rows; one helper is made per
     * adapter.
     */
    private BlockTaskHelper taskHelper;

    // 区域数据
    private ArrayList<MyBlockListItem> items = new ArrayList<MyBlockListItem>();
    // 区域是否可编辑
    private boolean editMode = false;
    // 点击监听器
    private View.OnClickListener clickListener;

    /**
     * Cached in the tag of a compact expired row so that a recycled view skips the findViewById
     * lookups.
     */
    class TimeoutViewHolder {
        private TextView nameView;
        private TextView orderView;
    }

    public BlockWaitUploadTaskAdapter(Context context) {
        // The context is used for every inflate, for colors, and for the clear confirmation
        // dialog.
        this.context = context;
        this.taskHelper = new BlockTaskHelper();
    }

    // 获取某一项区域
    public MyBlockListItem getItemAt(int index) {

        // An out-of-range index, negative included, yields null instead of throwing; getItem
        // relies on this.
        if (index >= 0 && index < items.size())
            return items.get(index);

        return null;
    }

    public ArrayList<MyBlockListItem> getItems() {
        // Returns the live list, so changes made by callers reach the adapter directly but still
        // need a notify to redraw.
        return items;
    }

    // 设置区域item点击监听器
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // 删除某一区域任务
    public void removeItem(MyBlockListItem item) {
        // Removes the first equal element and calls the base notify directly, so the change is
        // reported at once on the calling thread rather than posted.
        items.remove(item);
        super.notifyDataSetChanged();
    }

    public void setItems(ArrayList<MyBlockListItem> list) {
        // Swaps the list reference without notifying, so the caller must call notifyDataSetChanged
        // afterwards for the list to redraw.
        this.items = list;
    }

    public void setEditMode(boolean b) {
        // Only the flag changes here; rows read it on their next getView, so a notify is needed
        // before it shows.
        this.editMode = b;
    }

    public void selectAll(boolean check) {
        // Only full task rows (expire not -1, -2 or 1) take the check value; header and compact
        // expired rows are forced to false, so no later scan of selected items can pick them up.
        for (MyBlockListItem item : items) {
            if (item.getExpire() != -1 &&
                    item.getExpire() != -2 &&
                    item.getExpire() != 1) {
                item.setSelect(check);
            } else {
                item.setSelect(false);
            }
        }
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's expire value itself; an out-of-range position gives 0, which
        // getView draws as a full task row.
        return position >= 0 && position < items.size() ?
                items.get(position).getExpire() : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {

            //待提交
            case -2:
                // This header ignores convertView and inflates a fresh view on every call, so no
                // recycled view of another type is ever reused here.
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.block_wait_upload_item_edit_divider, null);
                TextView divider = (TextView) convertView.findViewById(R.id.edit_divider_text);

                TextView tvEdit = (TextView) convertView.findViewById(R.id.edit_divider_edit_btn);

                // Counts the same rows that selectAll makes selectable; for example, a pending
                // header, three task rows, an expired header and two expired rows give "待提交(3)".
                int count = 0;
                for (MyBlockListItem item : items) {
                    if (item.getExpire() != -1 &&
                            item.getExpire() != -2 &&
                            item.getExpire() != 1) {
                        count++;
                    }

                }
                tvEdit.setText(editMode ? "完成" : "批量操作");
                divider.setText("待提交" + "(" + count + ")");
                // Tag 0 lets the shared clickListener read this button's tag the same way it reads
                // the position tags on row buttons.
                tvEdit.setTag(Integer.valueOf(0));
                tvEdit.setOnClickListener(clickListener);
                break;

            //已过期提交
            case -1:
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.block_wait_upload_divider, null);
                final TextView divider2show = (TextView) convertView.findViewById(R.id.time_out_text);

                TextView tvClear = (TextView) convertView.findViewById(R.id.clear_btn);
                ArrayList<String> list = new ArrayList<String>();
                // Every item below the expired header counts toward the total, so the header must
                // sit above all expired rows; their block ids go to countTasks.
                for (int i = position + 1; i < items.size(); i++) {
                    list.add(items.get(i).getBlock_id());
                }
                taskHelper.countTasks(list)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                // The Long is read as bytes and shown in MB with "#0.00", which
                                // keeps a leading zero and two decimals: 3145728 gives "3.00" and
                                // 524288 gives "0.50".
                                double mbSize = aLong / 1024.0 / 1024.0;
                                DecimalFormat df1 = new DecimalFormat("#0.00");
                                divider2show.setText("已过期(" + df1.format(mbSize) + "MB)");
                            }
                        });
                tvClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header's own position is passed, so clearing removes this header
                        // along with every row after it.
                        clearExpiredTasks(position);
                    }
                });
                break;

            case 1:
                TimeoutViewHolder viewHolder2 = null;
                if (convertView == null) {
                    convertView = ((LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.block_expired_item, null);
                    viewHolder2 = new TimeoutViewHolder();
                    viewHolder2.nameView = (TextView) convertView.findViewById(R.id.name);
                    viewHolder2.orderView = (TextView) convertView.findViewById(R.id.order);
                    convertView.setTag(viewHolder2);
                } else
                    viewHolder2 = (TimeoutViewHolder) convertView.getTag();

                // getItemAt cannot return null here, because type 1 comes only from an in-range
                // position.
                MyBlockListItem item = getItemAt(position);
                viewHolder2.nameView.setText(item.getBlock_name());
                viewHolder2.orderView.setText(String.valueOf(item.getBlock_id()));
                break;

            default:
                // The holder is final so that the asynchronous size callback below can still write
                // into its text view.
                final NormalViewHolder viewHolder3;

                if (convertView == null) {
                    convertView = ((LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.block_item_task_wait_upload, null);

                    NormalViewHolder holder = new NormalViewHolder();

                    holder.checkBox = (MyCheckBox) convertView.findViewById(R.id.check_box);
                    holder.titleText = (TextView) convertView.findViewById(R.id.taskName);
                    holder.subtitleText = (TextView) convertView.findViewById(R.id.take_photo);
                    holder.timeText = (TextView) convertView.findViewById(R.id.timeout_time);
                    holder.priceText = (TextView) convertView.findViewById(R.id.tv_exclusive);
                    holder.hintText = (TextView) convertView.findViewById(R.id.tv_building);
                    holder.statusText = (TextView) convertView.findViewById(R.id.size);
                    holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.upload_view);
                    holder.actionText = (TextView) convertView.findViewById(R.id.upload);
                    holder.pauseText = (TextView) convertView.findViewById(R.id.task_continue);
                    holder.continueText = (TextView) convertView.findViewById(R.id.progress1);
                    holder.deleteText = (TextView) convertView.findViewById(R.id.progress2);
                    holder.uploadText = (TextView) convertView.findViewById(R.id.pause);
                    holder.operationLayout = (LinearLayout) convertView.findViewById(R.id.layout_wait);
                    holder.waitLayout = (RelativeLayout) convertView.findViewById(R.id.layout2);
                    holder.uploadLayout = (RelativeLayout) convertView.findViewById(R.id.layout3);
                    holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_click_area);

                    convertView.setTag(holder);
                    viewHolder3 = holder;
                } else {
                    viewHolder3 = (NormalViewHolder) convertView.getTag();
                }

                final MyBlockListItem block = items.get(position);
                viewHolder3.titleText.setText(block.getBlock_name());
                // Only exclusive == 1 shows the price view; every bind sets it, so a recycled row
                // drops the previous state.
                viewHolder3.priceText.setVisibility(block.exclusive == 1 ? View.VISIBLE : View.GONE);
                // When photo_option is null, a null list is passed to getCanPhotoStr.
                String str = Types.BlockType.getCanPhotoStr(block.getPhoto_option() == null ? null
                        : block.getPhoto_option().photo_list);
                viewHolder3.subtitleText.setText("已拍:" + str);

                // The same progress text is written to both continueText and deleteText.
                viewHolder3.continueText.setText(taskHelper.getProgressText(block.getBlock_id()));
                viewHolder3.deleteText.setText(taskHelper.getProgressText(block.getBlock_id()));

                // The size arrives after getView returns and is written into the holder captured
                // at this point.
                taskHelper.getTaskSizeText(block.getBlock_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                viewHolder3.statusText.setText("数据量:" + s + "MB");
                            }
                        });

                int buildingType;
                // The first photo option entry serves as the building type, or 0 when there is
                // none. The hint stays hidden when that type equals kindIds[0]; otherwise it shows
                // only when the block's own building type is 0.
                if (block.photo_option == null || block.photo_option.photo_list == null
                        || block.photo_option.photo_list.size() == 0) {
                    buildingType = 0;
                } else {
                    buildingType = block.photo_option.photo_list.get(0);
                }
                if (buildingType == BlockParamsHolder.kindIds[0]) {
                    viewHolder3.hintText.setVisibility(View.GONE);
                } else {
                    viewHolder3.hintText.setVisibility(block.getBuildingType() == 0 ? View.VISIBLE : View.GONE);
                }

                // With an empty deadline the time text is left untouched. Due state 1 labels the
                // deadline as tomorrow and 2 as today, both in orange; any other state uses black
                // at alpha 0x80.
                if (!block.getBlock_deadtime().equals("")) {
                    String time = DateUtils.format("yyyy.MM.dd", block.getBlock_deadtime());
                    switch (DateUtils.getDueState(block.getBlock_deadtime())) {
                        case 1:
                            viewHolder3.timeText.setText("到期时间:" + time + "(明天到期)");
                            viewHolder3.timeText.setTextColor(0xffff4f0b);
                            break;
                        case 2:
                            viewHolder3.timeText.setText("到期时间:" + time + "(今天到期)");
                            viewHolder3.timeText.setTextColor(0xffff4f0b);
                            break;
                        default:
                            viewHolder3.timeText.setText("到期时间:" + time);
                            viewHolder3.timeText.setTextColor(0x80000000);
                            break;
                    }
                }

                // Each tagged view stores its row position so the shared listener can map a click
                // back to items. The tags are set on every bind because a recycled view may have
                // held another row; itemLayout gets a tag but no listener here.
                viewHolder3.bottomLayout.setTag(Integer.valueOf(position));
                viewHolder3.actionText.setTag(Integer.valueOf(position));
                viewHolder3.uploadText.setTag(Integer.valueOf(position));
                viewHolder3.operationLayout.setTag(Integer.valueOf(position));
                viewHolder3.pauseText.setTag(Integer.valueOf(position));
                viewHolder3.itemLayout.setTag(Integer.valueOf(position));

                viewHolder3.actionText.setOnClickListener(clickListener);
                viewHolder3.uploadText.setOnClickListener(clickListener);
                viewHolder3.operationLayout.setOnClickListener(clickListener);
                viewHolder3.pauseText.setOnClickListener(clickListener);

                // At most one of four layouts is shown. A block waiting for upload gets
                // operationLayout whatever its state. Otherwise, state 6 shows waitLayout when
                // progress exists and bottomLayout when it does not. State 7 shows uploadLayout
                // while its order id is uploading and waitLayout when it is not. State 8 shows
                // waitLayout, and any other state hides all four.
                if (block.isWaitingUpload()) {
                    resetItemVisibility(viewHolder3, viewHolder3.operationLayout);
                } else {
                    switch (block.getState()) {
                        case 6:
                            resetItemVisibility(viewHolder3,
                                    taskHelper.hasProgress(block.getBlock_id()) ?
                                            viewHolder3.waitLayout : viewHolder3.bottomLayout);
                            break;
                        case 7:
                            resetItemVisibility(viewHolder3,
                                    taskHelper.isUploading(block.getOrderid()) ?
                                            viewHolder3.uploadLayout : viewHolder3.waitLayout);
                            break;
                        case 8:
                            resetItemVisibility(viewHolder3, viewHolder3.waitLayout);
                            break;
                        default:
                            resetItemVisibility(viewHolder3, null);
                            break;
                    }
                }
                //编辑cell状态
                viewHolder3.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                // Both branches set every property because rows are recycled; leaving edit mode
                // restores blue backgrounds and clickability.
                if (!editMode) {
                    viewHolder3.deleteText.setTextColor(context.getResources().getColor(R.color.upload_text_color));
                    viewHolder3.continueText.setTextColor(context.getResources().getColor(R.color.upload_text_color));
                    viewHolder3.actionText.setBackgroundResource(R.drawable.btn_blue_selector);
                    viewHolder3.pauseText.setBackgroundResource(R.drawable.btn_blue_selector);

                    viewHolder3.uploadText.setBackgroundResource(R.drawable.block_pause_btn_bg);
                    viewHolder3.uploadText.setTextColor(context.getResources().getColor(R.color.upload_text_color));
                    viewHolder3.actionText.setClickable(true);
                    viewHolder3.pauseText.setClickable(true);
                    viewHolder3.uploadText.setClickable(true);
                    viewHolder3.operationLayout.setClickable(true);
                } else {
                    // Edit mode grays and disables the buttons and hides operationLayout. This
                    // runs after resetItemVisibility, so it overrides the layout chosen above.
                    viewHolder3.deleteText.setTextColor(context.getResources().getColor(R.color.font_gray));
                    viewHolder3.continueText.setTextColor(context.getResources().getColor(R.color.font_gray));
                    viewHolder3.actionText.setBackgroundResource(R.drawable.btn_gray_selector);
                    viewHolder3.pauseText.setBackgroundResource(R.drawable.btn_gray_selector);
                    viewHolder3.uploadText.setBackgroundResource(R.drawable.pause_btn_disable_bg);
                    viewHolder3.uploadText.setTextColor(context.getResources().getColor(R.color.font_gray));
                    viewHolder3.actionText.setClickable(false);
                    viewHolder3.pauseText.setClickable(false);
                    viewHolder3.uploadText.setClickable(false);
                    viewHolder3.operationLayout.setVisibility(View.GONE);
                }

                viewHolder3.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // trigger() is called first; the box's resulting selected state is then
                        // copied into the block, and the wait-upload fragment recomputes its
                        // selection display.
                        viewHolder3.checkBox.trigger();
                        block.setSelect(viewHolder3.checkBox.isSelected());
                        MyTaskFragManager.getInstance().getWaitUploadTaskFragment().refreshSelectState();
                    }
                });
                // The box is synced to the block on every bind so that a recycled row never shows
                // the previous row's check.
                viewHolder3.checkBox.setSelect(block.isSelect());
                break;
        }
        return convertView;
    }

    /**
     * Hides all four layouts and then shows the chosen one; passing null leaves all of them
     * hidden.
     */
    private void resetItemVisibility(NormalViewHolder holder, View showingLayout) {
        holder.operationLayout.setVisibility(View.GONE);
        holder.bottomLayout.setVisibility(View.GONE);
        holder.waitLayout.setVisibility(View.GONE);
        holder.uploadLayout.setVisibility(View.GONE);
        if (showingLayout != null) {
            showingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除过期任务及任务关联的数据
     *
     * @param startPosition 清除的任务开始的位置（含）
     */
    private void clearExpiredTasks(final int startPosition) {
        // The first button only closes the dialog; the second sends the clear request and closes
        // it without waiting for the reply.
        final CommonDialog dialog = new CommonDialog(context, "确定清空所有已过期的任务？");
        dialog.setOnButtonClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs on IO and its result is observed on the main thread, so items
                // can be changed and the base notify called directly.
                BlockTaskNetwork.getInstance().clearExpiredRegions(2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On error only a toast appears; the list and the local data stay
                                // as they were.
                                ToastUtil.show("清除过期任务请求异常");
                            }

                            @Override
                            public void onNext(Object obj) {
                                handleResult((UniPacket) obj);
                            }

                            private void handleResult(UniPacket rsp) {
                                int code = rsp.get("", 1);
                                // A nonzero code only shows a toast, so local tasks are kept
                                // whenever the server does not confirm the clear.
                                if (code != 0) {
                                    ToastUtil.show("清除失败");
                                } else {
                                    LogUtils.log("清除过期任务成功");
                                    // Walks backward from the end to startPosition inclusive, so
                                    // removing index i never shifts an index still to visit; for
                                    // example, with size 8 and start 5 it removes 7, 6 and then 5.
                                    // Items with an empty block id skip TaskCleaner but still
                                    // leave the list.
                                    for (int i = items.size() - 1; i >= startPosition; i--) {
                                        if (!StringUtil.isEmpty(items.get(i).getBlock_id())) {
                                            TaskCleaner.getInstance().clearTask(items.get(i).getBlock_id());
                                        }
                                        items.remove(i);
                                    }
                                    ToastUtil.show("清空成功");
                                    // Calls the base notify directly, because this already runs on
                                    // the main thread.
                                    BlockWaitUploadTaskAdapter.super.notifyDataSetChanged();
                                }
                            }
                        });
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void notifyDataSetChanged() {
        // Posts the base notify to the main looper, so callers on any thread can use it; the
        // redraw happens after this method returns, not during it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BlockWaitUploadTaskAdapter.super.notifyDataSetChanged();
            }
        });
    }
}
