/*
 * Shows one POI task's detail screen, with one confirmation view per task type, and lets the user
 * save photos locally, upload them, or save or submit the order through request 104. onCreateView
 * runs initTitleBar, initData and initViews in that order; initData must come before initViews
 * because addConfirmViews reads orderMode, optionMap, taskInfos, poiDetail and savedLocally. The
 * "wholeinfo" argument picks the mode: without it, order mode is built from a poirsqOrderInfo;
 * with it, task mode is built from a location task and its task list, and the POIDetail is loaded
 * from the local database when a nonzero order id is given. All confirm views share the single
 * poiDetail and write into it through saveInputs, so refreshItemCount must run before anything
 * reads its lists. The listener and callback classes are handed this fragment and call its
 * package-private methods.
 */
package com.tencent.easyearn.poi.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.controller.db.POIDetail;
import com.tencent.easyearn.poi.common.db.DbUtils;
import com.tencent.easyearn.poi.common.db.sqlite.Delete;
import com.tencent.easyearn.poi.common.db.sqlite.Select;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.poi.controller.db.DbUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.poi.controller.old.DialogUtils;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.controller.old.UploadThreadPOI;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.poi.view.POIdetailConfirmView;
import com.tencent.easyearn.route.view.ConfirmDialog;

import ralsaRix.Point;
import ralsaRix.poiBaseInfo;
import ralsaRix.poiPicture;
import ralsaRix.poiTaskInfo;
import ralsaRix.poiTaskOpt;
import ralsaRix.poiTaskType;
import ralsaRix.poireqOrderSaveOrSubmit;
import ralsaRix.poirsqOrderInfo;
import ralsaRix.poirsqTaskByLocation;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class POINameFragment extends Fragment {

	private View rootView;

	private LinearLayout container;
	private TextView appealView;

	/**
	 * The database handle comes from the application context at field initialization, so it does
	 * not depend on the fragment being attached.
	 */
	DbUtils dbUtils = DbUtil.getInstance(ContextHolder.getAppContext()).getDb();

	/**
	 * Bundle to send request
	 */
	Bundle bundle = new Bundle();

	/**
	 * Shared by showConfirmDialog and showSubmitTip; each call replaces the reference with a new
	 * dialog.
	 */
	ConfirmDialog dialog;

	/**
	 * whether the order is submitted rather than saved
	 */
	boolean submitMode;
	ProgressDialog progressDialog;

	/**
	 * Reset to false in upload just before each uploader is created.
	 */
	boolean uploading;

	/** Request to save or submit the order */
	private poireqOrderSaveOrSubmit saveRequest;

	private ArrayList<poiTaskInfo> taskInfos;

	poirsqOrderInfo orderInfo;

	private POIRetrieveData taskSender;

	private poirsqTaskByLocation locationTask;

	private String poiName;

	/** order id */
	long orderId;
	/** batch id of the task */
	private int batchId;

	/** the poi id */
	private String rawId;

	/** whether the app is in order mode */
	private boolean orderMode;
	/** whether the task edit mode */
	private boolean editMode;

	/** the task number of the poi, used in upload */
	String taskNo;

	/**
	 * Filled only in task mode. In order mode it stays empty, so refreshItemCount, submitOrder,
	 * onActivityResult and isAllChecked loop over nothing there.
	 */
	private ArrayList<POIdetailConfirmView> confirmViews = new ArrayList<POIdetailConfirmView>();
	private ArrayList<poiTaskType> taskTypes = new ArrayList<poiTaskType>();
	/**
	 * Order-mode options keyed by task type, which addConfirmViews maps to view types.
	 */
	private Map<Integer, poiTaskOpt> optionMap;

	Context context;

	POIDetail poiDetail;

	/** whether the poi exists in the local database */
	private boolean savedLocally;
	/**
	 * Sum of the seven poiDetail list sizes, recomputed by refreshItemCount and saveLocal.
	 */
	int itemCount;

	/**
	 * Receives the result of request 104 sent in submitOrder.
	 */
	private CBOfNetworkOperation requestCallback = new OrderRequestCallback(this);

	UploadCallbackImpl uploadCallback = new UploadCallbackImpl(this);

	private void initData() {
		context = getActivity();
		Bundle args = getArguments();

		// Only whether "wholeinfo" is present decides the mode; orderMode otherwise keeps its
		// default of false.
		if (args.getSerializable("wholeinfo") == null)
			orderMode = true;

		if (orderMode) {
			orderInfo = (poirsqOrderInfo) args
					.getSerializable(Constants.POI_ITEM_INFOR);
			rawId = orderInfo.getPoitask_rawid();
			batchId = orderInfo.getPoitask_batchid();
			poiName = orderInfo.getPoi_name();

			rootView.findViewById(R.id.btn_poiname_upload_picture)
					.setVisibility(View.GONE);

			optionMap = orderInfo.getPoiorderopt().getMpoptlist();

			// In order mode a fresh POIDetail carries only the order's address and phone and is
			// never read from or written to the database.
			poiDetail = new POIDetail();
			poiDetail.zbaddress = orderInfo.getZb_address();
			poiDetail.zbphone = orderInfo.getZb_phone();
		} else {
			locationTask = (poirsqTaskByLocation) args
					.getSerializable(Constants.POI_ITEM_INFOR);
			taskInfos = (ArrayList<poiTaskInfo>) args
					.getSerializable("wholeinfo");

			// A default of 0 marks a new task; any other value is an order id to edit.
			orderId = args.getLong(Constants.POI_ORDER_INFOR, 0);

			rawId = locationTask.rawid;
			batchId = locationTask.batchid;
			poiName = locationTask.name;

			// generate the task number
			Date date = new Date();
			// Plain string concatenation with no separator, e.g. rawId "A1", batchId 7 and time
			// 123456 give "A17123456".
			taskNo = rawId + batchId + date.getTime();
			PreferenceData.putString(context, "POItaskno", "" + taskNo);

			if (orderId == 0) {
				poiDetail = null;
			} else {
				editMode = true;
				Select select = new Select(POIDetail.class);
				// The taskno column holds the order id, because saveLocal writes orderId into
				// poiDetail.taskno.
				poiDetail = dbUtils.findFirst(select.where("taskno=?", orderId));

				if (poiDetail == null) {
					Utils.showToast(context, "本地记录不存在！");
					// finish() does not return from this method, so a missing record falls through
					// below and is replaced by an empty POIDetail.
					getActivity().finish();
				}
			}

			// savedLocally later tells saveLocal whether to replace an existing row or insert a
			// new one.
			if (poiDetail != null) {
				savedLocally = true;
			} else {
				savedLocally = false;
				poiDetail = new POIDetail();
			}

			// The request sender is created only in task mode, and submitOrder depends on it.
			taskSender = new POIRetrieveData(context);
		}
	}

	private void initViews() {
		View btnConfirm = rootView
				.findViewById(R.id.btn_poiname_order_record_detail_fragment);
		appealView = (TextView) rootView
				.findViewById(R.id.tv_poiname_appeal_record_detail_fragment);
		TextView title = (TextView) rootView
				.findViewById(R.id.tv_title_edittext_title_bar);
		title.setMaxEms(10);
		title.setText("任务详情");

		if (orderMode) {
			appealView.setText("申诉");
			appealView.setVisibility(View.VISIBLE);
			appealView.setOnClickListener(new AppealClickListener(this));
		}

		container = (LinearLayout) rootView
				.findViewById(R.id.ll_poidetailconfirm_order_record_detail_fragment);

		btnConfirm.setOnClickListener(new ConfirmClickListener(this));
		rootView.findViewById(R.id.btn_poiname_save_record_detail_fragment)
				.setOnClickListener(new SaveClickListener(this));

		addConfirmViews();

	}

	private void addConfirmViews() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margins are in pixels, giving a 5 px gap above each confirm view.
		params.setMargins(0, 5, 0, 0);

		if (orderMode) {
			// Views are added in the map's iteration order, not sorted by key.
			for (Map.Entry<Integer, poiTaskOpt> t : optionMap.entrySet()) {
				POIdetailConfirmView confirmView = new POIdetailConfirmView(
						context, poiDetail, savedLocally, true);
				poiTaskOpt option = t.getValue();

				option.getVpicture();

				String reason = option.getReason();

				if (!Utils.isEmpty(reason))
					confirmView.setReason(reason);

				// Order mode shows the option price with a count of 0.
				confirmView.setPriceAndCount(option.getPrice(), 0);

				confirmView.seturlList(option.getVpicture());

				// task types 0..6 map to view types 10..16
				switch (t.getKey()) {
				case 0:
					confirmView.setView(10);
					break;
				case 1:
					confirmView.setView(11);
					break;
				case 2:
					confirmView.setView(12);
					break;
				case 3:
					confirmView.setView(13);
					break;
				case 4:
					confirmView.setView(14);
					break;
				case 5:
					confirmView.setView(15);
					break;
				case 6:
					confirmView.setView(16);
					break;
				}

				container.addView(confirmView, params);
			}
		} else {
			for (poiTaskInfo taskInfo : taskInfos) {
				POIdetailConfirmView confirmView = new POIdetailConfirmView(
						context, poiDetail, savedLocally, false);

				confirmView.setPriceAndCount(taskInfo.getPicture_price(),
						taskInfo.getPicture_status());

				if (editMode)
					confirmView.editable = true;

				// Types 0..6 map to view types 10..16; any other type leaves setView uncalled.
				switch (taskInfo.getType()) {
				case 0:
					confirmView.setView(10);
					break;
				case 1:
					confirmView.setView(11);
					break;
				case 2:
					confirmView.setView(12);
					break;
				case 3:
					confirmView.setView(13);
					break;
				case 4:
					confirmView.setView(14);
					break;
				case 5:
					confirmView.setView(15);
					break;
				case 6:
					confirmView.setView(16);
					break;
				}

				// In edit mode a single-picture view is not shown, but it is still added to
				// confirmViews, so it still saves inputs and builds task types.
				if (editMode && confirmView.isSinglePicture()) {

				} else {
					container.addView(confirmView, params);
				}

				confirmViews.add(confirmView);
			}
		}
	}

	/**
	 * initViews runs later and overwrites this title with a fixed text and a 10-em limit, so the
	 * resource title only shows if that step is skipped.
	 */
	private void initTitleBar() {
		ImageView backButton = (ImageView) rootView
				.findViewById(R.id.img_back_edittext_title_bar);
		backButton.setVisibility(View.VISIBLE);

		TextView title = (TextView) rootView
				.findViewById(R.id.tv_title_edittext_title_bar);
		title.setText(R.string.poi_task_record_detail_fragment);

		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_pioname_layout,
				container, false);
		initTitleBar();
		initData();
		initViews();
		return rootView;
	}

	/**
	 * Flushes every view's inputs into poiDetail first, then counts its entries, e.g. face 2,
	 * phone 1 and the rest empty gives 3.
	 */
	final void refreshItemCount() {
		for (POIdetailConfirmView t : confirmViews) {
			t.saveInputs();
		}
		itemCount = poiDetail.face.size() + poiDetail.phone.size()
				+ poiDetail.address.size() + poiDetail.navi.size()
				+ poiDetail.scenavi.size() + poiDetail.entry.size()
				+ poiDetail.fee.size();
	}

	/**
	 * Stamps the ids onto poiDetail and persists it. An existing record is deleted by taskno
	 * before saving, which keeps one row per order id. Inputs are not flushed here, so the caller
	 * must run refreshItemCount first if views hold unsaved edits.
	 */
	final void saveLocal() {
		poiDetail.taskno = orderId;
		poiDetail.batchid = batchId;
		poiDetail.rawid = rawId;
		poiDetail.name = poiName;

		if (!savedLocally)
			dbUtils.save(poiDetail);
		else {
			dbUtils.delete(new Delete(POIDetail.class).where("taskno=?",
					poiDetail.taskno));
			dbUtils.save(poiDetail);
		}
		itemCount = poiDetail.face.size() + poiDetail.phone.size()
				+ poiDetail.address.size() + poiDetail.navi.size()
				+ poiDetail.scenavi.size() + poiDetail.entry.size()
				+ poiDetail.fee.size();

	}

	/**
	 * Builds the save-or-submit request: addtype 1 with the order id when editing, otherwise 0;
	 * operatetype 1 saves and 0 submits. Only task types that have pictures are included, and in
	 * submit mode their picture lists are emptied. The request and the POI position go into bundle
	 * before request 104 is sent.
	 */
	final void submitOrder() {
		poiBaseInfo base_info = new poiBaseInfo();
		base_info.rawid = rawId;
		base_info.batchid = batchId;
		base_info.citycode = 110000;
		base_info.name = poiName;

		saveRequest = new poireqOrderSaveOrSubmit();
		if (editMode) {
			saveRequest.addtype = 1;
			saveRequest.orderid = orderId;
		} else {
			saveRequest.addtype = 0;
		}

		saveRequest.baseinfo = base_info;
		saveRequest.vtasktype = new ArrayList<poiTaskType>();

		refreshItemCount();

		// taskTypes is the same list as saveRequest.vtasktype, so adding to it fills the request.
		taskTypes = saveRequest.vtasktype;

		if (!submitMode) {
			saveRequest.operatetype = 1; // save order
			for (POIdetailConfirmView v : confirmViews) {
				poiTaskType taskType = v.buildTaskType(saveRequest, submitMode);

				if (taskType.vpicture.size() > 0) {
					taskTypes.add(taskType);
				}
			}
		} else {
			saveRequest.operatetype = 0;// submit
			// order
			for (POIdetailConfirmView v : confirmViews) {
				poiTaskType taskType = v.buildTaskType(saveRequest, submitMode);

				if (taskType.vpicture.size() > 0) {
					// submitted task types carry an empty picture list
					taskType.vpicture = new ArrayList<poiPicture>();
					taskTypes.add(taskType);
				}
			}
		}
		// A coordinate of 0 is treated as unset and filled from the current device location.
		if (poiDetail.latitude == 0)
			poiDetail.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
		if (poiDetail.longitude == 0)
			poiDetail.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
		bundle.putSerializable(Constants.POI_ITEM_INFOR, saveRequest);
		// Point takes longitude first, then latitude.
		Point location = new Point(poiDetail.longitude, poiDetail.latitude);
		bundle.putSerializable("poi_location_infor", location);
		taskSender.fetchData(104, requestCallback, bundle);
	}

	/**
	 * Refuses with a toast when isAllChecked is true. Otherwise it starts the upload, first asking
	 * checkTrafficHint when the traffic-hint preference is on (it defaults to on) and going ahead
	 * only if that returns true. refreshItemCount runs first so poiDetail holds the current inputs
	 * when it is handed to the uploader.
	 */
	final void upload() {
		if (isAllChecked()) {
			Utils.showToast(getActivity(), getString(R.string.not_upload));
		} else if (PreferenceData.getBoolean(context,
				Constants.POI_SETTING_NETWORK_TRAFFIC_HINT, true)) {
			boolean enable = DialogUtils.checkTrafficHint(context,
					new TrafficHintCallback(this));
			if (enable) {
				refreshItemCount();
				uploading = false;
				UploadThreadPOI uploader = new UploadThreadPOI(context, taskNo,poiDetail,
						uploadCallback);

				showProgressDialog();
			}
		} else {
			refreshItemCount();
			uploading = false;
			UploadThreadPOI pu = new UploadThreadPOI(context, taskNo,poiDetail, uploadCallback);

			showProgressDialog();
		}
	}

	final void showConfirmDialog() {
		dialog = new ConfirmDialog(getActivity());
		dialog.setContentRes(R.string.submit_tip_download, R.string.submit,
				R.string.cancel_rnc_setting);
		dialog.setOnButtonClickListener(new SubmitDialogCallback(this));
		dialog.show();
	}

	final void showSubmitTip() {
		// The preference is written before the dialog appears, whichever button the user then
		// picks.
		PreferenceData.putBoolean(context, Constants.CHECK_POI_SAVE_FIRST, true);
		dialog = new ConfirmDialog(getActivity());
		dialog.setHeading("是否提交");
		dialog.setContent("为了最大限度节省流量，将照片保存到本地", "确认", "取消");
		dialog.setCheckBoxText("不再提示");
		dialog.setCheckBoxVisible(true);
		dialog.setOnButtonClickListener(new SaveFirstDialogCallback(this));
		dialog.show();
	}

	/**
	 * A horizontal 0..100 progress dialog that the user can cancel; its cancel button is handled
	 * by UploadCancelListener.
	 */
	final void showProgressDialog() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在上传，请稍等");
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setButton("取消", new UploadCancelListener(this));
		progressDialog.show();
	}

	/**
	 * Not an override of Fragment's method, since the signature differs, so the host has to call
	 * it. Every confirm view gets the request code and decides for itself whether to use the path;
	 * null data passes a null path.
	 */
	public void onActivityResult(int requestCode, Intent data) {
		String picturePath = null;
		if (data != null)
			picturePath = data.getStringExtra("string");

		for (POIdetailConfirmView v : confirmViews) {
			v.onPictureResult(requestCode, picturePath);
		}
	}

	/**
	 * True when every confirm view holds a single picture, and also when the list is empty.
	 */
	public boolean isAllChecked() {
		for (POIdetailConfirmView t : confirmViews) {
			if (!t.isSinglePicture()) {
				return false;
			}
		}

		return true;
	}
}
