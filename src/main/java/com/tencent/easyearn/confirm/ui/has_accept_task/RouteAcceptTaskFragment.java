/*
 * Shows the user's accepted tasks as a paged, pull-to-refresh list backed by ListPageManager.
 * loadPage requests one page of packages in state 1 on an IO thread, then builds list items on the
 * main thread, inserting a single expired-section header before the first expired package, and
 * merges them into the adapter. Taps open ConfirmTaskDetailActivity for a result that may remove
 * the row, and long presses offer a copy popup. A loading flag blocks taps while a request is
 * outstanding.
 */
package com.tencent.easyearn.confirm.ui.has_accept_task;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.confirm.MyTaskFragManager;
import com.tencent.easyearn.confirm.R;
import com.tencent.easyearn.confirm.adapter.RouteAcceptedTaskAdapter;
import com.tencent.easyearn.confirm.logic.RouteReportConstants;
import com.tencent.easyearn.confirm.model.MyPkgListItem;
import com.tencent.easyearn.confirm.model.PkgBriefItem;
import com.tencent.easyearn.confirm.network.ConfirmNetworkHelper;
import com.tencent.easyearn.confirm.ui.ConfirmTaskDetailActivity;
import com.tencent.easyearn.confirm.ui.component.NodataView;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.utils.ClipboardUtil;

import iShare.get_pkgs_by_state_rsp;
import iShare.pkgs_by_state_info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RouteAcceptTaskFragment extends Fragment{
    protected  RouteAcceptedTaskAdapter adapter;
    private RefreshListView listView;
    private RelativeLayout emptyLayout;
    private TextView collectText;
    private ImageView shadowView;
    private NodataView noDataView;
    /**
     * Set by loadPage and cleared when a response arrives; while it is true, row taps are ignored.
     */
    private  boolean loading = false;
    private PopupWindow popupWindow;
    private TextView leftText;
    private TextView rightText;
    private View divider;
    private RelativeLayout chooseLayout;
    /**
     * True until the expired header has been inserted for the current list. loadPage resets it for
     * page 0 so a fresh first page can insert the header again.
     */
    boolean expiredHeaderShown = true;

    private ListPageManager<MyPkgListItem> pageManager = new ListPageManager<>();
    private void initViews(View view){
        listView = (RefreshListView)view.findViewById(R.id.myTaskList);
        shadowView = (ImageView) view.findViewById(R.id.iv_shadow);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is reduced by one to index the adapter. Rows whose expire
                // value is 1 or -1 do not open the detail screen.
                if (!loading && adapter.getItemAt(position-1).getExpire()!=1&&adapter.getItemAt(position-1).getExpire()!=-1) {
                    BeaconReporter.report(RouteReportConstants.route_my_task_acitivity.clickClaimedItem);

                    Intent intent = new Intent(getActivity(), ConfirmTaskDetailActivity.class);
                    PkgBriefItem info = new PkgBriefItem(adapter.getItems().get(position-1),1,1);
                    intent.putExtra("page_type",adapter.getItems().get(position-1).getExpire()==1 ? ConfirmTaskDetailActivity.OPERATE_TYPE.SCANNABLE : ConfirmTaskDetailActivity.OPERATE_TYPE.OPERATABLE);
                    intent.putExtra("task_info", info);
                    // Request code 1 is what onActivityResult matches to handle the detail
                    // screen's result.
                    startActivityForResult(intent, 1);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                //过期流程单长按不显示复制菜单
                MyPkgListItem itemBean = adapter.getItemAt(position-1);
                // Only rows whose expire value is not 1, -1 or -2 get the copy popup. The grey
                // background marks the pressed row until the popup's dismiss listener restores
                // white.
                if (itemBean.getExpire() != 1 && itemBean.getExpire() != -1 && itemBean.getExpire() != -2) {
                    view.setBackgroundColor(0x80979797);
                    showCopyPopup(view,itemBean);
                }
                // Returning true consumes the long press, so a click is not also delivered.
                return true;
            }
        });

        listView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                listView.setRefreshTime(currentTime);
                // The page number comes from pageManager for the refresh or load-more case, so the
                // paging position is kept there rather than in this fragment.
                loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }

            @Override
            public void onLoadMore() {
                String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                listView.setLoadTime(currentTime);
                loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The shadow appears once the list is scrolled past its first item and hides again
                // at the top.
                if (firstVisibleItem != 0) {
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    shadowView.setVisibility(View.GONE);
                }
            }
        });

        adapter = new RouteAcceptedTaskAdapter(getActivity());
        listView.setAdapter(adapter);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);
        collectText = (TextView) view.findViewById(R.id.tv_collect);
        collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTaskFragManager.getInstance().getModuleProxy().switch2TaskMapFrag();
            }
        });

        noDataView = (NodataView) view.findViewById(R.id.no_data_view);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Tapping the no-data view retries as a refresh.
                loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }
        });
    }

    private void showCopyPopup(final View v, final MyPkgListItem itemBean) {
        // The popup and its views are built once and reused for every long press. The divider and
        // right button are hidden, leaving one copy button.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
            chooseLayout = (RelativeLayout) contentView.findViewById(R.id.rl_choose);
            leftText = (TextView) contentView.findViewById(R.id.tv_left);
            divider = contentView.findViewById(R.id.line);
            rightText = (TextView) contentView.findViewById(R.id.tv_right);

            divider.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);

            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that, with outside touch enabled, touching outside
            // closes the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // The listener is replaced on each call so that the copy action uses the row just
        // long-pressed, not the row captured on the first call.
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyToClip(itemBean.getPkg_name(), itemBean.getPkg_id(), itemBean.getOrder_id()+ "");
                popupWindow.dismiss();
                ToastUtil.show(getActivity().getString(R.string.task_copy_success));
            }
        });

        if (popupWindow.isShowing()) {
            // Closing a popup still showing for another row runs the old dismiss listener, which
            // restores that row's background before the new listener is set.
            popupWindow.dismiss();
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                v.setBackgroundColor(0xffffffff);
            }
        });

        // Before the popup has been laid out its size reads 0, so a fallback of 30dp high and 50dp
        // wide is used.
        int height = chooseLayout.getHeight() == 0 ? DensityUtil.dip2px(30) : chooseLayout.getHeight();
        int width = chooseLayout.getWidth() == 0 ? DensityUtil.dip2px(50) : chooseLayout.getWidth();

        // The x offset centres the popup over the row and the y offset lifts it above the row's
        // top. For example, a 1080px row and a 150px popup give x = 465, and a 120px row with a
        // 90px popup give y = -210.
        popupWindow.showAsDropDown(v, (v.getWidth() - width) / 2, -v.getHeight()-height);
    }

    /**
     * 单个删除
     *
     * @param task_id
     */
    private void removeTask(String task_id) {
        // Removes only the first item whose package id equals task_id; an id not in the list
        // leaves the items unchanged.
        for (int i = 0; i < adapter.getCount(); i++){
            if (adapter.getItemAt(i).getPkg_id().equals(task_id)) {
                adapter.getItems().remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A pageNum of 0 marks a first page and resets the header flag, and the request asks for
     * packages in state 1.
     */
    public void loadPage(final int pageNum) {
        // Skipped when the fragment is not attached to an activity, since the response handler
        // uses getActivity.
        if(!isAdded()){
            return;
        }
        loading = true;
        if (pageNum == 0) { //reset first
            expiredHeaderShown = true;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("task_state", 1);
        bundle.putInt("page_num", pageNum);
        // The network call runs on an IO thread, and the response is handled on the main thread,
        // where the views are updated.
        Observable.just(bundle).map(new Func1<Bundle, UniPacket>() {
            @Override
            public UniPacket call(Bundle bundle) {
                return ConfirmNetworkHelper.getInstance().getPkgsByState(bundle);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UniPacket>() {
            @Override
            public void call(UniPacket packet) {
                get_pkgs_by_state_rsp response = (get_pkgs_by_state_rsp) packet.get("respond");

                // A nonzero return code means the request failed: the refresh spinner stops and
                // the no-data view shows the network error state.
                int retCode = (int) packet.get("", 1);
                if (retCode != 0) {
                    Log.d("network", "packet errCode:"+packet.get(""));
                    loading = false;
                    listView.stopRefresh();
                    noDataView.showState(NodataView.TYPE.NETWORK_EROOR);        // 数据请求错误
                } else {
                    List<MyPkgListItem> list = new ArrayList<>();
                    for (pkgs_by_state_info info : response.getPkgsByStateInfo()) {
                        // For example, a page of A (not expired) and B and C (expired) becomes A,
                        // header, B, C and clears the flag, so expired packages on later pages get
                        // no second header.
                        if (info.getPkg_expired()==1 && expiredHeaderShown) {
                            //expiredHeaderShown已经保证了只会有一个item插入
                            MyPkgListItem expiredHeader = new MyPkgListItem(expiredHeaderShown); //单独用一个没有实际数据的item来表述expired header
                            list.add(expiredHeader);
                            expiredHeaderShown = false;
                        }
                        list.add(new MyPkgListItem(info));
                    }

                    noDataView.showState(NodataView.TYPE.GONE);
                    // pageManager merges the new items with the adapter's current items, and the
                    // adapter then takes the resulting list.
                    pageManager.mergeList(adapter.getItems(), (ArrayList<MyPkgListItem>) list);
                    loading = false;
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    // Fewer than 10 built items turns off load-more. The count includes any
                    // header, so 9 packages plus the header still leave it on.
                    if (list.size() < 10) {
                        listView.setCanLoadMore(false);
                    } else {
                        listView.setCanLoadMore(true);
                    }
                    adapter.setItems(pageManager.getList());
                    adapter.notifyDataSetChanged();
                    // An empty result shows the empty layout and hides the list. When earlier
                    // items remain and this page added nothing, a toast says there are no more
                    // tasks.
                    if (adapter.getCount() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        shadowView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (list.size() == 0 && adapter.getCount()!=0) {
                            Toast.makeText(getActivity(), R.string.no_more_tasks, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the detail screen opened with request code 1 are handled.
        if (requestCode == 1) {
            switch (resultCode) {
                case Constants.TASK_EXECUTE_OK:
                    removeTask(data.getStringExtra("task_id"));
                    adapter.notifyDataSetChanged();
                    break;
                case Constants.TASK_ACCEPT_OR_CANCEL:
                    String task_id = data.getStringExtra("task_id");
                    int lock = data.getIntExtra("lock", 0);
                    int accept = data.getIntExtra("accept", 0);

                    // A task that comes back both locked and accepted stays in the list, and the
                    // empty-list check below is skipped.
                    if (lock == 1 && accept == 1) {
                        return;
                    } else {
                        removeTask(task_id);
                    }
                    break;
            }

            // Removing the last row triggers a refresh to reload the list.
            if (adapter.getCount() == 0) {
                loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirm_fragment_task_accept, container, false);
        initViews(view);
        // The first page loads as soon as the views exist.
        loadPage(pageManager.getPageNum(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment refreshes each time it is shown again, so changes made elsewhere appear.
        if(!hidden){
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
    }
}
