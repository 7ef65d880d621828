/*
 * Builds the upload list for a POI task from its stored POIDetail, mapping seven picture
 * categories to business ids 0 to 6 and keeping only pictures with a non-empty URL. The built list
 * is saved for later loadSavedPictures calls, which return null when nothing is stored.
 */
package com.tencent.easyearn.poi.model.uploader.picgenerator;

import android.text.TextUtils;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.controller.db.POIDetail;
import com.tencent.easyearn.poi.dal.PoiTaskDAL;
import com.tencent.easyearn.poi.dal.TaskUploadPicDAL;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;
import com.tencent.easyearn.poi.entity.UploadPoiPictureDTO;

import ralsaRix.poiPicture;

import java.util.ArrayList;
import java.util.List;

public class PoiUploadPicsGenerator extends UploadPicsGenerator {

    /**
     * Unlike the indoor builder, no POI id is passed to the DTO; a null or empty list yields an
     * empty result.
     */
    private ArrayList<UploadPoiPictureDTO> buildPoiPictures(String taskId, ArrayList<poiPicture> pictures, int businessId) {
        ArrayList<UploadPoiPictureDTO> list = new ArrayList<>();
        if (!ListUtil.isEmpty(pictures)) {

            for (poiPicture picture : pictures) {
                if (!TextUtils.isEmpty(picture.getUrl())) {
                    list.add(new UploadPoiPictureDTO(taskId, businessId, picture));

                }
            }
        }
        return list;
    }

    @Override
    protected ArrayList<? extends UploadPictureDTO> createPictures(String taskId) {
        POIDetail info = PoiTaskDAL.findByTaskNo(taskId);
        ArrayList<UploadPictureDTO> listAll;
        // An unknown task gives an empty list, and nothing is saved for it.
        if (info == null) {
            listAll = new ArrayList<>();
        } else {
            listAll = new ArrayList<>();
            listAll.addAll(buildPoiPictures(taskId, info.face, 0));
            listAll.addAll(buildPoiPictures(taskId, info.address, 1));
            listAll.addAll(buildPoiPictures(taskId, info.phone, 2));
            listAll.addAll(buildPoiPictures(taskId, info.navi, 3));
            listAll.addAll(buildPoiPictures(taskId, info.scenavi, 4));
            listAll.addAll(buildPoiPictures(taskId, info.entry, 5));
            listAll.addAll(buildPoiPictures(taskId, info.fee, 6));

            // Saving here lets a later getPictures call reload the same DTOs instead of rebuilding
            // them.
            TaskUploadPicDAL.saveAll(listAll);
        }
        return listAll;
    }

    @Override
    protected ArrayList<? extends UploadPictureDTO> loadSavedPictures(String taskId) {
        List<UploadPoiPictureDTO> pictureDTOS = TaskUploadPicDAL.findByTaskId(taskId, UploadPoiPictureDTO.class);
        if (!ListUtil.isEmpty(pictureDTOS)) {
            return new ArrayList<>(pictureDTOS);
        }
        return null;
    }


}
