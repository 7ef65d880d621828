/*
 * Groups the saved pictures of one POI task by picture type, sends them through PoiTaskService
 * and, once the server accepts them, deletes the task's local pictures, upload records and task
 * row. buildTaskTypes puts each picture in the slot whose index equals its picType and then drops
 * the empty slots, so only types that have pictures are sent. The outcome reaches the caller's
 * SubmitListener from the network callback.
 */
package com.tencent.easyearn.poi.model.uploader.tasksubmit;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.dal.PoiTaskDAL;
import com.tencent.easyearn.poi.dal.TaskUploadPicDAL;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;
import com.tencent.easyearn.poi.entity.UploadPoiPictureDTO;
import com.tencent.easyearn.poi.model.UserTraceRecorder;
import com.tencent.easyearn.poi.model.uploader.picgenerator.PoiUploadPicsGenerator;
import com.tencent.easyearn.poi.service.PoiTaskService;

import ralsaRix.poiTaskType;
import ralsaRix.poirsqOrderSaveOrSubmit;

import java.util.ArrayList;
import java.util.List;

import com.tencent.easyearn.common.logic.ContextHolder;
public class PoiTaskSubmitter implements TaskSubmitter {

    private PoiUploadPicsGenerator generator = new PoiUploadPicsGenerator();
    private PoiTaskService taskService;

    public PoiTaskSubmitter(Context context) {
        this.taskService = new PoiTaskService(context);
    }

    public ArrayList<poiTaskType> buildTaskTypes(String taskId,
            ArrayList<? extends UploadPictureDTO> picturesFromDatabase) {
        ArrayList<poiTaskType> taskTypes = new ArrayList<poiTaskType>();
        // Seven slots are built so that the list index equals the type, letting picType be used
        // directly as an index below.
        for (int i = 0; i < 7; i++) {
            poiTaskType taskType = new poiTaskType();
            taskType.type = i;
            taskType.vpicture = new ArrayList<>();
            taskTypes.add(taskType);
        }
        for (UploadPictureDTO record : picturesFromDatabase) {
            UploadPoiPictureDTO picture = (UploadPoiPictureDTO) record;
            // Every picture must be an UploadPoiPictureDTO with picType from 0 to 6; any other
            // type throws IndexOutOfBoundsException.
            taskTypes.get(picture.picType).vpicture.add(picture.getEntity());
        }
        // Removes from the end so earlier indexes stay valid. For example, with pictures of types
        // 0, 0 and 3, the result is [type 0 with 2 pictures, type 3 with 1 picture].
        for (int i = 6; i >= 0; i--) {
            // need not upload empty type
            if (ListUtil.isEmpty(taskTypes.get(i).vpicture)) {
                taskTypes.remove(i);
            }
        }
        return taskTypes;
    }

    @Override
    public List<? extends UploadPictureDTO> getPictures(String taskId) {
        return this.generator.getPictures(taskId);
    }

    @Override
    public void submit(final String taskId,
            ArrayList<? extends UploadPictureDTO> picturesFromDatabase,
            final SubmitListener listener) {
        this.taskService.submitPoiTask(taskId, buildTaskTypes(taskId, picturesFromDatabase),
                new NetHandler<poirsqOrderSaveOrSubmit>() {

                    @Override
                    public void onSuccess(poirsqOrderSaveOrSubmit rsp) {
                        // A non-empty response message is reported as a failure and the local data
                        // is kept.
                        if (!TextUtils.isEmpty(rsp.getRspMsg().getMsg())) {
                            listener.onFailure(rsp.getRspMsg().getMsg());
                        } else {
                            // Pictures, upload records and the task row are deleted only after the
                            // server accepts the task, and the listener is told last.
                            UserTraceRecorder.getInstance(ContextHolder.getAppContext()).uploadTrace();
                            TaskUploadPicDAL
                                    .deleteByTaskId(taskId, UploadPoiPictureDTO.class);
                            TaskUploadRecordDAL.deleteByTaskId(taskId);
                            PoiTaskDAL.deleteByTaskNo(taskId);
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public boolean isCancelled() {
                        return !NetworkUtil.isNetworkAvailable();
                    }
                });
    }

}
