/*
 * Produces the upload picture list for a street task from its locally collected pictures. It
 * covers either one order or, in pack mode, every order id listed under the pack id in
 * urlsByTaskId. Each collected picture yields up to two DTOs, one for its main url and one for its
 * thumbnail url. The result is saved with TaskUploadPicDAL, so loadSavedPictures can read it back
 * by task id.
 */
package com.tencent.easyearn.scanstreet.model.uploader;

import android.text.TextUtils;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.dal.TaskUploadPicDAL;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;
import com.tencent.easyearn.poi.model.uploader.picgenerator.UploadPicsGenerator;
import com.tencent.easyearn.scanstreet.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreet.entity.UploadStreetPictureDTO;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;

import ralsaRix.roadPicture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StreetUploadPicsGenerator extends UploadPicsGenerator {

    //key为packTaskId  value为唯一的子任务orderId
    public static HashMap<String, ArrayList<String>> urlsByTaskId = new HashMap<>();
    /**
     * Only enablePackMode sets this, and once it is on it stays on for this instance.
     */
    public boolean packMode = false;

    @Override
    protected ArrayList<? extends UploadPictureDTO> loadSavedPictures(String taskId) {
        List<UploadStreetPictureDTO> list = TaskUploadPicDAL.findByTaskId(taskId, UploadStreetPictureDTO.class);
        // An empty lookup returns null rather than an empty list.
        return ListUtil.isEmpty(list) ? null : new ArrayList<>(list);
    }

    @Override
    public ArrayList<? extends UploadPictureDTO> createPictures(String taskId) {
        ArrayList<UploadStreetPictureDTO> list = new ArrayList<>();
        ArrayList<StreetTaskCollectPicDTO> pics = new ArrayList<>();
        // Pack mode loads the pictures of every order listed for the pack id; otherwise taskId
        // itself is used as the order id.
        if (packMode) {
            pics = StreetPictureDAL.listPicsByOrderIds(urlsByTaskId.get(taskId));
        } else {
            pics = StreetPictureDAL.listPicsByOrderId(taskId);
        }

        if (packMode) {
            for (StreetTaskCollectPicDTO pic : pics) {
                roadPicture entity = pic.getEntity();
                if (!TextUtils.isEmpty(entity.getUrl())) {
                    // Pack-mode DTOs carry both the pack id and the picture's own orderId.
                    list.add(new UploadStreetPictureDTO(pic.id, taskId, pic.orderId,
                            pic.shotPicType, entity, pic.nameBytes));
                }
                // A picture with a thumbnail gets a second, thumbnail-only DTO under the same id.
                if (!TextUtils.isEmpty(entity.getThumburl())) {
                    list.add(new UploadStreetPictureDTO(pic.id, taskId, pic.orderId, entity.getThumburl()));
                }
            }
        } else {
            for (StreetTaskCollectPicDTO pic : pics) {
                roadPicture entity = pic.getEntity();
                if (!TextUtils.isEmpty(entity.getUrl())) {
                    // Single-task DTOs carry the orderId, with an empty string as the third value.
                    list.add(new UploadStreetPictureDTO(pic.id, pic.orderId, "",
                            pic.shotPicType, entity, pic.nameBytes));
                }
                if (!TextUtils.isEmpty(entity.getThumburl())) {
                    list.add(new UploadStreetPictureDTO(pic.id, pic.orderId, "", entity.getThumburl()));
                }
            }
        }
        // The list is saved before it is returned, so a later load by task id finds the same
        // entries.
        TaskUploadPicDAL.saveAll(list);
        return list;
    }

    public void enablePackMode() {
        packMode = true;
    }
}
