/*
 * Shows the list of block tasks the user has accepted, with pull-to-refresh and load-more paging.
 * Each refresh or load-more calls loadPage, which fetches one page in the background and hands it
 * to pageManager, which keeps the full list. The adapter then receives that list and the view
 * switches between the list and the empty layout. Tapping a row opens BlockDetailActivity.
 * Long-pressing a row shows a popup that can copy the task's identifiers or release the task. The
 * isLoading and showDivider fields are shared between the click handlers and each load.
 */
package com.tencent.easyearn.district.ui.mytask.accept;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.MyTaskFragManager;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.framework.BlockTaskOperator;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.easyearn.district.ui.detail.BlockDetailActivity;
import com.tencent.easyearn.district.ui.detail.BlockDetailItem;
import com.tencent.easyearn.district.ui.mytask.MyBlockListItem;
import com.tencent.easyearn.district.ui.mytask.waitUpload.upload.BlockUploadProgressHolder;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.utils.ClipboardUtil;

import iShare.get_regions_by_state_rsp;
import iShare.regions_by_state_info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已接单界面
 */
public class BlockAcceptTaskFragment extends Fragment {

    /**
     * Created in initListView, so it is null until onCreateView has run. Its item index is always
     * one less than the ListView position, because of the header row.
     */
    protected BlockAcceptedTaskAdapter adapter;

    private ImageView shadowView;
    private RelativeLayout emptyLayout;
    private TextView collectText;
    private RefreshListView taskList;
    // 无数据提示View
    private NodataView noDataView;
    private PopupWindow popupWindow;
    private RelativeLayout chooseLayout;
    private TextView leftText;
    private View dividerLine;
    private TextView rightText;
    /**
     * Set to true when a page request starts and back to false in each result path. While it is
     * true, taps on rows are ignored.
     */
    private boolean isLoading = false;
    /**
     * Lets at most one divider item be inserted during a run of pages. loadPage resets it only for
     * page 0, so pages added by load-more do not add a second divider.
     */
    boolean showDivider = true;

    /**
     * Turns refresh or load-more into a page number and holds the list of loaded items that the
     * adapter displays.
     */
    private ListPageManager<MyBlockListItem> pageManager = new ListPageManager<>();

    /**
     * 初始化列表
     */
    private void initListView(View view) {
        // Loading is enabled in both directions. Whether load-more stays available is decided
        // again after each page in handleLoadResult.
        taskList = (RefreshListView) view.findViewById(R.id.myTaskList);
        taskList.setPullLoadEnable(true);
        taskList.setPullRefreshEnable(true);
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps during a load are dropped, because the adapter's list may be replaced when
                // the result arrives.
                if (isLoading) {
                    return;
                }
                // 由于点击headview也会触发这个回调,做异常判断
                if ((position - 1) >= adapter.getCount() || position < 1) {
                    // Position 0 is the header. Positions past the adapter count belong to the
                    // footer. For example, position 3 maps to adapter item 2.
                    return;
                }
                // Rows whose block_expired value is 1, -1 or -2 do not open the detail page. The
                // long-press handler uses the same check.
                if (adapter.getBlockItem(position - 1).getBlock_expired() == 1
                        || adapter.getBlockItem(position - 1).getBlock_expired() == -1
                        || adapter.getBlockItem(position - 1).getBlock_expired() == -2) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(ContextHolder.getAppContext(), BlockDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail page is opened read-only (SCANNABLE) when the item's getExpire() is
                // 1, and editable (OPERATABLE) otherwise.
                bundle.putSerializable("page_type", adapter.getBlockItem(position - 1).getExpire() == 1 ?
                            BlockDetailActivity.OPERATE_TYPE.SCANNABLE : BlockDetailActivity.OPERATE_TYPE.OPERATABLE);
                // The detail page receives a BlockDetailItem built by copyData from the list item,
                // not the list item itself.
                bundle.putParcelable("task_info", BlockDetailItem.copyData(adapter.getBlockItem(position - 1)));
                intent.putExtras(bundle);
                // Started with request code 1. This class does not override onActivityResult, so
                // the list is reloaded by onResume when the user comes back.
                startActivityForResult(intent, 1);
            }
        });
        taskList.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // The time of the pull is shown in the header before the request is sent.
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String refreshTime = format.format(new Date(System.currentTimeMillis()));
                taskList.setRefreshTime(refreshTime);
                // Asks pageManager for the page number that matches a refresh and loads it.
                loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }

            @Override
            public void onLoadMore() {
                SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String loadTime = df.format(new Date(System.currentTimeMillis()));
                taskList.setLoadTime(loadTime);
                // Same as onRefresh, but for the footer and with the page number that matches
                // load-more.
                loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
            }
        });
        taskList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The shadow is shown once the first visible row is no longer row 0, meaning the
                // list has scrolled.
                shadowView.setVisibility(firstVisibleItem != 0 ? View.VISIBLE : View.GONE);
            }
        });
        taskList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                // 头部和底部的加载View不对应数据项
                if (position < 1 || (position - 1) >= adapter.getCount()) {
                    // Returns true so that header and footer long-presses are consumed and do not
                    // also fire a click.
                    return true;
                }
                final MyBlockListItem item = adapter.getBlockItem(position - 1);
                if (item.getBlock_expired() == 1 ||item.getBlock_expired() == -1 || item.getBlock_expired() == -2) {
                    return true;
                }
                // Highlights the pressed row. The popup's dismiss listener sets it back to white.
                view.setBackgroundColor(0x80979797);
                showChoosePopup(view, item);
                return true;
            }
        });
        adapter = new BlockAcceptedTaskAdapter(getActivity());
        taskList.setAdapter(adapter);
    }

    /**
     * Shows a small popup centered above the pressed row. Its two buttons either copy the task's
     * name, id and order id to the clipboard, or close the popup and ask whether to release the
     * task.
     */
    private void showChoosePopup(View view, final MyBlockListItem item) {
        // The popup is built only once and reused. The transparent background drawable together
        // with outside-touchable lets a touch outside the popup dismiss it.
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
            chooseLayout = (RelativeLayout) popupView.findViewById(R.id.rl_choose);
            leftText = (TextView) popupView.findViewById(R.id.tv_left);
            dividerLine = popupView.findViewById(R.id.line);
            rightText = (TextView) popupView.findViewById(R.id.tv_right);
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Both click listeners are set again on every call, so they act on the item that was just
        // pressed rather than on one pressed earlier.
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyToClip(item.getBlock_name(), item.getBlock_id(), item.getOrderid() + "");
                popupWindow.dismiss();
                ToastUtil.show(getActivity().getString(R.string.task_copy_success));
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showCancelDialog(item);
            }
        });
        // A popup still open for another row is dismissed before the new dismiss listener is set.
        // That way its old row gets the old listener and is reset to white.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The listener captures this call's row view, so dismissing the popup restores that row's
        // background.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setBackgroundColor(0xffffffff);
            }
        });
        // Before the popup has been laid out once, its size reads as 0. Fixed fallbacks of 30dp by
        // 100dp are used in that case.
        int height = chooseLayout.getHeight() == 0 ? DensityUtil.dip2px(30.0F) : chooseLayout.getHeight();
        int width = chooseLayout.getWidth() == 0 ? DensityUtil.dip2px(100.0F) : chooseLayout.getWidth();
        // The x offset centers the popup over the row. The y offset lifts it above the row. For
        // example, a 1080px row with a 300px popup gives x = 390. A 200px row with a 90px popup
        // gives y = -290, so the popup's bottom sits on the row's top.
        popupWindow.showAsDropDown(view, (view.getWidth() - width) / 2, -view.getHeight() - height);
    }

    /**
     * Confirmation dialog before releasing a task. The first button only closes it. The second
     * starts the release and then closes it.
     */
    private void showCancelDialog(final MyBlockListItem item) {
        String cancelTips = getResources().getString(R.string.cancel_task_notify_block);
        final CommonDialog dialog = new CommonDialog(getActivity(), cancelTips);
        dialog.setButtonListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 释放任务
                cancelTask(item);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 空白界面
     */
    private void initEmptyViews(View view) {
        // The shadow image is shared: the scroll listener toggles it, and it is also forced
        // visible when the list is empty.
        shadowView = (ImageView) view.findViewById(R.id.iv_shadow);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);
        collectText = (TextView) view.findViewById(R.id.tv_collect);
        collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去接单
                MyTaskFragManager.getInstance().getModuleProxy().switch2TaskMapFrag();
            }
        });
        // 无数据提示页，点击重新加载
        noDataView = (NodataView) view.findViewById(R.id.no_data_view);
        // Tapping the no-data view reloads the first page through the same path as a
        // pull-to-refresh.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }
        });
    }

    /**
     * Releases the task on the server for this block id and order id. On success, the item is
     * removed locally instead of reloading the whole list.
     */
    private void cancelTask(final MyBlockListItem item) {
        BlockTaskOperator operator = new BlockTaskOperator(item.getBlock_id(), item.getOrderid());
        // The request runs on the IO scheduler and the result is delivered on the main thread.
        // onError does nothing, so a failed request shows no message.
        operator.removeTask().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean success) {
                // Called when the server returns a result. A false value shows a busy message and
                // leaves the list as it is.
                handleCancelResult(success);
            }


            public void handleCancelResult(Boolean success) {
                if (!success) {
                    ToastUtil.show("网络繁忙，请稍后再试");
                } else {
                    ToastUtil.show("释放成功");
                    // 本地进行移除
                    adapter.removeItem(item);
                    // Also removes any upload progress tracking kept for this order id.
                    BlockUploadProgressHolder.getInstance().cancelManager(item.getOrderid());
                }
            }


        });
    }

    /**
     * Requests one page of accepted tasks and, on success, rebuilds the adapter's list from
     * pageManager. It also sets whether load-more is still offered and shows either the list or
     * the empty layout. It does nothing if the fragment is not attached.
     */
    public void loadPage(final int page) {
        // Returns early when the fragment is not attached to an activity. onHiddenChanged and
        // onResume can call this at such a time, and the result handler needs getActivity and the
        // views.
        if (!isAdded()) {
            return;
        }
        isLoading = true;
        // Only a first-page load lets a divider be inserted again.
        if (page == 0) {
            showDivider = true;
        }
        // 获取订单列表
        Bundle bundle = new Bundle();
        bundle.putInt("task_state", 1);
        bundle.putInt("page_num", page);
        // The request runs on the IO scheduler, and both result paths run on the main thread,
        // where they update the views.
        BlockTaskNetwork.getInstance().getRegionByState(page, true, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UniPacket>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                        taskList.stopRefresh();
                        taskList.stopLoadMore();
                        noDataView.showView(NodataView.TYPE.NETWORK_EROOR);
                    }

                    @Override
                    public void onNext(UniPacket uniPacket) {
                        handleLoadResult(uniPacket);
                    }

                    public void handleLoadResult(UniPacket result) {
                        // The return code is read with a default of 1. A response that has no code
                        // is therefore treated as a failure.
                        Integer reCode = result.get("", Integer.valueOf(1));
                        // On failure, the shown list is kept as it was and the no-data view shows
                        // the network error state.
                        if (reCode != 0) {
                            // 请求失败，显示网络错误
                            ToastUtil.show("网络繁忙，请稍后再试-");
                            isLoading = false;
                            taskList.stopRefresh();
                            noDataView.showView(NodataView.TYPE.NETWORK_EROOR);
                            return;
                        }
                        LogUtils.log("请求成功-获取详情成功");
                        get_regions_by_state_rsp response = (get_regions_by_state_rsp) result.get("respond");
                        List<regions_by_state_info> blockTaskList = response.getRegionsByStateInfo();
                        List<MyBlockListItem> taskList = new ArrayList<>();
                        // The local taskList shadows the ListView field of the same name. From
                        // here on, the view is reached through BlockAcceptTaskFragment.this.
                        for (regions_by_state_info info : blockTaskList) {
                            // 插入过期分割项
                            if (info.getRegion_expired() == 1 && showDivider) {
                                // The first item whose region_expired is 1 gets a marker item
                                // (type -1) placed before it. The adapter draws that marker as the
                                // divider with the clear-expired button.
                                taskList.add(new MyBlockListItem(-1));
                                showDivider = false;
                            }
                            MyBlockListItem taskItem = new MyBlockListItem(info, 1);
                            taskList.add(taskItem);
                        }
                        // 显示数据
                        noDataView.showView(NodataView.TYPE.GONE);
                        // The current adapter list and the new page are handed to pageManager. The
                        // adapter then takes pageManager's list.
                        pageManager.updateList(adapter.getItems(), (ArrayList<MyBlockListItem>) taskList);
                        isLoading = false;
                        BlockAcceptTaskFragment.this.taskList.stopRefresh();
                        BlockAcceptTaskFragment.this.taskList.stopLoadMore();
                        // A page with fewer than 8 entries, divider included, is taken as the last
                        // page, so load-more is turned off.
                        if (taskList.size() < 8) {
                            BlockAcceptTaskFragment.this.taskList.setCanLoadMore(false);
                        } else {
                            BlockAcceptTaskFragment.this.taskList.setCanLoadMore(true);
                        }
                        // setItems only swaps the list, so notifyDataSetChanged must follow for
                        // the rows to be redrawn.
                        BlockAcceptTaskFragment.this.adapter.setItems(BlockAcceptTaskFragment.this.pageManager.getList());
                        BlockAcceptTaskFragment.this.adapter.notifyDataSetChanged();

                        // With nothing at all to show, the list view is hidden and the empty
                        // layout, which offers a link to take tasks, is shown.
                        if (BlockAcceptTaskFragment.this.adapter.getCount() == 0) {
                            BlockAcceptTaskFragment.this.emptyLayout.setVisibility(View.VISIBLE);
                            BlockAcceptTaskFragment.this.shadowView.setVisibility(View.VISIBLE);
                            BlockAcceptTaskFragment.this.taskList.setVisibility(View.GONE);
                        } else {
                            BlockAcceptTaskFragment.this.emptyLayout.setVisibility(View.GONE);
                            BlockAcceptTaskFragment.this.taskList.setVisibility(View.VISIBLE);
                            // An empty page while items are already shown means a load-more found
                            // nothing further.
                            if (taskList.size() == 0 && BlockAcceptTaskFragment.this.adapter.getCount() != 0) {
                                Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initEmptyViews runs before initListView because the scroll listener uses shadowView,
        // which initEmptyViews sets.
        View view = inflater.inflate(R.layout.block_fragment_task_accept, container, false);
        initEmptyViews(view);
        initListView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again, for example after switching back from another tab, refreshes
        // from the first page.
        if (!hidden) {
            loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every time the fragment resumes, including after returning from the detail
        // page.
        loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
    }
}
