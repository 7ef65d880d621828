/*
 * Street collection model: it sends finish, close, batch-finish and machine-edit requests to
 * StreetTaskService, and it keeps the time spent collecting per order under the key "COLLECT_"
 * plus the order id. Time can be added many times with recordCollectCost, then reported and
 * cleared once with recordCollectStatistics. It can also build a local test collection from
 * bundled assets, and it checks whether any picture has names.
 */
package com.tencent.easyearn.scanstreet.model.streettask.streetcollect;

import com.tencent.easyearn.common.logic.ContextHolder;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.streetbasev2.utils.ByteUtil;
import com.tencent.easyearn.streetbasev2.utils.DateUtils;
import com.tencent.easyearn.streetbasev2.utils.FileUtils;
import com.tencent.easyearn.poi.dal.ActionTimeCostDAL;
import com.tencent.easyearn.poi.entity.ActionTimeCostDTO;
import com.tencent.easyearn.streetbasev2.controller.statistics.PerfStatistics;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetTaskDAL;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectionDTO;
import com.tencent.easyearn.scanstreet.service.StreetTaskService;

import ralsaRix.packetrspBatchFinish;
import ralsaRix.poiid_name;
import ralsaRix.roadToMachineEditResp;
import ralsaRix.roadrspFinish;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StreetCollectModel {

    private Context context;
    private StreetTaskService streetTaskService;

    public StreetCollectModel(Context context) {
        this.context = context;
        streetTaskService = new StreetTaskService(this.context);
    }

    //构造一些测试数据
    public void createMockCollection(String orderId, int count) {
        // Each generated picture gets one UUID that serves as its id, both collection lists' entry
        // and its file name stem.
        StreetTaskCollectionDTO collection = new StreetTaskCollectionDTO();
        collection.orderId = orderId;
        for (int i = 0; i < count; i++) {
            StreetTaskCollectPicDTO picture = new StreetTaskCollectPicDTO();
            picture.id = UUID.randomUUID().toString();
            collection.picIds.add(picture.id);
            collection.editedShopIds.add(picture.id);
            picture.orderId = orderId;
            // Both files are copied into the "PoiCamera" folder under external storage, named
            // after the picture id with ".poi" and "_thumb.poi".
            picture.url = copyAssetToFile(ContextHolder.getAppContext(), "parking_entrance.jpg", picture.id +
                    ".poi");
            picture.thumburl = copyAssetToFile(ContextHolder.getAppContext(), "address" +
                    ".jpg", picture.id + "_thumb.poi");
            picture.longitude = 116.307237;
            picture.latitude = 39.984293;
            picture.time = DateUtils.getCurrentTime();
            picture.camera_azimuth_angle = 0;
            picture.camera_pitch_angle = 0;
            picture.camera_roll_angle = 0;
            picture.isfront = 1;
            ArrayList<poiid_name> nameList = new ArrayList<>();
            poiid_name name = new poiid_name();
            nameList.add(name);
            // Every picture has one name entry, "店铺名称" plus the loop index, marked as existing.
            name.name = "店铺名称" + i;
            name.isexist = 1;
            name.edit_time = DateUtils.getCurrentTime();
            name.id = UUID.randomUUID().toString();
            picture.nameBytes = ByteUtil.encode(nameList);
            picture.stitchInfo = "";
            picture.focusdistance = 0;

            // Each picture is saved as it is built, and the collection is saved only after the
            // loop, once all its ids are in place.
            StreetPictureDAL.saveOrUpdate(picture);
        }
        StreetTaskDAL.save(collection);
    }

    public void loadMachineEdit(String taskId, int type, NetHandler<roadToMachineEditResp> netHandler) {
        streetTaskService.getToMachineEdit(taskId, type, netHandler);
    }

    public void finishCollect(String taskId, int type, String arrived_on_time, int reason,
                              NetHandler<roadrspFinish> netHandler) {
        // Status 0 is sent with the caller's type, arrival time and reason.
        streetTaskService.finishTask(taskId, 0, type, arrived_on_time, reason, netHandler);
    }

    public void closeCollect(String taskId, NetHandler<roadrspFinish> nethandler) {
        // Uses the same finish request as finishCollect with status 0, but type -1, no arrival
        // time and reason 0.
        streetTaskService.finishTask(taskId, 0, -1, null, 0, nethandler);
    }

    /**
     * beginTime is unboxed for the test, so it must be non-null; 0 skips recording. Time is added
     * to the stored total, so calls add up across sessions.
     */
    public void recordCollectCost(String orderId, Long beginTime) {
        if (beginTime != 0) {
            ActionTimeCostDTO dto = ActionTimeCostDAL.findOrCreate("COLLECT_" + orderId);
            dto.time += (System.currentTimeMillis() - beginTime);
            ActionTimeCostDAL.save(dto);
        }
    }

    public void notifyCollectStatus(String orderId, boolean isStart) {
        if (!TextUtils.isEmpty(orderId)) {
            int status = 1;
            // Status 1 marks a start and status 2 anything else; an empty orderId sends nothing.
            if (!isStart) {
                status = 2;
            }
            streetTaskService.finishTask(orderId, status, -1, null, 0,
                    new NetHandler<roadrspFinish>() {

                        @Override
                        public boolean onStart() {
                            // With no network the status update is simply not sent.
                            return NetworkUtil.isNetworkAvailable();
                        }

                        @Override
                        public void onSuccess(roadrspFinish roadrspFinish) {
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            ToastUtil.show("接口出错了");
                        }
                    });
        }
    }

    public void finishBatch(ArrayList<String> orderIds, NetHandler<packetrspBatchFinish> netHandler) {
        streetTaskService.batchFinish(orderIds, netHandler);
    }


    /**
     * @param pictures 检查是否有命名
     * @return true 有命名 false 无命名
     */
    public boolean hasAnyNamedPicture(List<StreetTaskCollectPicDTO> pictures) {
        // True as soon as one picture's entity has a non-empty name list; an empty or null input
        // list gives false.
        boolean hasNamed;
        if (ListUtil.isEmpty(pictures)) {
            hasNamed = false;
        } else {
            hasNamed = false;
            for (StreetTaskCollectPicDTO picEntity : pictures) {
                if (ListUtil.isEmpty(picEntity.getEntity().getNamelist())) {
                    continue;
                } else {
                    hasNamed = true;
                    break;
                }
            }
        }
        return hasNamed;
    }

    /**
     * Adds the last span to the stored total, deletes the stored record, then sends the total, so
     * each order's time is reported once and starts again from zero. beginTime is used without a
     * zero check here, unlike recordCollectCost.
     */
    public void recordCollectStatistics(String orderId, Long beginTime) {
        ActionTimeCostDTO dto = ActionTimeCostDAL.findOrCreate("COLLECT_" + orderId);
        dto.time += (System.currentTimeMillis() - beginTime);
        ActionTimeCostDAL.deleteById("COLLECT_" + orderId);
        PerfStatistics.action("User_Collect")
                .time(dto.time)
                .extra("TaskId", orderId)
                .send();
    }

    /**
     * Copies an asset to targetName in the camera folder and returns the file's path (the path
     * also when the copy failed).
     */
    private static String copyAssetToFile(Context context, String name, String targetName) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), "PoiCamera"), targetName);
        try {
            InputStream is = context.getAssets().open(name);
            OutputStream os = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns -1, writing only the bytes read each
            // time.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.flush();
            is.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getPath();
    }
}
