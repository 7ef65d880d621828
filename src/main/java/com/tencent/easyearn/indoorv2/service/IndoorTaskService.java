/*
 * Builds and sends requests for indoor orders: locking, POI lists, detail, finishing with counts,
 * marking an order invalid, submitting collected POIs, retreat and overdue lists, and reporting a
 * scenic area with no shops. Most requests are stamped with device id, location and app version
 * from mBasicParam and passed to mNetClient.execute with the caller's handler. submitTask is the
 * exception: it first turns the submit request into JSON with extra fields, uploads that through
 * CosFileUploader, and stops with onFailure if no eTag comes back. Otherwise it registers the
 * uploaded URL through IndoorTaskNetwork on an io thread and then sends the submit request.
 */
package com.tencent.easyearn.indoorv2.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qq.jce.wup.UniPacket;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.easyearn.common.logic.appinfo.AppInfo;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork;
import com.tencent.easyearn.indoorv2.upload.CosFileUploader;
import com.tencent.easyearn.indoorv2.upload.IndoorUploadObject;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.util.DeviceUtils;

import ralsaRix.orderOverdueWarnRequest;
import ralsaRix.orderOverdueWarnResp;
import ralsaRix.scenicreqUnexists;
import ralsaRix.scenicrespUnexists;
import ralsaRix.shineiNotAvailableReason;
import ralsaRix.shineiOrderDetail;
import ralsaRix.shineiOrderRetreatRequest;
import ralsaRix.shineiOrderRetreatResp;
import ralsaRix.shineiPOIList;
import ralsaRix.shineiPoiTask;
import ralsaRix.shineiRequest;
import ralsaRix.shineireqFinish;
import ralsaRix.shineireqOrderDetail;
import ralsaRix.shineireqSubmit;
import ralsaRix.shineireqTaskLock;
import ralsaRix.shineirspFinish;
import ralsaRix.shineirspTaskLock;
import ralsaRix.shineirsqSubmit;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndoorTaskService extends BasePoiService {
	public IndoorTaskService(Context mContext) {
		super(mContext);
	}

	/**
	 * @param type
	 *            定位任务方式1-自动模式-强制发送获取定位请求触发-需判断有无锁定其他任务2-自动模式-登录返回触发-需判断有无锁定其他任务3-手动模式
	 * @param orderId
	 *            orderId
	 */
	public void lockTask(String orderId, int type, NetHandler<shineirspTaskLock> handler) {
		shineireqTaskLock lockRequest = new shineireqTaskLock();
		lockRequest.setTaskType(type);
		lockRequest.setShinei_id(orderId);
		// islock is fixed at 1 for every call; only type, orderId and the stamped fields vary
		// between lock requests.
		lockRequest.setIslock(1);
		lockRequest.setImei(mBasicParam.getDeviceId());
		lockRequest.setLocation(mBasicParam.getUserLocation());
		lockRequest.setVersion(mBasicParam.getAppVersion());
		mNetClient.execute(lockRequest, handler);
	}

	/**
	 * 0：自动 1：手动
	 *
	 * @param orderId
	 *            orderId
	 */
	public void getIndoorTaskPoiList(String orderId, int taskType, NetHandler<shineiPOIList> handler) {
		shineiRequest request = new shineiRequest();
		request.setTaskType(taskType);
		request.setOrderid(orderId);
		request.setLocation(mBasicParam.getUserLocation());
		request.setImei(mBasicParam.getDeviceId());
		request.setVersion(mBasicParam.getAppVersion());
		mNetClient.execute(request, handler);
	}

	/**
	 *
	 * @param orderId
	 *            orderId
	 */

	public void getUploadedIndoorTaskDetail(long orderId, NetHandler<shineiOrderDetail> handler) {
		shineireqOrderDetail request = new shineireqOrderDetail();
		// The long id is sent as its decimal string, so 1024 becomes "1024".
		request.setOrderid(orderId + "");
		request.setUser(mBasicParam.getUser());
		request.setVersion(mBasicParam.getAppVersion());
		mNetClient.execute(request, handler);
	}

	/**
	 *
	 * @param taskType
	 *            1-auto，2-手动
	 * @param orderId
	 *            orderId
	 * @param collectCount
	 *            采集里POI个数
	 * @param uneditCount
	 *            未采集POI个数
	 * @param addCount
	 *            错采，额外采集POI个数（有可能是落单错误）
	 *            总数=采集完成数+未采集数
	 */
	public void submitCollectedCount(String orderId, int taskType, int collectCount, int uneditCount, int addCount,
			NetHandler<shineirspFinish> handler) {
		// The counts are sent unchanged; per the doc, an order with 8 collected and 2 not
		// collected POIs totals 10, and addCount is sent alongside without being part of that
		// total.
		shineireqFinish finishRequest = new shineireqFinish();
		finishRequest.setTaskType(taskType);
		finishRequest.setOrderid(orderId);
		finishRequest.setShinei_collect_poi_count(collectCount);
		finishRequest.setShinei_unedit_poi_count(uneditCount);
		finishRequest.setShinei_add_poi_count(addCount);
		finishRequest.setVersion(mBasicParam.getAppVersion());
		finishRequest.setImei(mBasicParam.getDeviceId());
		finishRequest.setLocation(mBasicParam.getUserLocation());
		mNetClient.execute(finishRequest, handler);
	}

	/**
	 * 标志该室内订单已经失效，附带失效原因提交
	 */
	public void exceptionSubmit(String orderId, int collectCount, int unEditCount,
			shineiNotAvailableReason notAvailableReason, NetHandler<shineirspFinish> handler) {
		// Reuses the finish request type but sets a notAvailableReason instead of task type and
		// added count, which are left at whatever shineireqFinish holds by default.
		shineireqFinish finishRequest = new shineireqFinish();
		finishRequest.setShinei_collect_poi_count(collectCount);
		finishRequest.setShinei_unedit_poi_count(unEditCount);
		finishRequest.setOrderid(orderId);
		finishRequest.setNotAvailableReason(notAvailableReason);
		finishRequest.setVersion(mBasicParam.getAppVersion());
		finishRequest.setImei(mBasicParam.getDeviceId());
		finishRequest.setLocation(mBasicParam.getUserLocation());
		mNetClient.execute(finishRequest, handler);
	}

	/**
	 * Used only by submitTask and its subscriber, always at debug level.
	 */
	private static final Logger logger = LoggerFactory.getLogger(IndoorTaskService.class);

	private static final String TAG = "IndoorTaskService";

	/**
	 * pid is used only in a log line; taskId names the JSON upload and is also passed to
	 * uploadPoiJsonInfo. orderId must parse as a long, otherwise Long.parseLong throws after the
	 * upload has already been done.
	 */
	public void submitTask(String orderId,
			Long pid, String taskId, int taskType, ArrayList<shineiPoiTask> reqSubmitPois,
			NetHandler<shineirsqSubmit> handler) {
		shineireqSubmit indoorTaskSubmit = new shineireqSubmit();
		indoorTaskSubmit.setTaskType(taskType);
		// The request carries the source id looked up through IndoorTaskDAL, while pic_num, the
		// log lines and uploadPoiJsonInfo below all use the raw orderId.
		indoorTaskSubmit.setOrderid(IndoorTaskDAL.getSourceIdbyOrderId(orderId));
		indoorTaskSubmit.setTasklist(reqSubmitPois);
		indoorTaskSubmit.setVersion(mBasicParam.getAppVersion());
		indoorTaskSubmit.setImei(mBasicParam.getDeviceId());
		indoorTaskSubmit.setLocation(mBasicParam.getUserLocation());

		// Round-trips the request through JsonUtil into a fastjson JSONObject so extra keys can be
		// added; those keys appear only in the uploaded JSON, not in the request executed at the
		// end.
		JSONObject jsonObject = JSON.parseObject(JsonUtil.objectToJson(indoorTaskSubmit));
		jsonObject.put("poi_num", reqSubmitPois.size());
		jsonObject.put("model", DeviceUtils.getPhoneModel());
		jsonObject.put("versionCode", Integer.valueOf(AppInfo.getInstance().getVersion()));
		// pic_num is the number of pictures IndoorUploadObject holds for this orderId, not a count
		// taken from the POI list.
		jsonObject.put("pic_num", IndoorUploadObject.getIndoorCollectPics(orderId).size());

		// Logs each POI as JSON under the "devlog" tag, one line per entry, numbered from 0.
		for (int i = 0; i < reqSubmitPois.size(); i++) {
			LogUtils.d("devlog", "第" + i + "：" + JsonUtil.objectToJson(reqSubmitPois.get(i)));
		}

		// The upload result is returned directly, so this call does not return until the upload
		// has finished, and the branch below depends on it.
		PutObjectResult result = CosFileUploader.uploadPoiInfosResult(jsonObject.toJSONString(), taskId);
		// A null eTag counts as a failed upload: the handler gets onFailure and the submit request
		// is never sent.
		if (result.eTag == null) {
			handler.onFailure("upload poi json error");
			logger.debug("IndoorTaskService" + "cos code=" + result.httpCode);
		} else {
			logger.debug("IndoorTaskService" + "access url:" + result.accessUrl);
			logger.debug("IndoorTaskService" + "orderId:" + orderId + "--pid:" + pid +
					"--taskId:" + taskId);

			// Registers the uploaded file's URL, subscribing on the io scheduler and observing on
			// the main thread. Its outcome is only logged, and the submit below is sent right
			// after subscribing without waiting for this call.
			IndoorTaskNetwork.instance().uploadPoiJsonInfo(result.accessUrl,
					taskId, Long.parseLong(orderId))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<UniPacket>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {
							// Errors here are logged and go no further; the caller's handler is
							// not told about them.
							logger.debug(TAG + "failed=" + e.getMessage());
						}

						@Override
						public void onNext(UniPacket uniPacket) {
							int respCode = uniPacket.get("", 1);
							logger.debug(TAG + " code=" + respCode);
						}
					});
			// The caller's handler therefore reports the result of this submit request, not that
			// of uploadPoiJsonInfo.
			mNetClient.execute(indoorTaskSubmit, handler);
		}
	}

	/**
	 * 返回当前登录用户的撤回室内订单信息列表,没有则返回空列表。无异常
	 *
	 * @param handler
	 *            回调
	 */
	public void getIndoorTaskRetreat(NetHandler<shineiOrderRetreatResp> handler) {
		// Only the user is sent; per the doc, no orders yields an empty list rather than an error.
		shineiOrderRetreatRequest request = new shineiOrderRetreatRequest();
		request.setUser(mBasicParam.getUser());
		mNetClient.execute(request, handler);
	}

	/**
	 * 返回当前登录用户的即将逾期和已逾期室内订单信息列表，没有则返回空列表。
	 * 
	 * @param handler
	 *            回调
	 */
	public void getIndoorTaskOverdue(NetHandler<orderOverdueWarnResp> handler) {
		orderOverdueWarnRequest request = new orderOverdueWarnRequest();
		request.setUser(mBasicParam.getUser());
		mNetClient.execute(request, handler);
	}

	/**
	 * 上报景区内无店铺
	 *
	 * @param orderId
	 *            orderId
	 * @param rawId
	 *            rawId
	 * @param handler
	 *            回调
	 */
	public void uploadSceneNoShop(String orderId, String rawId, NetHandler<scenicrespUnexists> handler) {
		// This request carries location and version but, unlike most others here, no device id or
		// user.
		scenicreqUnexists request = new scenicreqUnexists();
		request.setLocation(mBasicParam.getUserLocation());
		request.setVersion(mBasicParam.getAppVersion());
		request.setOrderid(orderId);
		request.setRawid(rawId);
		mNetClient.execute(request, handler);
	}
}
