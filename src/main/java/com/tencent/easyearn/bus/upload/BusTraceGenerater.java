/*
 * Writes the trace JSON for one order into a file named after the order id, under
 * BusConstant.getTaskTracePath, and reports success as a boolean. Sub type 35 serializes a
 * RealTimeBusTrace in one piece. Every other sub type streams one object with fastjson's
 * JSONWriter. It writes app, device and account fields, the job and order ids and the picture URL
 * prefix. From the order's RouteItem it adds an optional "error" entry and, unless the error type
 * ends the trace, comment, stops and tracks. Stops come from fan station rows for sub type 20 and
 * from station rows otherwise. Each stop carries the pictures and videos found for its station id.
 * Any exception is logged and turned into false.
 */
package com.tencent.easyearn.bus.upload;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONWriter;
import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.model.protocol.ErrorBean;
import com.tencent.easyearn.bus.model.protocol.FanErrorBean;
import com.tencent.easyearn.bus.model.protocol.FanStationBean;
import com.tencent.easyearn.bus.model.protocol.PictureBean;
import com.tencent.easyearn.bus.model.protocol.StationBean;
import com.tencent.easyearn.bus.model.protocol.VideoBean;
import com.tencent.easyearn.bus.persistence.data.FanStationItem;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.data.StationItem;
import com.tencent.easyearn.bus.persistence.data.TrackItem;
import com.tencent.easyearn.bus.persistence.repo.FanStationItemRepository;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.persistence.repo.StationItemRepository;
import com.tencent.easyearn.bus.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.routebase.utils.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class BusTraceGenerater {
    public static final String TAG = BusTraceGenerater.class.getSimpleName();
    /**
     * Set only by the constructor. mPkgID is written as job_id, mOrderID keys every repository
     * query and the file name, and mSubType picks the branch.
     */
    String mPkgID;
    Long mOrderID;
    int mSubType;

    public BusTraceGenerater(String pkgID, long orderID, int subType){
        mPkgID = pkgID;
        mOrderID = orderID;
        mSubType = subType;
    }

    /**
     * 生成Trace文件
     *
     * @return true 成功 false 失败
     */
    public boolean generateTraceFile() {
        // Both branches write into this directory, and the file name is the order id as text.
        String path = BusConstant.getTaskTracePath(mOrderID);

        // 35: realtime bus sub type
        if (mSubType == 35) {

            try {
                // Builds the whole real-time trace object from the package id and order id. It is
                // then serialized to one string in memory.
                RealTimeBusTrace trace = RealTimeBusTrace.Companion.build(mPkgID, mOrderID);

                String json = JsonUtil.objectToJson(trace);
                LogUtils.d("luclv", "upload:" + json);

                // When no file is returned, the method gives false before anything is written.
                File traceFile = FileHelper.getNewEmptyFile(mOrderID + "", TAG, path);
                if(null ==  traceFile){
                    return false;
                }

                FileOutputStream fileOutputStream = new FileOutputStream(traceFile);
                // String.getBytes() encodes with the platform default charset. The other branch
                // names UTF-8 explicitly.
                fileOutputStream.write(json.getBytes());
                fileOutputStream.flush();
                fileOutputStream.close();

                return  true;
            } catch (IOException e) {
                e.printStackTrace();
                UploadLog.d(mOrderID, TAG, "生成trace文件失败：" + e.toString() );
                return  false;
            } catch (Exception e) {
                e.printStackTrace();
                UploadLog.d(mOrderID, TAG, e.toString());
                return  false;
            }

        } else {
            try {

                File traceFile = FileHelper.getNewEmptyFile(mOrderID + "", TAG, path);

                if (null == traceFile) {
                    return false;
                }

                // Passing false to FileOutputStream truncates the file, so a retry overwrites the
                // earlier trace instead of appending to it.
                JSONWriter jsonWriter = new JSONWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(traceFile, false), "UTF-8"
                        )
                );

                jsonWriter.startObject();

                // A NameNotFoundException only leaves out the app_version key. The rest of the
                // object is still written.
                try {
                    PackageManager packageManager = ContextHolder.getAppContext().getPackageManager();
                    PackageInfo packInfo = packageManager.getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0);
                    jsonWriter.writeKey("app_version");
                    jsonWriter.writeObject(packInfo.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                jsonWriter.writeKey("svn_version");
                jsonWriter.writeObject(Constants.svnVersion);

                jsonWriter.writeKey("imei");
                jsonWriter.writeValue(DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()));

                DeviceUtil.DeviceInfo deviceInfo = new DeviceUtil().getDeviceInfo(ContextHolder.getAppContext());

                jsonWriter.writeKey("model");
                jsonWriter.writeValue(deviceInfo.getPhoneModel());

                jsonWriter.writeKey("os_type");
                jsonWriter.writeValue(deviceInfo.getOs());

                jsonWriter.writeKey("openid");
                jsonWriter.writeValue(AccountInfo.getInstance().getUserOpenId());

                jsonWriter.writeKey("phone_number");
                jsonWriter.writeValue(AccountInfo.getInstance().getPhoneNumber());

                // jid
                jsonWriter.writeKey("job_id");
                jsonWriter.writeValue(mPkgID);

                // oid
                jsonWriter.writeKey("order_id");
                jsonWriter.writeValue(mOrderID);

                // 图片服务器地址
                jsonWriter.writeKey("pic_url_prefix");
                jsonWriter.writeValue(UploadPathGenerator.getCloudOrderUrl(mOrderID));

                // The route row for the order decides which of the later sections are written.
                RouteItem routeItem = RouteItemRepository.instance().queryByOrderId(mOrderID);
                // 如果是帆车错误，写任务错误，并且不需要检查索引号
                if(isBusFanError(routeItem.getErrorType())){
                    jsonWriter.writeKey("error");
                    List<PictureBean> pictureBeans = new ArrayList<PictureBean>();
                    List<PictureItem> allPictures = PictureItemRepository.instance().queryByOrderIdIndexSync(mOrderID, 2000000000L);
                    if(allPictures != null && allPictures.size() > 0){
                        for(PictureItem item : allPictures){
                            pictureBeans.add(new PictureBean(item.getType(), item.getCloudFileName(), item.getPicLat(), item.getPicLng(), item.getTimestamp()));
                        }
                    }
                    jsonWriter.writeValue(new FanErrorBean(routeItem.getErrorType(), routeItem.getErrorMsg(), routeItem.getErrorLat(), routeItem.getErrorLng(),
                            pictureBeans,routeItem.getNewLineName(),
                            routeItem.getOutAgeType(),routeItem.getOutAgeDesc(),routeItem.getNonBusDesc(),
                            routeItem.getYingyunRecoveryTime(),routeItem.getRepeatLine()));
                }  else if (routeItem.getErrorType() != -1) {
                    // 有错误，写错误
                    jsonWriter.writeKey("error");

                    List<PictureBean> pictureBeans = new ArrayList<PictureBean>();
                    List<PictureItem> allPictures = PictureItemRepository.instance().queryByOrderIdIndexSync(mOrderID, routeItem.getErrorIndex());
                    if(allPictures != null && allPictures.size() > 0){
                        for(PictureItem item : allPictures){
                            pictureBeans.add(new PictureBean(item.getType(), item.getCloudFileName(), item.getPicLat(), item.getPicLng(), item.getTimestamp()));
                        }
                    }
                    jsonWriter.writeValue(new ErrorBean(routeItem.getErrorType(), routeItem.getErrorMsg(), routeItem.getErrorLat(), routeItem.getErrorLng(), pictureBeans));
                }

                //剩余部分可否上传在服务器校验
                if (!(routeItem.getErrorType() == -1 || routeItem.getErrorType() == 1 || isBusFanErrorNotEnd(routeItem.getErrorType(), routeItem.getOutAgeType()))) {
                    // endObject then close completes the JSON and flushes it to the file. A file
                    // closed early still counts as a success.
                    jsonWriter.endObject();
                    jsonWriter.close();
                    return true;
                }

                jsonWriter.writeKey("comment");
                jsonWriter.writeValue(routeItem.getRouteComment());

                // stops
                jsonWriter.writeKey("stops");
                // 打点
                if (mSubType == 20) {
                    // 帆车
                    List<FanStationItem> fanStations = FanStationItemRepository.instance().queryByOrderId(mOrderID);
                    // For this sub type, stops come from fan station rows, and each FanStationBean
                    // is built from the whole station item.
                    UploadLog.d(mOrderID, TAG, mOrderID + " " + (fanStations != null ? fanStations.size() : "0"));
                    List<FanStationBean> fanStationBeans = new ArrayList<>();

                    for (FanStationItem fanStation : fanStations) {
                        List<PictureBean> pictureBeans = new ArrayList<PictureBean>();
                        List<VideoBean> videoBeans = new ArrayList<VideoBean>();

                        // Media rows are looked up by order id and this station's id. Rows whose
                        // isPicType is true become PictureBean with position and timestamp. All
                        // others become VideoBean with GPS and system start and end times.
                        List<PictureItem> allStops = PictureItemRepository.instance().queryByOrderIdIndexSync(mOrderID, fanStation.getStationId());
                        if (allStops != null && allStops.size() > 0) {
                            for (PictureItem item : allStops) {
                                if(item.isPicType()) {
                                    pictureBeans.add(new PictureBean(item.getType(), item.getCloudFileName(), item.getPicLat(),
                                            item.getPicLng(), item.getTimestamp()));
                                } else {
                                    videoBeans.add(new VideoBean(item.getType(), item.getCloudFileName(),
                                            item.getStartGpsTime(), item.getEndGpsTime(), item.getStartSystemTime(), item.getEndSystemTime()));
                                }
                            }
                        }
                        fanStationBeans.add(new FanStationBean(fanStation, pictureBeans, videoBeans));
                    }

                    jsonWriter.writeValue(fanStationBeans);

                } else {
                    // 非帆车
                    List<StationItem> stations;

                    {
                        // Station rows come from queryByOrderIdAndComp, and their order sets the
                        // location indexes below.
                        List<StationItem> temp = StationItemRepository.instance().queryByOrderIdAndComp(mOrderID);
                        stations = temp;
                    }

                    UploadLog.d(mOrderID, TAG, mOrderID + " " + (stations != null ? stations.size() : "0"));

                    List<StationBean> stationBeans = new ArrayList<StationBean>();
                    // location_index is the zero-based position in the returned list. The first
                    // station gets 0 and the third gets 2, whatever its stored station id. Media
                    // lookup still uses the stored station id.
                    int location_index = 0;

                    // 打点
                    for (StationItem item : stations) {
                        List<PictureBean> pictureBeans = new ArrayList<PictureBean>();
                        List<VideoBean> videoBeans = new ArrayList<VideoBean>();

                        List<PictureItem> allStops = PictureItemRepository.instance().queryByOrderIdIndexSync(mOrderID, item.getStationId());
                        if (allStops != null && allStops.size() > 0) {
                            for (PictureItem picture : allStops) {
                                if(picture.isPicType()) {
                                    pictureBeans.add(new PictureBean(picture.getType(), picture.getCloudFileName(), picture.getPicLat(),
                                            picture.getPicLng(), picture.getTimestamp()));
                                } else {
                                    videoBeans.add(new VideoBean(picture.getType(), picture.getCloudFileName(),
                                            picture.getStartGpsTime(), picture.getEndGpsTime(),
                                            picture.getStartSystemTime(), picture.getEndSystemTime()));
                                }
                            }
                        }

                        // The bean combines the running index, the station's type, name, comment,
                        // comment option and coordinates, and its pictures and videos.
                        StationBean bean = new StationBean(location_index, item.getStationType(), item.getStationName(), item.getStationComment(), item.getCommentOption(),
                                item.getStationLat(), item.getStationLng(), pictureBeans, videoBeans);
                        stationBeans.add(bean);

                        location_index += 1;
                    }

                    jsonWriter.writeValue(stationBeans);
                }

                // tracks
                jsonWriter.writeKey("tracks");
                // Every stored track point for the order is converted into the upload protocol's
                // TrackItem, which has the same simple name as the persistence class.
                List<TrackItem> tracks = TrackItemRepository.instance().queryByOrderIdSync(mOrderID);
                List<com.tencent.easyearn.upload.protocal.protocalDistrict.TrackItem> trackBeans = new ArrayList<com.tencent.easyearn.upload.protocal.protocalDistrict.TrackItem>();

                // pointIndex is incremented before use, so numbering starts at 1. Three points are
                // numbered 1, 2 and 3, unlike the stop indexes, which start at 0.
                int pointIndex = 0;
                for(TrackItem trackItem : tracks) {
                    pointIndex += 1;
                    // The GPS time is converted to a string with String.valueOf. The motion fields
                    // are copied through unchanged.
                    com.tencent.easyearn.upload.protocal.protocalDistrict.TrackItem trackBean = new com.tencent.easyearn.upload.protocal.protocalDistrict.TrackItem(pointIndex, trackItem.getLng(),
                            trackItem.getLat(), trackItem.getTimestamp(), trackItem.getAccuracy(),
                            trackItem.getSpeed(), trackItem.getAngle(), trackItem.getAlt(), trackItem.getGPSProvider(),
                            trackItem.getBearing(), String.valueOf(trackItem.getGPSTime()), trackItem.getDirection(),
                            trackItem.getGpsQuality(),trackItem.getDeltaAngle(),trackItem.getDeltaSpeed(),trackItem.getMotionTime(),
                            trackItem.getMotionMainType(),trackItem.getMotionMainConfidence(),trackItem.getMotionMainDesc(),
                            trackItem.getMotionSubType(),trackItem.getMotionSubConfidence(),trackItem.getMotionSubDesc(),
                            trackItem.getMotionAlConfidence());

                    trackBeans.add(trackBean);
                }

                jsonWriter.writeValue(trackBeans);

                // Closing the writer flushes the buffered JSON to the file. Up to this point the
                // trace may exist only in memory.
                jsonWriter.endObject();
                jsonWriter.close();

                return true;
            } catch (IOException e) {
                e.printStackTrace();
                UploadLog.d(mOrderID, TAG, "生成trace文件失败：" + e.toString() );
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                UploadLog.d(mOrderID, TAG, e.toString() );
                return false;
            }
        }
    }

    /**
     * True only for error types 7, 8, 9, 10 and 11. These types get a FanErrorBean instead of an
     * ErrorBean.
     */
    private boolean isBusFanError(int pErrorType){
        return ((pErrorType == 7 ||
                 pErrorType == 8 ||
                 pErrorType == 9 ||
                 pErrorType == 10 ||
                 pErrorType == 11));
    }

    /**
     * Type 7 matches for any outage type. Types 8 and 9 match only when the outage type is 2.
     * Together with -1 and 1, these let comment, stops and tracks be written after the error
     * entry.
     */
    private boolean isBusFanErrorNotEnd(int pErrorType,int pOutAgeType){
        return ((pErrorType == 8 && pOutAgeType == 2)
             || (pErrorType == 9 && pOutAgeType == 2)
             || pErrorType == 7);
    }
}
