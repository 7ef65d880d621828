/*
 * Gives a task's picture list, preferring the saved list and otherwise building a new one through
 * the subclass and saving a fresh TaskUploadRecord sized to it.
 */
package com.tencent.easyearn.poi.model.uploader.picgenerator;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.poi.dal.TaskUploadRecordDAL;
import com.tencent.easyearn.poi.entity.TaskUploadRecord;
import com.tencent.easyearn.poi.entity.UploadPictureDTO;

import java.util.ArrayList;

public abstract class UploadPicsGenerator {

    protected abstract ArrayList<? extends UploadPictureDTO> createPictures(String taskId);

    protected abstract ArrayList<? extends UploadPictureDTO> loadSavedPictures(String taskId);

    public ArrayList<? extends UploadPictureDTO> getPictures(String taskId) {
        ArrayList<? extends UploadPictureDTO> listAll = loadSavedPictures(taskId);
        if (ListUtil.isEmpty(listAll)) {
            listAll = createPictures(taskId);
            // The record is sized to the new list, so the uploaders' completion check compares
            // against this count.
            TaskUploadRecordDAL.save(new TaskUploadRecord(taskId, listAll.size()));
        }
        return listAll;
    }

}
