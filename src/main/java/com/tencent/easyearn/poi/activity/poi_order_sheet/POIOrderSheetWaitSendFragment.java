/*
 * Shows the orders still waiting to be sent, lets the user select, delete and submit them, and
 * builds the submit request from a point's locally stored detail record. The list is loaded with
 * the typeWaitSend code through one POIRetrieveData object, which submitOrder later reuses. Both
 * list results and submit results go to the same WaitSendResultCallback. The view built in
 * onCreateView is kept in rootView so lazyLoad and onResume can re-run the header and bottom-bar
 * setup, and header setup always clears edit mode first. The dialog, item, bottom-bar and header
 * listener objects are each built with this fragment, and SheetHandler receives the empty messages
 * these methods post.
 */
package com.tencent.easyearn.poi.activity.poi_order_sheet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.LazyLoadFragment;
import com.component.pulltorefresh.RefreshListView;
import com.tencent.easyearn.poi.controller.db.POIDetail;
import com.tencent.easyearn.poi.common.db.DbUtils;
import com.tencent.easyearn.poi.common.db.sqlite.Select;
import com.tencent.easyearn.R;
import com.tencent.easyearn.poi.ui.order.orderlist.adapter.PoiHasUploadTaskAdapter;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.poi.controller.db.DbUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.poi.entity.PoiTaskItem;
import com.tencent.easyearn.route.view.ConfirmDialog;

import ralsaRix.Point;
import ralsaRix.poiBaseInfo;
import ralsaRix.poiOrder;
import ralsaRix.poiTaskType;
import ralsaRix.poireqOrderSaveOrSubmit;

import java.util.ArrayList;
import java.util.List;

/**
 * POIOrderSheetWaitSendFragment.java 　带提交的工单
 */
public class POIOrderSheetWaitSendFragment extends LazyLoadFragment {

	public static String logTag = "POIOrderSheetActivity";
	/**
	 * Set by newInstance and shared by all instances; the adapter and POIRetrieveData both use it.
	 */
	static Context appContext;

	// 界面中的对象
	RefreshListView listView;
	private LinearLayout bottomLayout;
	private View rootView;

	// 相关变量
	POIRetrieveData request;
	poiOrder currentOrder;
	POIDetail detail;
	PoiTaskItem selectedItem;
	ConfirmDialog dialog;
	PoiHasUploadTaskAdapter adapter;
	/**
	 * isEditMode decides which bottom-bar buttons are shown; initHeaderView resets it to false.
	 */
	boolean isEditMode = false, isLoading = false, isUploaded;
	final int orderType = POIOrderSheetActivity.typeWaitSend;
	List<PoiTaskItem> orders = new ArrayList<PoiTaskItem>();
	/**
	 * Opened from the application context at construction, so it does not depend on appContext
	 * having been set.
	 */
	DbUtils dbUtils = DbUtil.getInstance(ContextHolder.getAppContext()).getDb();
	int totalAmount;
	long orderId;
	int selectedCount = 0;
	int processedCount = 0;

	public static POIOrderSheetWaitSendFragment newInstance(Context c,
			Bundle args) {
		POIOrderSheetWaitSendFragment f = new POIOrderSheetWaitSendFragment();
		f.setArguments(args);
		appContext = c;
		return f;
	}

	/**
	 * 网络回调
	 */
	CBOfNetworkOperation requestCallback = new WaitSendResultCallback(this);

	/**
	 * 向服务器请求订单列表
	 * 
	 * @param orderType
	 *            获取订单类型
	 */
	private void requestOrders(int orderType) {
		// 请求用户全部订单列表
		request = new POIRetrieveData(appContext);
		Bundle bundle = new Bundle();
		bundle.putInt(POIOrderSheetActivity.orderSheetTypeKey, orderType);
		// The request object stays in the field request so that submitOrder can send through the
		// same object.
		request.fetchData(101, requestCallback, bundle);
	}

	/**
	 * 其他的handler
	 */
	SheetHandler handler = new SheetHandler(this);

	/**
	 * 初始化view
	 * 
	 * @param root
	 * 
	 */
	private void initHeaderView(View root) {
		// string，填充文字
		TextView headAction = (TextView) getActivity().findViewById(
				R.id.head_action);
		// The shared head_action button may still carry another page's label and listener, so
		// every call resets the label to edit and installs this page's listener.
		headAction.setText(getResources().getString(R.string.edit));

		// Clearing edit mode here means the initBottomBar call that follows in onResume always
		// shows the non-edit buttons.
		isEditMode = false;

		((POIOrderSheetActivity) getActivity()).refreshHeaderVisibility();

		// 编辑
		headAction.setOnClickListener(new WaitSendTabClickListener(this,
				headAction, root));
	}

	/**
	 * 修改选中状态
	 */
	private void applyStatusToItems(int status) {
		// Sets one status on every item. A null or empty list leaves nothing to change.
		if (orders != null) {
			for (int i = 0; i < orders.size(); i++) {
				orders.get(i).setSelectStatus(status);
			}
		}
	}

	/**
	 * 初始化listview
	 * 
	 * @param mainView
	 */
	private void initListView(View mainView) {
		listView = (RefreshListView) mainView
				.findViewById(R.id.refreshListview);
		// Item taps go to WaitSendItemClickListener. As on the other pages, only pull-to-refresh
		// is enabled.
		adapter = new PoiHasUploadTaskAdapter(appContext, orderType);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WaitSendItemClickListener(this));

		// 监听
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new WaitSendListViewListener(this));
	}

	/**
	 * 初始化底部栏
	 */
	final void initBottomBar(View view) {
		// 底部栏
		bottomLayout = (LinearLayout) view.findViewById(R.id.edit_bottom_bar);
		LinearLayout deleteButton = (LinearLayout) view
				.findViewById(R.id.edit_delete_button);
		LinearLayout selectAllButton = (LinearLayout) view
				.findViewById(R.id.select_all_button);
		Button editButton = (Button) view.findViewById(R.id.edit_button);
		Button bottomDelete = (Button) view.findViewById(R.id.bottom_delete);
		ImageView selectAllImage = (ImageView) view
				.findViewById(R.id.select_all_image);
		ImageView cancelAllImage = (ImageView) view
				.findViewById(R.id.cancel_select_all_image);
		// Edit mode shows the delete, select-all and edit buttons and hides bottom_delete;
		// otherwise the reverse. For example, right after onResume isEditMode is false, so only
		// bottom_delete is visible.
		if (isEditMode) {
			deleteButton.setVisibility(View.VISIBLE);
			selectAllButton.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);
			bottomDelete.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.GONE);
			selectAllButton.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			bottomDelete.setVisibility(View.VISIBLE);
		}

		// 点击事件
		selectAllButton.setOnClickListener(new LayoutClickListener(this,
				selectAllImage, cancelAllImage));
		// edit_button runs SubmitClickListener and bottom_delete runs DeleteClickListener. All
		// three listeners are replaced each time this method runs.
		editButton.setOnClickListener(new SubmitClickListener(this));
		bottomDelete.setOnClickListener(new DeleteClickListener(this));
	}

	/**
	 * 显示删除对话框
	 */
	final void showDeleteDialog() {
		// Each call makes a new dialog, held locally rather than in the dialog field, and hands it
		// to its confirm listener.
		final ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.setContent(R.string.deleteSheetTitle, R.string.deleteSheetMessage,
				R.string.ok);
		dialog.setOnConfirmListener(new DialogConfirmListener(this, dialog));
		dialog.show();
	}

	/**
	 * 读取所有的订单
	 */
	private void loadOrders() {
		requestOrders(orderType);
	}

	/**
	 * 从列表中删除一个点位
	 */
	final void removeSelectedItem() {
		// List.remove by object matches with equals and changes nothing if selectedItem is absent.
		// Message 100 is posted to handler either way.
		orders.remove(selectedItem);
		adapter.notifyDataSetChanged();
		handler.sendEmptyMessage(100);
	}

	/**
	 * 计算总金额
	 */
	final void computeTotalAmount() {
		// Adds each order's amount, cast to int, onto the current totalAmount without resetting it
		// first. For example, starting from 0 with two orders worth 5 and 8 gives 13, and a second
		// call would reach 26. Message 100 is posted once the loop ends.
		for (PoiTaskItem item : orders) {
			poiOrder order = item.getOrder();
			POIDetail detail = null;
			Select select = new Select(POIDetail.class);
			detail = (POIDetail) dbUtils.findFirst(select.where("taskno=?",
					order.getOrderid()));
			totalAmount += (int) order.getAmount();
		}
		handler.sendEmptyMessage(100);
	}

	/**
	 * 提交当前点位的工单
	 */
	final void submitOrder() {
		// Requires detail to hold the point's stored record. rawid, batchid, name and taskno are
		// copied into the request, and the city code is the fixed value 110000.
		poiBaseInfo info = new poiBaseInfo();
		info.rawid = detail.rawid;
		info.batchid = detail.batchid;
		info.citycode = 110000;
		info.name = detail.name;
		poireqOrderSaveOrSubmit req = new poireqOrderSaveOrSubmit();
		req.addtype = 1;
		req.baseinfo = info;
		req.vtasktype = new ArrayList<poiTaskType>();
		req.operatetype = 1;
		req.orderid = detail.taskno;

		// 填充任务类型list
		fillTaskTypes(req);

		// The request goes under Constants.POI_ITEM_INFOR and the location under
		// poi_location_infor, with longitude passed to Point before latitude.
		Bundle bundle = new Bundle();
		bundle.putSerializable(Constants.POI_ITEM_INFOR, req);
		bundle.putSerializable("poi_location_infor", new Point(detail.longitude,
				detail.latitude));
		// Request kind 104 goes through the object made by requestOrders, so a list load must come
		// before a submit. The result arrives at the same requestCallback that handles the list.
		request.fetchData(104, requestCallback, bundle);
	}

	/**
	 * 显示确认对话框
	 */
	final void showSubmitDialog() {
		// 没有一个要处理的点位数
		if (orders.size() == 0) {
			// An empty list shows a toast and returns before any dialog is made.
			Utils.showToast(getActivity(),
					getString(R.string.noSelectDeleteSheet));
			return;
		}

		// The confirm dialog is made once, then reused by later calls and by showCancelDialog.
		if (dialog == null) {
			dialog = new ConfirmDialog(getActivity());
			dialog.setContent(R.string.is_reconfirm, R.string.deleteSheetMessage,
					R.string.ok);
			dialog.setOnConfirmListener(new DialogSubmitListener(this));
		}
		dialog.show();
	}

	/**
	 * 显示取消框
	 */
	final void showCancelDialog() {
		// Uses the dialog field created in showSubmitDialog, so that method must have run first.
		// This call only changes the buttons and their listeners; it does not show the dialog.
		dialog.setBtnString("取消", getString(R.string.ok));
		dialog.setBtnClickListener(new ConfirmCancelListener(this), new DialogSubmitListener(this));
	}

	// 将图片路径赋给需要上传的
	public void fillTaskTypes(poireqOrderSaveOrSubmit req) {
		// Appends one poiTaskType per non-empty picture list, with codes 0 to 6 in a fixed order.
		// For example, with only upaddress (2 pictures) and upfee (1) filled, vtasktype becomes
		// [type 1, type 6]. req.vtasktype and every picture list on detail must be non-null.
		poiTaskType type = null;
		List<poiTaskType> taskTypes = new ArrayList<poiTaskType>();
		if (detail.upface.size() > 0) {
			type = new poiTaskType();
			type.type = 0;
			type.vpicture = detail.upface;
			req.vtasktype.add(type);
		}

		if (detail.upaddress.size() > 0) {
			type = new poiTaskType();
			type.type = 1;
			type.vpicture = detail.upaddress;
			req.vtasktype.add(type);

			// The address text is attached only when address pictures exist and the text is not
			// empty.
			String address = detail.zbaddress;
			if (!Utils.isEmpty(address)) {
				req.zb_address = address;
			}
		}

		if (detail.upphone.size() > 0) {
			type = new poiTaskType();
			type.type = 2;
			type.vpicture = detail.upphone;
			req.vtasktype.add(type);

			// Follows the same rule as the address: the phone text is sent only alongside phone
			// pictures.
			String phone = detail.zbphone;
			if (!Utils.isEmpty(phone)) {
				// The phone value is written into zb_phone.
				req.zb_phone = phone;
			}
		}

		if (detail.upnavi.size() > 0) {
			type = new poiTaskType();
			type.type = 3;
			type.vpicture = detail.upnavi;
			req.vtasktype.add(type);
		}

		if (detail.upscenavi.size() > 0) {
			type = new poiTaskType();
			type.type = 4;
			type.vpicture = detail.upscenavi;
			req.vtasktype.add(type);
		}

		if (detail.upentry.size() > 0) {
			type = new poiTaskType();
			type.type = 5;
			type.vpicture = detail.upentry;
			req.vtasktype.add(type);
		}

		if (detail.upfee.size() > 0) {
			type = new poiTaskType();
			type.type = 6;
			type.vpicture = detail.upfee;
			req.vtasktype.add(type);
		}
	}

	@Override
	protected void lazyLoad() {
		// rootView is set in onCreateView, which must have run before lazyLoad.
		initHeaderView(rootView);
		loadOrders();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any returning activity triggers a reload, whatever the requestCode or resultCode.
		super.onActivityResult(requestCode, resultCode, intent);
		// 重新读取
		loadOrders();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_order_list_send,
				container, false);
		// Stored so that lazyLoad and onResume can reach the same view.
		this.rootView = rootView;
		initListView(rootView);
		initBottomBar(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header runs before the bottom bar: initHeaderView clears edit mode, so the bar is
		// rebuilt in its non-edit state.
		initHeaderView(rootView);
		initBottomBar(rootView);
	}
}
