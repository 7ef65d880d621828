/*
 * Shows one photo-collection row per task type for a place, lets the user either save the work to
 * a pending list or upload the pictures and submit, then closes the host activity. onCreateView
 * runs initTitleBar, loadArguments and initViews in that order, and loadArguments picks the mode:
 * order review when no "wholeinfo" argument is given, otherwise task mode built from a
 * poirsqTaskByLocation and, optionally, a stored POIDetail row. Both buttons end in submitOrder,
 * which builds a poireqOrderSaveOrSubmit from the PoiDetailConfirmView rows and sends it as
 * request 104. orderCallback then writes the detail to the local database, may resend as a pending
 * save, and finishes the activity. The static flags sSaving, sSubmitting and sUploadFailed are
 * shared with other screens and are reset on each argument load.
 */
package com.tencent.easyearn.poi.ui.infocollect;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.ui.CommonCheckDialog;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.util.CBOfNetworkOperation;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.common.db.DbUtils;
import com.tencent.easyearn.poi.common.db.sqlite.Delete;
import com.tencent.easyearn.poi.common.db.sqlite.Select;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.common.utils.DeviceUtils;
import com.tencent.easyearn.poi.common.wifi.WiFiCollector;
import com.tencent.easyearn.poi.config.PoiConstants;
import com.tencent.easyearn.poi.controller.beacon.POIBeaconReporter;
import com.tencent.easyearn.poi.controller.beacon.POIReportConstants;
import com.tencent.easyearn.poi.controller.beacon.PoiBury;
import com.tencent.easyearn.poi.controller.db.DbUtil;
import com.tencent.easyearn.poi.controller.db.POIDetail;
import com.tencent.easyearn.poi.controller.map.DistanceStrategy;
import com.tencent.easyearn.poi.controller.network.POIRetrieveData;
import com.tencent.easyearn.poi.controller.old.DialogUtils;
import com.tencent.easyearn.poi.controller.old.UploadThreadPOI;
import com.tencent.easyearn.poi.model.LogUploader;
import com.tencent.easyearn.poi.model.PoiTaskListModel;
import com.tencent.easyearn.poi.model.UserTraceRecorder;
import com.tencent.easyearn.poi.ui.map.PoiTaskReviewActivity;
import com.tencent.easyearn.poi.ui.map.RefreshPoiDataOnMap;

import ralsaRix.Point;
import ralsaRix.poiBaseInfo;
import ralsaRix.poiPicture;
import ralsaRix.poiTaskInfo;
import ralsaRix.poiTaskOpt;
import ralsaRix.poiTaskType;
import ralsaRix.poireqOrderSaveOrSubmit;
import ralsaRix.poirspOrderDeleteBatch;
import ralsaRix.poirsqOrderInfo;
import ralsaRix.poirsqOrderSaveOrSubmit;
import ralsaRix.poirsqTaskByLocation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
public class PoiInfoEditFragment extends Fragment implements OnClickListener {

	private LinearLayout contentLayout;
	private poirsqOrderInfo orderInfo;
	private poirsqTaskByLocation taskLocation;
	private POIRetrieveData retrieveData;
	private POIDetail poiDetail;
	private PoiTaskListModel taskListModel;

	private Context context;
	private String rawId;
	private String taskNo;
	private String poiName;
	private int batchId;

	/**
	 * In task mode a nonzero value means a stored POIDetail whose taskno equals it is being
	 * edited. After a successful 104 response it is replaced by the server's order id, which
	 * saveDetailLocally then writes as taskno.
	 */
	private long orderId;

	private boolean uploadCancelled;

	/**
	 * True when loadArguments found a stored row. It is passed to every confirm view and makes
	 * saveDetailLocally delete the old row before saving.
	 */
	private boolean hasExistingDetail;

	DbUtils dbUtils;

	/**
	 * Sum of the sizes of the seven picture lists, used as the progress dialog maximum.
	 */
	private int totalPictureCount;
	/**
	 * Set only when the "wholeinfo" argument is absent. formOrder below is read independently from
	 * the "formorder" argument.
	 */
	private boolean fromOrder;
	private boolean formOrder;
	private boolean editable;
	private boolean fromTaskReview;

	private ArrayList<PoiDetailConfirmView> confirmViews = new ArrayList<PoiDetailConfirmView>();
	private ArrayList<poiTaskType> taskTypes = new ArrayList<poiTaskType>();
	private poireqOrderSaveOrSubmit saveOrSubmitRequest;
	private ProgressDialog progressDialog;
	/**
	 * True only when a nonzero order id was passed. It makes the request use addtype 1, hides
	 * examples, and hides rows that hold only a placeholder.
	 */
	private boolean hasLocalRecord;
	
	/**
	 * Set by orderCallback when the server message text is exactly "picture url is null", and
	 * cleared on any other 104 response.
	 */
	private static boolean sUploadFailed = false;
	public static boolean sSaving = false;
	/**
	 * Guards the save button against re-entry. It is set before a submission and cleared on
	 * network error, on a failed result, and when the save dialog is cancelled.
	 */
	private static boolean sSubmitting;
	private boolean fromWaitSendFragment = false;
	/**
	 * When this argument value is 1, the save button only shows a toast.
	 */
	private int canSaveToLocal = 0;
	private boolean isOutdoor = true;
	
	private View rootView;
	private View saveButton;
	private View sendButton;
	private TextView titleView;
	private ImageView helpButton;
	
	private ArrayList<poiTaskInfo> wholeInfoList;
	/**
	 * Order mode only: keys 0 to 6 select confirm view types 10 to 16 in addConfirmViews.
	 */
	private Map<Integer, poiTaskOpt> taskOptions;
	private TextView rightButton;
	
	/**
	 * Lets other classes set or clear the shared submitting flag.
	 */
	public static void setSubmitting(boolean submitting) {
		sSubmitting = submitting;
	}

	/**
	 * Returns every stored POIDetail row with the given rawid.
	 */
	private List<POIDetail> queryDetailsByRawId(String rawId) {
		Select select = new Select(POIDetail.class);
		return dbUtils.findAll(select.where("rawid=?", rawId));
	}

	/**
	 * True when any of the seven picture kinds shares at least one url between the two details.
	 * Each kind is compared only with the same kind, so face is checked against face and never
	 * against phone.
	 */
	public static boolean hasSameContact(POIDetail detail, POIDetail other) {
		return sharePictureUrl(detail.face, other.face)
				|| sharePictureUrl(detail.address, other.address)
				|| sharePictureUrl(detail.entry, other.entry)
				|| sharePictureUrl(detail.fee, other.fee)
				|| sharePictureUrl(detail.phone, other.phone)
				|| sharePictureUrl(detail.navi, other.navi)
				|| sharePictureUrl(detail.scenavi, other.scenavi);
	}

	/**
	 * 判断接量发单照片是否在历史记录中重复存在
	 * 
	 * @param curr
	 *            接量任务照片列表
	 * @param uploaded
	 *            已保存的发单照片列表
	 */
	public static boolean sharePictureUrl(ArrayList<poiPicture> curr,
			ArrayList<poiPicture> uploaded) {
		// 如果接量任务未含照片，或者历史没有存过照片，那么说明相关类型的照片肯定不重复
		if (curr == null || curr.size() <= 0 || uploaded == null || uploaded.size() <=0) {
			return false;
		}

		// 获取当前照片url
		ArrayList<String> currUrlList = new ArrayList<String>();
		// Collects the current urls first, so each stored url costs one linear contains check.
		for (int i = 0; i < curr.size(); i++) {
			String url = curr.get(i).getUrl();
			currUrlList.add(url);
		}

		// 检查当前照片url是否与历史照片url重复
		String uploadedUrl;
		for (int i = 0; i < uploaded.size(); i++) {
			uploadedUrl = uploaded.get(i).getUrl();
			// contains uses equals and also matches null, so a null url present in both lists
			// counts as shared.
			if (currUrlList.contains(uploadedUrl)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断本地记录中是否已有与当前任务相同的照片
	 * @param rawId
	 */
	private boolean hasDuplicateDetail(String rawId) {
		// Compares the fragment's current poiDetail, not a parameter, against each stored row with
		// this rawid and stops at the first one with a shared url.
		List<POIDetail> oldDetails = new ArrayList<POIDetail>(
				queryDetailsByRawId(rawId));
		if (oldDetails.size() != 0) {
			POIDetail detail;
			for (int i = 0; i < oldDetails.size(); i++) {
				detail = oldDetails.get(i);
				if (hasSameContact(poiDetail, detail)) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * 从前一个Activity界面获取传递的信息参数
	 */
	private void loadArguments() {
		// Clears the shared flags so that a flag left set by an earlier screen does not block the
		// buttons here.
		sSaving = false;
		PoiTaskReviewActivity.sLockClick = false;
		sSubmitting = false;
		Bundle arguments = getArguments();
		fromWaitSendFragment = arguments
				.getBoolean("is_from_order_sheet_wait_send_fragment", false);
		canSaveToLocal = arguments.getInt("can_save_to_local", 0);

		// The mode depends only on whether "wholeinfo" is present; the boolean arguments below do
		// not affect it.
		if (arguments.getSerializable("wholeinfo") == null) {
			fromOrder = true;
		}
		formOrder = arguments.getBoolean("formorder");
		editable = arguments.getBoolean("poi_order_editable", true);
		fromTaskReview = arguments.getBoolean("poi_from_task_review", false);
		isOutdoor = arguments.getBoolean("isoutdoor", true);
		
		if (fromOrder) {
			orderInfo = (poirsqOrderInfo) arguments
					.getSerializable(Constants.POI_ITEM_INFOR);
			// Returning here leaves rawId, batchId and poiDetail unset and skips the editable
			// check at the end.
			if (orderInfo == null) {
				return;
			}
			
			rawId = orderInfo.getPoitask_rawid();
			batchId = orderInfo.getPoitask_batchid();
			poiName = orderInfo.getPoi_name();
			
			// Order mode hides the bottom bar that holds the save and send buttons.
			rootView.findViewById(R.id.bottom).setVisibility(View.GONE);
			
			taskOptions = orderInfo.getPoiorderopt().getMpoptlist();
			// In order mode the detail starts empty apart from the two zb fields taken from the
			// order.
			poiDetail = new POIDetail();
			poiDetail.zbaddress = orderInfo.getZb_address();
			poiDetail.zbphone = orderInfo.getZb_phone();
		} else {
			taskLocation = (poirsqTaskByLocation) arguments
					.getSerializable(Constants.POI_ITEM_INFOR);
			wholeInfoList = (ArrayList<poiTaskInfo>) arguments
					.getSerializable("wholeinfo");
			orderId = arguments.getLong(Constants.POI_ORDER_INFOR, 0L);
			
			rawId = taskLocation.rawid;
			batchId = taskLocation.batchid;
			poiName = taskLocation.name;
			
			Date date = new Date();
			// The number is plain string concatenation: rawId "R1", batchId 7 and time 1000 give
			// "R171000". It is stored under "POItaskno" and is also part of the upload progress
			// preference key.
			taskNo = rawId + batchId + date.getTime();
			PreferenceData.putString(context, "POItaskno", taskNo + "");
			if (orderId == 0L) {
				poiDetail = null;
			} else {
				// 获得poi数据
				hasLocalRecord = true;
				Select select = new Select(POIDetail.class);
				poiDetail = dbUtils.findFirst(select.where("taskno=?", orderId));
				// When the row is missing the activity is finished, but the method carries on and
				// an empty POIDetail is created below.
				if (poiDetail == null) {
					ToastUtil.show("本地记录不存在！");
					try {
						getActivity().finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (poiDetail != null) {
				hasExistingDetail = true;
				// The stored outdoor flag overrides the "isoutdoor" argument.
				isOutdoor = poiDetail.isoutdoor;
			} else {
				hasExistingDetail = false;
				poiDetail = new POIDetail();
			}
			// retrieveData is created only in task mode, and submitOrder depends on it to send the
			// request.
			retrieveData = new POIRetrieveData(context);
		}
		if (!editable) {
			rootView.findViewById(R.id.bottom).setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化采集信息界面控件
	 */
	private void initViews() {
		saveButton = rootView.findViewById(R.id.btn_save);
		rightButton = (TextView) rootView.findViewById(R.id.rightBtn);
		
		titleView = (TextView) rootView.findViewById(R.id.title);
		
		helpButton = (ImageView) rootView.findViewById(R.id.user_help_Btn);
		helpButton.setOnClickListener(this);
		// The help button is shown only when this screen was opened from task review.
		if (fromTaskReview) {
			helpButton.setOnClickListener(this);
			helpButton.setVisibility(View.VISIBLE);
			helpButton.setImageResource(R.drawable.poi_help);
		} else {
			helpButton.setVisibility(View.GONE);
		}
		//限制标题宽度
		titleView.setMaxEms(10);
		// In order mode taskLocation is null, so the title stays empty.
		if (taskLocation != null) {
			titleView.setText(taskLocation.getName());
		} else {
			titleView.setText("");
		}
		
		

		if (fromOrder) {
			rightButton.setText("");
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}

		contentLayout = (LinearLayout) rootView.findViewById(R.id.content_ll);

		saveButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in this order: local save blocked, a second click within one
				// second, a submission already running, then distance (skipped when opened from
				// the wait-send list).
				if (canSaveToLocal == 1) {
					ToastUtil.show(getString(R.string.can_not_save_to_local));
					return;
				}
				
				if (isDoubleClick())
					return;
				
				if (sSubmitting) {
					return;
				}
				
				if (!DistanceStrategy.isWithinRange(taskLocation,PoiConstants.shineiInterval)
						&& !fromWaitSendFragment) {
					ToastUtil.show(DistanceStrategy.getDistanceRangeError(context,PoiConstants.shineiInterval));
					return;
				}

				POIBeaconReporter
						.report(POIReportConstants.Basic.TaskDetails.firstReport);
				// The flag is set before the picture check, so every early return from this point
				// on must clear it again.
				sSubmitting = true;
				
				// allPicturesValid returns true when every row holds only a placeholder, meaning
				// there is nothing to save.
				if (allPicturesValid()) {
					ToastUtil.show(getString(R.string.send_faild));
					sSubmitting = false;
					return;
				}
				
				// While the first-save preference is true, a dialog is shown; otherwise the work
				// is submitted straight to the pending list.
				if (PreferenceData.getBoolean(context, Constants.CHECK_POI_SAVE_FIRST, true)) {	//显示提示窗口
					showSaveLocalDialog();
				} else {
					// 直接提交到待提交队列中
					saveToPending = true;
					submitOrder();
				}
			}

		});

		sendButton = rootView.findViewById(R.id.btn_send);

		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The send path repeats the distance check but has no double-click or sSubmitting
				// guard.
				if (!DistanceStrategy.isWithinRange(taskLocation,PoiConstants.shineiInterval)
						&& !fromWaitSendFragment) {
					Toast.makeText(context, DistanceStrategy.getDistanceRangeError(context,PoiConstants.shineiInterval), Toast.LENGTH_SHORT).show();
					return;
				}
				POIBeaconReporter
						.report(POIReportConstants.Basic.TaskDetails.secondReport);
				// Clearing this flag makes submitOrder send operatetype 1 with pictures, instead
				// of a pending save.
				saveToPending = false;
				if (PreferenceData.getBoolean(context,
						Constants.POI_SETTING_CONFIRM_HINT, true)) {
					showSendConfirm();
				} else {
					startUpload();
				}
			}

		});
		addConfirmViews();
	}

	/**
	 * Each call records its own time, so in three clicks 600 ms apart both the second and the
	 * third count as double clicks.
	 */
	private boolean isDoubleClick() {
		boolean isFast = System.currentTimeMillis() - lastClickTime <= 1000;
		lastClickTime = System.currentTimeMillis();
		return isFast;
	}

	private long lastClickTime = 0L;

	/**
	 * Builds one confirm view per task entry and appends them to contentLayout with a 5 pixel top
	 * margin.
	 */
	private void addConfirmViews() {
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 5, 0, 0);

		// Order-mode views are shown but never added to confirmViews, so submitOrder,
		// allPicturesValid and dispatchPictureResult do not see them.
		if (fromOrder) {
			for (Map.Entry<Integer, poiTaskOpt> temp:taskOptions.entrySet()) {
				try {
					PoiDetailConfirmView pView = null;
					pView = new PoiDetailConfirmView(context, poiDetail, hasExistingDetail,true,formOrder);
					pView.taskByLocation = taskLocation;
					
					poiTaskOpt taskOpt = temp.getValue();
					taskOpt.getVpicture();

					String reason = taskOpt.getReason();
					if (!Utils.isEmpty(reason))
						pView.setReason(reason);
					pView.setPriceInfo(taskOpt.getPrice_string(), taskOpt.getPrice(), 0);
					pView.seturlList(taskOpt.getVpicture());
					
					pView.setEditable(editable);

					// A key outside 0 to 6 leaves the view without setView, but it is still added.
					// An exception skips only that row.
					switch (temp.getKey()) {
					case 0:
						pView.setView(10);
						break;
					case 1:
						pView.setView(11);
						break;
					case 2:
						pView.setView(12);
						break;
					case 3:
						pView.setView(13);
						break;
					case 4:
						pView.setView(14);
						break;
					case 5:
						pView.setView(15);
						break;
					case 6:
						pView.setView(16);
						break;
					}
					contentLayout.addView(pView, params);
				} catch (Exception e) {

				}
			}
		} 
		
		if (wholeInfoList != null) {
			for (poiTaskInfo temp : wholeInfoList) {
				try {
					PoiDetailConfirmView pView = null;
					pView = new PoiDetailConfirmView(context,
							poiDetail, hasExistingDetail,false,formOrder);
					pView.taskByLocation = taskLocation;
					pView.setPriceInfo(temp.getPicture_price_string(),
							temp.getPicture_price(), temp.getPicture_status());
					pView.setEditable(editable);
					if (hasLocalRecord) {
						pView.hideExample = true;
					}
					// Task-mode views receive the price status as well, and each one goes into
					// confirmViews even when it is not displayed.
					switch (temp.getType()) {
					case 0:
						pView.setView(10);
						break;
					case 1:
						pView.setView(11);
						break;
					case 2:
						pView.setView(12);
						break;
					case 3:
						pView.setView(13);
						break;
					case 4:
						pView.setView(14);
						break;
					case 5:
						pView.setView(15);
						break;
					case 6:
						pView.setView(16);
						break;
					}
					//本地记录中没上传过照片的任务项不显示
					if (!hasLocalRecord || !pView.hasOnlyPlaceholder()) {
						contentLayout.addView(pView, params);
					}
					confirmViews.add(pView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initTitleBar() {
		// 设置标题栏
		ImageView backButton = (ImageView) rootView
				.findViewById(R.id.backBtn);
		backButton.setVisibility(View.VISIBLE);
		TextView mTitle = (TextView) rootView.findViewById(R.id.title);
		// initViews later overwrites this title with the place name or an empty string.
		mTitle.setText(R.string.poi_confirm_name);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				POIBeaconReporter
						.report(POIReportConstants.Basic.TaskDetails.thirdReport);
				goBack();
			}
		});
	}

	/**
	 * True sends a pending save (operatetype 0) and false sends an upload submit (operatetype 1).
	 * The buttons and dialogs set it, and orderCallback sets it to true after a failed upload.
	 */
	private boolean saveToPending;

	/**
	 * Asks each view to sync its pictures, then sums the seven lists. If any list is null the
	 * exception is caught and the previous count remains.
	 */
	private void refreshPictureCount() {
		for (PoiDetailConfirmView detailView : confirmViews) {
			detailView.syncPictures();
		}
		try{
			totalPictureCount = poiDetail.face.size() + poiDetail.phone.size()
					+ poiDetail.address.size() + poiDetail.navi.size()
					+ poiDetail.scenavi.size() + poiDetail.entry.size()
					+ poiDetail.fee.size();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行保存本地操作
	 */
	private void saveDetailLocally() {
		// These identifiers are written just before saving. Because the callback has already
		// replaced orderId, both the delete and the new row use the server's id.
		poiDetail.taskno = orderId;
		poiDetail.batchid = batchId;
		poiDetail.rawid = rawId;
		poiDetail.name = poiName;
		
		if(!hasExistingDetail){
			dbUtils.save(poiDetail);
		}else{
			dbUtils.delete(new Delete(POIDetail.class).where("taskno=?", poiDetail.taskno));
			dbUtils.save(poiDetail);
		}
		
		
		
		try{
			totalPictureCount = poiDetail.face.size() + poiDetail.phone.size()
					+ poiDetail.address.size() + poiDetail.navi.size()
					+ poiDetail.scenavi.size() + poiDetail.entry.size()
					+ poiDetail.fee.size();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void submitOrder() {
		poiBaseInfo poiBase = new poiBaseInfo();
		poiBase.rawid = rawId;
		poiBase.batchid = batchId;
		// The city code is a fixed constant.
		poiBase.citycode = 110000;
		poiBase.name = poiName;

		saveOrSubmitRequest = new poireqOrderSaveOrSubmit();
		
		// addtype 1 with orderid updates the order behind a local record; 0 creates a new one.
		if (hasLocalRecord) {
			saveOrSubmitRequest.addtype = 1;
			saveOrSubmitRequest.orderid = orderId;
		} else {
			saveOrSubmitRequest.addtype = 0;
		}
		saveOrSubmitRequest.baseinfo = poiBase;
		if (isOutdoor == true)
			saveOrSubmitRequest.indoor = 0;
		else
			saveOrSubmitRequest.indoor = 1;
		try {
			saveOrSubmitRequest.imei = DeviceUtils.getUuid(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		saveOrSubmitRequest.vtasktype = new ArrayList<poiTaskType>();

		refreshPictureCount();
		taskTypes = saveOrSubmitRequest.vtasktype;
		// For a pending save, only types that had pictures are sent, and their picture lists are
		// replaced by empty ones.
		if (saveToPending) {
			saveOrSubmitRequest.operatetype = 0;
			for (PoiDetailConfirmView view : confirmViews) {
				poiTaskType type = view.buildTaskType(saveOrSubmitRequest, saveToPending);
				if (type.vpicture.size() > 0) {
					type.vpicture = new ArrayList<poiPicture>();
					taskTypes.add(type);
				}
			}

		} else {
			saveOrSubmitRequest.operatetype = 1;
			for (PoiDetailConfirmView view : confirmViews) {
				poiTaskType type = view.buildTaskType(saveOrSubmitRequest, saveToPending);
				if (type.vpicture.size() > 0) {
					taskTypes.add(type);
				}
			}
		}
		// A zero coordinate is treated as unset and filled from the current location.
		if (poiDetail.latitude == 0)
			poiDetail.latitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
		if (poiDetail.longitude == 0)
			poiDetail.longitude = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
		WiFiCollector.getInstance().init(context.getApplicationContext());
		saveOrSubmitRequest.setWify_info(WiFiCollector.getInstance().getWifiSummary());
		
		if(!PoiConstants.enableFeature)	{
			saveOrSubmitRequest.setCamera_info(PoiConstants.emptyString);
		}
		// The shared bundle field is reused, so each call overwrites both keys.
		bundle.putSerializable(Constants.POI_ITEM_INFOR, saveOrSubmitRequest);
		Point point = new Point(poiDetail.longitude,poiDetail.latitude);
		bundle.putSerializable("poi_location_infor", point);
		// submit changes
		retrieveData.fetchData(104, orderCallback, bundle);
		if (saveToPending) {
			try {
				UserTraceRecorder.getInstance(context).saveTraceAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				UserTraceRecorder.getInstance(context).uploadTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles responses to request 104: it parses the reply, records whether the upload failed,
	 * then saves locally and closes the screen.
	 */
	private CBOfNetworkOperation orderCallback = new CBOfNetworkOperation() {

		poirsqOrderSaveOrSubmit orderSaveResult;

		@Override
		public Boolean handleResponse(UniPacket packet, int requestType) {
			try {
				// A nonzero code makes the response a failure. A parse exception is only printed,
				// and the response is still reported as handled.
				if ((Integer) packet.get("") != 0) {
					return false;
				}
				switch (requestType) {
				case 104:// 整个order，提交整个订单
					orderSaveResult = (poirsqOrderSaveOrSubmit) packet
							.get("respond");
					if (orderSaveResult != null
							&& orderSaveResult.getRspMsg() != null
							&& orderSaveResult.getRspMsg().getMsg()
									.equals("picture url is null")) {
						LogUploader.getInstance().logEvent("", "");
						sUploadFailed = true;
					} else {
						sUploadFailed = false;
					}
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return true;
		}

		@Override
		public void onNetworkError(int errorCode) {
			sSubmitting = false;
			Toast.makeText(context, R.string.network_fail,
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onComplete(boolean bOk, int requestType) {
			if (!bOk) {
				Toast.makeText(context, R.string.get_poi_info_fail,
						Toast.LENGTH_SHORT).show();
				sSubmitting = false;
				return;
			}
			switch (requestType) {
			case 104:// 整个order，完全提交
				try {
					// If no result was parsed, the exception is swallowed and orderId keeps its
					// previous value.
					orderId = orderSaveResult.getOrderid();					
				} catch (Exception e) {
				}

				if (!fromWaitSendFragment) {
					// Only when not opened from the wait-send list: if the pictures match a stored
					// row, the order just created on the server is deleted and the method returns
					// without saving or finishing. The delete counts as cancelled while there is
					// no network.
					if (hasDuplicateDetail(rawId)) {
						taskListModel.deleteOrder(orderId,
								new NetHandler<poirspOrderDeleteBatch>() {
									@Override
									public void onSuccess(
											poirspOrderDeleteBatch data) {
									}

									@Override
									public void onFailure(String errMsg) {
									}
									
								    @Override
								    public boolean isCancelled(){
								    	return !NetworkUtil.isNetworkAvailable();
								    }
								});
						
						POIBeaconReporter.report(POIReportConstants.Basic.ToBeSubmitted.tenthReport);						
						return;
					}
				}
				
				// The detail is saved locally before the failure check, so it is stored even when
				// the upload failed.
				saveDetailLocally(); //保存到本地
				if (sUploadFailed){
					//上传失败时改为保存到待提交列表
					if (!saveToPending) {
						Toast.makeText(context, R.string.upload_fail, Toast.LENGTH_LONG).show();
						saveToPending = true;
						submitOrder();
						return;
					}
				}
				
			}
			try{
				PoiTaskReviewActivity.sSelectedType = -1;
				sSaving = false;
				
				if (saveToPending) { 
					ToastUtil.show("已保存到待提交列表！");

					// Both paths return RETURN_POI_OK and finish. The upload path also clears the
					// uploaded files.
					getActivity().setResult(Constants.RETURN_POI_OK);
					getActivity().finish();
				} else {
					ToastUtil.show("");
					UploadThreadPOI.cleanUploadedFiles();

					getActivity().setResult(Constants.RETURN_POI_OK);
					getActivity().finish();
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private Bundle bundle = new Bundle();

	/**
	 * Receives messages from UploadThreadPOI. 0x01 reads the progress stored under account id plus
	 * taskNo plus "progress". 0x02 schedules uiHandler after one second, which closes the dialog
	 * and submits.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (uploadCancelled)
				return;
			switch (msg.what) {
			case 0x01:
				progressDialog.setProgress(PreferenceData
						.getInt(
								context,
								AccountInfo.getAccountId()
										+ taskNo + "progress", 0));
				break;

			case 0x02:
				uiHandler.sendEmptyMessageDelayed(0x01, 1000);
				break;

			default:
				break;
			}
		}
	};
	
	MyHandler handler = new MyHandler();
	
	/**
	 * Passes the returned picture url (the "string" extra, or empty when there is no data) to
	 * every task-mode view. Each view decides for itself whether the request code is its own.
	 */
	public void dispatchPictureResult(int requestCode, Intent data) {
		String picUrl = "";
		if (data != null) {
			picUrl = data.getStringExtra("string");
		}
		for (PoiDetailConfirmView tempView : confirmViews) {
			tempView.onPictureResult(requestCode, picUrl);
		}
	}
	
    /**
     * Returns true when confirmViews is empty or every row holds only a placeholder. sSaving is
     * true only while some row has content.
     */
    public boolean allPicturesValid() {
    	sSaving = false;
        Iterator<PoiDetailConfirmView> iterator = confirmViews.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().hasOnlyPlaceholder()) {
            	sSaving = true;
                return false;
            }
        }
        return true;
    }

	private void showSendConfirm() {
		// When DialogUtils says no confirmation is needed, the upload starts at once.
		if (!DialogUtils.shouldConfirmSend(context)) {
			startUpload();
			return;
		}
		final CommonDialog dlg = new CommonDialog(context,getString(R.string.send_dialog));
		dlg.setButtonText(getString(R.string.cancel), getString(R.string.confirm));
		dlg.setButtonListeners(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				BeaconReporter.report(PoiBury.TaskMap.verifyPendingShootSubmit);
				startUpload();
				dlg.dismiss();
			}
		});
		dlg.show();
	}

	private void showSaveLocalDialog() {
		final CommonCheckDialog cDlg = new CommonCheckDialog(context,"为了最大限度节省流量，将照片保存到本地");
		cDlg.setButtonText("", "");
		cDlg.setButtonListeners(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cDlg.dismiss();
				sSubmitting = false;
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveToPending = true;
				submitOrder();
				// A checked box stores false, so the dialog is not shown again and later saves go
				// straight to submitOrder.
				PreferenceData.putBoolean(context,
						Constants.CHECK_POI_SAVE_FIRST,
						!cDlg.isChecked());
				BeaconReporter.report(PoiBury.TaskMap.verifyPendingShootSave);
				cDlg.dismiss();
			}
		});
		cDlg.show();

	}
	
	/************************ 上传照片 ****************************/
	private void startUpload() {
		// Stops when there is nothing to upload. getString needs the fragment to be attached.
		if (allPicturesValid() && isAdded()) {
			ToastUtil.show(getString(R.string.send_faild));
			return;
		}
		if (PreferenceData.getBoolean(context,
				Constants.POI_SETTING_NETWORK_TRAFFIC_HINT,
				true)) {
			// checkTrafficHint returning true means go ahead now; otherwise the upload waits for
			// the listener's confirm button.
			if (DialogUtils
					.checkTrafficHint(
							context,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									refreshPictureCount();
									uploadCancelled = false;
									new UploadThreadPOI(context,
											taskNo, poiDetail, handler);
									showProgressDialog();
									DialogUtils
											.dismiss();
								}
							})) {
				// The count is refreshed before the progress dialog reads it as its maximum.
				refreshPictureCount();
				uploadCancelled = false;
				new UploadThreadPOI(context, taskNo, poiDetail, handler);
				showProgressDialog();
			}
		} else {
			refreshPictureCount();
			uploadCancelled = false;
			new UploadThreadPOI(context, taskNo, poiDetail, handler);
			showProgressDialog();
		}
	}
	/************************返回事件****************************/
	public boolean goBack() {
		// Finishes directly when nothing was captured, in form-order mode, or when opened from the
		// wait-send list. Otherwise it opens the review activity with from_page 3 and leaves this
		// activity running. It always returns true.
		if(allPicturesValid() || formOrder || fromWaitSendFragment){
			try {
				getActivity().finish();
			} catch (Exception e){
				e.printStackTrace();
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(ContextHolder.getAppContext(),
					PoiTaskReviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(
					RefreshPoiDataOnMap.POI_ITEM_INFO_KEY, taskLocation);
			bundle.putInt("from_page", 3);
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
		}
		return true;
	}
	
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("");
		progressDialog.setMessage("正在上传，请稍等");

		// The maximum is the picture total computed just before this call.
		progressDialog.setMax(totalPictureCount);
		progressDialog.setProgress(0);
		progressDialog.setIndeterminate(false);
		progressDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Only the help button uses this listener; it opens the help center with a relative page
		// path.
		if (v.getId() == R.id.user_help_Btn) {
			BeaconReporter.report(PoiBury.TaskMap.verifyPendingShootHelp);
			Intent intent = new Intent();
			intent.setClass(context, WebHelpCenterActivity.class);
			// 上传现场照片帮助中心
			intent.putExtra(WebHelpCenterActivity.EXTRA_URL,
					"/helper/poiCollectionPhoto.html");
			startActivity(intent);
		}
	}

	private Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Sent by MyHandler one second after 0x02. It closes the progress dialog and submits
			// the uploaded pictures.
			switch (msg.what) {
			case 0x01:
				try{
					progressDialog.dismiss();
					submitOrder();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taskListModel = new PoiTaskListModel(getActivity());
		
		try {
			// If this fails, dbUtils stays null and later database calls throw.
			dbUtils = DbUtil.getInstance(getActivity().getApplicationContext()).getDb();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView and context must be set before loadArguments, which hides views and writes a
		// preference. initViews must come after it because it reads the mode flags.
		rootView = inflater.inflate(R.layout.poi_infocollect_fragment, container, false);
		context = getActivity();
		
		initTitleBar();
		loadArguments();
		initViews();
		
		return rootView;
	}
	
	@Override
	public void onDetach() {
	    super.onDetach();
	    
	    try {
	        // Clears the base Fragment's child manager through reflection. A missing field or
	        // denied access is rethrown as a RuntimeException.
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this,null);

	    } catch (NoSuchFieldException e) {
	        throw new RuntimeException(e);
	    } catch (IllegalAccessException e) {
	        throw new RuntimeException(e);
	    }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// When the review activity has flagged a back press, this screen closes with RETURN_POI_OK
		// as soon as it resumes.
		if(PoiTaskReviewActivity.sBackPressed)	{
			getActivity().setResult(Constants.RETURN_POI_OK);
			getActivity().finish();
		}
	}
}
