/*
 * Builds a JSON trace file for one package and reports success as true or false. It picks a local
 * path, then streams a single JSON object through fastjson's JSONWriter. The object holds app,
 * device and account details, the package's link ids, error reports built from the error, video
 * and picture repositories, and a track array read row by row from a database cursor.
 * writeTraceFile is the only entry point; the three constructor values fix the user, the package
 * and which path and file-name scheme is used. Keys are written in a fixed order, and any
 * exception ends the run with false instead of propagating.
 */
package com.tencent.easyearn.confirm.logic.uploader.task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONWriter;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.dao.dbbase.orm.ORMUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.confirm.logic.DeviceUtil;
import com.tencent.easyearn.confirm.logic.uploader.compatible.CompatibleUtil;
import com.tencent.easyearn.confirm.persistence.entity.ErrorItem;
import com.tencent.easyearn.confirm.persistence.entity.LinkItem;
import com.tencent.easyearn.confirm.persistence.entity.PackageItem;
import com.tencent.easyearn.confirm.persistence.entity.PictureItem;
import com.tencent.easyearn.confirm.persistence.entity.VideoItem;
import com.tencent.easyearn.confirm.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.LinkItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.PackageItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.PictureItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.RecordItemRepo;
import com.tencent.easyearn.confirm.persistence.repo.VideoItemRepo;
import com.tencent.easyearn.dependency.FileHelper;
import com.tencent.easyearn.log.UploadLog;
import com.tencent.easyearn.upload.protocalConfirm.ErrorPictureBean;
import com.tencent.easyearn.upload.protocalConfirm.PictureErrorBean;
import com.tencent.easyearn.upload.protocalConfirm.RecordBean;
import com.tencent.easyearn.upload.protocalConfirm.VideoBean;
import com.tencent.easyearn.upload.protocalConfirm.VideoErrorBean;
import com.tencent.easyearn.upload.uploadFileDir.UploadPathGenerator;
import com.tencent.routebase.dao.dbdao.inteface.data.RecordItem;
import com.tencent.routebase.storage.GroupFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class CTraceGenerater {
    String logTag = CTraceGenerater.class.getSimpleName();
    String userId;
    /**
     * When true, the trace goes under the task path from UploadPathGenerator and CompatibleUtil
     * uses its compatibility naming for video and track file names; when false, the directory
     * comes from GroupFileManager.
     */
    boolean useCompatPath = false;
    /**
     * Used as the key for every repository query below and as the name handed to the path
     * generator.
     */
    String packageId;

    public CTraceGenerater(String userId, String packageId, boolean useCompatPath){
        this.userId = userId;
        this.packageId = packageId;
        this.useCompatPath = useCompatPath;
    }

    /**
     * 生成 trace 文件
     *
     * @return true-生成成功  false-生成失败
     */
    public boolean writeTraceFile() {

        String fileName;
        UploadLog.d(userId, logTag, "start");
        // Both branches end in getLocalTracePath with the package id; only the base directory
        // differs.
        if(useCompatPath) {
            fileName = UploadPathGenerator.getLocalTracePath(UploadPathGenerator.getLocalTaskPath(userId), packageId);
        } else{
            String filePath = new GroupFileManager(userId, packageId).getDir();
            fileName = UploadPathGenerator.getLocalTracePath(filePath, packageId);
        }

        File file;
        try {
            // A null from getNewEmptyFile ends the run with false before any stream is opened.
            file = FileHelper.getNewEmptyFile(userId, logTag, fileName);
            if (file == null) return false;
            // Passing false for append overwrites existing content; the writer chain encodes
            // UTF-8, and the track rows further down are written as they are read instead of being
            // collected first.
            OutputStream outStream = new FileOutputStream(file, false);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outStream, "UTF-8");
            JSONWriter writer = new JSONWriter(outputStreamWriter);

            //根元素
            writer.startObject();

            UploadLog.d(userId, logTag, "camera_frequency");
            // The package row is looked up once and reused for record_version; without a row,
            // camera_frequency_slow is written as 0.
            PackageItem packageItem = PackageItemRepo.getInstance().findFirstByLinkId(packageId);
            int camera_frequency = packageItem == null? 0:packageItem.photoTimeOver;
            writer.writeKey("camera_frequency_slow");
            writer.writeValue(camera_frequency);

            UploadLog.d(userId, logTag, "app_version");
            // getPackageInfo throws before writeKey runs, so a missing package name drops only the
            // app_version key and leaves no dangling key; the catch lets the rest of the file be
            // written.
            try {
                PackageInfo pinfo = ContextHolder.getAppContext().getPackageManager()
                        .getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0);
                writer.writeKey("app_version");
                writer.writeValue(pinfo.versionName);
            } catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            UploadLog.d(userId, logTag, "svn_version");
            writer.writeKey("svn_version");
            writer.writeValue(Constants.svnVersion);

            UploadLog.d(userId, logTag, "record_version");
            writer.writeKey("record_version");
            // Written as an empty string when there is no package row or its recordVersion is
            // null, never as null.
            writer.writeValue(packageItem == null? "":(packageItem.recordVersion==null?"":packageItem.recordVersion));

            UploadLog.d(userId, logTag, "model");
            DeviceUtil.DeviceInfo deviceinfo = (new DeviceUtil()).collectDeviceInfo(ContextHolder.getAppContext());
            writer.writeKey("model");
            writer.writeValue(deviceinfo.getModel());

            UploadLog.d(userId, logTag, "OSType");
            writer.writeKey("OSType");
            writer.writeValue(deviceinfo.getRelease());

            UploadLog.d(userId, logTag, "openid");
            writer.writeKey("openid");
            writer.writeValue(AccountInfo.getUserOpenId());

            UploadLog.d(userId, logTag, "phone_number");
            writer.writeKey("phone_number");
            writer.writeValue(AccountInfo.getInstance().getPhoneNumber());

            UploadLog.d(userId, logTag, "linkIds");
            List<LinkItem> linkItems = LinkItemRepo.getInstance().findByGroupId(packageId);
            // Joins link ids with commas and strips the trailing one: links 11 and 12 give
            // "11,12," and then "11,12"; with no links the string stays empty and the length check
            // skips the substring.
            StringBuilder sb2 = new StringBuilder();
            for(LinkItem linkItem: linkItems){
                sb2.append(linkItem.linkId+",");
            }
            String linkIds = sb2.toString();
            if(linkIds.length() > 0){
                linkIds = linkIds.substring(0,linkIds.length()-1);
            }
            writer.writeKey("linkIds");
            writer.writeValue(linkIds);

            UploadLog.d(userId, logTag, "image_url_prefix");
            String imageUrlPrefix = "";
            // This prefix is put in front of each video and picture file name below and passed to
            // resolveFileName for every track row.
            imageUrlPrefix = UploadPathGenerator.getCloudGroupUrl(userId, packageId);

            writer.writeKey("image_url_prefix");
            writer.writeValue(imageUrlPrefix);

            //当前实现为一个errorItem对应一个errorBean，错误link取第一个
            UploadLog.d(userId, logTag, "report_errors_version2");
            List < VideoErrorBean > videoErrorBeans = new ArrayList< VideoErrorBean >();
            List < PictureErrorBean > pictureErrorBeans = new ArrayList< PictureErrorBean >();
            List<ErrorItem> errorItems = ErrorItemRepo.getInstance().findByOrderId(packageId);
            // With no error items, both error arrays are still written, as empty lists.
            if(errorItems != null && errorItems.size() != 0) {
                for (ErrorItem errorItem : errorItems) {
                    List<String> errorLinks = new ArrayList<String>();
                    if (!StringUtil.isEmpty(errorItem.errorLinks)) {
                        // Blank pieces are dropped, so ",7,,9" yields [7, 9] and errorLinkId
                        // becomes "7"; with no usable id it stays an empty string.
                        String[] linkIdArray = errorItem.errorLinks.split(",");
                        for (String linkId : linkIdArray) {
                            if (!StringUtil.isEmpty(linkId)) {
                                errorLinks.add(linkId);
                            }
                        }
                    }
                    String errorLinkId = "";
                    if (errorLinks.size() > 0) {
                        errorLinkId = errorLinks.get(0);
                    }

                    //未标明类型时按视频处理
                    if (errorItem.reportType == null || errorItem.reportType == 1) {
                        // The error item's setId is the group key of the videos that belong to it.
                        List<VideoItem> items = VideoItemRepo.getInstance().findByGroupId(errorItem.setId);

                        List<VideoBean> videoBeans = new ArrayList<VideoBean>();
                        for (VideoItem item: items){
                            if(item == null) {
                                UploadLog.d(userId, logTag, "video 为空");
                                continue;
                            }
                            // Null numeric fields are set to 0 on the in-memory item before the
                            // bean is built, and each replacement is logged.
                            if(item.deltaAngle == null){
                                item.deltaAngle = 0d;
                                UploadLog.d(userId, logTag, "deltaAngle 为空");
                            }
                            if(item.duration == null){
                                item.duration = new Double(0d);
                                UploadLog.d(userId, logTag, "duration 为空");
                            }

                            if(item.startLat == null){
                                item.startLat = 0d;
                                UploadLog.d(userId, logTag, "startLat 为空");
                            }
                            if(item.endLat == null){
                                item.endLat = 0d;
                                UploadLog.d(userId, logTag, "endLat 为空");
                            }
                            if(item.startLng == null){
                                item.startLng = 0d;
                                UploadLog.d(userId, logTag, "startLng 为空");
                            }
                            if(item.endLng == null){
                                item.endLng = 0d;
                                UploadLog.d(userId, logTag, "endLng 为空");
                            }

                            // extractFileName derives the name from localUrl according to
                            // useCompatPath, and the prefix is put in front.
                            String filename = imageUrlPrefix + CompatibleUtil.extractFileName(item.localUrl, useCompatPath);
                            VideoBean videoBean =
                                    new VideoBean(filename, item.deltaAngle, item.angles,
                                            item.startTime, item.endTime, item.duration, item.startLat, item.startLng,
                                            item.endLat, item.endLng);
                            videoBeans.add(videoBean);
                        }

                        VideoErrorBean videoErrorBean = new VideoErrorBean(errorItem.errorMsg, errorItem.startIndex,
                                errorItem.endIndex, errorLinkId, errorItem.lng,
                                errorItem.lat,
                                errorItem.reportDirection, videoBeans);
                        videoErrorBeans.add(videoErrorBean);
                    } else if (errorItem.reportType == 0) {
                        List<PictureItem> items = PictureItemRepo.getInstance().findByGroupId(errorItem.setId);

                        List<ErrorPictureBean> pictureBeans = new ArrayList<ErrorPictureBean>();
                        for (PictureItem item: items){

                            // Unlike videos, picture names use localUrl as it is, with no
                            // extraction step and no null defaults for the coordinates.
                            String filename = imageUrlPrefix + item.getLocalUrl();
                            ErrorPictureBean videoBean =
                                    new ErrorPictureBean(item.getLng(),item.getLat(),item.getDeltaAngle(),
                                            item.getTimeStamp(),filename);
                            pictureBeans.add(videoBean);
                        }

                        PictureErrorBean pictureErrorBean = new PictureErrorBean(errorItem.errorMsg, errorItem.startIndex,
                                errorItem.endIndex, errorLinkId, errorItem.lng,
                                errorItem.lat,
                                errorItem.reportDirection, pictureBeans);
                        pictureErrorBeans.add(pictureErrorBean);

                    }
                }
            }
            writer.writeKey("report_errors_version2");
            writer.writeValue(videoErrorBeans);

            writer.writeKey("report_errors_picture");
            writer.writeValue(pictureErrorBeans);

            //轨迹节点
            RecordItemRepo recordItemRepo = RecordItemRepo.getInstance();
            writer.writeKey("track");

            //record数组
            Cursor cursor = recordItemRepo.queryByGroupId(packageId);
            writer.startArray();
            // Carried across rows: the link id and type of the most recent gps row, starting as an
            // empty string and 0 until the first gps row appears.
            String lastLinkId = "";
            int lastType = 0;
            while(cursor != null && cursor.moveToNext()){
                RecordItem recordItem = new RecordItem();
                // A fresh RecordItem is filled for every row, so no field values carry over from
                // the previous row.
                ORMUtil.getInstance().fillFromCursor(RecordItem.class, recordItem, cursor);
                String filename = CompatibleUtil.resolveFileName(recordItem.image, imageUrlPrefix, useCompatPath);

                // Provider codes: empty gives -1, gps gives 1, network 2, manual_prediction 3; any
                // other non-empty string also stays -1.
                int provider = -1;
                if(TextUtils.isEmpty(recordItem.provider)){
                    provider = -1;
                } else if(recordItem.provider.equals("gps")){
                    provider = 1;
                    lastLinkId = recordItem.matchLinkId;
                    lastType = recordItem.type;
                } else if(recordItem.provider.equals("network")){
                    provider = 2;
                } else if(recordItem.provider.equals("manual_prediction")){
                    //推算点沿用上一个gps点的linkId和类型
                    provider = 3;
                    // Example: a gps row on link A with type 2, followed by two manual_prediction
                    // rows, writes link A and type 2 for both; a prediction before any gps row
                    // gets an empty link and type 0.
                    recordItem.matchLinkId = lastLinkId;
                    recordItem.type = lastType;
                }
                RecordBean rb = new RecordBean(recordItem.type,recordItem.lng,recordItem.lat, recordItem.matchLng, recordItem.matchLat, recordItem.matchLinkId,
                        filename, recordItem.flag, recordItem.manual, recordItem.timeStamp, recordItem.accuracy,
                        recordItem.speed, 0 ,provider, recordItem.angle, recordItem.prjDist,recordItem.weightValue,recordItem.offsetIdx);
                writer.writeValue(rb);
            } // end while(cursor != null && cursor.moveToNext())
            cursor.close();

            // Closes the array and the root object, then close flushes the writer chain to the
            // file, so true is returned only after the document has been finished.
            writer.endArray();
            writer.endObject();
            writer.close();

        } catch (IOException e) {

            // An IOException is printed and logged with its reason, and any other exception is
            // only logged; both return false, and the file created above is not deleted here.
            e.printStackTrace();
            UploadLog.d(userId, logTag, "生成trace文件失败：" + e.toString());
            return false;
        } catch (Exception r) {
            UploadLog.d(userId, logTag, r.toString());
            return false;
        }

        return true;
    }
}
