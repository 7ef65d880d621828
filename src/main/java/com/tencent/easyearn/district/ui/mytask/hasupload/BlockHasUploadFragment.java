/*
 * Shows the user's uploaded block tasks in a pull-to-refresh list with a five-way filter, and
 * loads each page through BlockTaskNetwork. onCreateView wires the filter views and the list, then
 * refresh() sends the first request. Pull-to-refresh, load-more, filter taps, the no-data view and
 * becoming unhidden all lead into loadData, which sends the current filterType and a page index
 * from pageManager. Each page is combined by pageManager and handed to BlockHasUploadTaskAdapter,
 * whose list the fragment swaps before redrawing. A long press on a row opens a small popup above
 * it that copies the row's name, block id and order id to the clipboard.
 */
package com.tencent.easyearn.district.ui.mytask.hasupload;

import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.tencent.easyearn.common.ui.NodataView;
import com.tencent.easyearn.common.ui.pulltorefresh.RefreshListView;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.district.MyTaskFragManager;
import com.tencent.easyearn.district.R;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.easyearn.district.ui.mytask.MyBlockListItem;
import com.tencent.easyearn.util.DensityUtil;
import com.tencent.routebase.component.FilterItemView;
import com.tencent.routebase.utils.ClipboardUtil;

import iShare.get_regions_by_state_rsp;
import iShare.regions_by_state_info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BlockHasUploadFragment extends Fragment {

	private BlockHasUploadTaskAdapter taskAdapter;
	/**
	 * This same list instance goes to the adapter at construction. After the first successful
	 * load, the adapter holds pageManager's list instead.
	 */
	private ArrayList<MyBlockListItem> blockItems = new ArrayList<MyBlockListItem>();
	private RefreshListView refreshListView;
	/**
	 * Turns refresh or load-more into a page index and combines each page's rows. loadData passes
	 * it the adapter's current list.
	 */
	private ListPageManager<MyBlockListItem> pageManager = new ListPageManager<MyBlockListItem>();
	/**
	 * Sent with every request. refresh() sets 3, and the filter listener sets 3 to 7 depending on
	 * which item was tapped. The value persists across reloads, so pull-to-refresh, retry and
	 * onHiddenChanged reuse the last chosen filter.
	 */
	private int filterType;
	private LinearLayout filterLayout;
	private FilterItemView filterAll;
	private FilterItemView filter0;
	private FilterItemView filter1;
	private FilterItemView filter2;
	private FilterItemView filter3;
	private ImageView shadowView;
	private NodataView noDataView;
	private View filterLayer;
	private RelativeLayout chooseLayout;
	private TextView leftText;
	private View divider;
	private TextView rightText;
	/**
	 * Built on the first long press and reused afterwards. chooseLayout, leftText, divider and
	 * rightText are assigned only when it is built.
	 */
	private PopupWindow popupWindow;
	private OnFilterClickListener filterClickListener = new OnFilterClickListener();

	/**
	 * Resets the filter value to 3, the value the "all" item also sets, before loading the first
	 * page. Only onCreateView calls it.
	 */
	private void refresh() {
		filterType = 3;
		loadData(pageManager.getPageIndex(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
	}

	private void initFilterViews(View rootView) {
		filterLayout = (LinearLayout) rootView.findViewById(R.id.ll_filter);
		filterLayer = rootView.findViewById(R.id.layer);
		filterAll = (FilterItemView) rootView.findViewById(R.id.item_filter_all);
		filter0 = (FilterItemView) rootView.findViewById(R.id.item_filter_0);
		filter1 = (FilterItemView) rootView.findViewById(R.id.item_filter_1);
		filter2 = (FilterItemView) rootView.findViewById(R.id.item_filter_2);
		filter3 = (FilterItemView) rootView.findViewById(R.id.item_filter_3);

		// Tapping the overlay outside the filter panel closes the panel without reloading.
		filterLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFilter();
			}
		});
		filterAll.setOnClickListener(filterClickListener);
		filter0.setOnClickListener(filterClickListener);
		filter1.setOnClickListener(filterClickListener);
		filter2.setOnClickListener(filterClickListener);
		filter3.setOnClickListener(filterClickListener);
		noDataView = (NodataView) rootView.findViewById(R.id.no_data_view);
		// Tapping the no-data or error view retries from the first page with the current filter.
		noDataView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData(pageManager.getPageIndex(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
			}
		});
	}

	/**
	 * Builds the popup lazily with only its left option visible. Because the popup is shared by
	 * all rows, the option's click handler is re-bound on each call so it copies the row that was
	 * just long-pressed.
	 */
	private void showPopup(final View parent, final MyBlockListItem item) {
		if (popupWindow == null) {
			View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
			chooseLayout = (RelativeLayout) menuView.findViewById(R.id.rl_choose);
			leftText = (TextView) menuView.findViewById(R.id.tv_left);
			divider = menuView.findViewById(R.id.line);
			rightText = (TextView) menuView.findViewById(R.id.tv_right);
			divider.setVisibility(View.GONE);
			rightText.setVisibility(View.GONE);
			popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}
		leftText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardUtil.copyToClip(item.getBlock_name(), item.getBlock_id(), ""
						+ item.getOrderid());
				popupWindow.dismiss();
				ToastUtil.show(getActivity().getString(
						R.string.task_copy_success));
			}
		});
		// A popup still open for another row is closed first. At that moment its dismiss listener
		// is still the previous one, so the earlier row's highlight is cleared.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// Once the popup closes, this restores the row to opaque white (-1 is 0xFFFFFFFF), undoing
		// the grey highlight set on long press.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				parent.setBackgroundColor(-1);
			}
		});
		// Before the popup has been laid out once, its size reads 0, so 30dp high and 50dp wide
		// are used instead.
		int chooseLayoutHeight = chooseLayout.getHeight();
		if(chooseLayoutHeight == 0){
			chooseLayoutHeight = DensityUtil.dip2px(30);
		}
		int chooseLayoutWidth = chooseLayout.getWidth();
		if(chooseLayoutWidth == 0){
			chooseLayoutWidth = DensityUtil.dip2px(50);
		}
		// showAsDropDown places the popup below the row. The negative y offset lifts it by the
		// row's height plus its own, putting it just above the row, and the x offset centres it.
		// Example: a row 1080px wide and a popup 150px wide give an x offset of 465.
		popupWindow.showAsDropDown(parent, (parent.getWidth() - chooseLayoutWidth) / 2, -parent.getHeight()
				- chooseLayoutHeight);
	}

	/**
	 * Acts as a radio group over the five filter items. A tap on the already-selected item does
	 * nothing. Otherwise it selects the tapped item, clears the other four and maps the tap to
	 * filterType 3 to 7. It then closes the panel and reloads from the first page. Any id other
	 * than the first four falls to 7.
	 */
	class OnFilterClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (!v.isSelected()) {
				int id = v.getId();
				v.setSelected(true);
				if (id == R.id.item_filter_all) {
					filter0.setSelected(false);
					filter1.setSelected(false);
					filter2.setSelected(false);
					filter3.setSelected(false);
					filterType = 3;
				} else if (id == R.id.item_filter_0) {
					filterAll.setSelected(false);
					filter1.setSelected(false);
					filter2.setSelected(false);
					filter3.setSelected(false);
					filterType = 4;
				} else if (id == R.id.item_filter_1) {
					filterAll.setSelected(false);
					filter0.setSelected(false);
					filter2.setSelected(false);
					filter3.setSelected(false);
					filterType = 5;
				} else if (id == R.id.item_filter_2) {
					filterAll.setSelected(false);
					filter0.setSelected(false);
					filter1.setSelected(false);
					filter3.setSelected(false);
					filterType = 6;
				} else {
					filterAll.setSelected(false);
					filter0.setSelected(false);
					filter1.setSelected(false);
					filter2.setSelected(false);
					filterType = 7;
				}
				toggleFilter();
				loadData(pageManager.getPageIndex(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
			}
		}

	}

	/**
	 * Hides the panel and its overlay, then notifies the module proxy that the filter was closed.
	 */
	private void toggleFilter() {
		setFilterVisible(false);
		MyTaskFragManager.getInstance().getModuleProxy().myTaskFilterHide();
	}

	private void initListView(View rootView) {
		refreshListView = (RefreshListView) rootView.findViewById(R.id.myTaskList);
		shadowView = (ImageView) rootView.findViewById(R.id.iv_shadow);
		refreshListView.setPullLoadEnable(true);
		refreshListView.setPullRefreshEnable(true);
		// Each callback stamps the current time on the list, then reloads: refresh asks for the
		// first page, load-more for the next one.
		refreshListView.setXListViewListener(new RefreshListView.IRefreshListViewListener() {

			@Override
			public void onRefresh() {
				String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
						.format(new Date(System.currentTimeMillis()));
				refreshListView.setRefreshTime(time);
				loadData(pageManager.getPageIndex(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
			}

			@Override
			public void onLoadMore() {
				// 获得最新时间
				String time = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")
						.format(new Date(System.currentTimeMillis()));
				refreshListView.setLoadTime(time);
				loadData(pageManager.getPageIndex(ListPageManager.LIST_OPERATE_TYPE.LOAD_MORE));
			}
		});
		refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// The shadow appears once the list has scrolled past its first row.
				if (firstVisibleItem != 0) {
					shadowView.setVisibility(View.VISIBLE);
				} else {
					shadowView.setVisibility(View.GONE);
				}
			}
		});
		refreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, final View view, int position,
					long id) {
				// The list position is reduced by one before indexing the adapter, so position 1
				// reads adapter row 0.
				final MyBlockListItem item = taskAdapter.getItemAt(position - 1);
				view.setBackgroundColor(0x80979797);
				showPopup(view, item);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
		taskAdapter = new BlockHasUploadTaskAdapter(getActivity(), blockItems);
		refreshListView.setAdapter(taskAdapter);
	}

	/**
	 * Runs the request on an IO thread and delivers results on the main thread, where every
	 * callback touches views. The argument goes straight to getRegionByState, and each caller
	 * passes a value from pageManager.getPageIndex.
	 */
	public void loadData(final int operateType) {
		BlockTaskNetwork
				.getInstance()
				.getRegionByState(operateType, true, filterType)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UniPacket>() {
                        @Override
                        public void onCompleted() {
                        }

                        // Errors stop the refresh and load-more indicators and show the network
                        // error view.
                        @Override
                        public void onError(Throwable e) {
                            refreshListView.stopRefresh();
                            refreshListView.stopLoadMore();
                            noDataView.showView(NodataView.TYPE.NETWORK_EROOR);
                        }

                        @Override
                        public void onNext(UniPacket uniPacket) {
                            // A nonzero result code stops only the pull-to-refresh indicator and
                            // shows the network error view. The current rows stay as they are.
                            int resultCode = uniPacket.get("", 1);
                            if (resultCode != 0) {
                                LogUtils.log("网络繁忙，请稍后再试-");
                                refreshListView.stopRefresh();
                                noDataView.showView(NodataView.TYPE.NETWORK_EROOR);
                                return;
                            }
                            get_regions_by_state_rsp respond = (get_regions_by_state_rsp) uniPacket
                                    .get("respond");
                            LogUtils.log("请求成功-获取详情成功");
                            // Each server record becomes one MyBlockListItem, kept in server
                            // order.
                            ArrayList<MyBlockListItem> newItems = new ArrayList<MyBlockListItem>();
                            ArrayList<regions_by_state_info> details = respond.getRegionsByStateInfo();
                            for (regions_by_state_info item : details) {
                                newItems.add(new MyBlockListItem(item));
                            }
                            // pageManager combines the adapter's current rows with the new page.
                            // Its resulting list becomes the adapter's data a few lines below.
                            pageManager.updateList(taskAdapter.getBlockItems(), newItems);
                            refreshListView.stopRefresh();
                            refreshListView.stopLoadMore();
                            // A page with fewer than 8 rows is taken to be the last one, so
                            // load-more is turned off. A full page turns it back on.
                            if (newItems.size() < 8) {
                                refreshListView.setCanLoadMore(false);
                            } else {
                                refreshListView.setCanLoadMore(true);
                            }
                            // The adapter's list is replaced before notifying, so the redraw reads
                            // the combined rows.
                            taskAdapter.setBlockItems(pageManager.getList());
                            taskAdapter.notifyDataSetChanged();
                            // With no rows at all, the list is hidden so the empty-state view
                            // shows in its place, and the shadow is made visible.
                            if (taskAdapter.getCount() == 0) {
                                noDataView.showView(NodataView.TYPE.DATA_EMPTY);
                                shadowView.setVisibility(View.VISIBLE);
                                refreshListView.setVisibility(View.GONE);
                            } else {
                                refreshListView.setVisibility(View.VISIBLE);
                                noDataView.showView(NodataView.TYPE.GONE);
                            }
                        }
                    });
	}

	/**
	 * Shows or hides the filter panel and its overlay together. toggleFilter calls this with
	 * false.
	 */
	public void setFilterVisible(boolean visible) {
		filterLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		filterLayer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Filter and list views must be found before refresh(), because loadData's callbacks use
		// refreshListView, noDataView and taskAdapter.
		View rootView = inflater.inflate(R.layout.block_activity_has_upload_task, container, false);
		initFilterViews(rootView);
		initListView(rootView);
		refresh();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Becoming visible again reloads the first page with the last chosen filter.
		if (!hidden) {
			loadData(pageManager.getPageIndex(ListPageManager.LIST_OPERATE_TYPE.REFRESH));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
