/*
 * Turns a street task's locally stored pictures into a server submission and sends it.
 * generateSubmitParam reads every picture for the task id from the database, groups them by
 * subOrderId, and builds one streetInPacket per group holding a usable list, a not-available list
 * and their sizes. submitTask builds that list and hands it to PackTaskService.submitPackTask.
 * When the response carries no message, it deletes the pack tasks stored under the task id in the
 * static sWaitUploadPackTasks and reports success. Otherwise the message is toasted and reported
 * as the failure.
 */
package com.tencent.easyearn.scanstreetv2.model.uploader;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect.StreetPictureOperator;
import com.tencent.easyearn.scanstreetv2.service.PackTaskService;
import com.tencent.easyearn.streetbasev2.controller.uploader.TaskSubmitter;

import ralsaRix.packetrsqSubmit;
import ralsaRix.roadPicture;
import ralsaRix.streetInPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PackTaskSubmitter implements TaskSubmitter
{
    /**
     * Shared across all instances and keyed by task id; onSuccess reads the list stored for the
     * submitted task id to choose which pack tasks to delete, and nothing in this class writes to
     * it.
     */
    public static HashMap<String, ArrayList<String>> sWaitUploadPackTasks = new HashMap<>();
    private PackTaskService mService;

    public PackTaskSubmitter(Context context)
    {
        mService = new PackTaskService(context);
    }

    /**
     * Builds one packet per distinct subOrderId, e.g. pictures with subOrderIds A, A, B give two
     * packets, A with two pictures and B with one; packet order follows HashMap iteration, not
     * database order.
     */
    public ArrayList<streetInPacket> generateSubmitParam(final String taskId)
    {
        ArrayList<streetInPacket> wrapArrays = new ArrayList<>();
        // step1, 查询数据库获得图片数组
        List<StreetTaskCollectPicDTO> picDTOs
                = StreetPictureDAL.searchByOrderId(taskId, null);

        // step2, 将图片按照包任务进行分组
        HashMap<String, ArrayList<StreetTaskCollectPicDTO>> wrapTaskArrays = new HashMap<>();
        // A missing subOrderId (null) is still a valid HashMap key, so such pictures form their
        // own group rather than being dropped.
        for (StreetTaskCollectPicDTO picDTO : picDTOs)
        {
            ArrayList<StreetTaskCollectPicDTO> picsPerWrapTask
                    = wrapTaskArrays.get(picDTO.subOrderId);
            if (picsPerWrapTask == null)
            {
                picsPerWrapTask = new ArrayList<>();
                wrapTaskArrays.put(picDTO.subOrderId, picsPerWrapTask);
            }

            picsPerWrapTask.add(picDTO);
        }

        // step3, 为每个包任务创建实体
        Set<Map.Entry<String, ArrayList<StreetTaskCollectPicDTO>>> wrapTaskPairs
                = wrapTaskArrays.entrySet();
        for (Map.Entry<String, ArrayList<StreetTaskCollectPicDTO>> wrapTaskPair : wrapTaskPairs)
        {
            String wrapTaskId = wrapTaskPair.getKey();

            // step3.1, 构建包任务实体
            streetInPacket wrappedStreetTaskSubmit = new streetInPacket();
            wrappedStreetTaskSubmit.setOrderid(wrapTaskId);
            ArrayList<roadPicture> roadPictures = new ArrayList<>();
            ArrayList<roadPicture> truePictures = new ArrayList<>();
            ArrayList<StreetTaskCollectPicDTO> collectPictures = wrapTaskPair.getValue();
            for (StreetTaskCollectPicDTO collectPicDTO : collectPictures)
            {
                roadPicture roadPic = collectPicDTO.getEntity();
                // step3.2, 类型为 1 的图片放入不可用列表
                if (collectPicDTO.shotPicType == StreetTaskCollectPicDTO.PIC_SHOT_TYPE_ERROR)
                {
                    // Pictures shot as PIC_SHOT_TYPE_ERROR go only to the not-available list
                    // (truePictures) and keep their isfront value unchanged.
                    truePictures.add(roadPic);
                }
                else
                {
                    // isfront 为 0 时按 -1 上传
                    if (roadPic.isfront == 0)
                    {
                        // Only usable pictures get isfront 0 rewritten to -1, and the change is
                        // made on the object returned by getEntity before it is added.
                        roadPic.isfront = -1;
                    }

                    roadPictures.add(roadPic);
                }
            }

            wrappedStreetTaskSubmit.setPicturelist(roadPictures);
            // Each size is taken from its own list, so the counts always match; a group holding
            // only error pictures is still sent, with pic_size 0.
            wrappedStreetTaskSubmit.setPic_size(roadPictures.size());

            wrappedStreetTaskSubmit.setNot_available_list(truePictures);
            wrappedStreetTaskSubmit.setNot_available_size(truePictures.size());

            wrapArrays.add(wrappedStreetTaskSubmit);
        }

        // An empty picture query yields an empty list, which is still passed to the service.
        return wrapArrays;
    }

    @Override
    public void submitTask(final String taskId, final String packTaskId, final SubmitListener submitListener, final Object... objects)
    {
        // The payload is built synchronously on the calling thread before the request is issued,
        // so a large picture set delays this call.
        mService.submitPackTask(taskId, generateSubmitParam(taskId), new NetHandler<packetrsqSubmit>()
        {
            @Override
            public boolean onStart()
            {
                return NetworkUtil.isNetworkAvailableShowToast();
            }

            @Override
            public void onSuccess(packetrsqSubmit data)
            {
                // Success is decided by the absence of a message: a null rspMsg or an empty msg
                // counts as success, and any non-empty msg is treated as a failure.
                if (data.getRspMsg() == null || TextUtils.isEmpty(data.getRspMsg().getMsg()))
                {
                    // Uses whatever list sWaitUploadPackTasks holds for this task id at response
                    // time, which is null if nothing was stored under it.
                    StreetPictureOperator.deletePackTasksAsync(taskId, sWaitUploadPackTasks.get(taskId));
                    submitListener.onSuccess();
                }
                else
                {
                    ToastUtil.toastStr(data.getRspMsg().getMsg());
                    submitListener.onFailed(data.getRspMsg().getMsg());
                }
            }

            @Override
            public void onFailure(String message)
            {
                // Transport failures reach the listener without the toast shown for server
                // messages.
                submitListener.onFailed(message);
            }
        });
    }
}
