/*
 * Builds and sends the requests for indoor region tasks: accepting, releasing, starting, resuming,
 * completing, re-collecting and uploading a region. It also reads briefs, details, state lists and
 * counts, and clears expired tasks. Each method fills a request object and wraps it in a UniPacket
 * named after a server function. It returns the Observable from Api.get().uniRequest without
 * subscribing to it. Most requests share CommonInfo from commonInfo(), and several attach the
 * device position from currentPoint(). One shared instance comes from instance() and holds no
 * state beyond the INDOOR_SOURCE_TYPE constant.
 */
package com.tencent.easyearn.indoorbase.repository;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.framework.network.Api;
import com.tencent.easyearn.framework.network.UniPacketBuilder;
import com.tencent.easyearn.network.service.param.BasicRequestParam;
import com.tencent.map.geolocation.TencentLocation;

import iShare.CommonInfo;
import iShare.Point;
import iShare.accept_region_req;
import iShare.begion_upload_req;
import iShare.cancel_region_req;
import iShare.clearExpiredRegionsReq;
import iShare.complete_region_req;
import iShare.finish_upload_region_req;
import iShare.getTaskByStateReq;
import iShare.getTaskDetailReq;
import iShare.getTaskNumByStateReq;
import iShare.resume_record_region_req;
import iShare.start_record_region_req;
import iShare.uploadPoiTaskReq;

import ralsaRix.poireqOrderInfo;

import rx.Observable;

public class IndoorTaskNetwork {
  /**
   * The same value is sent as main_type when clearing expired regions and as source_type when
   * uploading the POI task file.
   */
  private static final int INDOOR_SOURCE_TYPE = 0x08;

  /**
   * The constructor is private, so the only instance is the one SingletonHolder creates. The JVM
   * builds it once, when instance() first touches the holder class, even if several threads call
   * instance().
   */
  private IndoorTaskNetwork() {
  }

  public static IndoorTaskNetwork instance() {
    return SingletonHolder.INSTANCE;
  }

  public Observable<UniPacket> acceptBlock(long pId, String id) {
    accept_region_req req = new accept_region_req();
    req.setCommon(commonInfo());
    // Accepting a region carries the user's current location, which the cancel, start, resume and
    // complete requests do not set.
    req.setUser_location(currentPoint());
    req.setRegion_id(id);
    req.setP_id(pId);

    UniPacket packet = new UniPacketBuilder().setFunctionName("accpetRegion").setRequest(req).build();

    return Api.get().uniRequest(packet);
  }
  /**
   * 任务释放 include Remorse
   */
  public Observable<UniPacket> cancelBlockByUser(long pId, String id, long orderId, int remorseLevel) {
    cancel_region_req req = new cancel_region_req();
    req.setCommon(commonInfo());
    req.setRegion_id(id);
    req.setOrderid(orderId);
    // remorseLevel goes into cancel_s, the field cancelBlock fixes at 0. Both methods call the
    // same cancelRegion function and differ only in that value and the log line.
    req.setCancel_s(remorseLevel);
    req.setP_id(pId);

    UniPacket packet = new UniPacketBuilder().setFunctionName("cancelRegion").setRequest(req).build();

    // The value is logged after it is set on the request, so the log shows what is actually sent.
    Log.d("user_cancel", "区域任务释放：" + String.valueOf(req.getCancel_s()));
    return Api.get().uniRequest(packet);
  }

  /**
   * 任务取消
   */
  public Observable<UniPacket> cancelBlock(long pId, String id, long orderId) {
    cancel_region_req req = new cancel_region_req();
    req.setCommon(commonInfo());
    req.setP_id(pId);
    req.setOrderid(orderId);
    req.setRegion_id(id);
    // A cancel_s of 0 marks this as a plain cancel, the same value cancelBlockByUser would send
    // for level 0.
    req.setCancel_s(0);

    UniPacket packet = new UniPacketBuilder().setFunctionName("cancelRegion").setRequest(req).build();

    return Api.get().uniRequest(packet);
  }

  /**
   * 任务采集开始
   */
  public Observable<UniPacket> executeBlock(long pId, String id, long order) {
    start_record_region_req req = new start_record_region_req();
    req.setCommon(commonInfo());
    req.setOrderid(order);
    req.setRegion_id(id);
    req.setP_id(pId);

    UniPacket packet = new UniPacketBuilder().setFunctionName("startRecordRegion").setRequest(req).build();

    return Api.get().uniRequest(packet);
  }

  /**
   * 继续采集任务
   */
  public Observable<UniPacket> resumeBlock(long pId, String id, long order) {
    resume_record_region_req req = new resume_record_region_req();
    req.setCommon(commonInfo());
    req.setOrderid(order);
    req.setRegion_id(id);
    req.setP_id(pId);

    UniPacket packet = new UniPacketBuilder().setFunctionName("resumeRecordRegion").setRequest(req).build();

    return Api.get().uniRequest(packet);
  }

  /**
   * 任务采集完成
   */
  public Observable<UniPacket> completeBlock(long pId, String id, long order) {
    // Same fields as executeBlock and resumeBlock; only the request type and function name differ.
    complete_region_req req = new complete_region_req();
    req.setCommon(commonInfo());
    req.setOrderid(order);
    req.setRegion_id(id);
    req.setP_id(pId);

    UniPacket packet = new UniPacketBuilder().setFunctionName("completeRegion").setRequest(req).build();

    return Api.get().uniRequest(packet);
  }

  /**
   * 任务开始上传
   */
  public Observable<UniPacket> uploadBegin(long pId, String id, long order) {
    begion_upload_req req = new begion_upload_req();
    req.setCommon(commonInfo());
    req.setP_id(pId);
    req.setOrderid(order);
    req.setRegion_id(id);

    UniPacket packet = new UniPacketBuilder().setFunctionName("regionUploadBegin").setRequest(req).build();

    return Api.get().uniRequest(packet);
  }

  /**
   * 任务工作单上传
   * finish_upload_region_req
   */
  public Observable<UniPacket> uploadFinish(long pId, String id, long order) {
    // Carries the same p_id, order and region fields as uploadBegin; only the request type and
    // function name differ.
    finish_upload_region_req req = new finish_upload_region_req();
    req.setCommon(commonInfo());
    req.setP_id(pId);
    req.setOrderid(order);
    req.setRegion_id(id);

    UniPacket packet = new UniPacketBuilder().setFunctionName("finishUploadRegion").setRequest(req).build();

    return Api.get().uniRequest(packet);

  }

  /**
   * 重采区域
   */
  public Observable<UniPacket> recollectBlock(long pId, String id, long taskId) {
    // Reuses the resume request type but targets the recollectRegion function, and the taskId
    // argument goes into the orderid field.
    resume_record_region_req req = new resume_record_region_req();
    req.setCommon(commonInfo());
    req.setOrderid(taskId);
    req.setRegion_id(id);
    req.setP_id(pId);

    UniPacket packet = new UniPacketBuilder().setFunctionName("recollectRegion").setRequest(req).build();

    return Api.get().uniRequest(packet);
  }

  /**
   * 获取楼层分布图
   */
  public Observable<UniPacket> getIndoorBrief(String id){
    // Shares its request type with getIndoorTaskDetail but sets only source_id, location and
    // common info, under the function name getIndoorBrief.
    getTaskDetailReq req = new getTaskDetailReq();
    req.setUser_location(currentPoint());
    req.setCommon(commonInfo());
    req.setSource_id(id);

    UniPacket pkt = new UniPacketBuilder().setFunctionName("getIndoorBrief").setRequest(req).build();

    return Api.get().uniRequest(pkt);
  }

  /**
   * 获取室内兴趣点工单信息
   */
  public Observable<UniPacket> getRideOrderInfo(long orderId) {
    poireqOrderInfo req = new poireqOrderInfo();
    req.setOrderid(orderId);
    BasicRequestParam param = new BasicRequestParam();
    req.setUser(param.getUser());
    req.setImei(param.getDeviceId());
    // Goes to a different servant with UTF-8 encoding, and uses user/IMEI from BasicRequestParam
    // instead of CommonInfo. This request's schema comes from the ralsaRix package, not
    // iShare.
    UniPacket packet = new UniPacketBuilder().setFunctionName("getRideOrderInfo").setServantName
        ("isharesearchserverpoi").setEncodeCharset("UTF-8").setRequest(req).build();
    return Api.get().uniRequest(packet);
  }

  /**
   * 获取室内综合采集详情_周边
   */
  public Observable<UniPacket> getIndoorTaskDetail(long pId, String id, long orderId, boolean isAround) {
    getTaskDetailReq req = new getTaskDetailReq();
    req.setCommon(commonInfo());
    req.setUser_location(currentPoint());
    req.setP_id(pId);
    // Here the region id is sent as source_id, while the lifecycle calls send it as region_id.
    req.setSource_id(id);
    req.setOrder_id(orderId);

    UniPacket packet = new UniPacketBuilder().setFunctionName("getIndoorDetail").setRequest(req).build();

    return Api.get().uniRequest(packet);
  }

  /**
   * 按照状态获取室内综合采集列表（我的/周边）
   */
  public Observable<UniPacket> getIndoorByState(int pageNum, boolean pageOrNot, int state) {
    getTaskByStateReq req = new getTaskByStateReq();
    req.setCommon(commonInfo());
    req.setUser_location(currentPoint());

    req.setPage_num(pageNum);
    req.setPage_or_not(pageOrNot);
    // The page number, the page_or_not flag and the state value are passed through unchanged, and
    // the state chooses which list the server returns.
    req.setState(state);

    UniPacket packet = new UniPacketBuilder().setFunctionName("getIndoorByState").setRequest(req).build();

    return Api.get().uniRequest(packet);
  }

  /**
   * 清除某个状态的过期任务
   */
  public Observable<UniPacket> clearTimeoutTask(int state) {
    clearExpiredRegionsReq req = new clearExpiredRegionsReq();
    req.setCommon(commonInfo());
    req.setState(state);
    // The expired-region cleanup is limited by both the given state and INDOOR_SOURCE_TYPE.
    req.setMain_type(INDOOR_SOURCE_TYPE);
    UniPacket packet = new UniPacketBuilder().setFunctionName("clearExpiredRegions").setRequest(req).build();

    return Api.get().uniRequest(packet);
  }

  /**
   * 室内采集任务列表页数量
   */
  public Observable<UniPacket> getTaskNum() {
    // Only CommonInfo is sent, through the constructor, and no location is attached.
    getTaskNumByStateReq req = new getTaskNumByStateReq(commonInfo());
    UniPacket packet = new UniPacketBuilder().setFunctionName("getOnlyIndoorNumByState").setRequest(req).build();
    return Api.get().uniRequest(packet);
  }

  /**
   * 上传兴趣点任务文件
   */
  public Observable<UniPacket> uploadPoiJsonInfo(String cosUrl, String sourceId, long orderId) {
    uploadPoiTaskReq req = new uploadPoiTaskReq();
    req.setCommon(commonInfo());
    req.setUser_location(currentPoint());

    req.setOrder_id(orderId);
    req.setRegion_id(sourceId);

    req.setCos_url(cosUrl);

    // The task file is identified by its COS address, order id, region id and INDOOR_SOURCE_TYPE.
    req.setSource_type(INDOOR_SOURCE_TYPE);

    UniPacket packet = new UniPacketBuilder().setFunctionName("uploadPoiTask").setRequest(req).build();

    return Api.get().uniRequest(packet);
  }

  /**
   * Returns (longitude, latitude), the same order SuggestService uses. No fix, or a fix whose
   * latitude is exactly 0, yields (0, 0); latitude 0 with longitude 30 is therefore sent as (0,
   * 0).
   */
  private Point currentPoint() {
    TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();

    if (location != null && location.getLatitude() != 0) {
      return new Point(location.getLongitude(), location.getLatitude());
    } else {
      return new Point(0, 0);
    }
  }

  /**
   * Every request here except getRideOrderInfo gets a fresh CommonInfo built with the argument 1.
   */
  private CommonInfo commonInfo() {
    return Constants.newCommonInfo(1);
  }

  private static class SingletonHolder {
    private static final IndoorTaskNetwork INSTANCE = new IndoorTaskNetwork();
  }
}
