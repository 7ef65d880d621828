/*
 * Shows pending-upload route packages in three kinds of rows, picked by each item's expire value:
 * normal task rows, a divider that sums and clears the expired items after it, and plain expired
 * rows. A normal row is first filled from fields on the item. Its upload progress is then read
 * from TaskDataSource on the io scheduler and applied on the main thread, but only if the recycled
 * row still shows that item. Button clicks on normal rows go to one shared listener set from
 * outside, which learns the row from the position stored in each button's tag. Clearing expired
 * tasks asks the server first, then removes every item from the divider's position to the end of
 * the shared list and refreshes.
 */
package com.tencent.easyearn.confirm.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.util.DateUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.collect.process.GroupManger;
import com.tencent.easyearn.confirm.logic.PackageCleaner;
import com.tencent.easyearn.confirm.logic.PkgSizeHolder;
import com.tencent.easyearn.confirm.logic.RouteReportConstants;
import com.tencent.easyearn.confirm.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.confirm.logic.uploader.datasource.TaskDataSource;
import com.tencent.easyearn.confirm.logic.uploader.tasks.ConfirmTasksController;
import com.tencent.easyearn.confirm.match.processors.impl.newlink.NewLinkGroupDao;
import com.tencent.easyearn.confirm.model.MyPkgListItem;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @ClassName: RouteWaitUploadTaskAdapter
 * @Description: 对于待提交任务适配器
 */
public class RouteWaitUploadTaskAdapter extends BaseAdapter {
    /**
     * Used only to build the clear-expired dialog; layouts are inflated through the application
     * context from ContextHolder instead.
     */
    private Context context;
    public String reconstructTag = "uploadReconstruct";

    /**
     * Backs every row. Both the divider's size sum and the clear action act on every item after
     * the divider's position, so the order of this list decides what is counted and removed.
     */
    private List<MyPkgListItem> items = new ArrayList<MyPkgListItem>();

    /**
     * One listener serves every button of every normal row; it must read the view's tag to find
     * the row position. While it is null, no click listeners are attached during binding.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the given list itself rather than a copy, so removals made after a successful clear
     * also change the caller's list.
     */
    public void setItems(List<MyPkgListItem> items) {
        this.items = items;
    }

    public RouteWaitUploadTaskAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPkgItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change for every item after an index that gets removed.
        return position;
    }

    public MyPkgListItem getPkgItem(int position) {
        return items.get(position);
    }

    public List<MyPkgListItem> getItems() {
        return items;
    }

    /**
     * The item's expire value picks the row kind: 1 is an expired row, -1 is the divider, and any
     * other value is a normal task row.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getExpire();
    }

    @Override
    public int getViewTypeCount() {
        // Three kinds, matching the three branches of getView.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        NormalViewHolder normalHolder = null;
        TimeoutViewHolder timeoutHolder = null;

        switch (type) {
            // Expired row: reuses the holder stored in a recycled view's tag, and only inflates
            // and looks up views when there is no view to reuse.
            case 1:
                if (convertView == null) {
                    timeoutHolder = new TimeoutViewHolder();
                    LayoutInflater mInflater = (LayoutInflater) ContextHolder
                            .getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = mInflater.inflate(
                            R.layout.route_expired_item, null);

                    timeoutHolder.nameView = (TextView) convertView
                            .findViewById(R.id.name);
                    timeoutHolder.orderView = (TextView) convertView
                            .findViewById(R.id.order);

                    convertView.setTag(timeoutHolder);
                } else {
                    timeoutHolder = (TimeoutViewHolder) convertView.getTag();
                }
                MyPkgListItem expiredItem = getPkgItem(position);
                timeoutHolder.nameView.setText(expiredItem.getPkg_name());
                timeoutHolder.orderView.setText(String.valueOf(expiredItem.getPkg_id()));
                break;

            // Divider row: inflated fresh on each call and never reused, so the click listener
            // below always holds this call's position.
            case -1:

                //计算其后过期任务的空间占用大小

                double sumSize = 0;

                // Adds the sizes of all items after the divider. For example, 1048576 and 524288
                // give 1572864, which shown as 1572864/1024/1024 with two decimals is "1.50MB".
                for (int i = position + 1; i < items.size(); i++) {
                    sumSize += PkgSizeHolder.getInstance().getSize(items.get(i).getPkg_id());
                }

                LayoutInflater mInflater = (LayoutInflater) ContextHolder
                        .getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(
                        R.layout.confirm_wait_upload_item_divider, null);
                TextView v = (TextView) convertView.findViewById(R.id.clear_btn);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BeaconReporter.report(RouteReportConstants.route_wait_upload_task.clearExpiredPendingTasks);
                        // The divider's own position is passed as the first index of the range the
                        // dialog removes.
                        showClearExpiredDialog(position);
                    }
                });
                ((TextView) convertView.findViewById(R.id.expried_size)).setText("已过期(" + new DecimalFormat("#0.00").format(sumSize / 1024 / 1024) + "MB)");
                break;
            default:

                if (convertView == null) {
                    normalHolder = new NormalViewHolder();
                    LayoutInflater inflter = (LayoutInflater) ContextHolder
                            .getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflter.inflate(
                            R.layout.confirm_item_task_wait_upload,
                            null);
                    normalHolder.taskName = (TextView) convertView
                            .findViewById(R.id.taskName);
                    normalHolder.lenText = (TextView) convertView.findViewById(R.id.tv_len);
                    normalHolder.addLenText = (TextView) convertView.findViewById(R.id.addlen_text);
                    normalHolder.errorText = (TextView) convertView.findViewById(R.id.tv_error);
                    normalHolder.exclusiveText=(TextView)convertView.findViewById(R.id.tv_exclusive);

                    normalHolder.uploadBtn = (TextView) convertView
                            .findViewById(R.id.upload);
                    normalHolder.continueBtn = (TextView) convertView
                            .findViewById(R.id.task_continue);
                    normalHolder.pauseBtn = (TextView) convertView.findViewById(R.id.pause);
                    normalHolder.waitLayout = (LinearLayout) convertView.findViewById(R.id.layout_wait);
                    normalHolder.itemArea = (LinearLayout) convertView.findViewById(R.id.item_click_area);
                    normalHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
                    normalHolder.progressText = (TextView) convertView.findViewById(R.id.progress_text);
                    normalHolder.finalUploadBtn = (TextView) convertView.findViewById(R.id.final_upload);
                    normalHolder.specialFinalUploadBtn = (TextView) convertView.findViewById(R.id.special_final_upload);
                    normalHolder.completePoint=(LinearLayout)convertView.findViewById(R.id.complete_point);

                    normalHolder.timeoutText = (TextView) convertView
                            .findViewById(R.id.tv_timeout);


                    convertView.setTag(normalHolder);
                } else {
                    normalHolder = (NormalViewHolder) convertView.getTag();
                }
                // A recycled row may still show the last item's waiting layout, button looks or
                // disabled buttons, so these are reset before binding.
                normalHolder.waitLayout.setVisibility(View.GONE);
                normalHolder.uploadBtn.setBackgroundResource(R.drawable.btn_blue_selector);
                normalHolder.continueBtn.setBackgroundResource(R.drawable.btn_blue_selector);
                normalHolder.pauseBtn.setBackgroundResource(R.drawable.pause_btn_bg);
                normalHolder.pauseBtn.setTextColor(ContextHolder.getAppContext().getResources().getColor(R.color.upload_text_color));

                normalHolder.uploadBtn.setClickable(true);
                normalHolder.continueBtn.setClickable(true);
                normalHolder.pauseBtn.setClickable(true);
                normalHolder.waitLayout.setClickable(true);
                normalHolder.finalUploadBtn.setClickable(true);
                // The holder and the item are captured for the async progress callback below.
                // Because the row view can be recycled before the callback runs, that callback
                // first checks that the row still shows this item.
                final NormalViewHolder capturedHolder = normalHolder;
                final MyPkgListItem item = items.get(position);
                // The tag is compared by reference in onNext, so once this row is bound to another
                // item, an earlier progress result is dropped.
                capturedHolder.progressBar.setTag(item);


                // The error count is looked up by order id; any positive count shows the error
                // label with that number.
                if (GroupManger.getErrorFlag(item.getOrder_id()) > 0) {
                    normalHolder.errorText.setVisibility(View.VISIBLE);
                    normalHolder.errorText.setText("报错数：" + GroupManger.getErrorFlag(item.getOrder_id()) + "个");
                } else {
                    normalHolder.errorText.setVisibility(View.GONE);
                }
                // This text is overwritten below when the item has a deadline. With an empty
                // deadline, the row keeps this new-mileage text instead.
                normalHolder.timeoutText.setText("新增里程: " + NewLinkGroupDao.formatDistance(new NewLinkGroupDao(convertView.getContext()).getLength(item.getPkg_id())));

                //设置里程
                DecimalFormat format = new DecimalFormat("#0.0");
                // The total length is formatted with one decimal, e.g. 12.36 shows as "全程：12.4公里".
                normalHolder.lenText.setText("全程：" + format.format(item.getPkg_len()) + "公里");
                normalHolder.addLenText.setText("新增里程: " + NewLinkGroupDao.formatDistance(new NewLinkGroupDao(convertView.getContext()).getLength(item.getPkg_id())));

                // An empty deadline string skips the expiry label and color entirely.
                if (!item.getPkg_deadtime().equals("")) {
                    String timeStr = DateUtils
                            .format("yyyy.MM.dd",
                                    item.getPkg_deadtime());

                    // State 1 adds the "tomorrow" note and state 2 the "today" note, both in
                    // orange. Any other state shows only the date, in 50%-alpha black.
                    switch (DateUtils.getDeadlineState(item.getPkg_deadtime())) {
                        case 1:
                            normalHolder.timeoutText
                                    .setText("到期时间:" + timeStr
                                            + "(明天到期)");
                            normalHolder.timeoutText.setTextColor(0xFFFF4F0B);
                            break;
                        case 2:
                            normalHolder.timeoutText
                                    .setText("到期时间:" + timeStr
                                            + "(今天到期)");
                            normalHolder.timeoutText.setTextColor(0xFFFF4F0B);
                            break;
                        default:
                            normalHolder.timeoutText.setText("到期时间:" + timeStr);
                            normalHolder.timeoutText.setTextColor(0x80000000);
                            break;
                    }
                }

                final LinearLayout completePoint=normalHolder.completePoint;


                // Only items whose package type is 1 show the exclusive label.
                normalHolder.exclusiveText.setVisibility(item.getPkg_type()==1?View.VISIBLE:View.GONE);

                // The task lookup runs on the io scheduler, and its result is delivered to the
                // subscriber on the Android main thread, where views may be touched.
                Observable.just(1).map(new Func1<Integer, IReadableTask>() {
                    @Override
                    public IReadableTask call(Integer integer) {
                        return TaskDataSource.getInstance().getTask(item.getPkg_id());

                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {

                    // Fills the progress text, the submit buttons, the threshold marker and the
                    // bar from one task snapshot. It runs only for a row that still shows the
                    // captured item.
                    public void bindProgress(IReadableTask task) {
                        double uploadRate = task.getUploadedProgress();

                        NumberFormat numberFormat = new DecimalFormat("#0.00");
                        //设置上传进度
                        String successMileage = numberFormat.format(task.getUploadedDistance());
                        //设置待上传进度
                        String waitSubmitMileage = numberFormat.format(task.getTotalDistance() - task.getUploadedDistance());


                        //计算待上传剩余大小

                        String leftMegaBytes;

                        // A zero total distance would divide by zero below, so the remaining size
                        // is shown as "0M" instead.
                        if (task.getTotalDistance() == 0) {

                            leftMegaBytes = "0M";
                        } else {
                            // Scales the record count by the share of distance not yet uploaded,
                            // then converts to MB. For example, 10485760 records with 5 of 20 km
                            // done gives 10485760 × 0.75 / 1048576 = 7.5, shown as "7.50M".
                            leftMegaBytes = task.getRecordCount() * ((task.getTotalDistance() - task.getUploadedDistance()) / task.getTotalDistance()) / 1024 / 1024 + "";
                            leftMegaBytes = new DecimalFormat("#0.00").format(Double.parseDouble(leftMegaBytes)) + "M";
                        }


                        String uploadFailedStr = "";
                        boolean isUploadFailed = false;

                        //刷新整体失败状态
                        if (GroupManger.getErrorFlag(item.getOrder_id()) > 0) {
                            isUploadFailed = true;
                        }

                        //提交按钮样式刷新
                        if (!(uploadRate < item.getSubmitRate()) || !isUploadFailed) {
                            capturedHolder.finalUploadBtn.setVisibility(View.VISIBLE);
                            capturedHolder.specialFinalUploadBtn.setVisibility(View.GONE);
                        } else {
                            capturedHolder.finalUploadBtn.setVisibility(View.GONE);
                            capturedHolder.specialFinalUploadBtn.setVisibility(View.VISIBLE);
                            //失败状态
                        }
                        // Reaching the submit rate gives the normal button a blue background;
                        // below it the button is gray-edged. The text stays white in both cases.
                        boolean canSubmit = uploadRate >= item.getSubmitRate();

                        if (canSubmit) {
                            capturedHolder.finalUploadBtn.setBackgroundResource(R.drawable.btn_blue_selector);
                            capturedHolder.finalUploadBtn.setTextColor(ContextHolder.getAppContext()
                                    .getResources().getColor(R.color.font_white));
                        } else {
                            capturedHolder.finalUploadBtn.setBackgroundResource(R.drawable.common_btn_gray_edge_white_solid);
                            capturedHolder.finalUploadBtn.setTextColor(ContextHolder.getAppContext()
                                    .getResources().getColor(R.color.font_white));

                        }

                        uploadFailedStr = "" + waitSubmitMileage;

                        capturedHolder.progressText.setText("已上传" + successMileage + "公里, " +
                                "待上传" + uploadFailedStr + "公里(" + leftMegaBytes + ")");

                        // The marker is blue while progress is below the submit rate and white
                        // once it is reached.
                        completePoint.setBackgroundDrawable(uploadRate < item.getSubmitRate() ? ContextHolder.getAppContext()
                                .getResources().getDrawable(R.drawable.progress_blue_circle) :
                                ContextHolder.getAppContext().getResources()
                                        .getDrawable(R.drawable.progress_white_circle));
                        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)completePoint.getLayoutParams();
                        // Places the marker at the submit rate along a 250dp track, measured from
                        // the right, then shifts it by 3dp. For example, at density 2 with submit
                        // rate 0.8: 500 × 0.2 − 6 = 94px right margin.
                        params.rightMargin=(int)(DensityUtil.dip2px(250)*(1.0-item.getSubmitRate()) - DensityUtil.dip2px(3));
                        completePoint.setLayoutParams(params);

                        // The progress fraction is scaled to a whole percent, e.g. 0.456 becomes
                        // 45.
                        capturedHolder.progressBar.setProgress((int) (uploadRate * 100));

                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed lookup is swallowed, so the progress views keep whatever they
                    // showed before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Reference check against the tag set at bind time; if the row was rebound
                        // to another item meanwhile, this result is ignored.
                        if (capturedHolder.progressBar.getTag() == item) {
                            bindProgress((IReadableTask) o);
                        }
                    }
                });

                normalHolder.taskName.setText(item.getPkg_name());
                // Each button carries the row position so the shared click listener can find the
                // item with getPkgItem.
                normalHolder.uploadBtn.setTag(position);
                normalHolder.pauseBtn.setTag(position);
                normalHolder.waitLayout.setTag(position);
                normalHolder.continueBtn.setTag(position);

                normalHolder.itemArea.setTag(position);
                normalHolder.finalUploadBtn.setTag(position);
                normalHolder.specialFinalUploadBtn.setTag(position);


                if (clickListener != null) {
                    normalHolder.uploadBtn
                            .setOnClickListener(clickListener);
                    normalHolder.pauseBtn
                            .setOnClickListener(clickListener);
                    normalHolder.waitLayout.setOnClickListener(clickListener);
                    normalHolder.continueBtn.setOnClickListener(clickListener);
                    normalHolder.finalUploadBtn.setOnClickListener(clickListener);
                    normalHolder.specialFinalUploadBtn.setOnClickListener(clickListener);
                }

                normalHolder.taskName.setTextColor(ContextHolder.getAppContext().getResources().getColor(R.color.font_full_black));
                // States 3, 5, 6 and 9 show upload. State 7 shows pause while
                // ConfirmTasksController reports the package uploading, otherwise continue. State
                // 8 shows continue. Every other state hides all three buttons and the waiting
                // layout.
                switch (item.getState()) {
                    case 3:
                    case 5:
                    case 6:
                    case 9:
                        normalHolder.uploadBtn
                                .setVisibility(View.VISIBLE);
                        normalHolder.continueBtn.setVisibility(View.GONE);
                        normalHolder.pauseBtn
                                .setVisibility(View.GONE);
                        normalHolder.waitLayout.setVisibility(View.GONE);
                        break;
                    case 7:
                        if (!ConfirmTasksController.getInstance().taskUploading(item.getPkg_id())) {
                            normalHolder.continueBtn.setVisibility(View.VISIBLE);
                            normalHolder.uploadBtn
                                    .setVisibility(View.GONE);
                            normalHolder.pauseBtn
                                    .setVisibility(View.GONE);
                            normalHolder.waitLayout.setVisibility(View.GONE);
                        } else {
                            normalHolder.pauseBtn.setVisibility(View.VISIBLE);
                            normalHolder.uploadBtn.setVisibility(View.GONE);
                            normalHolder.continueBtn.setVisibility(View.GONE);
                            normalHolder.waitLayout.setVisibility(View.GONE);
                        }

                        break;
                    case 8:
                        normalHolder.continueBtn.setVisibility(View.VISIBLE);
                        normalHolder.uploadBtn
                                .setVisibility(View.GONE);
                        normalHolder.pauseBtn
                                .setVisibility(View.GONE);
                        normalHolder.waitLayout.setVisibility(View.GONE);
                        break;
                    default:
                        normalHolder.uploadBtn
                                .setVisibility(View.GONE);
                        normalHolder.continueBtn.setVisibility(View.GONE);
                        normalHolder.pauseBtn
                                .setVisibility(View.GONE);
                        normalHolder.waitLayout.setVisibility(View.GONE);
                        break;
                }
                //等待上传时只显示等待布局
                if (item.isWaitingUpload()) {
                    normalHolder.uploadBtn
                            .setVisibility(View.GONE);
                    normalHolder.continueBtn.setVisibility(View.GONE);
                    normalHolder.pauseBtn
                            .setVisibility(View.GONE);
                    normalHolder.waitLayout.setVisibility(View.VISIBLE);
                }

                break;
        }
        return convertView;
    }

    /**
     * Holds the views of a normal task row so a recycled row skips the findViewById lookups.
     */
    class NormalViewHolder {
        private TextView taskName;

        private TextView lenText;

        private TextView errorText, timeoutText, addLenText;

        private TextView uploadBtn, continueBtn, pauseBtn;

        private LinearLayout waitLayout;


        private TextView finalUploadBtn;

        private TextView specialFinalUploadBtn;

        private LinearLayout completePoint;


        private LinearLayout itemArea;

        private ProgressBar progressBar;

        private TextView progressText;

        //独家线路
        private TextView exclusiveText;

    }

    /**
     * Holds the name and package-id views of an expired row.
     */
    class TimeoutViewHolder {
        private TextView nameView, orderView;
    }

    /**
     * The first dialog button only dismisses. The second asks the server to clear expired
     * packages, and removes local rows only after the server returns success.
     */
    private void showClearExpiredDialog(final int startPosition) {
        final CommonDialog dialog = new CommonDialog(context, "确定清空所有已过期的任务？");
        dialog.setButtonListeners(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle param = new Bundle();
                // Request parameters for the clear call, passed as-is to ConfirmNetworkHelper.
                param.putInt("STATE", 6);
                param.putInt("TYPE", 1);
                // The network call runs on the io scheduler and the response is handled on the
                // main thread, since the list and the adapter are changed there.
                Observable.just(param).map(new Func1<Bundle, UniPacket>() {
                    @Override
                    public UniPacket call(Bundle param) {
                        return ConfirmNetworkHelper.getInstance().clearExpiredPkgs(param);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<UniPacket>() {
                    @Override
                    public void call(UniPacket resp) {
                        dialog.dismiss();
                        int ret = (Integer) resp.get("");
                        // A non-zero return code shows a failure toast and leaves the list
                        // untouched.
                        if (0 != ret) {
                            ToastUtil.show("删除失败");
                        } else {
                            // Walks from the end down to startPosition so each removal never
                            // shifts an index still to be visited. The divider at startPosition is
                            // removed as well. Items with an empty package id are removed without
                            // calling the cleaner.
                            for (int i = items.size() - 1; i >= startPosition; i--) {
                                if (!StringUtil.isEmpty(items.get(i).getPkg_id())) {
                                    PackageCleaner.getInstance().cleanPackage(items.get(i).getOrder_id(), items.get(i).getPkg_id());
                                }
                                items.remove(i);
                            }
                            ToastUtil.show("清空成功");
                            // Needed so the list redraws without the removed rows and getCount
                            // reflects the shorter list.
                            notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Any error from the request closes the dialog and shows the same failure
                        // toast as a non-zero return code.
                        dialog.dismiss();
                        ToastUtil.show("删除失败");
                    }
                });
            }
        });
        dialog.show();
    }
}
