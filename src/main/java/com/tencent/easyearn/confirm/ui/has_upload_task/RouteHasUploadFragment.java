/*
 * Shows a paged, pull-to-refresh list of reported task packages, filtered by a task state, with a
 * long-press popup that copies a package's details. Every load goes through requestPage, which
 * sends the current taskState and a page number from pageManager to the network helper on an IO
 * thread, then merges the reply into the adapter on the main thread. Refresh, load-more, tapping
 * the no-data view, tapping a filter item and showing the fragment again all feed into
 * requestPage. Filter taps first change the shared taskState, so the request they trigger uses the
 * new state.
 */
package com.tencent.easyearn.confirm.ui.has_upload_task;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.MyTaskFragManager;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.adapter.RouteHasUploadTaskAdapter;
import com.tencent.easyearn.confirm.model.MyPkgListItem;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.confirm.ui.component.NodataView;
import com.tencent.easyearn.confirm.ui.component.widget.ConfirmFilterItemView;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.utils.ClipboardUtil;

import iShare.get_pkgs_by_state_rsp;
import iShare.pkgs_by_state_info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 已上报任务
 */

public class RouteHasUploadFragment extends Fragment {


    /**
     * Backing list handed to the adapter when it is built; later pages reach the adapter through
     * setItems rather than through this list.
     */
    private ArrayList<MyPkgListItem> pkgItems = new ArrayList<MyPkgListItem>();
    /**
     * Tracks the paging position; each request asks it for a page number by operation type, and
     * each reply is merged through it.
     */
    private ListPageManager<MyPkgListItem> pageManager = new ListPageManager<>();      //页面翻页管理器

    private RouteHasUploadTaskAdapter adapter;

    //视图
    private RefreshListView refreshListView;
    private ImageView shadowView;      //listview 阴影层
    private ConfirmFilterItemView filterAllItem, filterItem0, filterItem1, filterItem2, filterItem3;
    private View layerView;            //透明层
    private LinearLayout filterLayout; //筛选的菜单视图
    private NodataView noDataView;
    /**
     * Holds 0 until refreshAll sets it to 3 in onCreateView; every later request sends whatever
     * value it holds then.
     */
    private int taskState;        //3表示全部，4至7对应各筛选项
    //长按复制
    private PopupWindow popupWindow;
    private RelativeLayout chooseLayout;
    private TextView leftTextView;
    private View lineView;
    private TextView rightTextView;
    private OnFilterClickListener filterClickListener = new OnFilterClickListener();



    private void refreshAll() {
        taskState = 3;
        // Resets the filter state to 3 before the first request, so the initial load is
        // unfiltered.
        requestPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
    }

    private void initFilterViews(View view) {
        filterLayout = (LinearLayout) view.findViewById(R.id.ll_filter);
        layerView = view.findViewById(R.id.layer);
        filterAllItem = (ConfirmFilterItemView) view.findViewById(R.id.item_filter_all);
        filterItem0 = (ConfirmFilterItemView) view.findViewById(R.id.item_filter_0);
        filterItem1 = (ConfirmFilterItemView) view.findViewById(R.id.item_filter_1);
        filterItem2 = (ConfirmFilterItemView) view.findViewById(R.id.item_filter_2);
        filterItem3 = (ConfirmFilterItemView) view.findViewById(R.id.item_filter_3);
        // Tapping the transparent layer behind the filter menu closes the menu without changing
        // the selection.
        layerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissFilter();
            }
        });
        filterAllItem.setOnClickListener(filterClickListener);
        filterItem0.setOnClickListener(filterClickListener);
        filterItem1.setOnClickListener(filterClickListener);
        filterItem2.setOnClickListener(filterClickListener);
        filterItem3.setOnClickListener(filterClickListener);
        noDataView = (NodataView)view.findViewById(R.id.no_data_view);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current taskState, so an error or empty screen can be reloaded
                // by tapping it.
                requestPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }
        });
    }

    /**
     * 长按显示复制弹窗
     */
    private void showCopyPopup(final View anchorView, final MyPkgListItem item) {
        // The popup and its views are built once, on the first long press, and reused afterwards.
        if (popupWindow == null) {
            View contentView;
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
            chooseLayout = (RelativeLayout) contentView.findViewById(R.id.rl_choose);
            leftTextView = (TextView) contentView.findViewById(R.id.tv_left);
            lineView = contentView.findViewById(R.id.line);
            rightTextView = (TextView) contentView.findViewById(R.id.tv_right);
            // Only the left option is used, so the divider and right option are hidden.
            lineView.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set together with outside touch, so a tap outside the popup
            // dismisses it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // The listener is replaced on each long press so the copy uses the item from the latest
        // press, not the one captured the first time.
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyToClip(
                        item.getPkg_name(),
                        item.getPkg_id(),
                        "" + item.getOrder_id()
                );
                popupWindow.dismiss();
                ToastUtil.show(getActivity().getString(R.string.task_copy_success));
            }
        });

        //如果窗口正在显示，先关闭
        if (popupWindow.isShowing()) {
            // This dismissal still runs the dismiss listener from the previous press, so the
            // previous row's background goes back to white before the new listener is set.
            popupWindow.dismiss();
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the highlight set in onItemLongClick once the popup closes, however it is
                // closed.
                anchorView.setBackgroundColor(Color.WHITE);
            }
        });

        int chooseLayoutHeight = 0;
        // Before the popup is first laid out its size reads as 0, so fixed dp fallbacks are used
        // for the first show.
        if (chooseLayout.getHeight() == 0) {
            chooseLayoutHeight = DensityUtil.dip2px(30);
        } else {
            chooseLayoutHeight = chooseLayout.getHeight();
        }

        int chooseLayoutWidth = 0;
        if (chooseLayout.getWidth() == 0) {
            chooseLayoutWidth = DensityUtil.dip2px(50);
        } else {
            chooseLayoutWidth = chooseLayout.getWidth();
        }

        // Centres the popup over the row and lifts it above it; with a 1080x150 row and a 150x90
        // popup, x = (1080 - 150) / 2 = 465 and y = -150 - 90 = -240, so the popup's bottom meets
        // the row's top.
        popupWindow.showAsDropDown(anchorView, (anchorView.getWidth() - chooseLayoutWidth) / 2, -anchorView.getHeight() - chooseLayoutHeight);
    }

    private void dismissFilter() {
        setFilterVisible(false);
        // Besides hiding the menu locally, the module proxy is told that the filter was hidden.
        MyTaskFragManager.getInstance().getModuleProxy().myTaskFilterHide();
    }

    private void initListView(View view) {
        refreshListView = (RefreshListView) view.findViewById(R.id.myTaskList);
        shadowView = (ImageView) view.findViewById(R.id.iv_shadow);
        refreshListView.setPullLoadEnable(true);
        refreshListView.setPullRefreshEnable(true);
        refreshListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // Stamps the header with the local time of this refresh, in the same date format
                // as the load-more stamp below.
                String date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                refreshListView.setRefreshTime(date);
                requestPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }

            @Override
            public void onLoadMore() {
                String date = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                refreshListView.setLoadTime(date);
                // Loading more asks pageManager for the next page number instead of the refresh
                // one.
                requestPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
            }
        });
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The shadow layer shows once any row other than the first is at the top, and
                // hides when scrolled back to the first row.
                if (firstVisibleItem != 0) {
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    shadowView.setVisibility(View.GONE);
                }
            }
        });
        refreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //header占位，实际位置为position - 1
                MyPkgListItem item = adapter.getItemAt(position - 1);

                // Highlights the pressed row while the popup is open; the popup's dismiss listener
                // resets it to white.
                view.setBackgroundColor(0x80979797);
                showCopyPopup(view, item);
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        adapter = new RouteHasUploadTaskAdapter(getActivity(), pkgItems);
        refreshListView.setAdapter(adapter);
    }

    public void requestPage(final int pageNum) {
        // Parameters are packed in a Bundle that the network helper reads; taskState is read now,
        // so a filter change must happen before this call.
        Bundle bundle = new Bundle();
        bundle.putInt("task_state", taskState);
        bundle.putInt("page_num", pageNum);
        bundle.putInt("SHOW_TIME_OUT_TASK", 1);
        Observable.just(bundle)
                .map(new Func1<Bundle, UniPacket>() {
                    @Override
                    public UniPacket call(Bundle param) {
                        // Runs on an IO thread because of subscribeOn below; the callback runs on
                        // the main thread because of observeOn, so it may touch views.
                        return ConfirmNetworkHelper.getInstance().getPkgsByState(param);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UniPacket>() {
                    @Override
                    public void call(UniPacket resultPkt) {
                        get_pkgs_by_state_rsp rsp = (get_pkgs_by_state_rsp) resultPkt.get("respond");
                        // The error code is read from the packet under the empty key with a
                        // default of 1, so a missing code counts as an error; any non-zero code
                        // shows the network error view.
                        if ( (int)resultPkt.get("", 1) != 0) {
                            Log.d("network", "packet errCode:" + resultPkt.get(""));
                            refreshListView.stopRefresh();
                            noDataView.showNetworkError();
                        } else {
                            ArrayList<MyPkgListItem> nextPageItems = new ArrayList<>();
                            for (pkgs_by_state_info item : rsp.getPkgsByStateInfo()) {
                                nextPageItems.add(new MyPkgListItem(item));
                            }
                            // The current adapter items and the new page are both handed to
                            // pageManager, and the adapter is then reset to pageManager's result.
                            pageManager.updateItems(adapter.getItems(),nextPageItems);
                            refreshListView.stopRefresh();
                            refreshListView.stopLoadMore();
                            // A page with fewer than 10 items is taken as the last one and turns
                            // off loading more; a full page turns it back on.
                            if (nextPageItems.size() < 10) {
                                refreshListView.setCanLoadMore(false);
                            } else {
                                refreshListView.setCanLoadMore(true);
                            }
                            // The adapter takes the merged list before it is notified, so the
                            // count check below sees the new data.
                            adapter.setItems(pageManager.getItems());
                            adapter.notifyDataSetChanged();
                            // An empty result hides the list and shows the empty state, with the
                            // shadow layer left visible; any rows restore the list and hide the
                            // empty view.
                            if (adapter.getCount() == 0) {
                                noDataView.showState(NodataView.TYPE.DATA_EMPTY);
                                shadowView.setVisibility(View.VISIBLE);
                                refreshListView.setVisibility(View.GONE);
                            } else {
                                refreshListView.setVisibility(View.VISIBLE);
                                noDataView.showState(NodataView.TYPE.GONE);
                            }
                        }
                    }

                });
    }

    /**
     * Only calls through; reloading when the fragment becomes visible again is done in
     * onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    public void setFilterVisible(boolean visiable) {
        // The filter views exist only after onCreateView has run initFilterViews, so earlier calls
        // do nothing.
        if (filterLayout != null && layerView != null) {
            filterLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);
            layerView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before refreshAll because the request callback uses refreshListView,
        // noDataView, adapter and shadowView.
        View view = inflater.inflate(R.layout.confirm_activity_has_upload_task, container, false);
        initFilterViews(view);
        initListView(view);
        refreshAll();
        return view;
    }


    /**
     * Fragment可见性变化回调，重新显示时刷新
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads with the current filter state each time the fragment is shown again.
            requestPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
        }
    }

    /**
     * Keeps the five filter items acting as a single choice and maps each one to a taskState from
     * 3 to 7.
     */
    class OnFilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping the item that is already selected does nothing, so no duplicate request is
            // sent.
            if (!v.isSelected()) {
                int id = v.getId();
                v.setSelected(true);
                if (id == R.id.item_filter_all) {
                    filterItem0.setSelected(false);
                    filterItem1.setSelected(false);
                    filterItem2.setSelected(false);
                    filterItem3.setSelected(false);
                    taskState = 3;
                } else if (id == R.id.item_filter_0) {
                    filterAllItem.setSelected(false);
                    filterItem1.setSelected(false);
                    filterItem2.setSelected(false);
                    filterItem3.setSelected(false);
                    taskState = 4;
                } else if (id == R.id.item_filter_1) {
                    filterAllItem.setSelected(false);
                    filterItem0.setSelected(false);
                    filterItem2.setSelected(false);
                    filterItem3.setSelected(false);
                    taskState = 5;
                } else if (id == R.id.item_filter_2) {
                    filterAllItem.setSelected(false);
                    filterItem0.setSelected(false);
                    filterItem1.setSelected(false);
                    filterItem3.setSelected(false);
                    taskState = 6;
                } else {
                    filterAllItem.setSelected(false);
                    filterItem0.setSelected(false);
                    filterItem1.setSelected(false);
                    filterItem2.setSelected(false);
                    taskState = 7;
                }
                // The menu is closed before the reload so the list is visible while the new state
                // loads.
                dismissFilter();
                requestPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }
        }
    }
}
