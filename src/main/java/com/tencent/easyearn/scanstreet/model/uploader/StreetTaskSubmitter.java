/*
 * Submits a single street task. buildPictures turns its upload pictures into roadPicture entities
 * and collects the unavailable urls, and submit sends both through StreetTaskService. Thumbnails
 * are attached to their main picture by id, pictures whose file is missing are skipped, and
 * pictures that lack azimuth, latitude and time are filled from the locally collected records of
 * the same order. After a response with no error message, the trace is uploaded and the task's
 * local pictures are removed.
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
import com.tencent.easyearn.scanstreet.service.StreetTaskService;

import ralsaRix.roadPicture;
import ralsaRix.roadrsqSubmit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StreetTaskSubmitter implements TaskSubmitter {
    private StreetTaskService streetTaskService;
    private StreetUploadPicsGenerator picsGenerator;
    /**
     * Replaced at the start of each build, so it holds only the unavailable urls of the latest
     * build on this instance.
     */
    private ArrayList<String> exceptions = new ArrayList<>();
    /**
     * Loaded lazily on the first picture that needs filling; matched entries are removed so later
     * lookups scan fewer, and it is reloaded only once empty. It is reset at the start of each
     * build, so it holds only records of the task being built.
     */
    private ArrayList<StreetTaskCollectPicDTO> cachedPics = new ArrayList<>();

    public StreetTaskSubmitter(Context context) {
        streetTaskService = new StreetTaskService(context);
        picsGenerator = new StreetUploadPicsGenerator();
    }

    @Override
    public List<? extends UploadPictureDTO> getPictures(String taskId) {
        return picsGenerator.getPictures(taskId);
    }

    @Override
    public void submit(final String taskId, ArrayList<? extends UploadPictureDTO> pics, final SubmitListener listener) {
        // Java evaluates arguments left to right, so buildPictures runs and replaces the
        // exceptions field before that field is read for this same call.
        streetTaskService.submitRoadTask(taskId, buildPictures(taskId, pics), exceptions, new NetHandler<roadrsqSubmit>() {
            @Override
            public void onSuccess(roadrsqSubmit result) {
                // A non-empty response message is treated as a failure, and the local pictures are
                // kept.
                if (result.getRspMsg() != null && !TextUtils.isEmpty(result.getRspMsg().getMsg())) {
                    ToastUtil.show(result.getRspMsg().getMsg());
                    listener.onFailure(result.getRspMsg().getMsg());
                    return;
                }

                UserTraceRecorder.getInstance(ContextHolder.getAppContext()).uploadTrace();//上传完成任务上传轨迹点
                // Removes the local pictures of this one task id.
                StreetPictureOperator.removeOrderPictures(taskId);
                listener.onSuccess();
            }

            @Override
            public void onFailure(String failMsg) {
                listener.onFailure(failMsg);
            }

            @Override
            public boolean onStart() {
                return NetworkUtil.isNetworkAvailable();
            }
        });
    }

    /**
     * Changes the caller's list in place: thumbnail and unavailable entries are removed, leaving
     * only regular pictures to turn into entities.
     */
    public ArrayList<roadPicture> buildPictures(String orderId, ArrayList<? extends UploadPictureDTO> dtos) {
        ArrayList<roadPicture> list = new ArrayList<>();
        HashMap<String, String> thumbs = new HashMap<>();
        // New lists are assigned instead of clearing the old ones, so a list handed to an earlier
        // request is not emptied.
        exceptions = new ArrayList<>();
        cachedPics = new ArrayList<>();
        //过滤缩略图和不可用图片
        for (int i = dtos.size() - 1; i >= 0; i--) {
            UploadStreetPictureDTO dto = (UploadStreetPictureDTO) dtos.get(i);
            if (dto.isThumb()) {
                // The "Thumb_" prefix is stripped so the key equals the main picture's id; for
                // example, "Thumb_p1" becomes "p1".
                thumbs.put(dto.id.replace("Thumb_", ""), dto.fileUrl);
                dtos.remove(i);
            } else if (dto.isException()) {
                exceptions.add(dto.getEntity().getUrl());
                dtos.remove(i);
            }
        }

        for (UploadPictureDTO dto : dtos) {
            roadPicture pic = ((UploadStreetPictureDTO) dto).getEntity();
            pic.setThumburl(thumbs.get(dto.id));
            // A value of 0 is sent as -1; the cache fill below may overwrite isfront again.
            if (pic.isfront == 0) {
                pic.isfront = -1;
            }
            //图片路径存在时才上传
            if (CheckUtil.isFileExist(pic.getUrl())) {
                // Records are looked up by the order id passed to this method.
                fillPictureFromCache(orderId, dto.id, pic);
                list.add(pic);
            }
        }
        return list;
    }

    //方位角、纬度和时间均缺失时，从本地采集记录补全图片信息
    private void fillPictureFromCache(String subTaskId, String picId, roadPicture pic) {
        // Filling happens only when azimuth and latitude are both 0 and time is empty; if any one
        // value is set, the picture keeps its own data.
        if (pic.getCamera_azimuth_angle() == 0 && pic.getLatitude() == 0 && TextUtils.isEmpty(pic.getTime())) {
            if (ListUtil.isEmpty(cachedPics)) {
                // The records are loaded on first need, and again whenever earlier matches have
                // emptied the list.
                cachedPics = StreetPictureDAL.listPicsByOrderId(subTaskId);
            }
            for (StreetTaskCollectPicDTO dto : cachedPics) {
                // Ids are matched ignoring case; the first match is copied over and then removed
                // from the cache.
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
}
