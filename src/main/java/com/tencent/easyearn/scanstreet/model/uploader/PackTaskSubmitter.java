/*
 * Turns a pack task's upload pictures into one streetInPacket per sub-task and submits them all in
 * a single request through PackTaskService. submit calls buildPackets, which takes thumbnail and
 * unavailable entries out of the given list, groups the rest by sub-task id, fills missing
 * position data from locally collected records, and records the sub-task ids it built. That id
 * list is instance state, read back in the success callback to remove the local pictures of
 * exactly those sub-tasks once the server reports no error message. Pictures come from a
 * StreetUploadPicsGenerator switched to pack mode.
 */
package com.tencent.easyearn.scanstreet.model.uploader;

import com.tencent.easyearn.common.logic.ContextHolder;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.CheckUtil;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.network.service.NetHandler;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;
import com.tencent.easyearn.poi.model.UserTraceRecorder;
import com.tencent.easyearn.poi.model.uploader.tasksubmit.TaskSubmitter;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.entity.UploadStreetPictureDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreet.model.streettask.streetcollect.StreetPictureOperator;
import com.tencent.easyearn.scanstreet.service.PackTaskService;

import ralsaRix.packetrsqSubmit;
import ralsaRix.roadPicture;
import ralsaRix.streetInPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合并任务提交器
 */
public class PackTaskSubmitter implements TaskSubmitter {
    private PackTaskService packTaskService;
    /**
     * Collected-picture records for the sub-tasks that StreetUploadPicsGenerator.urlsByTaskId
     * lists under the pack id, loaded lazily; matched entries are removed, and an empty list is
     * reloaded on the next lookup.
     */
    private ArrayList<StreetTaskCollectPicDTO> cachedPics = new ArrayList<>();
    /**
     * Sub-task ids from the latest buildPackets call on this instance; the success callback in
     * submit removes local pictures for these ids.
     */
    private ArrayList<String> submittedOrderIds = new ArrayList<>();
    private StreetUploadPicsGenerator picsGenerator = new StreetUploadPicsGenerator();

    public PackTaskSubmitter(Context context) {
        // Pack mode makes the generator find pictures through urlsByTaskId rather than by a single
        // order id.
        picsGenerator.enablePackMode();
        packTaskService = new PackTaskService(context);
    }

    //方位角、纬度和时间均缺失时，从本地采集记录补全图片信息
    private void fillPictureFromCache(String taskId, String picId, roadPicture pic) {
        // Only a picture with azimuth 0, latitude 0 and an empty time is filled; if any one of the
        // three is set, the picture keeps its own values.
        if (pic.getCamera_azimuth_angle() == 0 && pic.getLatitude() == 0 && TextUtils.isEmpty(pic.getTime())) {
            if (ListUtil.isEmpty(cachedPics)) {
                cachedPics = StreetPictureDAL.listPicsByOrderIds(StreetUploadPicsGenerator.urlsByTaskId.get(taskId));
            }
            for (StreetTaskCollectPicDTO dto : cachedPics) {
                // Ids are matched ignoring case; the first match has its position, camera and
                // related fields copied onto pic and is then removed, so later scans are shorter.
                if (dto.id.equalsIgnoreCase(picId)) {
                    roadPicture from = dto.getEntity();
                    pic.longitude = from.longitude;
                    pic.latitude = from.latitude;
                    pic.time = from.time;
                    pic.camera_azimuth_angle = from.camera_azimuth_angle;
                    pic.camera_pitch_angle = from.camera_pitch_angle;
                    pic.camera_roll_angle = from.camera_roll_angle;
                    pic.isfront = from.isfront;
                    pic.namelist = from.namelist;
                    pic.wify_info = from.wify_info;
                    pic.camera_info = from.camera_info;
                    pic.stitchInfo = from.stitchInfo;
                    pic.focusdistance = from.focusdistance;
                    pic.caibian_idx = from.caibian_idx;
                    cachedPics.remove(dto);
                    break;
                }
            }
        }
    }

    public ArrayList<streetInPacket> buildPackets(String packTaskId, ArrayList<? extends UploadPictureDTO> dtos) {
        // Resets per-build state so that ids and cached records from an earlier build on this
        // instance are not reused.
        submittedOrderIds.clear();
        cachedPics = new ArrayList<>();
        ArrayList<streetInPacket> packets = new ArrayList<>();
        HashMap<String, String> thumbs = new HashMap<>();
        HashMap<String, ArrayList<String>> exceptions = new HashMap<>();
        //过滤缩略图和不可用图片
        for (int i = dtos.size() - 1; i >= 0; i--) {
            UploadStreetPictureDTO dto = (UploadStreetPictureDTO) dtos.get(i);
            if (dto.isThumb()) {
                // Thumbnails are keyed by the id with "Thumb_" removed, so "Thumb_p1" is stored
                // under "p1" and later found by the main picture's id.
                thumbs.put(dto.id.replace("Thumb_", ""), dto.fileUrl);
                dtos.remove(i);
            } else if (dto.isException()) {
                if (!exceptions.containsKey(dto.subTaskId)) {
                    exceptions.put(dto.subTaskId, new ArrayList<String>());
                }
                // Unavailable urls are grouped by sub-task so that each packet lists only its own.
                exceptions.get(dto.subTaskId).add(dto.getEntity().getUrl());
                dtos.remove(i);
            }
        }
        //按子任务切分
        HashMap<String, ArrayList<UploadPictureDTO>> children = new HashMap<>();
        for (UploadPictureDTO dto : dtos) {
            UploadStreetPictureDTO child = (UploadStreetPictureDTO) dto;
            if (!children.containsKey(child.subTaskId)) {
                children.put(child.subTaskId, new ArrayList<UploadPictureDTO>());
            }
            children.get(child.subTaskId).add(dto);
        }

        // There is one packet per sub-task that still has regular pictures, in HashMap order
        // rather than input order; a sub-task with only thumbnails or unavailable entries gets no
        // packet.
        for (Map.Entry<String, ArrayList<UploadPictureDTO>> entry : children.entrySet()) {
            String childTaskId = entry.getKey();
            submittedOrderIds.add(childTaskId);

            streetInPacket packetData = new streetInPacket();
            packetData.setOrderid(childTaskId);
            // This is null when the sub-task had no unavailable pictures.
            packetData.setNot_available_urls(exceptions.get(childTaskId));


            ArrayList<roadPicture> ps = new ArrayList<>();
            for (UploadPictureDTO dto : entry.getValue()) {
                roadPicture pic = ((UploadStreetPictureDTO) dto).getEntity();
                pic.setThumburl(thumbs.get(dto.id));
                // An isfront of 0 is sent as -1; the cache fill below may still overwrite isfront.
                if (pic.isfront == 0) {
                    pic.isfront = -1;
                }
                //图片路径存在时才上传
                if (CheckUtil.isFileExist(pic.getUrl())) {
                    // The cache lookup uses the pack id because urlsByTaskId is keyed by it;
                    // pictures whose file is missing skip this and stay out of the list.
                    fillPictureFromCache(packTaskId, dto.id, pic);
                    ps.add(pic);
                }
            }
            packetData.setPicturelist(ps);
            packets.add(packetData);
        }
        return packets;
    }

    @Override
    public List<? extends UploadPictureDTO> getPictures(String packTaskId) {
        return picsGenerator.getPictures(packTaskId);
    }

    @Override
    public void submit(String packTaskId, ArrayList<? extends UploadPictureDTO> pics, final SubmitListener listener) {
        packTaskService.submitPacket(packTaskId, buildPackets(packTaskId, pics), new NetHandler<packetrsqSubmit>() {
            @Override
            public void onSuccess(packetrsqSubmit result) {
                // A response with a non-empty message counts as a failure: the message is shown
                // and passed to the listener, and no local pictures are removed.
                if (result.getRspMsg() != null && !TextUtils.isEmpty(result.getRspMsg().getMsg())) {
                    ToastUtil.show(result.getRspMsg().getMsg());
                    listener.onFailure(result.getRspMsg().getMsg());
                    return;
                }

                UserTraceRecorder.getInstance(ContextHolder.getAppContext()).uploadTrace();
                // Removes local pictures only for the sub-tasks built for this request.
                StreetPictureOperator.removeOrdersPictures(submittedOrderIds);
                listener.onSuccess();
            }

            @Override
            public void onFailure(String failMsg) {
                listener.onFailure(failMsg);
            }

            @Override
            public boolean onStart() {
                // Reports network availability as the handler's start check.
                return NetworkUtil.isNetworkAvailable();
            }
        });
    }
}
