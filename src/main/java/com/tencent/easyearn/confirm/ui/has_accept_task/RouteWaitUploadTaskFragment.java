/*
 * Shows the packages the server returns for task state 2 in a pull-to-refresh list, and drives
 * their upload and final submission. refreshTaskList fetches the list on an IO thread and turns it
 * into MyPkgListItem rows. On the main thread it hands them to TaskDataSource and the adapter, or
 * switches to the empty or error view. Row buttons reach onClick with their row index as the view
 * tag: upload goes through startUpload and ConfirmTasksController, whose callbacks in
 * uploadListener rewrite row state in place, and submission goes through checks, a dialog and
 * commitTask. The adapter, the three alternative views and the clickEnabled flag are shared by all
 * paths, and the views must be bound in onCreateView before refreshTaskList runs.
 */
package com.tencent.easyearn.confirm.ui.has_accept_task;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.networkobserver.NetworkObserver;
import com.tencent.easyearn.common.logic.networkobserver.OnNetworkStatusListener;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.MyTaskFragManager;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.adapter.RouteWaitUploadTaskAdapter;
import com.tencent.easyearn.confirm.collect.process.GroupManger;
import com.tencent.easyearn.confirm.logic.PackageCleaner;
import com.tencent.easyearn.confirm.logic.uploader.datasource.IReadableTask;
import com.tencent.easyearn.confirm.logic.uploader.datasource.ProgressCaculator;
import com.tencent.easyearn.confirm.logic.uploader.datasource.TaskDataSource;
import com.tencent.easyearn.confirm.logic.uploader.tasks.ConfirmTasksController;
import com.tencent.easyearn.confirm.match.processors.impl.newlink.NewLinkGroupDao;
import com.tencent.easyearn.confirm.model.MyPkgListItem;
import com.tencent.easyearn.confirm.model.PkgBriefItem;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.confirm.ui.ConfirmTaskDetailActivity;
import com.tencent.easyearn.confirm.ui.component.NodataView;
import com.tencent.easyearn.confirm.ui.component.SpecialFinishDialog;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.uploadFileDir.ITaskUploadListener;
import com.tencent.easyearn.upload.uploadFileDir.IUploadRsp;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.utils.ClipboardUtil;
import com.tencent.routebase.utils.NetworkUtil;

import iShare.get_pkgs_by_state_rsp;
import iShare.pkgs_by_state_info;
import iShare.rspInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 待上传任务的界面
 */
public class RouteWaitUploadTaskFragment extends Fragment implements View.OnClickListener {
    /**
     * Tag passed to LogUtils when the fragment pauses.
     */
    public String logTag = "uploadReconstruct";
    /**
     * Logs the show and hide transitions seen in onHiddenChanged.
     */
    Logger logger = LoggerFactory.getLogger(RouteWaitUploadTaskFragment.class);

    /**
     * Created in initListView and holds the displayed rows; every position lookup and every
     * in-place state change goes through it, followed by notifyDataSetChanged to redraw.
     */
    private RouteWaitUploadTaskAdapter adapter;

    private RefreshListView taskListView;
    private RouteEmptyTaskView emptyTaskView;
    private NodataView noDataView;
    /**
     * Built lazily on the first long press and reused for every later row, so its listeners are
     * rebound on each show.
     */
    private PopupWindow popupWindow;
    private RelativeLayout chooseLayout;
    private TextView leftTextView;
    private View dividerLine;
    private TextView rightTextView;
    /**
     * App-wide context taken from ContextHolder in onCreateView; used for the no-network toast in
     * startUpload.
     */
    private Context context;
    /**
     * Debounce flag: cleared by each accepted click in onClick and set back by clickHandler 800 ms
     * later.
     */
    private boolean clickEnabled = true;

    /**
     * Binds the two views that replace the list on an empty result or a failure; tapping the error
     * view retries the whole list request.
     */
    private void initEmptyView(View view) {
        emptyTaskView = (RouteEmptyTaskView) view.findViewById(R.id.empty_view);
        noDataView = (NodataView) view.findViewById(R.id.no_data_view);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshTaskList();
            }
        });
    }


    /**
     * Only the left copy option is ever visible, because the divider and right button are hidden
     * when the popup is first built. The popup's size is unknown until it has been shown once, so
     * fallback sizes are used for the first placement.
     */
    private void showPopupMenu(final View view, final MyPkgListItem item) {
        if (null == popupWindow) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View contentView = layoutInflater.inflate(R.layout.dialog_choose, null);
            chooseLayout = (RelativeLayout) contentView.findViewById(R.id.rl_choose);
            leftTextView = (TextView) contentView.findViewById(R.id.tv_left);
            dividerLine = contentView.findViewById(R.id.line);
            rightTextView = (TextView) contentView.findViewById(R.id.tv_right);
            dividerLine.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // Rebound on every call because the popup is shared; otherwise it would keep copying the
        // package of the first row that was long-pressed.
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies name, package id and order id, with the order id converted to a string.
                ClipboardUtil.copyToClip(item.getPkg_name(), item.getPkg_id(), item.getOrder_id() + "");
                popupWindow.dismiss();
                ToastUtil.show(getActivity().getString(R.string.task_copy_success));
            }
        });

        // Dismissing before the dismiss listener is replaced makes the old listener restore the
        // previously highlighted row, not the new one.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        //设置背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the grey highlight that the long-press handler set on this row.
                view.setBackgroundColor(0xffffffff);
            }
        });

        // PopupWindow未弹出时宽高为0，使用默认尺寸
        int xOff = 0;
        int yOff = 0;
        int height = chooseLayout.getHeight() == 0 ? DensityUtil.dip2px(30f) : chooseLayout.getHeight();
        int width = chooseLayout.getWidth() == 0 ? DensityUtil.dip2px(50f) : chooseLayout.getWidth();

        // Centers the popup over the row and lifts it above it: for a row 300 px wide and 120 px
        // high and a popup 100 by 60, xOff is 100 and yOff is -180, which places the popup's top
        // 60 px above the row's top.
        xOff = (view.getWidth() - width) / 2;
        yOff = -view.getHeight() - height;

        popupWindow.showAsDropDown(view, xOff, yOff);
    }

    /**
     * Special submission for packages whose progress may be below the normal threshold. The
     * confirm button keeps the dialog open until a non-empty reason is entered, then passes that
     * reason to commitTask, which makes it a type 2 commit.
     */
    private void showSpecialFinishDialog(final MyPkgListItem item) {
        final SpecialFinishDialog dialog = new SpecialFinishDialog(getActivity(), "该任务包已上传未达到70%，\n是否特殊提交");
        dialog.setButtonTexts("", "");
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(dialog.getReason())){
                    ToastUtil.show("");
                }else{
                    dialog.dismiss();
                    commitTask(item,dialog.getReason());
                }
            }
        });
        dialog.show();
    }

    /**
     * Commit type is 1 for an empty reason (the normal confirm dialog passes an empty reason) and
     * 2 otherwise. The bundle adds the new-link length from NewLinkGroupDao, the error count from
     * GroupManger and the uploaded length and ratio. The request runs on an IO thread and the
     * toast on the main thread.
     */
    private void commitTask(final MyPkgListItem item, final String reason){
        int type = StringUtil.isEmpty(reason)?1:2;
        int errorCount = GroupManger.getErrorFlag(item.getOrder_id());
        Bundle param = new Bundle();
        param.putString("pkg_id", item.getPkg_id());
        param.putLong("order_id", item.getOrder_id());
        param.putString("reason", reason);

        NewLinkGroupDao newLinkGroupDao=new NewLinkGroupDao(ContextHolder.getAppContext());
        param.putDouble("ADD_LEN",newLinkGroupDao.getLength(item.getPkg_id()));
        param.putInt("commit_type", type);
        param.putString("COMMIT_DESCRIPTION", reason);
        param.putInt("ERROR_COUNT",errorCount);
        // Upload rate is uploaded distance over package length, e.g. 35 of 50 gives 0.7; since
        // uploadedLen is a double the division never throws, and a zero length yields NaN or
        // Infinity.
        double uploadedLen = ProgressCaculator.getInstance().calcUploadedDistance(String.valueOf(item.getOrder_id()),item.getPkg_len());
        param.putDouble("upload_rate",uploadedLen/item.getPkg_len());
        param.putDouble("upload_len",uploadedLen);

        Observable.just(param).map(new Func1<Bundle, UniPacket>() {
            @Override
            public UniPacket call(Bundle bundle) {
                return ConfirmNetworkHelper.getInstance().finishUploadPkg(bundle);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UniPacket>() {
            @Override
            public void call(UniPacket uniPacket) {
                rspInfo rspinfo = (rspInfo) uniPacket.get("");
                // Result code: zero means success; a negative code shows the failure toast and a
                // positive one the no-network toast, and neither failure changes local data.
                if (uniPacket.get("", 1) != 0) {
                    if (uniPacket.get("", 1) < 0) {
                        ToastUtil.show("完成任务失败");
                    } else {
                        ToastUtil.show("当前无网络，请稍后重试");
                    }
                } else {
                    ToastUtil.show("任务已经上传完成，刷新后任务消失");
                    // The package's upload log writer is closed before the order and package ids
                    // go to PackageCleaner.
                    UploadLog.closeWriter(item.getPkg_id());
                    PackageCleaner.getInstance().cleanPackage(item.getOrder_id(), item.getPkg_id());
                }
            }
        });
    }

    /**
     * Returns true when nothing is pending: the repo's pending list for the order is null or
     * empty. Both submit paths call it.
     */
    private boolean hasNoUploadData(String orderId) {
        List<PackageItem> packageItems = PackageItemRepo.getInstance().findPendingUpload(orderId);
        return (packageItems == null || packageItems.size() == 0);
    }

    /**
     * 初始化任务列表
     */
    private void initListView(View inflate) {
        taskListView = (RefreshListView) inflate.findViewById(R.id.myTaskList);

        //禁止上拉加载
        taskListView.setPullLoadEnable(false);
        // Only pull-down refresh is active; the load-more callback below is still handled the same
        // way.
        taskListView.setPullRefreshEnable(true);

        // Each callback stamps the current local time as the refresh time and reloads the whole
        // list, not a page.
        taskListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                String serverTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                taskListView.setRefreshTime(serverTime);
                refreshTaskList();

            }

            @Override
            public void onLoadMore() {
                String serverTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                taskListView.setRefreshTime(serverTime);
                refreshTaskList();
            }
        });

        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions here are one ahead of adapter indices, whereas onClick uses the
                // tag index with no offset.
                MyPkgListItem myPkgListItem = adapter.getPkgItem(position - 1);
                // Rows with expire 1, -1 or -2 ignore taps.
                if (myPkgListItem.getExpire() == 1 || myPkgListItem.getExpire() == -1 || myPkgListItem.getExpire() == -2) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), ConfirmTaskDetailActivity.class);
                PkgBriefItem taskInfo = new PkgBriefItem(myPkgListItem, 1, 1);
                ConfirmTaskDetailActivity.OPERATE_TYPE flag = myPkgListItem.getExpire() == 1 ? ConfirmTaskDetailActivity.OPERATE_TYPE.SCANNABLE : ConfirmTaskDetailActivity.OPERATE_TYPE.OPERATABLE;
                intent.putExtra("page_type", flag);
                intent.putExtra("task_info", taskInfo);
                startActivityForResult(intent, 1);
            }
        });

        // Applies the same expire filter, and returns true in every case so that the long press is
        // consumed. Valid rows are tinted grey until the popup is dismissed.
        taskListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                final MyPkgListItem myPkgListItem = adapter.getPkgItem(position - 1);
                if (myPkgListItem.getExpire() == 1 || myPkgListItem.getExpire() == -1 || myPkgListItem.getExpire() == -2) {
                    return true;
                }

                //设置背景
                view.setBackgroundColor(0x80979797);
                showPopupMenu(view, myPkgListItem);

                return true;
            }
        });


        // Registering the fragment as the adapter's click listener routes every row button to
        // onClick.
        adapter = new RouteWaitUploadTaskAdapter(getActivity());
        taskListView.setAdapter(adapter);
        adapter.setClickListener(this);
    }

    /**
     * Two gates, checked in order. Any pending local data blocks submission. Then, if
     * TaskDataSource knows the task and its total progress is below the item's submit rate, the
     * required rate is shown times 100 and submission is blocked: rate 0.7 with progress 0.65 is
     * blocked and shows 70.0. An unknown task passes the second gate.
     */
    private boolean checkSubmittable(final MyPkgListItem item){
        if (!hasNoUploadData(String.valueOf(item.getOrder_id()))) {
            ToastUtil.show("任务包有未上传数据\n请上传完成后再提交~");
            return false;
        }

        IReadableTask readableTask = TaskDataSource.getInstance().getTask(item.getPkg_id());
        if (readableTask != null && readableTask.getTotalProgress() < item.getSubmitRate()) {
            ToastUtil.show("" + (item.getSubmitRate() * 100.0) + "");
            return false;
        }
        return true;
    }

    /**
     * When the reported new status is -1, every upload in ConfirmTasksController is paused. Each
     * call adds one more listener to the shared observer.
     */
    private void registerNetworkObserver() {
        NetworkObserver.getInstance().addListener(new OnNetworkStatusListener() {
            @Override
            public void onChange(int oldStatus, int newStatus) {
                if (newStatus == -1) {
                    ConfirmTasksController.getInstance().pauseAll();
                }
            }
        });
    }

    /**
     * Normal submission: confirming passes an empty reason, so commitTask sends commit type 1.
     */
    private void showCommitConfirmDialog(final MyPkgListItem item) {
        final CommonDialog dialog = new CommonDialog(getActivity(), "确认提交任务包？\n提交后，任务包将不可再继续采集");
        dialog.setButtonTexts("", "");
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                commitTask(item,"");
            }
        });
        dialog.show();
    }

    /**
     * Checks connectivity first. When a network is available, it asks the server to begin the
     * upload on an IO thread and starts the local upload only on a zero result code. With no
     * network it shows a toast using the app context.
     */
    private void startUpload(final MyPkgListItem item){
        NetworkUtil.OnNetworkStatusListener onNetworkStatusListener = new NetworkUtil.OnNetworkStatusListener() {
            @Override
            public void onAvailable() {
                Bundle param = new Bundle();
                param.putString("pkg_id", item.getPkg_id());
                param.putLong("order_id", item.getOrder_id());

                Observable.just(param).map(new Func1<Bundle, UniPacket>() {
                    @Override
                    public UniPacket call(Bundle bundle) {
                        return ConfirmNetworkHelper.getInstance().pkgUploadBegin(bundle);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UniPacket>() {
                    @Override
                    public void call(UniPacket uniPacket) {
                        rspInfo rsp = (rspInfo) uniPacket.get("");
                        if (uniPacket.get("", 1) != 0) {
                            if (uniPacket.get("", 1) < 0) {
                                // A negative code with a response shows the server's message,
                                // followed by the generic refusal toast as well.
                                if (null != rsp) {
                                    ToastUtil.show(rsp.getMsg());
                                }
                            }
                            ToastUtil.show("无法开始上传-Server拒绝");
                        } else {
                            uploadTask(item);
                        }
                    }
                });
            }

            @Override
            public void onUnavailable() {
                Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
            }
        };
        NetworkUtil.checkNetworkStatus(getActivity(), getActivity(), onNetworkStatusListener);
    }

    /**
     * Marks the row as waiting and redraws it, then hands a single-package list to the controller.
     */
    private void uploadTask(MyPkgListItem item){
        ArrayList<String> pkg_id_list = new ArrayList<>();
        pkg_id_list.add(item.getPkg_id());
        item.setWaitingUpload(true);
        adapter.notifyDataSetChanged();
        // The listener is set before update so that callbacks raised by this upload reach
        // uploadListener.
        ConfirmTasksController.getInstance().setListener(uploadListener);
        ConfirmTasksController.getInstance().update(pkg_id_list);
    }

    /**
     * Skips the request when the fragment is not attached. Asks for task state 2, page 0, with
     * paging off, and replaces the adapter contents with the result.
     */
    public void refreshTaskList() {
        if (!isAdded()) {
            return;
        }

        Bundle param = new Bundle();
        param.putInt("task_state", 2);
        param.putInt("page_num", 0);
        param.putBoolean("pageOrNot", false);

        Observable.just(param).map(new Func1<Bundle, UniPacket>() {
            @Override
            public UniPacket call(Bundle bundle) {
                return ConfirmNetworkHelper.getInstance().getPkgsByState(bundle);
            }
        }).map(new Func1<UniPacket, List<MyPkgListItem>>() {
            @Override
            public List<MyPkgListItem> call(UniPacket uniPacket) {
                List<MyPkgListItem> myPkgListItems = new ArrayList<MyPkgListItem>();
                // Only result code zero is parsed; any other code becomes a null list, which
                // onNext shows as the network error view.
                if (uniPacket.get("", 1) == 0) {
                    get_pkgs_by_state_rsp getPkgsByStateRsp = (get_pkgs_by_state_rsp) uniPacket.get("respond");

                    // First pass: a package the server reports in state 7 that the controller is
                    // not uploading locally is shown as state 6 instead.
                    for (pkgs_by_state_info pkgsByStateInfo : getPkgsByStateRsp.getPkgsByStateInfo()) {
                        if (pkgsByStateInfo.getPkg_state() == 7 && !ConfirmTasksController.getInstance().taskUploading(pkgsByStateInfo.getPkg_id())) {
                            pkgsByStateInfo.setPkg_state(6);
                        }
                    }

                    // A single marker row goes before the first expired package: server order A,
                    // B(expired), C(expired) becomes A, marker, B, C, and no second marker is
                    // added even if expired packages are not contiguous.
                    boolean isFirstExpired = true;

                    for (pkgs_by_state_info pkgsByStateInfo : getPkgsByStateRsp.getPkgsByStateInfo()) {
                        if (pkgsByStateInfo.getPkg_expired() == 1 && isFirstExpired) {
                            myPkgListItems.add(new MyPkgListItem(isFirstExpired));
                            isFirstExpired = false;
                        }

                        MyPkgListItem myListItem = new MyPkgListItem(pkgsByStateInfo);
                        myPkgListItems.add(myListItem);
                    }
                } else {
                    myPkgListItems = null;
                }

                return myPkgListItems;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<MyPkgListItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                taskListView.stopRefresh();
                taskListView.setVisibility(View.GONE);
                emptyTaskView.setVisibility(View.GONE);
                noDataView.showState(NodataView.TYPE.NETWORK_EROOR);
            }

            @Override
            public void onNext(List<MyPkgListItem> myPkgListItems) {
                // The data source is updated before branching, so it also receives the null list
                // on failure and the empty list.
                TaskDataSource.getInstance().updateTasks(myPkgListItems);

                if (null == myPkgListItems) {
                    taskListView.stopRefresh();
                    taskListView.setVisibility(View.GONE);
                    emptyTaskView.setVisibility(View.GONE);
                    noDataView.showState(NodataView.TYPE.NETWORK_EROOR);
                } else if (myPkgListItems.size() == 0) {
                    taskListView.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    emptyTaskView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.showState(NodataView.TYPE.GONE);
                    emptyTaskView.setVisibility(View.GONE);
                    taskListView.setVisibility(View.VISIBLE);
                    taskListView.stopRefresh();
                    taskListView.stopLoadMore();
                    // Replaces all rows, which discards local state flags set on the previous
                    // items.
                    adapter.setItems(myPkgListItems);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void onSelectedChanged(boolean isSelected){

    }

    /**
     * Recomputes upload progress in TaskDataSource on an IO thread, then redraws the rows on the
     * main thread.
     */
    public void reloadLocalData() {
        Observable.just(1).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer value) {
                TaskDataSource.getInstance().updateProgress();
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean o) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while the debounce is active or when the view has no position tag.
        if (clickEnabled == false || null == v.getTag()) {
            return;
        } else {
            clickEnabled = false;

            // The 800 ms re-enable is scheduled before the range check, so an out-of-range click
            // still starts the debounce window.
            clickHandler.sendEmptyMessageDelayed(1, 800);

            // The tag is an adapter index, so it is compared against adapter.getCount() directly.
            int iPosition = (Integer) v.getTag();
            if (iPosition >= adapter.getCount()) {
                return;
            }

            if (v.getId() == R.id.item_click_area) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ConfirmTaskDetailActivity.class);
                PkgBriefItem taskInfo = new PkgBriefItem(adapter.getPkgItem(iPosition), 1, 1);
                ConfirmTaskDetailActivity.OPERATE_TYPE flag = adapter.getPkgItem(iPosition).getExpire() == 1 ? ConfirmTaskDetailActivity.OPERATE_TYPE.SCANNABLE : ConfirmTaskDetailActivity.OPERATE_TYPE.OPERATABLE;
                intent.putExtra("page_type", flag);
                intent.putExtra("task_info", taskInfo);
                startActivityForResult(intent, 1);
            } else if (v.getId() == R.id.upload) {
                startUpload(adapter.getPkgItem(iPosition));
            } else if (v.getId() == R.id.task_continue) {
                startUpload(adapter.getPkgItem(iPosition));
            } else if (v.getId() == R.id.pause) {
                String pkgId = adapter.getPkgItem(iPosition).getPkg_id();
                ConfirmTasksController.getInstance().pause(pkgId);

                // 更新数据源中对应item的状态
                List<MyPkgListItem> list = adapter.getItems();
                for (MyPkgListItem item : list) {
                    if (item.getPkg_id().equals(pkgId)) {
                        item.setState(8);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();

            } else if (v.getId() == R.id.layout_wait) {
                String pkgId = adapter.getPkgItem(iPosition).getPkg_id();
                ConfirmTasksController.getInstance().pause(pkgId);

                // 更新数据源中对应item的状态
                List<MyPkgListItem> list = adapter.getItems();
                for (MyPkgListItem item : list) {
                    if (item.getPkg_id().equals(pkgId)) {
                        item.setWaitingUpload(false);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.final_upload) {
                MyPkgListItem item = adapter.getPkgItem(iPosition);
                if(checkSubmittable(item)){
                    showCommitConfirmDialog(item);
                }
            } else if (v.getId() == R.id.special_final_upload) {
                if (hasNoUploadData(String.valueOf(adapter.getPkgItem(iPosition).getOrder_id()))) {
                    showSpecialFinishDialog(adapter.getPkgItem(iPosition));
                } else {
                    ToastUtil.show("请先上传完所有数据后再提交");
                }
            }
        }
    }

    /**
     * The views are bound before refreshTaskList because its callbacks write to all three views
     * and to the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View inflate = inflater.inflate(R.layout.confirm_fragment_task_wait_upload, container, false);

        context = ContextHolder.getInstance().getContext();
        initEmptyView(inflate);
        initListView(inflate);
        refreshTaskList();
        registerNetworkObserver();

        return inflate;
    }

    /**
     * Showing the fragment reloads local progress and then the server list; hiding it turns off
     * the edit mode through MyTaskFragManager.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            logger.debug("fragment show");
            reloadLocalData();
            refreshTaskList();
        } else {
            logger.debug("fragment hide");
            MyTaskFragManager.getInstance().getModuleProxy().setMyTaskInEditMode(false);
        }
    }

    /**
     * Any exception from the edit-mode reset is printed and swallowed, so pausing always
     * completes.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log(logTag, "onPause");
        try {
            MyTaskFragManager.getInstance().getModuleProxy().setMyTaskInEditMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both reloads are asynchronous, so their order here does not fix the order in which their
     * results arrive.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshTaskList();
        reloadLocalData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // 防止重复点击，800ms后恢复可点击
    private Handler clickHandler = new Handler() {
        // Only message 1 is ever sent, but any message restores clickability.
        @Override
        public void handleMessage(Message msg) {
            clickEnabled = true;
        }
    };

    /**
     * Receives the controller's per-package callbacks after uploadTask. Each callback updates only
     * the first row whose package id matches, and then redraws the list. A finished upload sets
     * state 9, a refresh sets state 7 and a failure sets state 8, and all three clear the waiting
     * flag. Group completion is ignored.
     */
    ITaskUploadListener uploadListener = new ITaskUploadListener() {
        @Override
        public void onUploadFinish(String pkgId) {
            List<MyPkgListItem> list = adapter.getItems();
            for (MyPkgListItem item : list) {
                if (item.getPkg_id().equals(pkgId)) {
                    item.setState(9);
                    item.setWaitingUpload(false);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onRefresh(String pkgId) {
            // When the adapter has no rows there is nothing to update in place, so the full list
            // is requested from the server instead.
            if (adapter.getCount() != 0) {
                List<MyPkgListItem> list = adapter.getItems();
                for (MyPkgListItem item : list) {
                    if (item.getPkg_id().equals(pkgId)) {
                        item.setState(7);
                        item.setWaitingUpload(false);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                refreshTaskList();
            }
        }

        @Override
        public void onGroupUploadFinish(String pkgId, String groupId) {
        }

        @Override
        public void onUploadFail(String pkgId, IUploadRsp rsp) {
            List<MyPkgListItem> list = adapter.getItems();
            for (MyPkgListItem item : list) {
                if (item.getPkg_id().equals(pkgId)) {
                    item.setState(8);
                    item.setWaitingUpload(false);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    };
}
