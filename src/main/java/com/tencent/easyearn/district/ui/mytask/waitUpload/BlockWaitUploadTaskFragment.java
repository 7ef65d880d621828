/*
 * Shows the block tasks that are waiting to be uploaded, fetched from the network and kept in step
 * with a shared upload pool. loadData requests the tasks, buildItemList turns the response into
 * list items, and the adapter renders them. A single upload goes through a network check in
 * uploadItem, while a batch upload goes through edit mode and uploadSelected. Both hand
 * TaskBasicItem lists to BlockUploadPool together with uploadListener, whose callbacks then update
 * item states or reload the list. Clicks on row sub-views arrive in onClick, which reads the
 * adapter index from the view tag. initViews and initListView must run before loadData, because
 * its callbacks use the views and the adapter they create.
 */
package com.tencent.easyearn.district.ui.mytask.waitUpload;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.upload.OnTaskUploadListener;
import com.tencent.easyearn.common.ui.CommonCheckDialog;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.MyTaskFragManager;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.framework.BlockTaskOperator;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.easyearn.district.ui.detail.BlockDetailActivity;
import com.tencent.easyearn.district.ui.detail.BlockDetailItem;
import com.tencent.easyearn.district.ui.mytask.MyBlockListItem;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.BlockUploadPool;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.BlockUploadProgressHolder;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.bean.TaskBasicItem;
import com.tencent.routebase.component.MyCheckBox;
import com.tencent.routebase.tasktype.Types;
import com.tencent.routebase.utils.ClipboardUtil;
import com.tencent.routebase.utils.NetworkUtil;

import iShare.get_regions_by_state_rsp;
import iShare.regions_by_state_info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlockWaitUploadTaskFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = BlockWaitUploadTaskFragment.class.getSimpleName();

    private Context context;
    private RefreshListView taskListView;
    private BlockWaitUploadTaskAdapter adapter;
    /**
     * Local edit toggle that only the edit button branch of onClick flips; setEditMode, when
     * called from outside, does not write this field.
     */
    private boolean editMode = false;
    private LinearLayout bottomView;
    private MyCheckBox selectAllBox;
    private TextView selectAllText;
    private TextView uploadAllView;
    private NodataView noDataView;
    private BlockEmptyTaskView emptyView;
    /**
     * Created lazily on the first long press and reused afterwards; leftText, rightText,
     * dividerLine and chooseLayout are its child views and are only set once it exists.
     */
    private PopupWindow popupWindow;
    private TextView leftText;
    private TextView rightText;
    private View dividerLine;
    private RelativeLayout chooseLayout;

    /**
     * Returns an empty list for a null response or a missing or empty region list. Otherwise it
     * adds one item per region in response order, plus a single header item built with -1 placed
     * just before the first region whose expired flag is 1. Example: expired flags 0,1,1 give
     * [item, header, item, item].
     */
    private ArrayList<MyBlockListItem> buildItemList(get_regions_by_state_rsp taskListRSP) {
        ArrayList<MyBlockListItem> itemInfos = new ArrayList<>();
        if (taskListRSP == null
                || taskListRSP.getRegionsByStateInfo() == null || taskListRSP.getRegionsByStateInfo().size() == 0) {
            return itemInfos;
        }

        // Stays true until the header has been inserted, which keeps it to one header per list.
        boolean toExpire = true; // 用来标识是否有即将过期的item  如果有  添加header
        for (int i = 0; i < taskListRSP.getRegionsByStateInfo().size(); ++i) {
            regions_by_state_info regions_by_state_info = taskListRSP.getRegionsByStateInfo().get(i);
            if (regions_by_state_info.getRegion_expired() == 1) {
                if (toExpire) {
                    itemInfos.add(new MyBlockListItem(-1));
                    toExpire = false;
                }
            }
            itemInfos.add(new MyBlockListItem(regions_by_state_info, 6));
        }

        // Copies the waiting-upload flag from the adapter's current items onto new items with the
        // same order id, so a reload keeps the queued marks; the adapter must already exist, and
        // this must run before setItems replaces its list.
        for (MyBlockListItem pendingItem : adapter.getItems()) {
            for (MyBlockListItem item : itemInfos) {
                if (item.getOrderid() == pendingItem.getOrderid()) {
                    item.setWaitingUpload(pendingItem.isWaitingUpload());
                }
            }
        }
        return itemInfos;
    }

    /**
     * Receives BlockUploadPool callbacks; it is passed with every addTasks call and registered
     * again on each response handled while visible. Start reloads the whole list. Progress sets
     * state 8 on matching rows. Success sets state 7 and clears the waiting flag, and failure does
     * nothing.
     */
    OnTaskUploadListener uploadListener = new OnTaskUploadListener() {
        @Override
        public void onUploadStart(long orderid) {
            LogUtils.log(TAG, "---UI onTaskUploadFinish" + orderid);
            // A full reload lets the list show the item that has just entered upload.
            loadData();
        }

        @Override
        public void onUploadProgress(long orderid) {
            LogUtils.log(TAG, "---UI onTaskUploadSuspend" + orderid);
            for (MyBlockListItem item : adapter.getItems()) {
                if (item.getOrderid() == orderid) {
                    item.setState(8);
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onUploadFailure(long orderid) {
        }

        @Override
        public void onUploadSuccess(long orderid) {
            LogUtils.log(TAG, "---UI onTaskUploading" + orderid);
            // With no rows there is nothing to update in place, so a reload fetches a fresh list
            // instead.
            if (adapter.getCount() == 0) {
                loadData();
            } else {
                for (MyBlockListItem item : adapter.getItems()) {
                    if (item.getOrderid() == orderid) {
                        item.setState(7);
                        item.setWaitingUpload(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Checks the network first. When it is available and no upload manager exists for the row's
     * order id, the method builds a TaskBasicItem with a block type derived from the photo list
     * (-1 when there is no photo option) and marks the row as waiting. When a manager already
     * exists, an empty list is passed and resumeUpload is still called.
     */
    private void uploadItem(final int position) {
        NetworkUtil.OnNetworkStatusListener listener = new NetworkUtil.OnNetworkStatusListener() {
            @Override
            public void onAvailable() {
                ArrayList<TaskBasicItem> items = new ArrayList<>();
                // position is an adapter index taken from a view tag, not a list-view position; a
                // null result skips the upload entirely.
                MyBlockListItem itemAt = adapter.getItemAt(position);
                if (itemAt != null) {
                    if (!BlockUploadProgressHolder.getInstance().containsManager(itemAt.getOrderid())) {
                        int blocktype = -1;
                        if (itemAt.photo_option != null) {
                            blocktype = Types.BlockType.getBlockTaskType(itemAt.photo_option.getPhoto_list());
                        }
                        items.add(new TaskBasicItem(itemAt.getOrderid(), itemAt.getBlock_id(),
                                itemAt.getBlock_name(), blocktype));
                        itemAt.setWaitingUpload(true);
                        adapter.notifyDataSetChanged();
                    }
                    BlockUploadPool.getInstance().addTasks(items, uploadListener);
                    BlockUploadPool.getInstance().resumeUpload();
                }
            }

            @Override
            public void onUnavailable() {
                Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
            }
        };
        // The result arrives asynchronously through the listener, so nothing after this call may
        // rely on the upload having been queued.
        NetworkUtil.checkNetworkStatus(getActivity(), getActivity(), listener);
    }

    /**
     * Does nothing when the fragment is not attached. Otherwise it requests regions on the io
     * scheduler and handles the result on the main thread. Completion and error both stop the
     * refresh and load-more indicators. It is called on create, resume, unhide, pull refresh,
     * load-more, a no-data tap and upload start.
     */
    public void loadData() {
        if (!isAdded()) {
            return;
        }
        BlockTaskNetwork.getInstance().getRegionByState(0, false, 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UniPacket>() {
            @Override
            public void onCompleted() {
                taskListView.stopRefresh();
                taskListView.stopLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                taskListView.stopRefresh();
                taskListView.stopLoadMore();
            }

            @Override
            public void onNext(UniPacket uniPacket) {
                handleResponse(uniPacket);
            }

            private void handleResponse(UniPacket uniPacket) {
                // A response that arrives while the fragment is hidden is dropped; the indicators
                // are still stopped in onCompleted.
                if (isHidden()) {
                    return;
                }
                emptyView.setVisibility(View.GONE);
                // Registered again on each handled response so that pool callbacks reach this
                // fragment after a reload.
                BlockUploadPool.getInstance().setListener(uploadListener);

                // A non-zero return code shows the network-error view and leaves the adapter list
                // unchanged.
                int code = uniPacket.get("", 1);
                if (code != 0) {
                    noDataView.showView(NodataView.TYPE.NETWORK_EROOR);
                    return;
                }
                MyTaskFragManager.getInstance().getModuleProxy().setEditButtonVisible(0);
                final get_regions_by_state_rsp respond = (get_regions_by_state_rsp) uniPacket.get("respond");
                // An empty result shows the empty view and passes setEditButtonVisible a different
                // value than the success path; the adapter keeps its previous items.
                if (respond == null || respond.getRegionsByStateInfo() == null || respond.getRegionsByStateInfo().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    MyTaskFragManager.getInstance().getModuleProxy().setEditButtonVisible(4);
                    return;
                }
                // buildItemList reads the adapter's current items before setItems replaces them,
                // which is what lets the waiting flags carry over.
                adapter.setItems(buildItemList(respond));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 取消确认弹框
     */
    private void showCancelConfirm(final MyBlockListItem item) {
        // The first button listener only dismisses the dialog; the second one cancels the task
        // through cancelTask and then dismisses it.
        String message = getResources().getString(R.string.cancel_task_notify_block);

        final CommonDialog taskDlg = new CommonDialog(getActivity(), message);
        taskDlg.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskDlg.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelTask(item);
                taskDlg.dismiss();
            }
        });
        taskDlg.show();
    }

    /**
     * 上传提示弹框
     */
    private void showUploadTipsDialog(final int position) {
        // Checking the box stores false under block_upload_tips, so onClick skips this dialog on
        // later uploads; leaving it unchecked stores true. Either way the confirm button uploads,
        // while the other button only dismisses.
        final CommonCheckDialog checkDialog = new CommonCheckDialog(getActivity(), "上传后，任务将不可继续采集");
        checkDialog.setButtonText("", "");
        checkDialog.setOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDialog.dismiss();
                if (checkDialog.isChecked()) {
                    PreferenceData.putBoolean(getActivity(), "block_upload_tips", false);
                } else {
                    PreferenceData.putBoolean(getActivity(), "block_upload_tips", true);
                }

                uploadItem(position);
            }
        });
        // The box starts unchecked every time, so the dialog keeps appearing until the user ticks
        // it.
        checkDialog.setChecked(false);
        checkDialog.setCheckText("");
        checkDialog.show();
    }

    /**
     * item长按弹框
     */
    private void showPopupMenu(final View clickView, final MyBlockListItem item) {
        // Inflated only once. Setting a background drawable together with outside-touchable lets
        // touches outside the popup dismiss it.
        if (popupWindow == null) {
            View conentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
            chooseLayout = (RelativeLayout) conentView.findViewById(R.id.rl_choose);
            leftText = (TextView) conentView.findViewById(R.id.tv_left);
            dividerLine = conentView.findViewById(R.id.line);
            rightText = (TextView) conentView.findViewById(R.id.tv_right);
            popupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // The listeners are reassigned on every call so they act on the row that was just
        // long-pressed, not on the first one.
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the block name, the block id and the order id turned into a string.
                ClipboardUtil.copyToClip(item.getBlock_name(), item.getBlock_id(), item.getOrderid() + "");
                popupWindow.dismiss();
                ToastUtil.show(getActivity().getString(R.string.task_copy_success));
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showCancelConfirm(item);
            }
        });

        // The old dismiss listener is still attached at this point, so dismissing here resets the
        // previously highlighted row before the listener is swapped.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clickView.setBackgroundColor(0xFFFFFFFF);
            }
        });
        // Before its first layout chooseLayout reports 0, so 30dp by 100dp is used instead. The x
        // offset centres the popup over the row, and the y offset places it above. Example: a
        // 720px by 120px row and a 300px by 90px popup give x=210 and y=-210.
        int defaultHeight = (chooseLayout.getHeight() == 0) ? DensityUtil.dip2px(30f) : chooseLayout.getHeight();
        int defaultWidth = (chooseLayout.getWidth() == 0) ? DensityUtil.dip2px(100f) : chooseLayout.getWidth();
        popupWindow.showAsDropDown(clickView, (clickView.getWidth() - defaultWidth) / 2, -clickView.getHeight() - defaultHeight);
    }


    /**
     * Binds the bottom batch bar and the no-data view. One select-all handler serves both the box
     * and its label; the trigger flips the box, then the adapter selection follows it. Tapping the
     * no-data view retries loadData.
     */
    private void initViews(View parentView) {
        emptyView = (BlockEmptyTaskView) parentView.findViewById(R.id.empty_view);
        bottomView = (LinearLayout) parentView.findViewById(R.id.bottom_view);

        selectAllBox = (MyCheckBox) parentView.findViewById(R.id.select_all);
        selectAllText = (TextView) parentView.findViewById(R.id.select_all_text);
        uploadAllView = (TextView) parentView.findViewById(R.id.upload_all);

        View.OnClickListener selectAll = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllBox.trigger();
                adapter.selectAll(selectAllBox.isSelected());
                adapter.notifyDataSetChanged();

                // 刷新批量状态
                refreshSelectState();
            }
        };
        selectAllBox.setOnClickListener(selectAll);
        selectAllText.setOnClickListener(selectAll);

        uploadAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadSelected();
            }
        });

        noDataView = (NodataView) parentView.findViewById(R.id.no_data_view);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * Pull refresh and load-more both stamp the current time and reload the whole list, with no
     * paging. The row callbacks subtract one from the list-view position to get the adapter index.
     */
    private void initListView(View parentView) {
        taskListView = (RefreshListView) parentView.findViewById(R.id.myTaskList);
        taskListView.setPullLoadEnable(true);
        taskListView.setPullRefreshEnable(true);

        taskListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String currentTime = format.format(new Date(System.currentTimeMillis()));
                taskListView.setRefreshTime(currentTime);
                loadData();
            }

            @Override
            public void onLoadMore() {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String currentTime = format.format(new Date(System.currentTimeMillis()));
                taskListView.setRefreshTime(currentTime);
                loadData();
            }
        });
        taskListView.setLongClickable(true);
        taskListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose expired flag is 1, -1 or -2 get no popup, but the press is still
                // consumed by returning true. Other rows are highlighted and the copy/cancel popup
                // is shown.
                final MyBlockListItem item = adapter.getItemAt(position - 1);
                if (item.getBlock_expired() != 1
                        && item.getBlock_expired() != -1
                        && item.getBlock_expired() != -2) {
                    // This highlight is reset to white by the popup's dismiss listener.
                    view.setBackgroundColor(0x80979797);
                    showPopupMenu(view, item);
                    return true;
                }
                return true;
            }
        });
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Applies the same expired-flag exclusion as a long press. In edit mode a tap
                // toggles selection. Otherwise it opens the detail screen as SCANNABLE when expire
                // is 1 and as OPERATABLE in all other cases. Note that the filter reads
                // getBlock_expired while the page type reads getExpire.
                final MyBlockListItem item = adapter.getItemAt(position - 1);
                if (item.getBlock_expired() != 1
                        && item.getBlock_expired() != -1
                        && item.getBlock_expired() != -2) {
                    if (adapter.isEditMode()) {
                        MyBlockListItem itemAt = adapter.getItemAt(position - 1);
                        itemAt.setSelect(!itemAt.isSelect());
                        refreshSelectState();
                        adapter.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(ContextHolder.getAppContext(), BlockDetailActivity.class);
                        Bundle bundle = new Bundle();
                        if ((adapter.getItems().get(position - 1)).getExpire() == 1) {
                            bundle.putSerializable("page_type", BlockDetailActivity.OPERATE_TYPE.SCANNABLE);
                        } else {
                            bundle.putSerializable("page_type", BlockDetailActivity.OPERATE_TYPE.OPERATABLE);
                        }
                        bundle.putParcelable("task_info", BlockDetailItem.copyData(item));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        // The fragment becomes the click listener for row sub-views, which route into onClick with
        // their adapter index as the tag.
        adapter = new BlockWaitUploadTaskAdapter(getActivity());
        taskListView.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    // 取消任务
    private void cancelTask(final MyBlockListItem item) {
        // Runs removeTask on io and handles the result on main. On true it drops the row from the
        // adapter and cancels any progress manager for that order id. On false it only shows a
        // toast and logs. Errors and completion are ignored.
        BlockTaskOperator operator = new BlockTaskOperator(item.getBlock_id(), item.getOrderid());
        operator.removeTask().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean respond) {
                handleCancelResult(respond);
            }

            public void handleCancelResult(Boolean respond) {
                if (!respond) {
                    ToastUtil.show("");
                    LogUtils.log(TAG, "");
                    return;
                }
                ToastUtil.show("");
                adapter.removeItem(item);
                BlockUploadProgressHolder.getInstance().cancelManager(Long.valueOf(item.getOrderid()));
            }
        });
    }

    /**
     * The first pass requires at least one selected row. The method then leaves edit mode through
     * the module proxy and queues only selected rows whose expire is not -1, -2 or 1 and that have
     * no manager yet, marking each one as waiting. If every selected row is filtered out, an empty
     * list is queued.
     */
    private void uploadSelected() {
        boolean isItemSelected = false;
        for (MyBlockListItem itemInfo : adapter.getItems()) {
            if (itemInfo.isSelect()) isItemSelected = true;
        }
        if (!isItemSelected) {
            ToastUtil.show("请选择上传项");
            return;
        }
        ToastUtil.show("任务将会逐条上传，请耐心等待");
        MyTaskFragManager.getInstance().getModuleProxy().setMyTaskInEditMode(false);
        ArrayList<TaskBasicItem> items = new ArrayList<>();
        for (MyBlockListItem itemInfo : adapter.getItems()) {
            if (itemInfo.isSelect() && (itemInfo.getExpire() != -1 && itemInfo.getExpire() != -2 && itemInfo.getExpire() != 1)
                    && !BlockUploadProgressHolder.getInstance().containsManager(Long.valueOf(itemInfo.getOrderid()))) {
                int blocktype = -1;
                if (itemInfo.photo_option != null) {
                    blocktype = Types.BlockType.getBlockTaskType(itemInfo.photo_option.getPhoto_list());
                }
                items.add(new TaskBasicItem(itemInfo.getOrderid(), itemInfo.getBlock_id(),
                        itemInfo.getBlock_name(), blocktype));
                itemInfo.setWaitingUpload(true);
            }
        }
        BlockUploadPool.getInstance().addTasks(items, uploadListener);
        BlockUploadPool.getInstance().resumeUpload();
    }

    /**
     * In edit mode it shows the bottom bar, clears the select-all box and every row selection,
     * greys the upload button and disables pull refresh and load-more, so no pull can trigger
     * loadData while selecting. Leaving edit mode restores both pulls.
     */
    public void setEditMode(boolean mode) {
        adapter.setEditMode(mode);
        adapter.notifyDataSetChanged();

        bottomView.setVisibility(mode ? View.VISIBLE : View.GONE);
        if (mode) {
            uploadAllView.setBackgroundResource(R.drawable.btn_gray_selector);
            selectAllBox.setSelect(false);

            //列表数据全部置为未选择
            adapter.selectAll(false);
            adapter.notifyDataSetChanged();
            taskListView.setPullLoadEnable(false);
            taskListView.setPullRefreshEnable(false);
        } else {
            taskListView.setPullRefreshEnable(true);
            taskListView.setPullLoadEnable(true);
        }
    }

    /**
     * Only rows with expire 0 or 2 count. Select-all is ticked when every counted row is selected,
     * which includes the case of no counted rows. Upload turns blue when at least one counted row
     * is selected. Example: expires 0 (selected), 2 (unselected), 1 (selected) give an unticked
     * box and a blue button.
     */
    public void refreshSelectState() {
        boolean updateSelectState = true;
        boolean updateUploadState = false;
        for (MyBlockListItem item : adapter.getItems()) {
            if (item.getExpire() == 0 || item.getExpire() == 2) {
                if (!item.isSelect()) {
                    updateSelectState = false;
                }
            }

            if (item.getExpire() == 0 || item.getExpire() == 2) {
                if (item.isSelect()) {
                    updateUploadState = true;
                }
            }
        }
        selectAllBox.setSelect(updateSelectState);
        uploadAllView.setBackgroundResource(updateUploadState ? R.drawable.btn_blue_selector : R.drawable.btn_gray_selector);
    }

    /**
     * Views without a tag are ignored. The item area toggles selection or opens detail, and the
     * edit button toggles edit mode. Upload shows the tip dialog while the preference is true
     * (default true), continue uploads directly, and pause or wait dequeue the row.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() == null) {
            return;
        }
        // The tag already holds the adapter index, so unlike the list-view callbacks no one is
        // subtracted here.
        int position = (Integer) v.getTag();
        if (v.getId() == R.id.item_click_area) {
            if (adapter.isEditMode()) {
                MyBlockListItem itemAt = adapter.getItemAt(position);
                itemAt.setSelect(!itemAt.isSelect());
                refreshSelectState();
                adapter.notifyDataSetChanged();
            } else {
                Intent intent = new Intent();
                intent.setClass(ContextHolder.getAppContext(), BlockDetailActivity.class);
                Bundle bundle = new Bundle();
                if (adapter.getItems().get(position).getExpire() == 1) {
                    bundle.putSerializable("page_type", BlockDetailActivity.OPERATE_TYPE.SCANNABLE);
                } else {
                    bundle.putSerializable("page_type", BlockDetailActivity.OPERATE_TYPE.OPERATABLE);
                }
                bundle.putParcelable("task_info", BlockDetailItem.copyData(adapter.getItemAt(position)));

                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.edit_divider_edit_btn) {
            editMode = !editMode;
            setEditMode(editMode);
            // The module proxy is told as well, so the edit state outside this fragment matches
            // the local toggle.
            MyTaskFragManager.getInstance().getModuleProxy().setMyTaskInEditMode(editMode);
        } else if (v.getId() == R.id.upload) {
            if (PreferenceData.getBoolean(getActivity(), "block_upload_tips", true)) {
                showUploadTipsDialog(position);
            } else {
                uploadItem(position);
            }
        } else if (v.getId() == R.id.task_continue) {
            uploadItem(position);
        } else if (v.getId() == R.id.pause || v.getId() == R.id.layout_wait) {
            // Removing the row from both the pool and the progress holder stops the pool from
            // starting it and drops any manager for it.
            long orderid = adapter.getItemAt(position).getOrderid();
            BlockUploadPool.getInstance().removeTask(orderid);
            BlockUploadProgressHolder.getInstance().cancelManager(orderid);
            adapter.getItemAt(position).setWaitingUpload(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Views and the adapter must exist before loadData, since its callbacks touch them. context
     * comes from ContextHolder and is only used for the no-network toast.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.block_fragment_task_wait_upload, container, false);
        context = ContextHolder.getInstance().getContext();
        initViews(parentView);
        initListView(parentView);
        loadData();
        return parentView;
    }

    /**
     * Showing the fragment again reloads the list; hiding it leaves edit mode through the proxy
     * when one is set.
     */
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        } else {
            if (MyTaskFragManager.getInstance().getModuleProxy() != null) {
                MyTaskFragManager.getInstance().getModuleProxy().setMyTaskInEditMode(false);
            }
        }
    }

    /**
     * Leaving the screen always exits edit mode when a proxy is present.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (MyTaskFragManager.getInstance().getModuleProxy() != null) {
            MyTaskFragManager.getInstance().getModuleProxy().setMyTaskInEditMode(false);
        }
    }

    /**
     * On first display loadData runs both from onCreateView and from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }
}
