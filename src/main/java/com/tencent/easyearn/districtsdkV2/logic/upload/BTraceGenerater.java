/*
 * Writes one group's trace as a single JSON object into a fresh file in that group's upload
 * directory. generateTraceFile first loads the group through a subscription into mGroupItem. It
 * then streams app, device and account metadata, the group's line description, and its tracks,
 * videos, markers and error points, each converted from a persistence record to its
 * upload-protocol counterpart. It returns true only after the object and the writer are closed. A
 * missing file, group or path, or any exception, makes it return false.
 */
package com.tencent.easyearn.districtsdkV2.logic.upload;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONWriter;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.districtsdkV2.logic.upload.filemanager.BlockGroupFileManager;
import com.tencent.easyearn.districtsdkV2.logic.upload.helper.BlockTaskHelper;
import com.tencent.easyearn.districtsdkV2.persistence.data.ErrorPoint;
import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.PathItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.PointItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.TrackItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.VideoItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.ErrorPointRespository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PathItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PointItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.VideoItemRepository;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.protocal.protocalDistrict.ErrorItem;
import com.tencent.easyearn.upload.protocal.protocalDistrict.LineItem;
import com.tencent.easyearn.upload.protocal.protocalDistrict.MarkerItem;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.routebase.utils.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class BTraceGenerater {


    String mPkgID;
    long mOrderID;
    String mGroupID;
    /**
     * Set by the subscriber in generateTraceFile and read only for the "type" key. It is still
     * null if the group query has not delivered an item by then.
     */
    GroupItem mGroupItem;

    String TAG = BTraceGenerater.class.getSimpleName();

    public BTraceGenerater(String mPkgID, long orderId, String groupID) {
        this.mPkgID = mPkgID;
        this.mOrderID = orderId;
        mGroupID = groupID;
    }

    public boolean generateTraceFile() {
        UploadLog.d(mPkgID, TAG, "get group info");
        // Nothing waits on this subscription. If no group has arrived by the time "type" is
        // written, the call on the null mGroupItem throws and the generic catch below returns
        // false. onError only toasts and logs, so generation carries on either way.
        GroupItemRepository.instance().queryByTaskIdAndGroupIDWithDataExistExpectation(mPkgID, mGroupID)
                .subscribe(new Subscriber<GroupItem>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtil.toastStr("获取Group信息失败");
                        UploadLog.d(mPkgID, TAG, "获取Group信息失败");
                    }

                    @Override
                    public void onNext(GroupItem it) {
                        mGroupItem = it;
                    }
                });
        UploadLog.d(mPkgID, TAG, "generate trace start");
        // The directory comes from the package ID, the path ID derived from the group ID, and the
        // group ID itself. The trace file path is then formed inside it from the group ID.
        BlockGroupFileManager blockGroupFileManager = new BlockGroupFileManager(mPkgID,
                BlockTaskHelper.getPathIDFromGroupID(mPkgID, mGroupID), mGroupID);
        String groupDir = blockGroupFileManager.getDir();
        String traceFilePath = UploadPathGenerator.getLocalTracePath(groupDir, mGroupID);
        try {
            // A null file means the empty file could not be prepared, which ends generation before
            // anything is written.
            File traceFile = FileHelper.getNewEmptyFile(mPkgID, TAG, traceFilePath);
            if (traceFile == null) {
                return false;
            }
            // Append is false, so an earlier trace at this path is overwritten; text is encoded as
            // UTF-8.
            JSONWriter writer = new JSONWriter(new OutputStreamWriter(new FileOutputStream(traceFile, false), "UTF-8"));
            writer.startObject();
            // If the package lookup fails, the "app_version" key is left out entirely and the rest
            // of the object is still written.
            try {
                PackageManager pm = ContextHolder.getAppContext().getPackageManager();
                UploadLog.d(mPkgID, TAG, "app_version");
                PackageInfo pi = pm.getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0);
                writer.writeKey("app_version");
                writer.writeObject(pi.versionName);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            UploadLog.d(mPkgID, TAG, "svn_version");
            writer.writeKey("svn_version");
            writer.writeObject(Constants.svnVersion);


            UploadLog.d(mPkgID, TAG, "model");
            DeviceUtil.DeviceInfo deviceInfo = new DeviceUtil().getDeviceInfo(ContextHolder.getAppContext());
            writer.writeKey("model");
            writer.writeValue(deviceInfo.getPhoneModel());

            UploadLog.d(mPkgID, TAG, "OSType");

            writer.writeKey("OSType");
            writer.writeValue(deviceInfo.getOs());

            UploadLog.d(mPkgID, TAG, "openid");

            writer.writeKey("openid");
            writer.writeValue(AccountInfo.getInstance().getUserOpenId());

            UploadLog.d(mPkgID, TAG, "phone_number");
            writer.writeKey("phone_number");
            writer.writeValue(AccountInfo.getInstance().getPhoneNumber());

            UploadLog.d(mPkgID, TAG, "taskid");
            writer.writeKey("taskid");
            writer.writeValue(mPkgID);

            UploadLog.d(mPkgID, TAG, "type");
            writer.writeKey("type");
            writer.writeValue(mGroupItem.getGroupType());

            UploadLog.d(mPkgID, TAG, "line");
            writer.writeKey("line");
            // The group is queried again, this time synchronously, to get its path ID. A missing
            // group or a missing path ends generation with false.
            GroupItem groupItem = GroupItemRepository.instance().queryByTaskIdAndGroupIDSync(mPkgID, mGroupID);
            if (groupItem == null) {
                return false;
            }
            PathItem pathItem = PathItemRepository.instance().queryByPathIDSync(groupItem.getPathId());
            if (pathItem == null) {
                return false;
            }
            // The line entry pairs the group's path ID with the path's name, sub-task type, record
            // type and description.
            LineItem lineItem = new LineItem(groupItem.getPathId(), pathItem.getName(), pathItem.getSubTaskType(),
                    pathItem.getRecordType(), pathItem.getDesc());
            writer.writeValue(lineItem);

            UploadLog.d(mPkgID, TAG, "tracks");
            writer.writeKey("tracks");
            List<TrackItem> tracks = TrackItemRepository.instance().queryByTaskGroupIdSync(mPkgID, mGroupID);
            UploadLog.d(mPkgID, TAG, mPkgID + " " + mGroupID + (tracks == null ? "0" : tracks.size()));
            List<com.tencent.easyearn.upload.protocal.protocalDistrict.TrackItem> resultTracks = new ArrayList<>();
            // Each stored track point becomes a protocol TrackItem, in the order the query returns
            // them. Its GPS time is passed as a string.
            for (TrackItem item : tracks) {
                resultTracks.add(new com.tencent.easyearn.upload.protocal.protocalDistrict.TrackItem(item.getIndex(), item.getLng(), item.getLat(),
                        item.getTimestamp(),
                        item.getmAccuracy(), item.getmSpeed(), item.getmAngle(), item.getmAlt(), item.getmGPSProvider(),
                        item.getBearing(), String.valueOf(item.getGPSTime()), item.getmDirection(), item.getGpsQuality(),
                        item.getDeltaAngle(), item.getDeltaSpeed(), item.getMotionTime(), item.getMotionMainType(),
                        item.getMotionMainConfidence(), item.getMotionMainDesc(), item.getMotionSubType(),
                        item.getMotionSubConfidence(), item.getMotionSubDesc(), item.getMotionAlConfidence()));
            }
            writer.writeValue(resultTracks);

            UploadLog.d(mPkgID, TAG, "videos");
            writer.writeKey("videos");
            List<VideoItem> videos = VideoItemRepository.instance().queryByTaskGroupIdSync(mPkgID, mGroupID);
            List<com.tencent.easyearn.upload.protocal.protocalDistrict.VideoItem> resultVideos = new ArrayList<>();
            for (VideoItem item : videos) {
                // Each video's cloud URL is the group's cloud URL with the file name appended. For
                // example, a group URL ending in g1/ and the file v3.mp4 give a URL ending in
                // g1/v3.mp4.
                String videoCloudUrl = UploadPathGenerator.getCloudGroupUrl(mPkgID, mGroupID) + item.getmFileName();
                resultVideos.add(new com.tencent.easyearn.upload.protocal.protocalDistrict.VideoItem(item.getmFileName(),
                        item.getIndex(), item.getLat(), item.getLng(), item.getmStartSystemTime(), item.getmEndSystemTime(),
                        videoCloudUrl));
            }
            writer.writeValue(resultVideos);

            UploadLog.d(mPkgID, TAG, "markers");
            writer.writeKey("markers");
            List<PointItem> markers = PointItemRepository.instance().queryByTaskGroupIdSync(mPkgID, mGroupID);
            List<MarkerItem> resultMarkers = new ArrayList<>();
            for (PointItem item : markers) {
                // A marker's own index is used when it is zero or more; otherwise its start index
                // stands in. For example, index -1 with start index 40 gives 40, while index 0
                // stays 0.
                int index;
                if (item.getmIndex() >= 0)
                    index = item.getmIndex();
                else
                    index = item.getmStartIndex();
                resultMarkers.add(new MarkerItem(index, item.getmVideoId(), item.getmLat(), item.getmLng(), item.getMarkerDesc()));
            }
            writer.writeValue(resultMarkers);

            UploadLog.d(mPkgID, TAG, "errors");
            writer.writeKey("errors");
            List<ErrorPoint> errorPoints = ErrorPointRespository.instance().queryByTaskGroupIdSync(mPkgID, mGroupID);
            List<ErrorItem> resultErrorPoints = new ArrayList<>();
            for (ErrorPoint errorPoint : errorPoints) {
                // Each error point keeps its track index, video ID, coordinates, error message and
                // description.
                resultErrorPoints.add(new ErrorItem(errorPoint.getmTrackIndex(), errorPoint.getmVideoId(),
                        errorPoint.getmLat(), errorPoint.getmLng(), errorPoint.getErrorMsg(), errorPoint.getDescription()));
            }
            writer.writeValue(resultErrorPoints);

            // Only after endObject and close are the JSON complete and the buffered text flushed
            // to the file, which is when success is reported.
            writer.endObject();
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            UploadLog.d(mPkgID, TAG, "生成trace文件失败：" + e.toString());
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            UploadLog.d(mPkgID, TAG, e.toString());
            return false;
        }
    }
}
