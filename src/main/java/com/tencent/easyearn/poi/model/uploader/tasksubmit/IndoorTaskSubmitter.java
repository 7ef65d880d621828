/*
 * Turns the locally saved collect infos and pictures of one indoor task into request entities,
 * sends them through IndoorTaskService and, once the server accepts them, deletes that task's
 * local data. buildTasks walks the task's collect infos and, for each, swaps the picture lists
 * held in its entity for pictures taken from the caller's list and matched by the collect info's
 * rawId and a picture type. Entities left with no pictures are not sent. The caller's picture list
 * is changed: every matched picture is removed from it. The outcome reaches the caller's
 * SubmitListener from inside the network callback.
 */
package com.tencent.easyearn.poi.model.uploader.tasksubmit;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.poi.common.network.NetHandler;
import com.tencent.easyearn.poi.dal.IndoorTaskDAL;
import com.tencent.easyearn.poi.dal.TaskUploadPicDAL;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;
import com.tencent.easyearn.poi.entity.UploadPoiPictureDTO;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.poi.model.UserTraceRecorder;
import com.tencent.easyearn.poi.model.uploader.picgenerator.IndoorUploadPicsGenerator;
import com.tencent.easyearn.poi.service.IndoorTaskService;

import ralsaRix.poiPicture;
import ralsaRix.shineiPoiTask;
import ralsaRix.shineirsqSubmit;

import java.util.ArrayList;
import java.util.List;

import com.tencent.easyearn.common.logic.ContextHolder;
public class IndoorTaskSubmitter implements TaskSubmitter {

    private IndoorTaskService taskService;
    private IndoorUploadPicsGenerator generator = new IndoorUploadPicsGenerator();

    public IndoorTaskSubmitter(Context context) {
        this.taskService = new IndoorTaskService(context);
    }

    // return a new array list of pictures
    private ArrayList<poiPicture> extractPictures(String taskId, int picType,
            ArrayList<? extends UploadPictureDTO> picturesFromDatabase) {
        ArrayList<poiPicture> pictures = new ArrayList<poiPicture>();
        // Walks from the end so that removing index i leaves the indexes still to be visited
        // unchanged; the result therefore holds the matches in reverse order of the source list.
        for (int i = picturesFromDatabase.size() - 1; i >= 0; i--) {
            // Every element must be an UploadPoiPictureDTO or the cast throws; the id comparison
            // ignores case.
            UploadPoiPictureDTO picture = (UploadPoiPictureDTO) picturesFromDatabase.get(i);
            if (picture.poiId.equalsIgnoreCase(taskId) && picture.picType == picType) {
                pictures.add(picture.getEntity());
                // Removing the match keeps a picture from being placed in a second list, so after
                // buildTasks only pictures matching no collect info and type remain in the
                // caller's list.
                picturesFromDatabase.remove(i);
            }
        }
        return pictures;
    }

    private void refillPictures(String taskId, int picType, ArrayList<poiPicture> target,
            ArrayList<? extends UploadPictureDTO> source) {
        // Only a list the entity already fills is replaced. For example, if getFace_pics() holds 2
        // entries and the source has 3 type-9 pictures for this rawId, the list ends with those 3;
        // an empty or null list is left as it is, and its matching pictures stay in the source.
        if (!ListUtil.isEmpty(target)) {
            target.clear();
            target.addAll(extractPictures(taskId, picType, source));
        }
    }

    private boolean hasPictures(shineiPoiTask poiTask) {
        return ListUtil.isNotEmpty(poiTask.getFace_pics()) || ListUtil.isNotEmpty(poiTask.getShop_no_pics())
                || ListUtil.isNotEmpty(poiTask.getGuide_pics()) || ListUtil.isNotEmpty(poiTask.getFire_pics())
                || ListUtil.isNotEmpty(poiTask.getMarker_pics())
                || ListUtil.isNotEmpty(poiTask.getFloor_not_available_pics())
                || ListUtil.isNotEmpty(poiTask.getMarker_not_available_pics());
    }

    public ArrayList<shineiPoiTask> buildTasks(String taskId,
            ArrayList<? extends UploadPictureDTO> picturesFromDatabase) {
        // The DAL result is copied into a new list before the loop walks it.
        ArrayList<IndoorTaskCollectInfoDTO> collectInfos = new ArrayList<IndoorTaskCollectInfoDTO>(
                IndoorTaskDAL.findCollectInfosByTaskId(taskId));
        ArrayList<shineiPoiTask> tasks = new ArrayList<shineiPoiTask>();
        for (IndoorTaskCollectInfoDTO collectInfo : collectInfos) {
            shineiPoiTask poiTask = collectInfo.getEntity();
            // Each picture list is paired with one picType, 9 to 15 in this order, and each call
            // consumes its matches from picturesFromDatabase.
            refillPictures(collectInfo.rawId, 9, poiTask.getFace_pics(),
                    picturesFromDatabase);
            refillPictures(collectInfo.rawId, 10, poiTask.getShop_no_pics(),
                    picturesFromDatabase);
            refillPictures(collectInfo.rawId, 11, poiTask.getGuide_pics(),
                    picturesFromDatabase);
            refillPictures(collectInfo.rawId, 12, poiTask.getFire_pics(),
                    picturesFromDatabase);
            refillPictures(collectInfo.rawId, 13, poiTask.getMarker_pics(),
                    picturesFromDatabase);
            refillPictures(collectInfo.rawId, 14,
                    poiTask.getFloor_not_available_pics(), picturesFromDatabase);
            refillPictures(collectInfo.rawId, 15,
                    poiTask.getMarker_not_available_pics(), picturesFromDatabase);
            // A collect info whose seven lists are all empty after refilling is left out of the
            // request.
            if (hasPictures(poiTask)) { // has pictures
                tasks.add(poiTask);
            }
        }
        return tasks;
    }

    @Override
    public List<? extends UploadPictureDTO> getPictures(String taskId) {
        return this.generator.getPictures(taskId);
    }

    @Override
    public void submit(final String taskId,
            ArrayList<? extends UploadPictureDTO> picturesFromDatabase,
            final SubmitListener listener) {
        // buildTasks runs before the request is made, so picturesFromDatabase is already trimmed
        // when submitTasks is called.
        this.taskService.submitTasks(taskId, buildTasks(taskId, picturesFromDatabase),
                new NetHandler<shineirsqSubmit>() {

                    @Override
                    public void onSuccess(shineirsqSubmit rsp) {
                        // A response whose message is non-empty counts as a failure: that message
                        // goes to the listener and no local data is deleted.
                        if (!TextUtils.isEmpty(rsp.getRspMsg().getMsg())) {
                            listener.onFailure(rsp.getRspMsg().getMsg());
                        } else {
                            // Local data for the task is deleted only after the server has
                            // accepted it, pictures and upload records first and then the
                            // collection and its collect infos, with the listener told last.
                            UserTraceRecorder.getInstance(ContextHolder.getAppContext()).uploadTrace();
                            TaskUploadPicDAL
                                    .deleteByTaskId(taskId, UploadPoiPictureDTO.class);
                            TaskUploadRecordDAL.deleteByTaskId(taskId);
                            IndoorTaskDAL.deleteCollection(taskId);
                            IndoorTaskDAL.deleteCollectInfoByTaskId(taskId);
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        listener.onFailure(errorMsg);
                    }

                    @Override
                    public boolean isCancelled() {
                        // Reports the request as cancelled whenever no network is available.
                        return !NetworkUtil.isNetworkAvailable();
                    }
                });
    }

}
