/*
 * Model layer for street collection. It forwards finish, machine-edit and batch-finish requests to
 * StreetTaskService and builds test picture records from template media files. It also reports
 * whether any picture carries a name list and tracks collection time per task. Test generation
 * copies template files into the task's folder through copyTempFile and copyFile, saves each
 * picture record, and then saves the task collection with the new ids appended. Time cost is
 * stored under COLLECT_ plus the task id: saveCollectTimeCost adds to it, and
 * sendCollectTimeCollect adds the last span, deletes the record and sends the total.
 */
package com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.service.StreetTaskService;
import com.tencent.easyearn.streetbasev2.controller.dal.ActionTimeCostDAL;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskCollectionDTO;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.streetbasev2.controller.statistics.PerfStatistics;
import com.tencent.easyearn.streetbasev2.entity.dto.ActionTimeCostDTO;
import com.tencent.easyearn.streetbasev2.utils.DateUtils;
import com.tencent.easyearn.upload.UploadRuntime;
import com.tencent.easyearn.util.PoiObject;

import ralsaRix.packetrspBatchFinish;
import ralsaRix.roadToMachineEditResp;
import ralsaRix.roadrspFinish;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StreetCollectModel {
    private StreetTaskService mServiceWrapper;
    private Context mContext;
    private ExecutorService threadPool;

    public StreetCollectModel(Context context) {
        mContext = context;
        // Pool size comes from UploadRuntime's configured thread count.
        this.threadPool = Executors.newFixedThreadPool(UploadRuntime.getThreadNum());
        mServiceWrapper = new StreetTaskService(mContext);
    }

    /**
     * Creates num test records for taskId. The first and last are videos copied from tempVideo.mp4
     * with a thumbnail from tempPic.jpg, and the rest are pictures. For example, num 3 gives a
     * beginning video, one picture and an end video. num 1 gives only a beginning video, because i
     * == 0 is checked first.
     */
    public void generateStreetTestPictures(String taskId, int num) {
        // Fetched once before the loop. Each new id is added to its picIds, and the collection is
        // saved once after the loop.
        StreetTaskCollectionDTO streetTaskCollectionDTO = StreetTaskDAL.search(taskId);
        for (int i = 0; i < num; i++) {
            StreetTaskCollectPicDTO streetTaskCollectPicDTO = new StreetTaskCollectPicDTO();
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            // The id is the current time down to milliseconds. The thumbnail id is that id plus
            // _thumb.
            String id = sdf.format(date);
            String thumbId = id + "_thumb";

            String tempPicPath = PoiObject.getPoiCollectDataPath() + File.separator + "temp" + File.separator + "tempPic.jpg";
            String tempVideoPath = PoiObject.getPoiCollectDataPath() + File.separator + "temp" + File.separator + "tempVideo.mp4";

            if (i == 0 || i == (num-1)) {
                String videoUrl = copyTempFile(tempVideoPath, taskId, id, true);
                String thumbUrl = copyTempFile(tempPicPath, taskId, thumbId, false);
                streetTaskCollectPicDTO.url = videoUrl;
                streetTaskCollectPicDTO.thumburl = thumbUrl;
                if (i == 0) {
                    streetTaskCollectPicDTO.picType = StreetTaskCollectPicDTO.TYPE_BEGINNING_VIDEO;
                    streetTaskCollectPicDTO.duration = 322222;
                } else {
                    streetTaskCollectPicDTO.picType = StreetTaskCollectPicDTO.TYPE_END_VIDEO;
                    streetTaskCollectPicDTO.duration = 488888;
                }
            } else {
                String picUrl = copyTempFile(tempPicPath, taskId, id, false);
                streetTaskCollectPicDTO.url = picUrl;
                // Middle entries get type 1 and no thumbnail or duration.
                streetTaskCollectPicDTO.picType = 1;
            }

            streetTaskCollectPicDTO.id = id;
            streetTaskCollectPicDTO.thumbId = thumbId;
            streetTaskCollectionDTO.picIds.add(streetTaskCollectPicDTO.id);
            streetTaskCollectPicDTO.orderId = taskId;
            // Every generated record gets the same fixed coordinates, zero camera angles and the
            // current time.
            streetTaskCollectPicDTO.longitude = 116.307237;
            streetTaskCollectPicDTO.latitude = 39.984293;
            streetTaskCollectPicDTO.time = DateUtils.getCurrentTime();
            streetTaskCollectPicDTO.cameraAzimuthAngle = 0;
            streetTaskCollectPicDTO.cameraPitchAngle = 0;
            streetTaskCollectPicDTO.cameraRollAngle = 0;
            streetTaskCollectPicDTO.isfront = 0;
            streetTaskCollectPicDTO.stitchInfo = "";
            streetTaskCollectPicDTO.focusdistance = 0;
            StreetPictureDAL.saveOrUpdate(streetTaskCollectPicDTO);

            LogUtil.d("StreetTaskTestActivity", JsonUtil.objectToJson(streetTaskCollectPicDTO));
            LogUtil.d("StreetTaskTestActivity", "genereate data num is: " + i);
        }
        StreetTaskDAL.saveOrUpdateCollection(streetTaskCollectionDTO);
    }

    /**
     * 复制单个文件
     * @param oldPath String 原文件路径
     * @param newDirectory String 复制后文件夹名，位于采集数据目录下，没有文件夹则会创建文件夹
     * @param uuid String 复制后新名称（不含扩展名）
     * @param isVideo 为 true 时扩展名为 .mp4，否则为 .poi
     * @return 复制后文件路径，创建文件夹失败时返回 null
     */
    public static String copyTempFile(String oldPath, String newDirectory, String uuid, boolean isVideo) {
        // result is set as soon as the file name is chosen. If the copy then throws, the exception
        // is only printed and the path is still returned.
        File result = null;
        try {
            //创建路径
            File createFile = new File(PoiObject.getPoiCollectDataPath() + File.separator + newDirectory);
            //路径不存在且创建失败
            if (!createFile.exists() && !createFile.mkdirs()) {
                return null;
            }

            // The name is uuid plus .mp4 for video or .poi otherwise. For example, uuid 123 with
            // isVideo false gives the data path, then newDirectory, then 123.poi.
            if (isVideo) {
                result = new File(createFile.getPath() + File.separator + uuid + ".mp4");
            } else {
                result = new File(createFile.getPath() + File.separator + uuid + ".poi");
            }

            //复制
            copyFile(oldPath, result.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned string is the path part of a file Uri built from the result file.
        Uri uri = Uri.fromFile(result);
        return uri.getPath();
    }

    /**
     * 复制单个文件
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    private static void copyFile(String oldPath, String newPath) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            inputStream = new FileInputStream(new File(oldPath));
            outputStream =new FileOutputStream(new File(newPath));
            in = inputStream.getChannel();
            out =  outputStream.getChannel();
            // Copies the whole source, from position 0 to its size, in one channel transfer.
            in.transferTo(0,in.size(),out);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Runs even when opening or copying failed. Each stream and channel is closed only if
            // it was created, and a close error is just printed.
            try {
                if(inputStream != null){
                    inputStream.close();
                }
                if(in != null){
                    in.close();
                }
                if(outputStream != null){
                    outputStream.close();
                }
                if(out != null){
                    out.close();
                }
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void taskToMachineEdit(String orderId, int actionState,
                                  NetHandler<roadToMachineEditResp> netHandler) {
        // Passes straight through to StreetTaskService, as do the other request methods here.
        mServiceWrapper.taskToMachineEdit(orderId, actionState, netHandler);
    }

    public void streetFinishEditBatch(ArrayList<String> bathNumList, NetHandler<packetrspBatchFinish> netHandler) {
        mServiceWrapper.streetFinishEditBatch(bathNumList, netHandler);
    }

    public void scanStreetExceptionFinish(String orderId, int actionState, int resultCode, String description, int exceptionType, NetHandler<roadrspFinish> netHandler) {
        // Sends a finish request with action type 3, together with the caller's result code,
        // description and exception type.
        mServiceWrapper.roadreqFinishInternal(orderId, actionState, 3, resultCode, description, exceptionType, netHandler);
    }

    /**
     * Sends a finish request with action state 0 and action type 1 for full view or 2 otherwise,
     * plus result code -1, no description and exception type 0. An empty or null orderId sends
     * nothing.
     */
    public void scanStreetStart(String orderId, boolean isFullView) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        int finishType = isFullView ? 1 : 2;
        NetHandler<roadrspFinish> netHandlerTemp = new NetHandler<roadrspFinish>() {
            @Override
            public boolean onStart() {
                // onStart reports whether a network connection is available.
                boolean isNetWorkAbail = NetworkUtil.isNetworkAvailable();

                return isNetWorkAbail;
            }

            @Override
            public void onFailure(String msg) {
                // A failure shows a generic error toast, and success needs no handling here.
                ToastUtil.toastStr("接口出错了");
            }

            @Override
            public void onSuccess(roadrspFinish repModel) {

            }
        };
        mServiceWrapper.roadreqFinishInternal(orderId, 0, finishType, -1, null, 0, netHandlerTemp);
    }

    public void collectFinish(String orderId, int actionType, int actionState,
                              NetHandler<roadrspFinish> netHandler) {
        // The caller picks action type and state. The remaining arguments match scanStreetStart:
        // result code -1, no description and exception type 0.
        mServiceWrapper.roadreqFinishInternal(orderId, actionState, actionType,
                -1, null, 0, netHandler);
    }

    /**
     * Returns true as soon as one picture has a non-empty name list. A null or empty list, or
     * pictures that all lack names, give false.
     */
    public boolean isEdited(List<StreetTaskCollectPicDTO> picList) {
        if (ListUtil.isEmpty(picList)) {
            return false;
        }

        for (StreetTaskCollectPicDTO pictureDTO : picList) {
            if (!ListUtil.isEmpty(pictureDTO.getNameList())) {
                return true;
            }
        }
        return false;
    }

    public void saveCollectTimeCost(String taskId, long lastTimeCost) {
        // A zero start time adds nothing. Otherwise the span from lastTimeCost to now is added to
        // the stored total: for example, 5000 ms stored and a start 2000 ms ago give 7000.
        if (lastTimeCost == 0) {
            return;
        }
        ActionTimeCostDTO result = ActionTimeCostDAL.searchCollectTimeCost("COLLECT_" + taskId);
        result.time += System.currentTimeMillis() - lastTimeCost;
        ActionTimeCostDAL.saveOrUpdateCollectTimeCost(result);
    }

    /**
     * Unlike saveCollectTimeCost, it does not skip a zero lastTimeCost. It adds the final span,
     * deletes the stored record, and sends the total with the task id as a User_Collect statistic.
     */
    public void sendCollectTimeCollect(String taskId, long lastTimeCost) {
        ActionTimeCostDTO result = ActionTimeCostDAL.searchCollectTimeCost("COLLECT_" + taskId);
        result.time += System.currentTimeMillis() - lastTimeCost;
        ActionTimeCostDAL.deleteCollectTimeCost("COLLECT_" + taskId);
        PerfStatistics.action("User_Collect").time(result.time).extra("TaskId", taskId).send();
    }
}
