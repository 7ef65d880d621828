/*
 * Lists the user's accepted indoor tasks page by page, with pull-to-refresh and load-more, using
 * IndoorTaskNetwork.getIndoorByState. Each response is turned into IndoorTaskListItem rows, with
 * one divider row placed before the first region flagged as expired, then merged into the adapter
 * through a ListPageManager. A refresh is requested on every resume, when the fragment is shown
 * again, and when the no-data view is tapped. Tapping a row opens its detail activity; a long
 * press offers copying its ids or releasing the task, which removes the row locally on success.
 * mIsRefreshing stops taps while a request is in flight.
 */
package com.tencent.easyearn.indoorv2.ui.order.orderlist.poilist;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.ListPageManager;
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork;
import com.tencent.easyearn.indoorv2.R;
import com.tencent.easyearn.indoorv2.entity.IndoorDetailItem;
import com.tencent.easyearn.indoorv2.framework.IndoorTaskOperator;
import com.tencent.easyearn.indoorv2.ui.IndoorDetailActivity;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.adapter.IndoorAcceptedTaskAdapter;
import com.tencent.routebase.ui.SelectPopupWindow;
import com.tencent.routebase.utils.ClipboardUtil;

import iShare.getIndoorByStateRsp;
import iShare.regions_by_state_info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndoorAcceptedTaskFragment extends Fragment {
    protected IndoorAcceptedTaskAdapter mAdapter;
    private RefreshListView mTaskListView;
    private RelativeLayout rlEmpty;
    private NodataView mNodataView;
    /**
     * Cleared once a divider row has been added and set again only when page 0 is requested, so
     * one divider is added per refresh cycle even across load-more pages.
     */
    boolean isAddDivider = true;
    private TextView tvCollect;


    private Subscription mPullSubscription;

    /**
     * True from the start of getData until a response or error arrives; item clicks are ignored
     * meanwhile.
     */
    private boolean mIsRefreshing = false;

    /**
     * Turns refresh and load-more into page numbers and keeps the merged list content the adapter
     * is filled from.
     */
    private ListPageManager<IndoorTaskListItem> mPageManger = new ListPageManager<IndoorTaskListItem>();
    private ImageView ivShadow;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.indoor_fragment_task_accept, container, false);
        initViews(view);
        initListView(view);
        return view;
    }

    private void initListView(View view) {
        mTaskListView = (RefreshListView) view.findViewById(R.id.myTaskList);
        mTaskListView.setPullLoadEnable(true);
        mTaskListView.setPullRefreshEnable(true);
        mTaskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter indices are one behind list positions here, so position 1 maps to
                // adapter item 0; positions outside the adapter range are ignored.
                if (mIsRefreshing) return;
                int count = position - 1;
                if (count < mAdapter.getCount() && count >= 0) {
                    // Rows whose getBlockExpired is 1, -1 or -2 do not open a detail page.
                    if (mAdapter.getItem(count).getBlockExpired() != 1 && mAdapter.getItem(count).getBlockExpired() != -1 && mAdapter.getItem(count).getBlockExpired() != -2) {
                        launchDetailActivity(position);
                    }
                }
            }

        });
        mTaskListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {
            @Override
            public void onRefresh() {
                // Labels the refresh header with the current time, formatted like 2024年01月05日
                // 09:30:00, before asking for the refresh page.
                String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                mTaskListView.setRefreshTime(currentTime);
                getData(mPageManger.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
            }

            @Override
            public void onLoadMore() {
                String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis()));
                mTaskListView.setLoadTime(currentTime);
                getData(mPageManger.getRequestPageNum(ListPageManager.ListOperateType.LOAD_MORE));
            }
        });


        mTaskListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The shadow is hidden only while the first row is at the top of the list.
                ivShadow.setVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
            }
        });
        mTaskListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Same one-position offset and the same getBlockExpired values 1, -1 and -2 are
                // excluded as in the click handler; returning true consumes the long press even
                // when no menu is shown.
                int count = (position - 1);
                if (count < mAdapter.getCount() && count >= 0) {
                    IndoorTaskListItem mBlockInfo = mAdapter.getItem(count);
                    if (mBlockInfo.getBlockExpired() != 1 && mBlockInfo.getBlockExpired() != -1 && mBlockInfo.getBlockExpired() != -2) {
                        showPopupWindow(view, mBlockInfo);
                    }
                }

                return true;
            }
        });

        mAdapter = new IndoorAcceptedTaskAdapter(getActivity());
        mTaskListView.setAdapter(mAdapter);
    }

    private void initViews(View view) {
        ivShadow = (ImageView) view.findViewById(R.id.iv_shadow);
        rlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        tvCollect = (TextView) view.findViewById(R.id.tv_collect);
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回地图页
                Intent intent = new Intent();
                // The broadcast is addressed to an explicit receiver class by action and class
                // name, and all activities are then closed through ActivityHelper.exitAll.
                intent.setAction("BackToMap");
                intent.setClassName("com.tencent.easyearn", "com.tencent.easyearn.receiver.BackToMapReceiver");
                ContextHolder.getAppContext().sendBroadcast(intent);
                ActivityHelper.exitAll();
            }
        });
        mNodataView = (NodataView) view.findViewById(R.id.no_data_view);
        mNodataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-data view retries from the refresh page.
                getData(mPageManger.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
            }
        });
    }

    /**
     * Loads one page: an error from the network call shows the network-error view, a non-zero
     * return code shows a busy toast and the same view, and a zero code builds the rows and hands
     * them to the page manager. Returns at once when the fragment is not attached, so no views are
     * touched after detaching.
     */
    public void getData(int pageNum) {
        if (!isAdded()) return;
        mIsRefreshing = true;
        // Page 0 means a fresh list, so a divider may be inserted again.
        if (pageNum == 0) isAddDivider = true;
        final Bundle param = new Bundle();
        param.putInt("task_state", 1);
        param.putInt("page_num", pageNum);
        IndoorTaskNetwork.instance().getIndoorByState(pageNum, true, 1)
                                          .subscribeOn(Schedulers.io())
                                          .observeOn(AndroidSchedulers.mainThread())
                                          .subscribe(new Subscriber<UniPacket>() {
                                              @Override
                                              public void onCompleted() {

                                              }

                                              @Override
                                              public void onError(Throwable e) {
                                                  mIsRefreshing = false;
                                                  mTaskListView.stopRefresh();
                                                  mTaskListView.stopLoadMore();
                                                  mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                                              }

                                              @Override
                                              public void onNext(UniPacket uniPacket) {
                                                  // The return code is read from the packet's unnamed
                                                  // entry, with 1 as the default; only 0 is treated as
                                                  // success.
                                                  int retCode = uniPacket.get("", 1);
                                                  if (retCode != 0) {
                                                      ToastUtil.toastStr("网络繁忙，请稍后再试");
                                                      mIsRefreshing = false;
                                                      mTaskListView.stopRefresh();
                                                      mNodataView.showView(NodataView.TYPE.NETWORK_EROOR);
                                                  } else {
                                                      getIndoorByStateRsp datas = uniPacket.get("respond", true, getIndoorByStateRsp.class
                                                              .getClassLoader());
                                                      List<IndoorTaskListItem> resultList = new ArrayList<IndoorTaskListItem>();
                                                      for (regions_by_state_info info : datas.getIndoor_by_state_info()) {
                                                          // The divider goes in just before the first expired
                                                          // region: regions [open, expired, expired] on page 0
                                                          // become [open, divider, expired, expired], and
                                                          // later expired regions in this cycle get no
                                                          // divider.
                                                          if (info.getRegion_expired() == 1 && isAddDivider) {
                                                              // 分割条数据
                                                              resultList.add(new IndoorTaskListItem(-1));
                                                              isAddDivider = false;
                                                          }
                                                          resultList.add(new IndoorTaskListItem(info, 1));
                                                      }
                                                      mNodataView.showView(NodataView.TYPE.GONE);

                                                      // The page manager merges the new page with the
                                                      // adapter's current tasks; the adapter is then
                                                      // refilled from getListContent.
                                                      mPageManger.refresh(mAdapter.getTasks(), (ArrayList<IndoorTaskListItem>) resultList);
                                                      mIsRefreshing = false;
                                                      mTaskListView.stopRefresh();
                                                      mTaskListView.stopLoadMore();

                                                      // A page holding fewer than 8 rows, divider
                                                      // included, is taken as the last, so load more is
                                                      // turned off; a full page turns it back on.
                                                      if (resultList.size() < 8) {
                                                          mTaskListView.setCanLoadMore(false);
                                                      } else {
                                                          mTaskListView.setCanLoadMore(true);
                                                      }

                                                      mAdapter.setTasks(mPageManger.getListContent());
                                                      mAdapter.notifyDataSetChanged();

                                                      // An empty merged list switches to the empty layout;
                                                      // otherwise the list is shown, and an empty page
                                                      // added to existing rows gives a "no more data"
                                                      // toast.
                                                      if (mAdapter.getCount() == 0) {
                                                          onNoData();
                                                      } else {
                                                          rlEmpty.setVisibility(View.GONE);
                                                          mTaskListView.setVisibility(View.VISIBLE);
                                                          if (resultList.size() == 0 && mAdapter.getCount() != 0)
                                                              ToastUtil.toastStr("没有更多数据", Toast.LENGTH_SHORT);
                                                      }
                                                  }
                                              }
                                          });

    }

    /**
     * Shows the empty layout and its shadow and hides the list itself.
     */
    private void onNoData() {
        rlEmpty.setVisibility(View.VISIBLE);
        ivShadow.setVisibility(View.VISIBLE);
        mTaskListView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the refresh page, so returning from the detail activity shows
        // current data.
        getData(mPageManger.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));

    }

    @Override
    public void onDestroy() {
        if (mPullSubscription != null && !mPullSubscription.isUnsubscribed()) {
            mPullSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            getData(mPageManger.getRequestPageNum(ListPageManager.ListOperateType.REFRESH));
        }
    }


    /**
     * 确认取消对话框
     */
    private void showCancelDialog(final IndoorTaskListItem mBlockInfo) {
        String msg = getResources().getString(R.string.indoor_cancel_task_notify_block);
        // Tasks with exclusive equal to 1 get a release prompt instead of the block cancel message
        // from resources.
        if (mBlockInfo.exclusive == 1) msg = "确认释放任务？";
        final CommonDialog stopDialog = new CommonDialog(getActivity(), msg);
        // The first listener only dismisses; the second releases the task with state 1 and then
        // dismisses.
        stopDialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用接口取消
                cancelTaskByUser(mBlockInfo, 1);
                stopDialog.dismiss();
            }
        });
        stopDialog.show();
    }

    /**
     * 点击取消任务，重新排列list
     */
    private void cancelTaskByUser(final IndoorTaskListItem mBlockInfo, int currentState) {
        // Cancels by the item's zone id, block id and order id; a false result gives a busy toast,
        // while true gives a success toast and drops the row from the adapter without reloading
        // the list.
        new IndoorTaskOperator(mBlockInfo.getZid(), mBlockInfo.getBlockId(), mBlockInfo.getOrderid())
                .cancelByUser(currentState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (!aBoolean) {
                            ToastUtil.toastStr("网络繁忙，请稍后再试");
                        } else {
                            ToastUtil.toastStr("释放成功");
                            mAdapter.removeItem(mBlockInfo);
                        }
                    }
                });
    }

    private void launchDetailActivity(int position) {
        Intent intent = new Intent();
        intent.setClass(ContextHolder.getAppContext(), IndoorDetailActivity.class);

        Bundle bundle = new Bundle();
        // The tapped row is copied into a parcelable IndoorDetailItem under "task_info", again
        // using position minus one as the adapter index, and the detail activity is started with
        // request code 1.
        bundle.putParcelable("task_info", IndoorDetailItem.copyData(mAdapter.getItem(position - 1)));
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    private void showPopupWindow(View view, final IndoorTaskListItem item) {
        SelectPopupWindow popupWindow = new SelectPopupWindow(getActivity(), new String[]{"拷贝", "删除"});
        popupWindow.setOnItemClickListener(new SelectPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int itemIndex) {
                // Index 0 copies the block name, block id and order id to the clipboard; index 1
                // asks for confirmation before releasing the task.
                switch (itemIndex) {
                    case 0:
                        ClipboardUtil.copyToClip(item.getBlockName(), item.getBlockId(), item.getOrderid()+"");
                        ToastUtil.toastStr(getActivity().getString(R.string.task_copy_success));
                        break;
                    case 1:
                        showCancelDialog(item);
                        break;
                }
            }
        });
        popupWindow.show(view);
    }
}
