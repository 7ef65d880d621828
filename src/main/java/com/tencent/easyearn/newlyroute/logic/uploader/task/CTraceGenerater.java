/*
 * Writes one JSON trace file for a package group and reports success as a boolean.
 * generateTraceFile creates an empty file under the group directory and opens a UTF-8 streaming
 * writer on it. It then emits a single object in a fixed order: header values, error reports, the
 * time-ordered track array and manual guidance events. Each helper appends directly to that shared
 * open writer, so the order of calls is the key order in the file. All rows are read from repos
 * keyed by mGroupID, and every local media name is turned into a URL by prepending the cloud group
 * prefix.
 */
package com.tencent.easyearn.newlyroute.logic.uploader.task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONWriter;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorItem;
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItem;
import com.tencent.easyearn.newlyroute.persistence.entity.LinkItem;
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent;
import com.tencent.easyearn.newlyroute.persistence.entity.PackageItem;
import com.tencent.easyearn.newlyroute.persistence.entity.PictureItem;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;
import com.tencent.easyearn.newlyroute.persistence.entity.VideoItem;
import com.tencent.easyearn.newlyroute.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.FastErrorLinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.LinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.ManualPreferEventRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.PictureItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.RecordItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.VideoItemRepo;
import com.tencent.easyearn.upload.protocal.protocalNewlyRoute.PictureBean;
import com.tencent.easyearn.upload.protocal.protocalNewlyRoute.PictureErrorBean;
import com.tencent.easyearn.upload.protocal.protocalNewlyRoute.RecordBean;
import com.tencent.easyearn.upload.protocal.protocalNewlyRoute.VideoBean;
import com.tencent.easyearn.upload.protocal.protocalNewlyRoute.VideoErrorBean;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.routebase.storage.GroupFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.LazyList;

/**
 * @description 生成trace文件。
 */
public class CTraceGenerater {
    /**
     * Used as the log tag and also passed to FileHelper when the trace file is created.
     */
    String TAG = CTraceGenerater.class.getSimpleName();

    /**
     * Set once by the constructor. mPkgID keys logging and paths, and mGroupID selects every row
     * queried below.
     */
    String mPkgID = null;
    String mGroupID = null;
    /**
     * Only read in writeTrack, where the value 4 changes how network points with an image are
     * typed.
     */
    int mTaskType = -1;

    public CTraceGenerater(String pkgId, String groupID, int taskType) {
        mPkgID = pkgId;
        mGroupID = groupID;
        mTaskType = taskType;
    }

    /**
     * 生成trace文件
     */
    public boolean generateTraceFile() {
        UploadLog.d(mPkgID, TAG, "start");
        // The trace path is derived from the group's local directory and the group ID, so each
        // group has its own trace file.
        GroupFileManager groupFileManager = new GroupFileManager(mPkgID, mGroupID);
        String traceFile = UploadPathGenerator.getLocalTracePath(groupFileManager.getDir(), mGroupID);
        try {
            File jsonFile = FileHelper.getNewEmptyFile(mPkgID, TAG, traceFile);
            // A null file means the empty target could not be prepared, so nothing is written and
            // the caller gets false.
            if (jsonFile == null) {
                return false;
            }
            // The false flag overwrites rather than appends, so rerunning regenerates the whole
            // file.
            JSONWriter json = new JSONWriter(new OutputStreamWriter(new FileOutputStream(jsonFile, false),
                    "UTF-8"));
            json.startObject();
            // A missing package row is tolerated: camera_frequency_slow falls back to 0 and
            // record_version to an empty string.
            PackageItem packageItem = PackageItemRepo.instance().queryGroup(mGroupID);
            // The same prefix is written as its own key and prepended to every image or video name
            // in the error sections.
            String image_url_prefix = UploadPathGenerator.getCloudGroupUrl(mPkgID, mGroupID);
            writeSimple(json, "camera_frequency_slow", packageItem == null ? 0 : packageItem.photoTimeOver.intValue());
            writeSimple(json, "app_version", getAppVersion());
            writeSimple(json, "svn_version", Constants.svnVersion);
            writeSimple(json, "record_version", packageItem == null || packageItem.recordVersion == null ? "" : packageItem.recordVersion);
            writeSimple(json, "model", DeviceUtils.getPhoneModel());
            writeSimple(json, "OSType", DeviceUtils.getOSVersion());
            writeSimple(json, "openid", AccountInfo.getUserOpenId());
            writeSimple(json, "phone_number", AccountInfo.getPhoneNumber());
            writeSimple(json, "imei", DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()));
            writeSimple(json, "linkIds", getLinkIds());
            writeSimple(json, "image_url_prefix", image_url_prefix);

            // These three calls each write a key and a value straight into the object that is
            // still open, so they must stay between startObject and endObject.
            writeError(json, image_url_prefix);
            writeTrack(json, image_url_prefix);
            // 人工引导事件
            writeManualPreferEvents(json);
            json.endObject();
            // Closing the writer flushes and releases the file stream. Without it the file can be
            // left incomplete.
            json.close();
        } catch (IOException e) {
            e.printStackTrace();
            UploadLog.d(mPkgID, TAG, "生成trace文件失败：" + e.toString());
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            UploadLog.d(mPkgID, TAG, e.toString());
            return false;
        }
        return true;
    }

    /**
     * Logs the key before writing the key and value pair. The value is serialized by fastjson
     * according to its runtime type.
     */
    private void writeSimple(JSONWriter json, String key, Object value) {
        UploadLog.d(mPkgID, TAG, key);
        json.writeKey(key);
        json.writeValue(value);
    }

    /**
     * Builds two lists, video error beans and picture error beans, from ErrorItem rows and
     * fast-error link rows. Both keys are always written, as empty arrays when nothing matches.
     */
    private void writeError(JSONWriter json, String image_url_prefix) {
        UploadLog.d(mPkgID, TAG, "report_errors_version2");
        ArrayList<VideoErrorBean> videoErrorItems = new ArrayList<>();
        ArrayList<PictureErrorBean> pictureErrorItems = new ArrayList<>();

        List<ErrorItem> errorItems = ErrorItemRepo.instance().queryByGroupId(mGroupID);

        if (errorItems != null && errorItems.size() != 0) {
            for (ErrorItem item : errorItems) {
                // Takes the first non-empty entry of the item's comma-separated error links, or an
                // empty string.
                String linkId = getRelateLink(item);
                // A null or 1 report type means a video report, and 0 means a picture report. Rows
                // with any other type are skipped.
                if (item.reportType == null || item.reportType.intValue() == 1) {
                    List<VideoItem> videoItemList = VideoItemRepo.instance().queryBySetId(item.setId);
                    List<VideoBean> videoBeanList = new ArrayList<>();
                    for (VideoItem videoItem : videoItemList) {
                        if (videoItem == null) {
                            UploadLog.d(mPkgID, TAG, "video 为空");
                            continue;
                        }
                        // Null numeric fields are replaced with 0 first, because the doubleValue
                        // calls below would otherwise throw.
                        resetVideoItemNullValue(videoItem);
                        videoBeanList.add(new VideoBean(image_url_prefix + videoItem.localUrl,
                                videoItem.deltaAngle.doubleValue(),
                                videoItem.angles,
                                videoItem.startTime,
                                videoItem.endTime,
                                videoItem.duration.doubleValue(),
                                videoItem.startLat.doubleValue(),
                                videoItem.startLng.doubleValue(),
                                videoItem.endLat.doubleValue(),
                                videoItem.endLng.doubleValue()
                        ));
                    }
                    VideoErrorBean videoErrorBean = new VideoErrorBean(item.errorMsg, item.startIndex.intValue(), item.endIndex.intValue(), linkId, item.lng.doubleValue(), item.lat.doubleValue(),
                            item.reportDirection.intValue(), videoBeanList);
                    videoErrorItems.add(videoErrorBean);
                } else if (item.reportType.intValue() == 0) {
                    List<PictureItem> pictureItemList = PictureItemRepo.instance().queryBySetId(item.setId);
                    List<PictureBean> pictureBeanList = new ArrayList<>();
                    for (PictureItem pictureItem : pictureItemList) {
                        pictureBeanList.add(new PictureBean(
                                pictureItem.getLng(), pictureItem.getLat(), pictureItem.getDeltaAngle(),
                                pictureItem.getTimeStamp(), image_url_prefix + pictureItem.getLocalUrl()
                        ));
                    }
                    PictureErrorBean pictureErrorBean = new PictureErrorBean(item.errorMsg, item.startIndex.intValue(), item.endIndex.intValue(), linkId,
                            item.lng.doubleValue(), item.lat.doubleValue(), item.reportDirection.intValue(), pictureBeanList);
                    pictureErrorItems.add(pictureErrorBean);
                }
            }
        }

        // 添加快速报错路段对应的图片记录
        List<FastErrorLinkItem> errorLinkItems = FastErrorLinkItemRepo.instance().queryErrorItemByGroupId(mGroupID, mPkgID);

        if (errorLinkItems != null && errorLinkItems.size() > 0) {
            for (FastErrorLinkItem item : errorLinkItems) {
                if (StringUtil.isEmpty(item.errorLinkID)) {
                    continue;
                }
                List<RecordItem> recordItems = RecordItemRepo.instance().queryByTimeRange(mGroupID, item.startTime, item.endTime);
                if (recordItems == null || recordItems.size() <= 0) {
                    continue;
                }
                List<PictureBean> pictureBeanList = new ArrayList<>();
                for (RecordItem item2 : recordItems) {
                    pictureBeanList.add(new PictureBean(
                            item2.lng,
                            item2.lat,
                            0,
                            item2.getTimeStamp(),
                            image_url_prefix + item2.image));
                }
                // The start and end indexes come from the first and last record in the order the
                // repo returns them, for example records numbered 12 to 20 give 12 and 20. The
                // position comes from the first record, and the direction is fixed at 1.
                PictureErrorBean pictureErrorBean = new PictureErrorBean(item.reason,
                        recordItems.get(0).num,
                        recordItems.get(recordItems.size() - 1).num,
                        item.errorLinkID,
                        recordItems.get(0).lng,
                        recordItems.get(0).lat,
                        1,
                        pictureBeanList);
                pictureErrorItems.add(pictureErrorBean);
            }
        }

        // Written only after both sources have been gathered, so fast-error entries sit in the
        // same picture list as regular picture reports.
        json.writeKey("report_errors_version2");
        json.writeValue(videoErrorItems);
        json.writeKey("report_errors_picture");
        json.writeValue(pictureErrorItems);
    }

    /**
     * Streams the group's records in time order through a lazy list and writes one RecordBean per
     * record. The provider string selects a status, and link and type are carried forward between
     * points.
     */
    private void writeTrack(JSONWriter json, String image_url_prefix) {
        json.writeKey("track");
        LazyList<RecordItem> recordItemLazyList = RecordItemRepo.instance().getLazyByGroupIDOrderByTime(mGroupID);
        json.startArray();
        if (recordItemLazyList != null) {
            // Holds the link and type of the last gps or match point, starting as an empty string
            // and 0, for predicted points to reuse.
            String matchId = "";
            Integer matchType = 0;
            for (RecordItem item : recordItemLazyList) {

                String imageName = StringUtil.getLastImageName(item.image, image_url_prefix);
//                providerType：GPS为0，network为1，karman預測为2匹配为3
                int providerType = -1;

                // Status mapping: gps is 1, network 2, manual_prediction 3 and match 4; an empty
                // or unknown provider is -1. For example, gps (link A, type 5), prediction, match
                // (link B, type 2), prediction gives the two predicted points A/5 and then B/2.
                int status;
                if (!TextUtils.isEmpty(item.provider)) {
                    switch (item.provider) {
                        case "gps":
                            providerType = 0;
                            break;
                        case "network":
                            providerType = 1;
                            break;
                        case "manual_prediction":
                            providerType = 2;
                            break;
                        case "match":
                            providerType = 3;
                            break;
                        default:
                            break;
                    }
                    if (providerType == 0) {
                        // matchType is an Integer, so a null item.type here is carried forward as is.
                        matchId = item.matchLinkId;
                        matchType = item.type;
                        status = 1;
                    } else if (providerType == 1) {
                        // 任务类型为4时，带图片且类型不为2的network点标记为类型1
                        if (mTaskType == 4 && !imageName.equals("") && item.type != 2) {
                            // Changes the in-memory entity before it is serialized below.
                            item.type = 1;
                        }
                        status = 2;
                    } else if (providerType == 2) {
                        // 预测点沿用上一个gps或匹配点的路段和类型
                        item.matchLinkId = matchId;
                        item.type = matchType;
                        status = 3;
                    } else if (providerType == 3) {
                        matchId = item.matchLinkId;
                        matchType = item.type;
                        status = 4;
                    } else {
                        status = -1;
                    }
                } else {
                    status = -1;
                }
                // The index passed is always 0 on this path.
                json.writeValue(getRecordBean(item, imageName, 0, status));
            }
        }
        // Closing the lazy list releases its underlying query results once iteration is done.
        if (recordItemLazyList != null) {
            recordItemLazyList.close();
        }
        // Runs even when the list is null, so the track key always gets a closed, possibly empty,
        // array.
        json.endArray();
    }

    /**
     * Replaces each null field with a sentinel so the bean gets concrete values. The first group
     * uses -100, the altitude-to-motion fields use -1, and text fields use an empty string. For
     * example, a null speed becomes -100 while a null altitude becomes -1.
     */
    private RecordBean getRecordBean(RecordItem item, String image, int index, int status) {
        RecordBean recordBean = new RecordBean(
                item.type == null ? -100 : item.type, item.lng == null ? -100 : item.lng, item.lat == null ? -100 : item.lat,
                item.matchLng == null ? -100 : item.matchLng, item.matchLat == null ? -100 : item.matchLat,
                item.matchLinkId == null ? "" : item.matchLinkId, image,
                item.flag == null ? -100 : item.flag,
                item.manual == null ? -100 : item.manual, item.timeStamp == null ? "" : item.timeStamp,
                item.accuracy == null ? -100 : item.accuracy, item.speed == null ? -100 : item.speed,
                index, status, item.gpsTime == null ? "" : item.gpsTime,
                item.faceAngle == null ? -100 : item.faceAngle, item.angle == null ? -100 : item.angle,
                item.prjDist == null ? -100 : item.prjDist, item.weightValue == null ? -100 : item.weightValue,
                item.offsetIdx == null ? -100 : item.offsetIdx,
                item.altitude == null ? -1 : item.altitude,
                item.direction == null ? -1 : item.direction,
                item.gpsQuality == null ? -1 : item.gpsQuality,
                item.deltaAngle == null ? -1 : item.deltaAngle,
                item.deltaSpeed == null ? -1 : item.deltaSpeed,

                item.motionTime == null ? -1 : item.motionTime,
                item.motionMainType == null ? -1 : item.motionMainType,
                item.motionMainConfidence == null ? -1 : item.motionMainConfidence,
                item.motionMainDesc == null ? "" : item.motionMainDesc,

                item.motionSubType == null ? -1 : item.motionSubType,
                item.motionSubConfidence == null ? -1 : item.motionSubConfidence,
                item.motionSubDesc == null ? "" : item.motionSubDesc,

                item.motionAlConfidence == null ? "" : item.motionAlConfidence

        );
        return recordBean;
    }

    // 人工引导事件
    private void writeManualPreferEvents(JSONWriter writer) {
        // The lazy list is serialized whole by writeObject and closed right after.
        LazyList<ManualPreferEvent> manualPreferEvents = ManualPreferEventRepo.INSTANCE.queryWithGroupId(mGroupID);
        writer.writeKey("manualPreferEvents");
        UploadLog.d(mPkgID, TAG, "manualPreferEvents");
        writer.writeObject(manualPreferEvents);
        manualPreferEvents.close();
        UploadLog.d(mPkgID, TAG, "end write manualPreferEvents");
    }

    /**
     * Returns the app's versionName, or the literal text "null" if the package lookup fails.
     */
    private String getAppVersion() {
        try {
            PackageInfo pi = ContextHolder.getAppContext().getPackageManager().getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "null";
        }
    }

    /**
     * Joins the group's link IDs with commas and trims the trailing comma. For example, a and b
     * build "a,b," and return "a,b"; no links give an empty string.
     */
    private String getLinkIds() {
        List<LinkItem> linkItems = LinkItemRepo.instance().queryByGroupId(mGroupID);
        StringBuilder stringBuilder = new StringBuilder();
        for (LinkItem item : linkItems) {
            stringBuilder.append(item.linkId);
            stringBuilder.append(",");
        }
        String temp = stringBuilder.toString();
        if (temp.length() > 0) {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;
    }

    /**
     * Splits on commas and keeps non-empty parts, returning only the first. For example, ",x,y"
     * gives "x", and a null or empty field gives an empty string.
     */
    private String getRelateLink(ErrorItem errorItem) {
        ArrayList<String> linkHashSet = new ArrayList<>();
        if (!StringUtil.isEmpty(errorItem.errorLinks)) {
            String[] errorLinks = errorItem.errorLinks.split(",");
            for (String link : errorLinks) {
                if (!StringUtil.isEmpty(link)) {
                    linkHashSet.add(link);
                }
            }
        }
        return linkHashSet.size() > 0 ? linkHashSet.get(0) : "";
    }

    /**
     * Fills each null coordinate, angle or duration field with 0 on the passed item itself,
     * logging which one was empty.
     */
    private void resetVideoItemNullValue(VideoItem item) {
        if (item.deltaAngle == null) {
            item.deltaAngle = new Double(0);
            UploadLog.d(mPkgID, TAG, "deltaAngle 为空");
        }
        if (item.duration == null) {
            item.duration = new Double(0);
            UploadLog.d(mPkgID, TAG, "duration 为空");
        }
        if (item.startLat == null) {
            item.startLat = new Double(0);
            UploadLog.d(mPkgID, TAG, "startLat 为空");
        }
        if (item.endLat == null) {
            item.endLat = new Double(0);
            UploadLog.d(mPkgID, TAG, "endLat 为空");
        }
        if (item.startLng == null) {
            item.startLng = new Double(0);
            UploadLog.d(mPkgID, TAG, "startLng 为空");
        }
        if (item.endLng == null) {
            item.endLng = new Double(0);
            UploadLog.d(mPkgID, TAG, "endLng 为空");
        }
    }
}
