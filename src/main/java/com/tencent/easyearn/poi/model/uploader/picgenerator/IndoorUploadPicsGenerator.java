/*
 * Builds the upload list for an indoor task from its stored collect infos, turning each picture
 * with a non-empty URL into an UploadPoiPictureDTO tagged with the collect info's raw id and a
 * fixed business id per picture category. createPictures saves the new list, and loadSavedPictures
 * reads it back from storage, returning null when nothing is stored so the base class builds a new
 * list.
 */
package com.tencent.easyearn.poi.model.uploader.picgenerator;

import android.text.TextUtils;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.dal.IndoorTaskDAL;
import com.tencent.easyearn.poi.dal.TaskUploadPicDAL;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;
import com.tencent.easyearn.poi.entity.UploadPoiPictureDTO;
import com.tencent.easyearn.poi.entity.indoor.IndoorTaskCollectInfoDTO;

import ralsaRix.poiPicture;
import ralsaRix.shineiPoiTask;

import java.util.ArrayList;
import java.util.List;

public class IndoorUploadPicsGenerator extends UploadPicsGenerator{


    /**
     * A null or empty picture list yields an empty result, and pictures with an empty URL are
     * dropped.
     */
    private ArrayList<UploadPoiPictureDTO> buildIndoorPictures(String taskId, int businessId, String poiId, ArrayList<poiPicture> pictures) {
        ArrayList<UploadPoiPictureDTO> list = new ArrayList<>();
        if (!ListUtil.isEmpty(pictures)) {

            for (poiPicture picture : pictures) {
                if (!TextUtils.isEmpty(picture.getUrl())) {
                    list.add(new UploadPoiPictureDTO(taskId, poiId, businessId, picture));
                }
            }
        }
        return list;
    }

    @Override
    protected ArrayList<? extends UploadPictureDTO> createPictures(String taskId) {
        ArrayList<UploadPictureDTO> listAll = new ArrayList<>();
        List<IndoorTaskCollectInfoDTO> collectInfoDTOS = IndoorTaskDAL.findCollectInfosByTaskId(taskId);
        ArrayList<IndoorTaskCollectInfoDTO> collectInfos = new ArrayList<>(collectInfoDTOS);
        // Each collect info adds its seven picture categories in a fixed order with business ids 9
        // to 15, so the list is grouped by collect info, then by category.
        for (IndoorTaskCollectInfoDTO collectInfo : collectInfos) {
            shineiPoiTask task = collectInfo.getEntity();
            listAll.addAll(buildIndoorPictures(taskId, 9, collectInfo.rawId, task.getFace_pics()));
            listAll.addAll(buildIndoorPictures(taskId, 10, collectInfo.rawId, task.getShop_no_pics()));
            listAll.addAll(buildIndoorPictures(taskId, 11, collectInfo.rawId, task.getGuide_pics()));
            listAll.addAll(buildIndoorPictures(taskId, 12, collectInfo.rawId, task.getFire_pics()));
            listAll.addAll(buildIndoorPictures(taskId, 13, collectInfo.rawId, task.getMarker_pics()));
            listAll.addAll(buildIndoorPictures(taskId, 14, collectInfo.rawId, task.getFloor_not_available_pics()));
            listAll.addAll(buildIndoorPictures(taskId, 15, collectInfo.rawId, task.getMarker_not_available_pics()));
        }
        // Saving the built list lets a later getPictures call find it through loadSavedPictures
        // instead of rebuilding it.
        TaskUploadPicDAL.saveAll(listAll);
        return listAll;
    }

    @Override
    protected ArrayList<? extends UploadPictureDTO> loadSavedPictures(String taskId) {
        List<UploadPoiPictureDTO> pictureDTOS = TaskUploadPicDAL.findByTaskId(taskId, UploadPoiPictureDTO.class);
        // An empty stored list returns null rather than an empty list; the base class treats both
        // as nothing saved.
        if (!ListUtil.isEmpty(pictureDTOS)) {
            return new ArrayList<>(pictureDTOS);
        }
        return null;
    }

}
